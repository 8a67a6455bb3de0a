// Stand-in for the UI kit's com.torviria.widget.tabs.VTabItemButtonStyleImpl: a tab drawn as a button
// (segmented tab style), a VButton.
package com.torviria.widget.tabs;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.button.VButton;

public class VTabItemButtonStyleImpl extends VButton {
    // Corner size of the first and last segment buttons (px), set from the system fillet level.
    public static int cornerSize;

    public VTabItemButtonStyleImpl(Context context) {
        super(context);
    }

    public VTabItemButtonStyleImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VTabItemButtonStyleImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
