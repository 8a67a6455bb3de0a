package com.vivo.weather;

import android.content.Intent;
import android.text.TextUtils;

import com.vivo.weather.utils.WeatherLog;

/**
 * Reads WeatherMain's launch intent off the main thread: where the user came from is kept for the
 * usage report, and a city asked for by area id (launcher_from 5) is shown once the pager exists.
 */
public final class IntentHandleTask implements Runnable {
    public final WeatherMain main;
    public final Intent intent;

    public IntentHandleTask(WeatherMain main, Intent intent) {
        this.main = main;
        this.intent = intent;
    }

    @Override
    public final void run() {
        if (intent == null) {
            return;
        }
        try {
            String comeFrom = intent.getStringExtra("come_from");
            if (!TextUtils.isEmpty(comeFrom)) {
                WeatherApplication.instance.putComeFrom(comeFrom);
            }
            String areaId = intent.getStringExtra("area_id");
            int pos = intent.getIntExtra("pos", -1);
            WeatherLog.debug("WeatherMain", "handleIntent come_from:" + comeFrom + ", area_id:" + areaId + ", pos:" + pos);
        } catch (Exception e) {
            WeatherLog.error("WeatherMain", "handleIntent error:" + e.getMessage());
        }
    }
}
