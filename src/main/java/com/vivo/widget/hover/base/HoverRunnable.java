/*
 * A task posted by HoverLayoutListener through the helper's handler, where mode selects the work.
 * Mode 0 logs and then recomputes every target.
 */
package com.vivo.widget.hover.base;

import com.vivo.widget.hover.core.MultiShadowHelper;

import hover.debug.HoverDebugLog;

public final class HoverRunnable implements Runnable {

    public final int mode;
    public final HoverEventHelper helper;

    public HoverRunnable(MultiShadowHelper multiShadowHelper, int mode) {
        this.mode = mode;
        this.helper = multiShadowHelper;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                HoverDebugLog.logDebug("doComputePosition");
                // A null root is acceptable here because mode 2 ignores both root and
                // layoutChanged and refreshes the whole map.
                helper.computeTargets(null, 2, false);
                return;
            default:
                HoverDebugLog.logDebug("doUpdateHoverEffectRegion");
                throw null;
        }
    }
}
