/*
 * Feeds pull-to-refresh motion into WeatherFragment. Header pulls store the offset in
 * currentPosition as is, and footer pulls store it negated. Either kind forwards a non-zero offset
 * to the host when the host is a WeatherDynamicActivity. When the header finishes, pending message
 * 3005 is dropped and a deferred rain or snow collide animation runs if one was flagged. The other
 * callbacks do nothing.
 */
package com.vivo.weather;

import com.torviria.widget.smartrefresh.constant.RefreshState;

import app.refresh.api.RefreshParent;
import app.activity.Interaction;
import ui.refresh.RefreshMotionListener;
import com.vivo.weather.utils.WeatherLog;

public final class WeatherRefreshListener implements RefreshMotionListener {
    public final WeatherFragment fragment;

    public WeatherRefreshListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onHeaderPulling(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        WeatherFragment fragment = this.fragment;
        fragment.currentPosition = offset;
        // Zero is stored but not forwarded, so the host only hears about real displacement.
        if (offset != 0) {
            Interaction host = fragment.host;
            if (host instanceof WeatherDynamicActivity) {
                ((WeatherDynamicActivity) host).onPullOffsetChanged(offset);
            }
        }
    }

    @Override
    public final void onStateChanged(RefreshParent refreshParent, RefreshState refreshState, RefreshState refreshState2) {
    }

    @Override
    public final void onHeaderFinish(boolean success) {
        WeatherFragment fragment = this.fragment;
        if (fragment.uiHandler != null && fragment.uiHandler.hasMessages(3005)) {
            fragment.uiHandler.removeMessages(3005);
        }
        // The flag is cleared before the animation starts, so each request runs once.
        if (fragment.pendingCollideAnim) {
            fragment.pendingCollideAnim = false;
            WeatherLog.debug("WeatherFragment", "onHeaderFinish startRainballOrSnowCollideAnim");
            fragment.startRainballOrSnowCollideAnim();
        }
    }

    @Override
    public final void onFooterPulling(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        WeatherFragment fragment = this.fragment;
        // Negation keeps footer pulls on the opposite sign to header pulls. For example, a footer
        // offset of 40 is stored and forwarded as -40.
        int negatedOffset = -offset;
        fragment.currentPosition = negatedOffset;
        if (negatedOffset != 0) {
            Interaction host = fragment.host;
            if (host instanceof WeatherDynamicActivity) {
                ((WeatherDynamicActivity) host).onPullOffsetChanged(negatedOffset);
            }
        }
    }

    @Override
    public final void onFooterFinish(boolean success) {
    }
}
