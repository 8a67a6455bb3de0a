// Stand-in for the UI kit's com.torviria.widget.dialog.VDialogButtonPanel: the row (or column, in full
// screen style) of a kit dialog's buttons.
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VDialogButtonPanel extends LinearLayout {
    private boolean fullScreenStyle;

    public VDialogButtonPanel(Context context) {
        super(context);
    }

    public VDialogButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDialogButtonPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Full screen style stacks the buttons vertically. */
    public void setFullScreenStyle(boolean fullScreen) {
        fullScreenStyle = fullScreen;
        setOrientation(fullScreen ? VERTICAL : HORIZONTAL);
    }

    public boolean isFullScreenStyle() {
        return fullScreenStyle;
    }
}
