/*
 * A global layout listener that debounces recomputation. Each layout callback cancels its mode's
 * pending runnable on the helper's handler and reposts it 17 ms later, so a burst of layout passes
 * triggers a single run. Mode 0 uses positionRunnable, and any other mode uses regionRunnable.
 */
package com.vivo.widget.hover.base;

import android.view.ViewTreeObserver;

import com.vivo.widget.hover.core.MultiShadowHelper;

import hover.debug.HoverDebugLog;

public final class HoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HoverEventHelper helper;
    public final int mode;

    public HoverLayoutListener(MultiShadowHelper multiShadowHelper, int mode) {
        this.mode = mode;
        this.helper = multiShadowHelper;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                HoverDebugLog.logDebug("Global layout changed");
                helper.handler.removeCallbacks(helper.positionRunnable);
                helper.handler.postDelayed(helper.positionRunnable, 17L);
                break;
            default:
                helper.handler.removeCallbacks(helper.regionRunnable);
                helper.handler.postDelayed(helper.regionRunnable, 17L);
                break;
        }
    }
}
