// SKELETON (widgets helper, in progress): stands in for the UI kit class com.torviria.widget.button.NoTouchLinearLayout
package com.torviria.widget.button;

public class NoTouchLinearLayout extends android.widget.LinearLayout {
    public NoTouchLinearLayout(android.content.Context c) { super(c); }
    public NoTouchLinearLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public NoTouchLinearLayout(android.content.Context c, android.util.AttributeSet a, int s) { super(c, a, s); }
}
