/*
 * Handles push SDK callbacks for the weather app, overriding the base receiver so that most
 * callbacks only log their arguments. A tapped notification has its skip content parsed as an
 * intent URI and relaunched through NotifyTurnOverActivity, with a back link pointing at the first
 * locally stored city. Pass-through messages are routed by payload: JSON with msgType 1 goes to
 * PushEarthquakeForeService as a foreground service, and anything else is queued on
 * PushNotifyJobService. Pass-through handling stops early when WeatherUtils.overseas is set or the
 * payload is empty.
 */
package com.vivo.weather.push;

import pager.StringHelper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.BasePushMessageReceiver;
import com.vivo.weather.NotifyTurnOverActivity;
import com.vivo.weather.PushNotifyJobService;
import com.vivo.weather.earthquake.service.PushEarthquakeForeService;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.List;

import org.json.JSONObject;

public class PushMessageReceiverImpl extends BasePushMessageReceiver {
    @Override
    public final void onBind(Context context, int statusCode, String regId) {
        super.onBind(context, statusCode, regId);
        WeatherLog.debug("PushMessageReceiverImpl", "onBind statusCode=" + statusCode + " appId=" + regId);
    }

    @Override
    public final void onListTags(Context context, int code, List tags, String requestId) {
        StringHelper.appendAndLogText(new StringBuilder("onListTags errorCode=").append(code).append(" tags=").append(tags).append(" requestId="), requestId, "PushMessageReceiverImpl");
    }

    @Override
    public final boolean isAllowNet(Context context) {
        // Leaves the network permission decision to the base receiver's default.
        return super.isAllowNet(context);
    }

    @Override
    public final void onLog(Context context, String content, int level, boolean isPrint) {
        super.onLog(context, content, level, isPrint);
        StringHelper.logTextInfo("onLog:", content, "PushMessageReceiverImpl");
    }

    @Override
    public final void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // These defaults let a null message fall through: the empty content skips the launch
        // block, and the final log shows msgId 0.
        long msgId = 0;
        String customContent = "";
        if (msg != null) {
            msgId = msg.getMsgId();
            customContent = msg.getSkipContent();
        }
        if (!TextUtils.isEmpty(customContent)) {
            try {
                // A malformed skip string throws here and the catch below only logs it, so nothing
                // is launched; a parsed intent with no data URI is also silently ignored.
                Intent notifyIntent = Intent.parseUri(customContent, 0);
                Uri uri = notifyIntent.getData();
                if (uri != null) {
                    String backDeepLink = uri.getQueryParameter("back_deep_link");
                    Intent intent2 = new Intent(context, NotifyTurnOverActivity.class);
                    WeatherUtils.getInstance();
                    Cursor cur = WeatherUtils.queryLocalCity();
                    // The back extra is added only when the cursor exists and has a first row and
                    // back_deep_link is non-empty; for example back_deep_link x and area_id 101
                    // give back = x?locationKey=101.
                    if (!(cur == null || TextUtils.isEmpty(backDeepLink) || !cur.moveToFirst())) {
                        intent2.putExtra("back", backDeepLink + "?locationKey=" + cur.getString(cur.getColumnIndex("area_id")));
                    }
                    // The cursor is closed on this path whether or not its row was read.
                    if (cur != null) {
                        cur.close();
                    }
                    // The whole original skip string is forwarded as url, not just the data URI
                    // taken from it.
                    intent2.putExtra("url", customContent);
                    intent2.putExtra("is_from_notify", true);
                    String action = uri.getQueryParameter("action");
                    // A missing action defaults to 1; a non-numeric one makes parseInt throw, the
                    // catch logs it, and the activity is not started.
                    if (TextUtils.isEmpty(action)) {
                        action = "1";
                    }
                    intent2.putExtra("action", Integer.parseInt(action));
                    // Android requires NEW_TASK when an activity is started from a non-Activity
                    // context such as this receiver.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("onNotificationClicked error "), "PushMessageReceiverImpl");
            }
        }
        WeatherLog.debug("PushMessageReceiverImpl", "onNotificationClicked: msgId " + msgId + " , customContent=" + customContent);
    }

    @Override
    public final void onSetAlias(Context context, int errorCode, List sAliasList, List fAliasList, String requestId) {
        WeatherLog.debug("PushMessageReceiverImpl", "onSetAlias errorCode=" + errorCode + " sucessTags=" + sAliasList + " failTags=" + fAliasList + " requestId=" + requestId);
    }

