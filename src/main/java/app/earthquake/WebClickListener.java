/*
 * Handles clicks on the earthquake web screen: actionId zero acts as the back button through
 * onBackPressed, and any other value scrolls the activity back to its top.
 */
package app.earthquake;

import android.view.View;

import com.vivo.weather.earthquake.EarthquakeWebActivity;

public final class WebClickListener implements View.OnClickListener {

    public final int actionId;
    public final EarthquakeWebActivity activity;

    public WebClickListener(EarthquakeWebActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.actionId == 0) {
            activity.onBackPressed();
        } else {
            activity.scrollToTop();
        }
    }
}
