/*
 * Falls back from a failed light web page to the app's WebActivity. On failure it loads that class
 * through WeatherRouter and, if the class exists, starts it with the url and the launch source.
 */
package web;

import android.app.Activity;
import android.content.Intent;

import app.ui.WeatherRouter;

import com.vivo.weather.utils.LightWebCallback;

/**
 * When the light web page can't open, the url opens in the app's own web page instead.
 */
public final class ILightWebListener implements LightWebCallback {
    public final Activity activity;
    public final int from;
    public final String url;

    public ILightWebListener(Activity activity, int from, String url) {
        this.activity = activity;
        this.from = from;
        this.url = url;
    }

    @Override
    public final void onLoadFailed() {
        Class webActivity = WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity");
        if (webActivity != null) {
            Intent intent = new Intent(activity, webActivity);
            intent.putExtra("url", url);
            intent.putExtra("weather_url", url);
            intent.putExtra("from_launcher_skip_tag", from);
            activity.startActivity(intent);
        }
        // Finishing runs even when no web activity class is found, so the failed page never stays
        // open.
        activity.finish();
    }
}
