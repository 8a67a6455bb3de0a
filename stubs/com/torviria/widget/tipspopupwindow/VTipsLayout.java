// Stand-in for the UI kit's com.torviria.widget.tipspopupwindow.VTipsLayout: the content frame of a tips popup.
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VTipsLayout extends FrameLayout {
    public VTipsLayout(Context context) {
        super(context);
    }

    public VTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
