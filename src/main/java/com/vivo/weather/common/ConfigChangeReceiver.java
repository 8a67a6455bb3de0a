/*
 * Receives configuration-change broadcasts and routes each one to the padding refresh of the
 * single activity it was built for, chosen by the kind code fixed at construction. host is held as
 * a plain Object and cast only when a broadcast arrives, so kind must match host's real class or
 * the cast throws ClassCastException.
 */
package com.vivo.weather.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-applies the camera-cutout padding of a CameraAvoidance* activity when the configuration
 * changes (ACTION_CONFIGURATION_CHANGED). kind tells the host: 10 CameraAvoidanceActivity,
 * 11 CameraAvoidanceFragmentActivity, 12 CameraAvoidanceHoverActivity,
 * 13 CameraAvoidanceHoverFragmentActivity.
 */
public final class ConfigChangeReceiver extends BroadcastReceiver {
    public final Object host;
    public final int kind;

    public ConfigChangeReceiver(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action returns at once, so only configuration changes cause
        // padding work.
        if (intent == null || !Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            return;
        }
        switch (kind) {
            case 10:
                ((CameraAvoidanceActivity) host).applyRotationPadding();
                break;
            case 11:
                ((CameraAvoidanceFragmentActivity) host).applyRotationPadding();
                break;
            case 12:
                ((CameraAvoidanceHoverActivity) host).applyRotationPadding();
                break;
            case 13:
                ((CameraAvoidanceHoverFragmentActivity) host).refreshHoverPadding();
                break;
            // A kind outside 10 to 13 does nothing, so such a receiver stays silent.
            default:
                break;
        }
    }
}
