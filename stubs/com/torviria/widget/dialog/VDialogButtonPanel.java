// Stand-in for the UI kit's com.torviria.widget.dialog.VDialogButtonPanel: the row (or column, in full
// screen style) of a kit dialog's buttons.
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VDialogButtonPanel extends LinearLayout {
    private boolean fullScreenStyle;
    /** The panel was last laid out for a split screen (the host re-checks it with a(panel)). */
    public boolean y;

    public VDialogButtonPanel(Context context) {
        super(context);
    }

    public VDialogButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDialogButtonPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Full screen style stacks the buttons vertically, each as wide as the panel; else they share one row. */
    public void setFullScreenStyle(boolean fullScreen) {
        fullScreenStyle = fullScreen;
        setOrientation(fullScreen ? VERTICAL : HORIZONTAL);
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (lp.weight > 0 || lp.width == LayoutParams.MATCH_PARENT) {
                lp.width = fullScreen ? LayoutParams.MATCH_PARENT : 0;
                lp.weight = fullScreen ? 0 : 1;
            }
        }
        requestLayout();
    }

    public boolean isFullScreenStyle() {
        return fullScreenStyle;
    }

    /** The context whose window decides the split-screen check. */
    public static android.content.Context a(VDialogButtonPanel panel) {
        return panel.getContext();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }
}
