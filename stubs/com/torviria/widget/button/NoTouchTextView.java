// SKELETON (widgets helper, in progress): stands in for the UI kit class com.torviria.widget.button.NoTouchTextView
package com.torviria.widget.button;

public class NoTouchTextView extends android.widget.TextView {
    public NoTouchTextView(android.content.Context c) { super(c); }
    public NoTouchTextView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public NoTouchTextView(android.content.Context c, android.util.AttributeSet a, int s) { super(c, a, s); }
}
