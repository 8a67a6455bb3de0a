// Stand-in for the UI kit's com.torviria.vbaseres.token.SymbolType: which system symbol icon a component
// asks for, with the icon's size (dp) and stroke weight.
package com.torviria.vbaseres.token;

public enum SymbolType {
    VLISTITEM_ARROW(16f, 400),
    VLISTHEADING_ARROW(16f, 400),
    VLISTHEADING_ICON(20f, 400),
    VSEARCHVIEW_ICON(20f, 500),
    VTOOLBAR_ICON_SLIDE(24f, 500);

    private final float size;
    private final int wght;

    SymbolType(float size, int wght) {
        this.size = size;
        this.wght = wght;
    }

    public float getSize() {
        return size;
    }

    public int getWght() {
        return wght;
    }
}
