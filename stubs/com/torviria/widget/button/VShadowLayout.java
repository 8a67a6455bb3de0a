// SKELETON (widgets helper, in progress): stands in for the UI kit class com.torviria.widget.button.VShadowLayout
package com.torviria.widget.button;

public class VShadowLayout extends android.widget.FrameLayout {
    public VShadowLayout(android.content.Context c) { super(c); }
    public VShadowLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public VShadowLayout(android.content.Context c, android.util.AttributeSet a, int s) { super(c, a, s); }
}