    @Override
    public final void onDelAlias(Context context, int errorCode, List sAliasList, List fAliasList, String requestId) {
        WeatherLog.debug("PushMessageReceiverImpl", "onSetAlias errorCode=" + errorCode + " sucessTags=" + sAliasList + " failTags=" + fAliasList + " requestId=" + requestId);
    }

    @Override
    public final void onSetTags(Context context, int errorCode, List sTagsList, List fTagsList, String requestId) {
        WeatherLog.debug("PushMessageReceiverImpl", "onSetTags errorCode=" + errorCode + " sucessTags=" + sTagsList + " failTags=" + fTagsList + " requestId=" + requestId);
    }

    @Override
    public final void onDelTags(Context context, int errorCode, List sTagsList, List fTagsList, String requestId) {
        WeatherLog.debug("PushMessageReceiverImpl", "onDelTags errorCode=" + errorCode + " sucessTags=" + sTagsList + " failTags=" + fTagsList + " requestId=" + requestId);
    }

    @Override
    public final void onReceiveRegId(Context context, String regId) {
    }

    @Override
    public final void onUnBind(Context context, int errorCode, String appId) {
        super.onUnBind(context, errorCode, appId);
        WeatherLog.debug("PushMessageReceiverImpl", "onUnBind statusCode=" + errorCode + " appId=" + appId);
    }

    @Override
    public final NotifyArriveCallbackByUser onNotificationMessageArrived(Context context, UPSNotificationMessage msg) {
        return null;
    }

    @Override
    public final void onPublish(Context context, int code, String msgId) {
        WeatherLog.debug("PushMessageReceiverImpl", "arg0=" + code + " arg2=" + msgId);
    }

    @Override
    public final void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        String customContent = msg.getMessage();
        long msgId = msg.getMsgId();
        WeatherLog.i("PushMessageReceiverImpl", "\u900f\u4f20\u6d88\u606f onMessage:" + customContent + ",msgId:" + msgId);
        // The arrival time is taken before the payload is parsed, so the earthquake service
        // receives the moment of receipt.
        long pushtime = System.currentTimeMillis();
        if (WeatherUtils.overseas || TextUtils.isEmpty(customContent)) {
            return;
        }
        // An earthquake message carries msgType 1
        boolean isEarthquake = false;
        // Parsing only classifies the message: malformed JSON or a non-integer msgType is logged
        // and left as non-earthquake, so it goes to the general job below.
        try {
            JSONObject object = new JSONObject(customContent);
            if (object.has("msgType") && object.getInt("msgType") == 1) {
                isEarthquake = true;
            }
        } catch (Exception e) {
            WeatherLog.log("EarthquakeUtils", "isEarthQuakeMessage exec " + e.getMessage() + "------------" + customContent);
        }
        WeatherLog.log("EarthquakeUtils", "isEarthQuakeMessage :" + isEarthquake);
        if (isEarthquake) {
            DcReporter.getInstance();
            DcReporter.reportEQProcess("", "", "", 1, msgId);
            Intent earthquakeIntent = new Intent(context, PushEarthquakeForeService.class);
            earthquakeIntent.putExtra("message", customContent);
            earthquakeIntent.putExtra("pushtime", pushtime);
            earthquakeIntent.putExtra("msgId", msgId);
            // From Android 8 a service started this way must call startForeground soon after
            // starting, or the system stops the app.
            context.startForegroundService(earthquakeIntent);
            WeatherLog.debug("PushMessageReceiverImpl", "start PushEarthquakeForeService:" + pushtime);
            // Returning here keeps an earthquake message from also being queued as an ordinary
            // notification.
            return;
        }
        try {
            Intent intent2 = new Intent(context, PushNotifyJobService.class);
            intent2.putExtra("message", customContent);
            // The raw payload is handed to the job service unchanged; any failure to enqueue is
            // logged and the message is dropped.
            PushNotifyJobService.enqueueShowWork(context, intent2);
            WeatherLog.debug("PushMessageReceiverImpl", "start PushNotifyJobService");
        } catch (Exception e) {
            StringHelper.logExceptionInfo("e:", e, "PushMessageReceiverImpl");
        }
    }
}
