/*
 * On each scroll event this listener recomputes the blurred toolbar of one of three screens,
 * picked by c. The city manager refreshes its own blur state. The settings and earthquake screens
 * pass their preference list, an offset, their toolbar and themselves to a helper's applyScroll.
 */
package androidx.recyclerview.widget;

import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.WeatherSettings;
import com.vivo.weather.earthquake.EarthquakePreferenceActivity;

/**
 * List scroll listener of screens with a blurred toolbar; with blur support (b) the blur follows
 * the scroll, as ScrollHandler does for nested scrolling. Kinds: 2 WeatherCityManagerActivity,
 * 3 WeatherSettings, 4 EarthquakePreferenceActivity.
 */
public final class BlurToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final Object a;
    public final boolean b;
    public final int c;

    public BlurToolbarScrollListener(Object obj, boolean supportBlur, int i) {
        this.a = obj;
        this.b = supportBlur;
        this.c = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Without blur support every scroll is ignored, so the kind is never read.
        if (!this.b) {
            return;
        }
        switch (this.c) {
            case 2:
                ((WeatherCityManagerActivity) this.a).updateBlurState();
                return;
            case 3: {
                WeatherSettings settings = (WeatherSettings) this.a;
                // Scroll deltas are unused: the helper is handed the list view itself and reads
                // its position there. The fourth argument is always null.
                settings.settingsHelper.applyScroll(settings.settingsFragment.getListView(), settings.toolbarShadowHeight,
                        settings.toolbar, null, settings);
                return;
            }
            case 4: {
                EarthquakePreferenceActivity activity = (EarthquakePreferenceActivity) this.a;
                // Same call shape as kind 3, with the content top padding as the offset.
                activity.eventTracker.applyScroll(activity.settingsFragment.getListView(), activity.contentTopPadding,
                        activity.toolbar, null, activity);
                return;
            }
            // Any other kind does nothing.
            default:
                return;
        }
    }
}
