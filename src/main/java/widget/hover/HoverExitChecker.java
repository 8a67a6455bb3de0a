/*
 * Delayed task that logs a debug marker and resets the hover event helper of the given
 * HoverEffect. The helper is looked up when the task runs, not at construction.
 */
package widget.hover;

import hover.debug.HoverDebugLog;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.HoverEventHelper;

/**
 * @description : Delayed task that runs the hover exit check of the hover event helper.
 */
public final class HoverExitChecker implements Runnable {
    public final HoverEffect hoverEffect;

    public HoverExitChecker(final HoverEffect hoverEffect) {
        this.hoverEffect = hoverEffect;
    }

    @Override
    public void run() {
        HoverDebugLog.logDebug("CheckHoverExit");
        final HoverEffect refedHover = this.hoverEffect;
        final HoverEventHelper helper = refedHover.mHoverEventHelper;
        final float lastX = refedHover.mLastX;
        final float lastY = refedHover.mLastY;
        // The helper is reset whatever the last pointer position was.
        helper.onReset();
    }
}
