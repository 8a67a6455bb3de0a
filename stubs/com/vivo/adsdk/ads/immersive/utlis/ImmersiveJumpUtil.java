package com.vivo.adsdk.ads.immersive.utlis;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.common.util.VADLog;

import java.util.Map;

/**
 * Stand-in for the ad SDK's click handling of immersive ads: opens the link (deep link or web
 * page) with an ACTION_VIEW intent, after the host's dismiss action when one is given (e.g. the
 * lock-screen unlock).
 */
public final class ImmersiveJumpUtil {
    private static final String TAG = "ImmersiveJumpUtil";

    private ImmersiveJumpUtil() {
    }

    public static void dealAdClick(Context context, String url, String deepLink, IActionDismiss dismiss,
                                   String backUrl, Map<String, String> extras) {
        open(context, TextUtils.isEmpty(deepLink) ? url : deepLink, dismiss);
    }

    public static void dealButtonClick(Context context, String url, String deepLink, IActionDismiss dismiss,
                                       String backUrl) {
        open(context, TextUtils.isEmpty(deepLink) ? url : deepLink, dismiss);
    }

    /** url is the store page (or an app's package name, then its market:// details page). */
    public static void openAppStore(Context context, String url, boolean fromButton, IActionDismiss dismiss) {
        if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() == null) {
            url = "market://details?id=" + url;
        }
        open(context, url, dismiss);
    }

    private static void open(Context context, String url, IActionDismiss dismiss) {
        if (context == null || TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
            VADLog.w(TAG, "no link to open: " + url);
            return;
        }
        Runnable jump = () -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                VADLog.w(TAG, "nothing opens " + url);
            }
        };
        if (dismiss != null) {
            dismiss.doActionDismiss(jump, 0, null);
        } else {
            jump.run();
        }
    }
}
