/*
 * Restores the main screen after its list popup closes. It clears the popupShowing flag and gives
 * the current page's animation container back its banner click listener. It then re-tints the
 * title's right icon, refreshes its earthquake dot and resets its content description to the
 * city-manage text.
 */
package com.vivo.weather;

import android.view.View;
import android.widget.PopupWindow;

import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.WeatherTitleView;

public final class MainPopupDismissListener implements PopupWindow.OnDismissListener {

    public final WeatherMain activity;

    public MainPopupDismissListener(WeatherMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.popupShowing = false;
        WeatherLog.verbose("WeatherMain", "mListPopupWindow onDismiss");
        WeatherFragmentPagerAdapter adapter = activity.pagerAdapter;
        if (adapter != null) {
            // The page is looked up by activity.currentPos at the moment of dismissal, so it is
            // the page currently shown.
            WeatherFragment fragment = adapter.getFragment(activity.currentPos);
            View animationContainer = fragment.animationContainer;
            if (animationContainer != null) {
                animationContainer.setOnClickListener(fragment.bannerClickListener);
            }
        }
        WeatherTitleView titleView = activity.titleView;
        if (titleView != null) {
            titleView.tintRightIcon(activity.titleIconColor);
            activity.titleView.updateEarthquakeDot();
            String contentDescription = activity.getString(R.string.desk_city_manage);
            activity.titleView.setRightBtnDescription(contentDescription);
        }
    }
}
