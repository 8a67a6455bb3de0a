// Stand-in for the OEM widget SDK class com.vivo.widget.hover.scene.SingleScene: the hover scene of a
// single target (see HoverEffect).
package com.vivo.widget.hover.scene;

public class SingleScene {
}
