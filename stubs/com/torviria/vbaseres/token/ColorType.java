// Stand-in for the UI kit's com.torviria.vbaseres.token.ColorType: colour token of a symbol icon (G2 darkest .. G6 lightest).
package com.torviria.vbaseres.token;

public enum ColorType {
    ICON_G2,
    ICON_G5,
    ICON_G6
}
