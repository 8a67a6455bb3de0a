package com.vivo.systemlighteffect.smear;

import android.view.View;

import animation2.OnEndListener;
import animation2.OnUpdateListener;

/**
 * Stand-in for the light-effect SDK's smear animation callback (absent from this tree): SmearView
 * hands it to its animation items (kinds 0-2) and to SmearRenderer (kind 3); each update or end
 * redraws the view it was made for.
 */
public final class SmearCallbackAdapter implements OnUpdateListener, OnEndListener {
    public final View scanView;
    public final int kind;

    public SmearCallbackAdapter(View scanView, int kind) {
        this.scanView = scanView;
        this.kind = kind;
    }

    @Override
    public void onUpdate(float fraction) {
        scanView.invalidate();
    }

    @Override
    public void onEnd() {
        scanView.invalidate();
    }
}
