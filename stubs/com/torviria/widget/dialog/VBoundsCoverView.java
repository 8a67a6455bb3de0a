// Stand-in for the UI kit's com.torviria.widget.dialog.VBoundsCoverView: the strip over the top of a kit
// dialog's scrolling content (a divider shown once the content has scrolled).
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VBoundsCoverView extends View {
    public VBoundsCoverView(Context context) {
        super(context);
    }

    public VBoundsCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VBoundsCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
