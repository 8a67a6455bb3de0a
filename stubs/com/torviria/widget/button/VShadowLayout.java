// Stand-in for the UI kit's com.torviria.widget.button.VShadowLayout: the frame that casts a button's
// shadow (the platform's elevation shadow of its outline).
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VShadowLayout extends FrameLayout {
    public VShadowLayout(Context context) {
        super(context);
    }

    public VShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
