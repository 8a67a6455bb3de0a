// Stand-in for the UI kit's com.torviria.widget.button.NoTouchTextView: a TextView inside a button that leaves every
// touch to the button around it.
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class NoTouchTextView extends TextView {
    public NoTouchTextView(Context context) {
        super(context);
    }

    public NoTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
