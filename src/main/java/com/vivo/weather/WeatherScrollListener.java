/*
 * Reacts to each scroll of a city page's content. The exposure message is pushed back 50 ms, but
 * only when one is already pending. The host's blur alpha is adjusted when gradient blur is
 * supported and this fragment is the current page. The method then stores the scroll offset and
 * classifies the scroll speed.
 */
package com.vivo.weather;

import android.view.View;

import uf.BlurUtils;

public final class WeatherScrollListener implements View.OnScrollChangeListener {
    public final WeatherFragment fragment;

    public WeatherScrollListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        WeatherFragment fragment = this.fragment;
        // Only an already queued message is delayed again, so steady scrolling postpones exposure
        // until scrolling pauses.
        if (fragment.uiHandler != null && fragment.uiHandler.hasMessages(WeatherFragment.MSG_EXPOSURE)) {
            fragment.uiHandler.removeMessages(WeatherFragment.MSG_EXPOSURE);
            fragment.uiHandler.sendEmptyMessageDelayed(WeatherFragment.MSG_EXPOSURE, 50L);
        }
        if (BlurUtils.isGradientBlurSupported() && (fragment.host instanceof WeatherDynamicActivity)) {
            WeatherDynamicActivity activity = (WeatherDynamicActivity) fragment.host;
            if (activity.currentIndex == fragment.cityIndex) {
                float alphaValue = activity.blurView.getAlphaValue();
                // Downward scrolls pass 0.15 of the remaining gap to full alpha, and only while
                // the title or background blur is below 1. Upward scrolls pass it only while alpha
                // is above 0. For example, alpha 0.4 gives 0.15 * 0.6 = 0.09.
                if (scrollY > 0) {
                    int scrollDelta = scrollY - oldScrollY;
                    if (scrollDelta > 0) {
                        if (activity.titleBlurAlpha < 1.0f || activity.backgroundBlurAlpha < 1.0f) {
                            activity.updateBlurAlpha(0.15f * (1.0f - alphaValue));
                        }
                    } else if (scrollDelta < 0 && alphaValue > 0.0f) {
                        activity.updateBlurAlpha(0.15f * (1.0f - alphaValue));
                    }
                } else if (scrollY == 0) {
                    activity.updateBlurAlpha(0.0f);
                    activity.resetBlurState();
                }
            }
        }
        fragment.scrollOffset = scrollY;
        // Type 1 means a move of more than 100 px since the previous event in either direction,
        // and type 2 means anything else. For example, 300→150 gives 1, while 300→250 and no move
        // both give 2.
        WeatherFragment.scrollSpeedType = scrollY > oldScrollY ? (scrollY - oldScrollY > 100) ? 1 : 2 : (oldScrollY - scrollY > 100) ? 1 : 2;
    }
}
