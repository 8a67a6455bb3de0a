/*
 * Handles clicks on the earthquake detail screen: actionId zero closes the activity unless it is
 * already finishing, and any other value queues a MapCenterTask on the card view.
 */
package app.earthquake;

import android.view.View;

import com.vivo.weather.earthquake.EarthquakeDetailActivity;

public final class DetailClickListener implements View.OnClickListener {

    public final int actionId;

    public final EarthquakeDetailActivity activity;

    public DetailClickListener(EarthquakeDetailActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.actionId != 0) {
            activity.cardView.post(new MapCenterTask(activity));
        } else if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
