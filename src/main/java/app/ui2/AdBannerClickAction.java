/*
 * Opens a web activity for a banner link when the load callback reports failure, passing the
 * stored url and a banner flag in the intent.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.utils.LightWebCallback;

import app.ui.WeatherRouter;

public final class AdBannerClickAction implements LightWebCallback {
    public Context context;
    public String url;


    @Override
    public final void onLoadFailed() {
        // If the router cannot resolve the activity class by name, the failure is ignored and
        // nothing starts. The context and url fields must be set before the callback fires,
        // because the context both builds and starts the intent.
        if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
            Intent intent = new Intent(this.context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
            intent.putExtra("url", this.url);
            intent.putExtra("is_from_banner", true);
            this.context.startActivity(intent);
        }
    }
}
