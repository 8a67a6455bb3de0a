package com.vivo.weather.push;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.PushNotifyJobService;

import java.util.TimerTask;

/**
 * Fires at the time WeatherUtils.scheduleTimeTask set and hands the pending notice to
 * PushNotifyJobService, which shows it.
 */
public class NotificationTimerTask extends TimerTask {
    private final Context context;

    public NotificationTimerTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        PushNotifyJobService.enqueueShowWork(context, new Intent(context, PushNotifyJobService.class));
    }
}
