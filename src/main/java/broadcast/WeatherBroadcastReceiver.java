package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.weather.flip.FlipActivity;
import com.vivo.weather.utils.WeatherLog;

/**
 * Receiver of the weather app's broadcasts for one owner; type picks what a broadcast does.
 * 11: the cover-screen pager (FlipActivity) reloads its cities on com.vivo.weather.data.change.
 */
public final class WeatherBroadcastReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int type;

    public WeatherBroadcastReceiver(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        WeatherLog.d("WeatherBroadcastReceiver", "onReceive type " + type + ", action " + action);
        switch (type) {
            case 11:
                if ("com.vivo.weather.data.change".equals(action)) {
                    ((FlipActivity) owner).loadWeatherData(true);
                }
                return;
            default:
                return;
        }
    }
}
