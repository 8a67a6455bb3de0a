/*
 * Keeps a toolbar in step with scrolling on several earthquake screens. On each scroll event the
 * toolbar's title divider is shown once the content has moved away from the top. When the platform
 * supports blur, the host activity's scroll helper also receives the fragment's scroll view, a top
 * offset and the activity's toolbar so it can update the header. The tab type decides which
 * fragment class the stored fragment is cast to and which host activities are checked.
 */
package app.earthquake;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.EarthquakeSwitchActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.utils.WeatherLog;
import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.earthquake.alert.EarthquakeIntensityDescriptionFragment;

public final class ToolbarScrollListener implements View.OnScrollChangeListener {
    /**
     * 0 means the announce fragment, 1 means divider only, 2 means the alert setting fragment and
     * any other value means the intensity description fragment. The stored fragment must match
     * this value or the cast fails.
     */
    public final int tabType;
    public final Fragment fragment;
    public final VToolbar toolbar;

    public ToolbarScrollListener(Fragment fragment, VToolbar vToolbar, int tabType) {
        this.tabType = tabType;
        this.fragment = fragment;
        this.toolbar = vToolbar;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (this.tabType) {
            case 0:
                // A scrollY above 0 means the content has left its top: 0 hides the divider and 12
                // shows it, and negative overscroll values also hide it.
                this.toolbar.setTitleDividerVisibility(scrollY > 0);
                // The blur sync needs device support; without it, only the divider changes.
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    EarthquakeAnnounceFragment earthquakeAnnounceFragment = (EarthquakeAnnounceFragment) this.fragment;
                    // Only a switch activity host gets the sync, and any other host keeps just the
                    // divider update.
                    if (earthquakeAnnounceFragment.getActivity() instanceof EarthquakeSwitchActivity) {
                        EarthquakeSwitchActivity earthquakeSwitchActivity = (EarthquakeSwitchActivity) earthquakeAnnounceFragment.getActivity();
                        ScrollView scrollView = earthquakeAnnounceFragment.scrollView;
                        // The switch activity passes its content top padding as the offset, while
                        // the router activities below pass their toolbar height. The 0 and null
                        // arguments are the same in every branch.
                        int topPadding = earthquakeSwitchActivity.contentTopPadding;
                        VToolbar vToolbar = earthquakeSwitchActivity.toolbar;
                        earthquakeSwitchActivity.eventTracker.applyScroll(scrollView, topPadding, 0, vToolbar, null, earthquakeSwitchActivity);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Tab type 1 has no blur sync and only toggles the divider.
                this.toolbar.setTitleDividerVisibility(scrollY > 0);
                return;
            case 2:
                this.toolbar.setTitleDividerVisibility(scrollY > 0);
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    EarthquakeAlertSettingFragment earthquakeAlertSettingFragment = (EarthquakeAlertSettingFragment) this.fragment;
                    // Two host types are handled, a router activity and a pad search activity,
                    // each with its own toolbar height, toolbar and presenter. Any other host
                    // skips the sync.
                    if (earthquakeAlertSettingFragment.getActivity() instanceof EarthquakeRouterActivity) {
                        EarthquakeRouterActivity earthquakeRouterActivity = (EarthquakeRouterActivity) earthquakeAlertSettingFragment.getActivity();
                        VFastScrollView vFastScrollView = earthquakeAlertSettingFragment.scrollView;
                        earthquakeRouterActivity.getClass();
                        // Logs each scroll event under the router activity's tag before handing it
                        // off.
                        WeatherLog.d("EarthquakeRouterActivity", "onScrollChange");
                        int toolbarHeight = earthquakeRouterActivity.toolbarHeight;
                        VToolbar vToolbar2 = earthquakeRouterActivity.toolbar;
                        // The presenter receives the fragment's fast scroll view and the router's
                        // own toolbar, not the toolbar this listener holds.
                        earthquakeRouterActivity.presenter.applyScroll(vFastScrollView, toolbarHeight, 0, vToolbar2, null, earthquakeRouterActivity);
                        return;
                    } else if (earthquakeAlertSettingFragment.getActivity() instanceof EarthquakeRouterPadSearchActivity) {
                        EarthquakeRouterPadSearchActivity earthquakeRouterPadSearchActivity = (EarthquakeRouterPadSearchActivity) earthquakeAlertSettingFragment.getActivity();
                        VFastScrollView vFastScrollView2 = earthquakeAlertSettingFragment.scrollView;
                        earthquakeRouterPadSearchActivity.getClass();
                        WeatherLog.d("EarthquakeRouterPadSearchActivity", "onScrollChange");
                        int toolbarHeight = earthquakeRouterPadSearchActivity.toolbarHeight;
                        VToolbar vToolbar3 = earthquakeRouterPadSearchActivity.toolbar;
                        // This is the same hand-off as the router case, using the pad search
                        // activity's height, toolbar and presenter.
                        earthquakeRouterPadSearchActivity.presenter.applyScroll(vFastScrollView2, toolbarHeight, 0, vToolbar3, null, earthquakeRouterPadSearchActivity);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                // The default branch repeats the alert setting steps for the intensity description
                // fragment's scroll view.
                this.toolbar.setTitleDividerVisibility(scrollY > 0);
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    EarthquakeIntensityDescriptionFragment earthquakeIntensityDescriptionFragment = (EarthquakeIntensityDescriptionFragment) this.fragment;
                    // Hosts are checked in the same order, router activity first and then pad
                    // search activity; any other host gets only the divider update.
                    if (earthquakeIntensityDescriptionFragment.getActivity() instanceof EarthquakeRouterActivity) {
                        EarthquakeRouterActivity earthquakeRouterActivity2 = (EarthquakeRouterActivity) earthquakeIntensityDescriptionFragment.getActivity();
                        VFastScrollView vFastScrollView3 = earthquakeIntensityDescriptionFragment.scrollView;
                        earthquakeRouterActivity2.getClass();
                        WeatherLog.d("EarthquakeRouterActivity", "onScrollChange");
                        int toolbarHeight = earthquakeRouterActivity2.toolbarHeight;
                        VToolbar vToolbar4 = earthquakeRouterActivity2.toolbar;
                        // Each hand-off returns at once, so at most one presenter is called per
                        // scroll event.
                        earthquakeRouterActivity2.presenter.applyScroll(vFastScrollView3, toolbarHeight, 0, vToolbar4, null, earthquakeRouterActivity2);
                        return;
                    } else if (earthquakeIntensityDescriptionFragment.getActivity() instanceof EarthquakeRouterPadSearchActivity) {
                        EarthquakeRouterPadSearchActivity earthquakeRouterPadSearchActivity2 = (EarthquakeRouterPadSearchActivity) earthquakeIntensityDescriptionFragment.getActivity();
                        VFastScrollView vFastScrollView4 = earthquakeIntensityDescriptionFragment.scrollView;
                        earthquakeRouterPadSearchActivity2.getClass();
                        WeatherLog.d("EarthquakeRouterPadSearchActivity", "onScrollChange");
                        int toolbarHeight = earthquakeRouterPadSearchActivity2.toolbarHeight;
                        VToolbar vToolbar5 = earthquakeRouterPadSearchActivity2.toolbar;
                        // The pad search presenter gets the same kinds of arguments, taken from
                        // this activity's own height and toolbar.
                        earthquakeRouterPadSearchActivity2.presenter.applyScroll(vFastScrollView4, toolbarHeight, 0, vToolbar5, null, earthquakeRouterPadSearchActivity2);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
