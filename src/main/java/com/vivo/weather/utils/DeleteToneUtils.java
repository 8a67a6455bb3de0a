/*
 * Plays a delete sound whose file path is read from system settings, loading it into the shared
 * static SoundPool on demand. A play request that finds no loaded sample sets pendingPlay and
 * starts a load. onLoadComplete then records the sample id and, if a play was pending, calls
 * playDeleteTone again, so the request is served once loading finishes. Playback is handed to the
 * shared handler as message 107 with the sample id in arg1. onLoadComplete runs only if this
 * object is set as the pool's load listener.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.media.SoundPool;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.loader.content.ToneAndReportHandler;

public final class DeleteToneUtils implements SoundPool.OnLoadCompleteListener {
    public static SoundPool soundPool;
    public static final ToneAndReportHandler handler = new ToneAndReportHandler(1);
    public boolean loaded;
    public Context context;
    public int soundId;
    public boolean pendingPlay;

    public final void loadPathSound() {
        Context context = this.context;
        // A missing resolver or a setting of 0 skips loading. An absent setting counts as enabled
        // through the default of 1.
        if (context.getContentResolver() == null
                || Settings.System.getInt(context.getContentResolver(), "vivo_delete_sounds_enabled", 1) == 0) {
            WeatherLog.debug("DeleteToneUtils", "isOn status: 0");
            return;
        }
        String path = Settings.System.getString(context.getContentResolver(), "vivo_delete_sound_path");
        if (TextUtils.isEmpty(path)) {
            WeatherLog.error("DeleteToneUtils", "loadPathSound path = null ");
            return;
        }

        if (soundPool != null) {
            try {
                // A zero id is not stored, leaving soundId as it was. loaded is set only in
                // onLoadComplete, not here.
                int i = soundPool.load(path, 1);
                if (i != 0) {
                    soundId = i;
                }
            } catch (Exception e) {
                WeatherLog.error("DeleteToneUtils", "Rhythm resource path: " + path + "  load  exception: " + e);
            }
        }
    }

    public final void playDeleteTone() {
        Context context = this.context;
        boolean isOn = context.getContentResolver() != null
                && Settings.System.getInt(context.getContentResolver(), "vivo_delete_sounds_enabled", 1) != 0;
        if (!isOn) {
            WeatherLog.debug("DeleteToneUtils", "isOn status: 0");
            return;
        }

        // Both checks are needed: loadPathSound may set soundId before loading finishes, and
        // loaded keeps an unfinished sample from being sent.
        if (loaded && soundId != 0) {
            Message msg = handler.obtainMessage(107);
            msg.arg1 = soundId;
            msg.sendToTarget();
        } else {
            pendingPlay = true;
            loadPathSound();
        }
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        WeatherLog.debug("DeleteToneUtils", "onLoadComplete status: " + status + " soundId: " + sampleId);
        // A nonzero status is a failed load. Returning here leaves loaded false and pendingPlay
        // unchanged, so the next playDeleteTone starts another load.
        if (status != 0 || sampleId == 0) return;
        loaded = true;
        soundId = sampleId;
        // pendingPlay is cleared before the re-call, so the replay sends the message instead of
        // queueing another load.
        if (pendingPlay) {
            pendingPlay = false;
            playDeleteTone();
        }
    }
}
