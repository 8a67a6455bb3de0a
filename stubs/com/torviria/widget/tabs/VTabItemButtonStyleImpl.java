// SKELETON (widgets helper, in progress): stands in for the UI kit class com.torviria.widget.tabs.VTabItemButtonStyleImpl
package com.torviria.widget.tabs;

public class VTabItemButtonStyleImpl extends android.widget.FrameLayout {
    public VTabItemButtonStyleImpl(android.content.Context c) { super(c); }
    public VTabItemButtonStyleImpl(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public VTabItemButtonStyleImpl(android.content.Context c, android.util.AttributeSet a, int s) { super(c, a, s); }
}
