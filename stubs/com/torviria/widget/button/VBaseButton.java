// SKELETON (widgets helper, in progress): stands in for the UI kit class com.torviria.widget.button.VBaseButton
package com.torviria.widget.button;

public class VBaseButton extends android.widget.FrameLayout {
    public VBaseButton(android.content.Context c) { super(c); }
    public VBaseButton(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public VBaseButton(android.content.Context c, android.util.AttributeSet a, int s) { super(c, a, s); }
}
