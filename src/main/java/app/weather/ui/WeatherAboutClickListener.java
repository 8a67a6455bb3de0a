/*
 * Turns a click on the about screen into one of two activity actions chosen by the constructor's
 * mode: 0 finishes the activity directly without going through onBackPressed, and any other value
 * scrolls its content to the top.
 */
package app.weather.ui;

import android.view.View;

import com.vivo.weather.about.WeatherAboutActivity;

public final class WeatherAboutClickListener implements View.OnClickListener {
    public final int mode;
    public final WeatherAboutActivity activity;

    public WeatherAboutClickListener(WeatherAboutActivity weatherAboutActivity, int mode) {
        this.mode = mode;
        this.activity = weatherAboutActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        WeatherAboutActivity weatherAboutActivity = this.activity;
        switch (i) {
            case 0:
                weatherAboutActivity.finish();
                return;
            default:
                weatherAboutActivity.scrollToTop();
                return;
        }
    }
}
