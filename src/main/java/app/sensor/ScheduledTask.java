/*
 * Runs one of three actions, chosen by type, each time the timer fires. Type 0 starts sensor
 * registration on an async thread, 1 adds to the stored usage time, and any other value clears the
 * hover-support flag.
 */
package app.sensor;

import com.quadedor.news.base.utils.KNThreadUtils;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;

import java.util.TimerTask;

public final class ScheduledTask extends TimerTask {

    public final int type;
    public final Object target;

    public ScheduledTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // SensorRegistrationTask reads this.target as the HttpClient, so type 0 needs one.
                KNThreadUtils.runInAsyncThread(new SensorRegistrationTask(this));
                return;
            case 1:
                Object target = this.target;
                WeatherApplication inst = WeatherApplication.instance;
                // Type 1 needs target to be a WeatherApplication; anything else throws here.
                WeatherApplication app = (WeatherApplication) target;

                if (app.prefs == null) {
                    app.initSharedPrefs();
                }

                // Adds 60000 ms per run to the stored "usertime", so 120000 becomes 180000.
                // initSharedPrefs runs first when prefs is missing, because this read needs it.
                app.putSpUsedTime(60000L + app.prefs.getLong("usertime", 0L));
                return;
            default:
                WeatherNorbeLiaActivity.isHoverSupported = false;
        }
    }

}
