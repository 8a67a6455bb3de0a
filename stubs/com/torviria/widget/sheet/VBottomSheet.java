// Stand-in for the UI kit's com.torviria.widget.sheet.VBottomSheet: the content frame of a kit bottom
// sheet (animating tells whether it is opening or closing).
package com.torviria.widget.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VBottomSheet extends FrameLayout {
    public boolean animating;

    public VBottomSheet(Context context) {
        super(context);
    }

    public VBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
