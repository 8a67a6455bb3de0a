/*
 * A broadcast becomes at most one callback: a "message" extra wins over "skip_content", an intent
 * with neither is ignored, and a missing "msg_id" reads as 0; the other callbacks at most log,
 * isAllowNet always answers true, and onNotificationMessageArrived gives null.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.List;

import vivo.util.VLog;

/**
 * Stand-in for the push SDK's receiver base (com.vivo.push.sdk.BasePushMessageReceiver). No push
 * service runs here; a broadcast to the app's receiver is turned into the SDK's callbacks: extra
 * "message" delivers a transparent message, extra "skip_content" a tapped notification (both with
 * the long extra "msg_id").
 */
public abstract class BasePushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "BasePushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        long msgId = intent.getLongExtra("msg_id", 0L);
        if (intent.hasExtra("message")) {
            onTransmissionMessage(context, new UnvarnishedMessage(msgId, intent.getStringExtra("message")));
        } else if (intent.hasExtra("skip_content")) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(msgId, intent.getStringExtra("skip_content")));
        }
    }

    public void onBind(Context context, int statusCode, String regId) {
        VLog.d(TAG, "onBind " + statusCode);
    }

    public void onUnBind(Context context, int errorCode, String appId) {
        VLog.d(TAG, "onUnBind " + errorCode);
    }

    public boolean isAllowNet(Context context) {
        return true;
    }

    public void onLog(Context context, String content, int level, boolean isPrint) {
        if (isPrint) {
            android.util.Log.println(level, TAG, content);
        }
    }

    public void onListTags(Context context, int code, List tags, String requestId) {
    }

    public void onSetAlias(Context context, int errorCode, List successAliases, List failedAliases, String requestId) {
    }

    public void onDelAlias(Context context, int errorCode, List successAliases, List failedAliases, String requestId) {
    }

    public void onSetTags(Context context, int errorCode, List successTags, List failedTags, String requestId) {
    }

    public void onDelTags(Context context, int errorCode, List successTags, List failedTags, String requestId) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onPublish(Context context, int code, String msgId) {
    }

    public NotifyArriveCallbackByUser onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        return null;
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onTransmissionMessage(Context context, UnvarnishedMessage message);
}
