/*
 * A RelativeLayout used as a video view placeholder. It adds nothing to the layout and ignores any
 * media listener it is given.
 */
package com.vivo.biddingsdk.third.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import media.NativeMediaListener;

public class NativeVideoView extends RelativeLayout {
    /**
     * The two-argument form chains to the three-argument constructor with a default style of 0.
     */
    public NativeVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is neither stored nor called.
     */
    public void setMediaListener(NativeMediaListener mediaListener) {

    }
}
