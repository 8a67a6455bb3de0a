/*
 * Holds back drawing of a view until the earthquake preference activity reports its data as
 * loaded, then removes itself so later frames draw without the check.
 */
package app.earthquake;

import android.os.FtBuild;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.weather.earthquake.EarthquakePreferenceActivity;

public final class ActivityPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final EarthquakePreferenceActivity activity;
    public final View view;

    public ActivityPreDrawListener(EarthquakePreferenceActivity earthquakePreferenceActivity, View view2) {
        this.activity = earthquakePreferenceActivity;
        this.view = view2;
    }

    @Override
    public final boolean onPreDraw() {
        EarthquakePreferenceActivity earthquakePreferenceActivity = this.activity;
        // Returning false cancels the current frame. Once data is loaded, the listener detaches
        // and the second check returns true, so that frame draws and the listener is not called
        // again.
        if (EarthquakePreferenceActivity.isDataLoaded(earthquakePreferenceActivity)) {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
            FtBuild.getProductReleaseName();
        }
        return EarthquakePreferenceActivity.isDataLoaded(earthquakePreferenceActivity);
    }
}
