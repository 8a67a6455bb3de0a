/*
 * A CountDownTimer whose mode picks its job. Mode 0 is a PreviewActivity timeout: ticks do
 * nothing, and finishing logs the preview state, shows a server-busy toast and backs out. Any
 * other mode drives the EarthquakeAlertActivity countdown. Each tick shows the remaining seconds
 * and replays the sound every 20 ticks. Finishing zeroes the count, swaps to the expired layout
 * and schedules the sound close and an activity update.
 */
package com.vivo.weather;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.vivo.weather.earthquake.EarthquakeAlertActivity;
import com.vivo.weather.utils.WeatherLog;

import pager.StringHelper;
import app.sound.EarthquakeUtils;
import app.sound.SoundPlayer;
import adbase.AppUiUtils;

public final class ModeCountDownTimer extends CountDownTimer {
    public final int mode;
    /**
     * Cast to PreviewActivity or EarthquakeAlertActivity according to mode, so the activity passed
     * in must match the mode.
     */
    public final Activity target;

    public ModeCountDownTimer(Activity activity, long millisInFuture, long countDownInterval, int mode) {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void onFinish() {
        switch (mode) {
            case 0:
                PreviewActivity activity = (PreviewActivity) this.target;
                WeatherLog.error("PreviewActivity", "timeout!!" + activity.previewCity + activity.previewAreaId + activity.addLocationCity);
                AppUiUtils.showToastById(R.string.server_busy_please_retry_later_or_back, activity.getApplicationContext());
                activity.onBackPressed();
                break;
            default:
                WeatherLog.debug("EarthquakeAlertActivity", "onFinish.");
                EarthquakeAlertActivity activity2 = (EarthquakeAlertActivity) this.target;
                // Timing state is cleared before the layouts switch, so the expired view never
                // shows a stale count.
                activity2.mCountdown = 0;
                activity2.isTiming = false;
                activity2.mCountdownLayout.setVisibility(View.GONE);
                activity2.mMirrorLayout.setVisibility(View.GONE);
                activity2.mExpiredLayout.setVisibility(View.VISIBLE);
                activity2.scheduleCloseSound(false);
                activity2.scheduleUpdateActivity();
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                return;
            default:
                EarthquakeAlertActivity activity = (EarthquakeAlertActivity) this.target;
                activity.isTiming = true;
                // The milliseconds are turned into seconds and passed to roundFloat with 0 as its
                // second argument. For example, 7400 ms gives 7.4.
                activity.mCountdown = (int) EarthquakeUtils.roundFloat(((float) millisUntilFinished) / 1000.0f, 0);
                StringHelper.appendAndLogInt(new StringBuilder("onTick:"), activity.mCountdown, "EarthquakeAlertActivity");
                activity.mHeadlineText.setText(String.valueOf(activity.mCountdown));
                // Sound replays when the tick count (num) reaches 20, unless the sound is off (isRectifying). The count then restarts
                // and is incremented to 1 right after.
                if (activity.num == 20) {
                    if (!activity.isRectifying) {
                        SoundPlayer.getInstance(activity).playWithoutDingdong(activity.mIntensity, activity.mCountdown);
                    }
                    activity.num = 0;
                }
                activity.num++;
                return;
        }
    }
}
