/*
 * Click handler for the web page title bar's left button: it logs the tap and calls the activity's
 * onBackPressed, so it acts like the system Back key.
 */
package ad;

import android.view.View;

import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.utils.WeatherLog;

public final class BackClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public BackClickListener(WebActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        WeatherLog.v("WebActivity", "title left button goback");
        activity.onBackPressed();
    }
}
