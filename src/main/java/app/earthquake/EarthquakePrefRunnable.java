/*
 * Deferred work for the earthquake preference screen: code 0 closes the activity with the
 * platform's close animations, and any other code marks its data as loaded.
 */
package app.earthquake;

import com.vivo.weather.earthquake.EarthquakePreferenceActivity;

public final class EarthquakePrefRunnable implements Runnable {
    public final int code;
    public final EarthquakePreferenceActivity activity;
    public EarthquakePrefRunnable(EarthquakePreferenceActivity activity, int code) {
        this.code = code;
        this.activity = activity;
    }
    @Override
    public void run() {
        switch(code) {
            case 0 -> {
                // Ids are looked up by name in the "android" package; getIdentifier returns 0 when
                // a name is absent, and 0 means no animation.
                final int closeExitId = activity.getResources().getIdentifier("activity_close_exit", "anim", "android");
                final int closeEnterId = activity.getResources().getIdentifier("activity_close_enter", "anim", "android");
                activity.finish();
                // overridePendingTransition is called after finish so that it applies to this
                // exit.
                activity.overridePendingTransition(closeEnterId, closeExitId);
            }
            default -> activity.dataLoaded = true;
        }
    }
}
