package com.vivo.weather;

import android.view.View;

import com.torviria.core.utils.VBlurUtils;

/**
 * Scroll listener of the feedback screen's scroll view: the title divider shows once the page is
 * scrolled, and the toolbar blur follows the scroll offset.
 */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final FeedBackActivity activity;
    public final int kind;

    public ScrollChangeListener(FeedBackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.toolbar.setTitleDividerVisibility(scrollY > 0);
        if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
            activity.sharedHelper.onLayout(activity.scrollView, 0, scrollY, activity.toolbar, null, activity);
        }
    }
}
