/*
 * Tracks the app's foreground sessions and activity stack through the Application lifecycle
 * callbacks, writing into shared WeatherApplication state. A counter of started activities marks
 * the first start and the last stop of a session. The first start reports any stored usage time,
 * resets it and starts a one-minute Timer. The last stop reports the measured session length,
 * cancels both timers and tells registered listeners the app went to the background. Resumes
 * record the top activity name and notify listeners of the foreground, and created and destroyed
 * activities are added to and removed from the shared stack.
 */
package com.vivo.weather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.SystemClock;

import app.sensor.ScheduledTask;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public final class WeatherActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final WeatherApplication application;

    public WeatherActivityLifecycleCallbacks(WeatherApplication application) {
        this.application = application;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Every created activity is pushed onto the shared stack; onActivityDestroyed removes it
        // again.
        WeatherApplication.activityStack.add(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        List activities = WeatherApplication.activityStack;
        if (activities != null && !activities.isEmpty()) {
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
            // Only in overseas mode, and only once the last tracked activity is gone, the
            // application's content observer is unregistered; a failure there is logged, not
            // thrown.
            if (WeatherUtils.overseas && activities.isEmpty()) {
                application.getClass();
                ContextWrapper contextWrapper = WeatherApplication.instance;
                if (contextWrapper != null) {
                    try {
                        contextWrapper.getBaseContext().getContentResolver().unregisterContentObserver(application.defaultObserver);
                    } catch (Exception e) {
                        WeatherLog.errorWithException("WeatherApplication", "unRegister PlanContentObserver error: ", e);
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Runs on every resume, not only the first, so listeners may get onForeground several
        // times in one session.
        if (activity != null) {
            application.topActivityName = activity.getClass().getName();
        }
        ArrayList<WeatherApplication.AppStateListener> list = application.lifecycleListeners;
        if (list != null && !list.isEmpty()) {
            for (WeatherApplication.AppStateListener listener : list) {
                listener.onForeground();
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        WeatherApplication application = this.application;
        // The counter rises on each start and falls on each stop, so this body runs only when the
        // app goes from no started activity to one; switching between two activities keeps it
        // above zero.
        if (++application.resumeCount == 1) {
            application.lastUsedTime = SystemClock.elapsedRealtime();
            if (application.prefs == null) {
                application.initSharedPrefs();
            }
            // The stored usage time is read before the reset, so the report below still carries
            // the old value: 5000 is reset to 0 and reported, while 500 is reset but not reported.
            long usageTime = application.prefs.getLong("usertime", 0);
            if (usageTime > 0) {
                application.putSpUsedTime(0);
            }
            if (usageTime < 0 || usageTime > 1000) {
                HashMap<String, String> params = new HashMap<>();
                String comeFrom = application.getComeFrom();
                // The launch source is consumed: it is read once and cleared so a later report
                // does not reuse it.
                application.putComeFrom("");
                params.put("come_from", comeFrom);
                params.put("duration", String.valueOf(usageTime));
                int dataSource = WeatherMain.dataSource;
                if (dataSource != 0) {
                    params.put("data_source", String.valueOf(dataSource));
                }
                WeatherLog.verbose("WeatherApplication", "onActivityStarted params:" + params);
                // No event is sent while the flip activity or the policy agreement activity is on
                // top.
                if (!WeatherUtils.isActivityOnTop("com.vivo.weather.flip.FlipActivity") && !WeatherUtils.isActivityOnTop(WeatherPolicyAgreementActivity.class.getName())) {
                    VcdcTracker.getInstance().sendTraceEvent("001|000|30|014", params);
                }
            }
            // A new Timer is needed for each session because onActivityStopped cancels the old
            // one, and a cancelled Timer cannot take new tasks; the task first runs after 60 s and
            // then every 60 s.
            if (application.timer == null) {
                application.timer = new Timer();
            }
            application.timer.scheduleAtFixedRate(new ScheduledTask(application, 1), 60000, 60000);
            WeatherLog.debug("WeatherApplication", "Start " + application.resumeCount + " " + application.lastUsedTime + " " + usageTime);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        WeatherApplication application = this.application;
        // Reached only when the last started activity stops, mirroring the first-start check in
        // onActivityStarted.
        if (--application.resumeCount == 0) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Session length in elapsed-realtime milliseconds since the first start; a start at
            // 10000 and a stop at 13500 gives 3500, which exceeds 1000 and is reported.
            long duration = elapsedRealtime - application.lastUsedTime;
            WeatherLog.debug("WeatherApplication", "Stop " + application.resumeCount + " " + application.lastUsedTime + "-" + elapsedRealtime + "-" + duration);
            if (duration < 0 || duration > 1000) {
                HashMap<String, String> params = new HashMap<>();
                String comeFrom = application.getComeFrom();
                application.putComeFrom("");
                params.put("come_from", comeFrom);
                params.put("duration", String.valueOf(duration));
                int dataSource = WeatherMain.dataSource;
                if (dataSource != 0) {
                    params.put("data_source", String.valueOf(dataSource));
                }
                WeatherLog.verbose("WeatherApplication", "onActivityStopped params:" + params);
                if (!WeatherUtils.isActivityOnTop("com.vivo.weather.flip.FlipActivity") && !WeatherUtils.isActivityOnTop(WeatherPolicyAgreementActivity.class.getName())) {
                    VcdcTracker.getInstance().sendTraceEvent("001|000|30|014", params);
                }
            }
            Timer timer = application.timer;
            if (timer != null) {
                timer.cancel();
                // The fields are nulled so the next first start creates fresh timers instead of
                // scheduling on cancelled ones.
                application.timer = null;
            }
            Timer timer2 = application.secondaryTimer;
            if (timer2 != null) {
                timer2.cancel();
                application.secondaryTimer = null;
            }
            application.putSpUsedTime(0);
            ArrayList<WeatherApplication.AppStateListener> list = application.lifecycleListeners;
            if (list != null && !list.isEmpty()) {
                // Each pager drops its connectivity receiver, so the next resume can register
                // it again.
                for (WeatherApplication.AppStateListener listener : list) {
                    listener.onBackground();
                }
            }
            // Cold-start capture data is dropped at session end unless WeatherUtils says to keep
            // it.
            if (!WeatherUtils.shouldKeepColdStartData()) {
                WeatherApplication.removeCaptureDataForColdStart(application);
            }
        }
    }
}
