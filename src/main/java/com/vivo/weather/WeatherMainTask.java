/*
 * Runs one small UI job on WeatherMain, chosen by the type given to the constructor, so a single
 * Runnable class can be posted for each job. The jobs are: limiting the title's city text width,
 * adjusting navigation space, reloading and refreshing the pager's fragments, doing that and then
 * reselecting the current page, applying ReflectionUtils.setNightMode to the decor view and title
 * bar, tracking or resetting exposure of the title's city view, and setting night mode on the root
 * view.
 */
package com.vivo.weather;

import android.content.res.Configuration;
import android.graphics.Rect;

import com.vivo.weather.utils.LightWebHelper;
import com.vivo.weather.independent.utils.ReflectionUtils;

public final class WeatherMainTask implements Runnable {
    public final WeatherMain activity;
    public final int type;

    public WeatherMainTask(WeatherMain weatherMain, int i) {
        this.type = i;
        this.activity = weatherMain;
    }

    @Override
    public final void run() {
        int i = this.type;
        WeatherMain weatherMain = this.activity;
        switch (i) {
            case 0:
                // Case 0 limits the city text to the title bar width minus twice
                // view_margin_middle and minus dp30, and never more than dp130. Before layout the
                // bar width is 0, so the screen width in pixels is used instead. Example: width
                // 1080, margin 48, dp30 90 and dp130 390 give min(1080 - 96 - 90, 390) = 390.
                int width = weatherMain.titleBar.getWidth();
                if (width == 0) {
                    Configuration configuration = weatherMain.getResources().getConfiguration();
                    width = (int) (configuration.screenWidthDp * weatherMain.getResources().getDisplayMetrics().density);
                }
                int dimensionPixelSize = weatherMain.getResources().getDimensionPixelSize(R.dimen.view_margin_middle);
                int i2 = width - (dimensionPixelSize + dimensionPixelSize);
                int dimensionPixelSize2 = weatherMain.getResources().getDimensionPixelSize(R.dimen.dp30);
                int min = Math.min(i2 - dimensionPixelSize2, weatherMain.getResources().getDimensionPixelSize(R.dimen.dp130));
                // Only a changed value is set, which avoids the relayout that setMaxWidth
                // requests.
                if (weatherMain.titleBar.getTitleCityTextView().getMaxWidth() != min) {
                    weatherMain.titleBar.getTitleCityTextView().setMaxWidth(min);
                    return;
                }
                return;
            case 1:
                weatherMain.adjustNavigationSpace();
                return;
            case 2:
                // Case 2 reloads the cursor, rebuilds the fragments and refreshes, in that order.
                weatherMain.fragmentLookup.reloadCursor();
                weatherMain.fragmentLookup.updateFragments();
                weatherMain.fragmentLookup.refresh();
                return;
            case 3:
                WeatherFragmentPagerAdapter fragmentLookup = weatherMain.pagerAdapter;
                // Case 3 does the same three steps only when pagerAdapter and pagerHelper both
                // exist. It then passes false to selectItem for currentIndex and selects that page
                // on the activity.
                if (fragmentLookup != null && weatherMain.pagerHelper != null) {
                    fragmentLookup.reloadCursor();
                    weatherMain.fragmentLookup.updateFragments();
                    weatherMain.fragmentLookup.refresh();
                    weatherMain.pagerHelper.selectItem(weatherMain.currentIndex, false);
                    weatherMain.selectPage(weatherMain.currentIndex);
                    return;
                }
                return;
            case 4:
                LightWebHelper.getInstance().setIds(weatherMain.getApplicationContext());
                ReflectionUtils.setNightMode(weatherMain.getWindow().getDecorView(), 1);
                ReflectionUtils.setNightMode(weatherMain.titleBar, 0);
                return;
            case 5:
                int[] iArr3 = new int[2];
                weatherMain.titleBar.cityView.getLocationInWindow(iArr3);
                Rect rect = new Rect();
                weatherMain.titleBar.cityView.getRootView().getWindowVisibleDisplayFrame(rect);
                // Exposure is tracked while any part of the city view is visible on screen, and
                // reset once none of it is.
                if (weatherMain.titleBar.cityView.getGlobalVisibleRect(rect)) {
                    weatherMain.exposureTracker.track(weatherMain.titleBar.cityView, 0, 0);
                    return;
                } else {
                    weatherMain.exposureTracker.reset();
                    return;
                }
            default:
                ReflectionUtils.setNightMode(weatherMain.rootView, 0);
                return;
        }
    }
}
