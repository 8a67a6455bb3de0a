/*
 * Turns incoming weather push messages into notifications, as background work queued through
 * enqueueShowWork. Work arrives on one of two paths. A raw JSON "message" is parsed into a typed
 * entry and flattened into a string map. That map is sent out with a start-location broadcast when
 * location is on and the area is the local city; otherwise it goes straight to showPendingNotify.
 * A "show" intent carries that same bundle back with a located flag and rebuilds the entry from
 * the map. Alert, air-pollution and tomorrow entries go to PushNotifyManager, while business
 * entries are built into notifications here. All per-job data lives in instance fields that
 * onHandleWork, showPendingNotify and saveAlertData share, and resetState clears them at the end
 * of each path.
 */
package com.vivo.weather;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.vivo.adsdk.ads.splash.LogLineUtils;
import com.vivo.weather.json.AirPollutionEntry;
import com.vivo.weather.json.BaseNotifyEntry;
import com.vivo.weather.json.BusinessEntry;
import com.vivo.weather.json.JsonUtils;
import com.vivo.weather.json.PushNotifyJsonInfoParse;
import com.vivo.weather.json.TomorrowWarnEntry;
import com.vivo.weather.json.WeatherAlertNotifyEntry;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.NotificationParams;
import com.vivo.weather.utils.NotificationUtils;
import com.vivo.weather.utils.PushNotifyManager;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import app.ui.AlertTable;
import app.ui.WeatherRouter;
import text.BuilderHelper;
import util.LogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.libpag.R;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Per-job state is kept in fields rather than passed between methods, so showPendingNotify and
 * saveAlertData read whatever onHandleWork last assigned. JobIntentService runs work items one at
 * a time on a single background thread, so one job's fields are not touched by another job while
 * it runs.
 */
@RestrictedUsage(supportRegions = 1)
public class PushNotifyJobService extends JobIntentService {
    /**
     * Static, so every instance shares it; onCreate reassigns it each time the service is created,
     * before any work is handled.
     */
    public static PushNotifyManager mPushNotifyUtils;
    /**
     * Alert payload taken from mWeatherAlertEntry; saveAlertData reads only this field and returns
     * at once when it is null.
     */
    public WeatherAlertNotifyEntry.AlertData mAlertData;
    public AirPollutionEntry mAirPollutionEntry;
    public TomorrowWarnEntry mTomorrowWarnEntry;
    public BusinessEntry mBusinessEntry;
    public BusinessEntry.BusinessData mBusinessData;
    /**
     * At most one of the alert, air-pollution, tomorrow and business entries is set per job.
     * showPendingNotify tests them in that order to choose what to show and which channel to
     * report.
     */
    public WeatherAlertNotifyEntry mWeatherAlertEntry;
    public Context mContext = null;
    public WeatherUtils mWeatherUtils = null;
    /**
     * Only the message path sets this, from WeatherUtils.isLbsEnabled; when false, the push skips
     * location and goes straight to showPendingNotify.
     */
    public boolean mLbsState = false;
    public LocationManager mLocationManager = null;
    /**
     * Area key from the push; resetState sets it back to "" so the emptiness checks in
     * showPendingNotify and saveAlertData see no key.
     */
    public String mLocationKey = "";
    /**
     * City name for mLocationKey, looked up with queryCityByAreaId2; on the message path an empty
     * value ends the job without a notification.
     */
    public String mNotifyCity = "";
    public MultiPurposeHelper mCityWeatherHelper = null;
    public BaseNotifyEntry mBaseNotifyEntry = null;
    public boolean mLocatedResult = false;
    /**
     * Picks the not-arrived code showPendingNotify reports: 101 when true, 102 when false.
     * resetState leaves it alone, but each path sets it before showPendingNotify can read it.
     */
    public boolean mIsLocalNotify = true;
    /**
     * String-to-string copy of the entry, built in the message path so it can travel through a
     * Bundle as a Serializable and be turned back into an entry by the entry constructors in the
     * show path.
     */
    public HashMap mPushNotifyBaseMap = null;
    /**
     * Push type code; -1 means none, and the show path ignores a bundle whose type is -1.
     */
    public int mPushType = -1;

    /**
     * Convenience for enqueueing work in to this service.
     */
    public static void enqueueShowWork(Context context, Intent work) {
        // The component names this service, so enqueueWork delivers the intent to onHandleWork
        // here.
        ComponentName component = new ComponentName(context, PushNotifyJobService.class);
        if (work == null) {
            throw new IllegalArgumentException("work must not be null");
        }

        // One job id per service class (the earthquake push service uses 1002).
        enqueueWork(context, component, 1001, work);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        WeatherLog.d("PushNotifyJobService", "onHandleWork intent="+intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String pushMsg = intent.getStringExtra("message");
        if ((!TextUtils.isEmpty(action)) && action.equals("com.vivo.weather.pushnotify.show")) {
            mIsLocalNotify = true;
            // Defaults to false when the extra is absent, which sends every type except business
            // to showPendingNotify.
            mLocatedResult = intent.getBooleanExtra("locatedResult", false);
            // Without this bundle the show path does nothing more.
            Bundle bundle = intent.getBundleExtra("push_notify_bundle");
            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, so a bundle without "pushType" is
                // handled as an alert (type 0).
                mPushType = bundle.getInt("pushType");
                mLocationKey = bundle.getString("locationKey");
                mNotifyCity = bundle.getString("notifycity");
                // The map built in the message path at the switch on pushType; the entry
                // constructors below rebuild typed entries from its string values.
                mPushNotifyBaseMap =
                        (HashMap) bundle.getSerializable("pushNotify_map");
                LogHelper.logAppendInt(new StringBuilder("handlePushNotify mPushType="), mPushType, "PushNotifyJobService");
                // Both a known type and a map are needed; if either is missing, no notification is
                // built, but resetState still runs below.
                if (mPushType != -1 && mPushNotifyBaseMap != null) {
                    if (mPushType == 0) {
                        mWeatherAlertEntry = new WeatherAlertNotifyEntry(
                                mPushNotifyBaseMap);
                        mAlertData = mWeatherAlertEntry.getData();
                        WeatherLog.d("PushNotifyJobService", "mWeatherAlertNotifyEntry="+mWeatherAlertEntry);
                        WeatherLog.d("PushNotifyJobService", "mAlertData="+mAlertData);
                        if (mLocatedResult) {
                            // The alert is written to the alert table before pushAlertNotify runs,
                            // with local flag true because location succeeded.
                            saveAlertData();
                            mPushNotifyUtils.pushAlertNotify(this, true,
                                    mWeatherAlertEntry, mNotifyCity);
                        } else {
                            showPendingNotify();
                        }
                    } else if (mPushType == 1) {
                        // Type 1 is air pollution; it takes the same located-or-pending split as
                        // alerts but stores nothing in the database.
                        mAirPollutionEntry = new AirPollutionEntry(
                                mPushNotifyBaseMap);
                        if (mLocatedResult) {
                            mPushNotifyUtils.pushNotify(this, true,
                                    mAirPollutionEntry);
                        } else {
                            showPendingNotify();
                        }
                        WeatherLog.d("PushNotifyJobService", "mAirPollutionEntry="+mAirPollutionEntry);
                    } else if (mPushType == 4
                            || mPushType == 7
                            || mPushType == 5
                            || mPushType == 8
                            || mPushType == 6
                            || mPushType == 10
                            || mPushType == 13
                            || mPushType == 11
                            || mPushType == 14
                            || mPushType == 12) {
                        mTomorrowWarnEntry = new TomorrowWarnEntry(
                                mPushNotifyBaseMap);
                        if (mLocatedResult) {
                            mPushNotifyUtils.pushNotify(this, true,
                                    mTomorrowWarnEntry);
                        } else {
                            showPendingNotify();
                        }
                        WeatherLog.d("PushNotifyJobService", "mTomorrowWarnEntry="+mTomorrowWarnEntry);
                    } else if (mPushType == 3) {
                        // Type 3 (business) is built and shown inline rather than through
                        // PushNotifyManager, and it never reaches showPendingNotify.
                        mBusinessEntry = new BusinessEntry(
                                mPushNotifyBaseMap);
                        if (mLocatedResult) {
                            // elapsedRealtime counts milliseconds since boot. 10,800,000 ms is 3
                            // hours, so a push that arrives 2 hours after boot (7,200,000 ms) is
                            // reported as not arrived with code 101 instead of being shown.
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            WeatherLog.d("WeatherUtils", "elapsedRealtime"+elapsedRealtime);
                            if (elapsedRealtime > 10800000L) {//大于3个小时
                                BusinessEntry businessEntry = mBusinessEntry;
                                String cityId = mLocationKey;
                                // Each failed check here only logs and drops the push; unlike the
                                // uptime and located checks, these cases are not reported as not
                                // arrived.
                                if (businessEntry == null) {
                                    WeatherLog.d("PushNotifyUtils", "businessEntry is null");
                                } else if (businessEntry.getData() == null) {
                                    WeatherLog.d("PushNotifyUtils", "businessData is null");
                                } else if (!PushNotifyManager.isTimeInRange(
                                        businessEntry.getData().getStartTime(),
                                        businessEntry.getData().getEndTime())) {
                                    WeatherLog.d("PushNotifyUtils", "startShowBussNotify time error!");
                                } else {
                                    // Both gates must pass: channel 3 must be enabled in the
                                    // system, and the "weather_service_notice_setting" preference,
                                    // which defaults to true when unset.
                                    boolean channelEnabled = NotificationUtils.getInstance()
                                            .isChannelEnabled("weather_notification_channel_3");
                                    boolean serviceNoticeEnabled = PreferenceUtils.getBoolean2(
                                            "weather_service_notice_setting", true);
                                    if (channelEnabled && serviceNoticeEnabled) {
                                        WeatherLog.d("PushNotifyUtils", "tag=2002");
                                        NotificationUtils notificationUtils = NotificationUtils.getInstance();
                                        String title = businessEntry.getTitle();
                                        String content = businessEntry.getContent();
                                        BusinessEntry.BusinessData data = businessEntry.getData();
                                        WeatherLog.d("NotificationUtils", "businessData=" + data);
                                        WeatherLog.d("NotificationUtils", "entry businessData=" + businessEntry.toString());
                                        if (data != null) {
                                            Intent targetIntent;
                                            // An empty "back" value means the target is picked
                                            // from data.getAction(); a non-empty one always routes
                                            // through NotifyTurnOverActivity, which gets the
                                            // action code as an extra.
                                            if (TextUtils.isEmpty(data.getBack())) {
                                                // Action 1 opens the URL as a deeplink with the city
                                                // id attached, 2 loads the web page activity through
                                                // WeatherRouter, and 3 opens a deeplink with the
                                                // second argument true. Any other code leaves
                                                // targetIntent null, and no notification is posted.
                                                switch (data.getAction()) {
                                                    case 1:
                                                        targetIntent = NotificationHelper.openDeeplink(data.getUrl(), false);
                                                        targetIntent.putExtra("is_from_notify", true);
                                                        targetIntent.putExtra("CITYID", cityId);
                                                        break;
                                                    case 2:
                                                        targetIntent = new Intent(this,
                                                                WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                                                        targetIntent.putExtra("url", data.getUrl());
                                                        targetIntent.putExtra("is_from_notify", true);
                                                        break;
                                                    case 3:
                                                        targetIntent = NotificationHelper.openDeeplink(data.getUrl(), true);
                                                        break;
                                                    default:
                                                        targetIntent = null;
                                                        break;
                                                }
                                            } else {
                                                targetIntent = new Intent(this, NotifyTurnOverActivity.class);
                                                targetIntent.putExtra("url", data.getUrl());
                                                targetIntent.putExtra("back", data.getBack());
                                                targetIntent.putExtra("action", data.getAction());
                                                targetIntent.putExtra("h5url", data.getH5Url());
                                                targetIntent.putExtra("is_from_notify", true);
                                            }
                                            if (targetIntent != null) {
                                                // NEW_TASK is needed because the activity is later
                                                // started from outside an activity context;
                                                // CLEAR_TOP is added with it.
                                                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                targetIntent.putExtra("pushId", businessEntry.getPushId());
                                                targetIntent.putExtra("type", businessEntry.getType());
                                                // The notification does not start the target
                                                // directly: a tap broadcasts to
                                                // NotificationReceiver, which gets the target
                                                // intent, channel, URI, business type and event id
                                                // as extras.
                                                Intent receiverIntent = new Intent(this, NotificationReceiver.class);
                                                receiverIntent.putExtra("notification_channel",
                                                        "weather_notification_channel_3");
                                                receiverIntent.putExtra("notification_intent_data", targetIntent);
                                                receiverIntent.putExtra("notification_uri", data.getUrl());
                                                receiverIntent.putExtra("businessType", data.getBusinessType());
                                                receiverIntent.putExtra("eventId", data.getEventId());
                                                // Request code 1 with FLAG_UPDATE_CURRENT: a later
                                                // business push creates an equal PendingIntent whose
                                                // extras replace these, so an older notification
                                                // still on screen would then carry the newer target.
                                                PendingIntent broadcast = PendingIntent.getBroadcast(this,
                                                        1, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                // setTimeoutAfter takes milliseconds: 86,400,000 ms
                                                // is 24 hours, after which the system removes the
                                                // notification if it is still shown.
                                                Notification.Builder builder = new Notification.Builder(this)
                                                        .setWhen(System.currentTimeMillis())
                                                        .setShowWhen(true).setContentTitle(title)
                                                        .setContentText(content).setAutoCancel(true)
                                                        .setContentIntent(broadcast)
                                                        .setTimeoutAfter(86400000L);
                                                Bundle extras = new Bundle();
                                                NotificationHelper.addSummaryIconExtra(this, extras);
                                                builder.setSmallIcon(2131232935).setExtras(extras);
                                                builder.setDefaults(Notification.DEFAULT_ALL);
                                                builder.setTicker(getResources().getString(R.string.app_name));
                                                // setChannelId is looked up by name with one String
                                                // parameter and called through NotificationHelper's
                                                // reflection helpers rather than called directly.
                                                Class[] parameterTypes = {String.class};
                                                NotificationHelper.invokeMethod(builder,
                                                        NotificationHelper.findMethod(Notification.Builder.class,
                                                                "setChannelId", parameterTypes),
                                                        "weather_notification_channel_3");
                                                // The try covers both the posted and the direct
                                                // send, so an exception from either is only logged
                                                // and the job carries on.
                                                try {
                                                    String largeIconUrl = businessEntry.getData().getLargeIconUrl();
                                                    if (!TextUtils.isEmpty(largeIconUrl)) {
                                                        // The large icon is loaded on the main thread before the notification is shown
                                                        Handler handler = new Handler(Looper.getMainLooper());
                                                        // The runnable is given the builder, entry, title
                                                        // and content as arguments, so it does not depend on
                                                        // fields that resetState clears once this job
                                                        // continues.
                                                        handler.post(new NotificationParams(NotificationHelper.getInstance(),
                                                                this, largeIconUrl, builder, businessEntry,
                                                                title, content));
                                                    } else {
                                                        // Without a large icon URL the notification is sent
                                                        // at once with id 2002, on this worker thread.
                                                        notificationUtils.sendBusinessNotificationNow(builder, this, 2002,
                                                                "weather_notification_channel_3", businessEntry,
                                                                title, content);
                                                    }
                                                } catch (Exception e) {
                                                    LogHelper.logAppendException(e,
                                                            new StringBuilder("Buss Notification set large icon error "),
                                                            "NotificationUtils");
                                                }
                                            }
                                        }
                                    } else {
                                        WeatherLog.i("PushNotifyUtils", "serviceNotice is disabled");
                                    }
                                }
                            } else {
                                // Both not-arrived reports for business pushes use code 101 and
                                // channel 3, whether the cause is short uptime or a failed
                                // location.
                                DcReporter.collectNotifySingleEventUnArrived(101,"weather_notification_channel_3", mBusinessEntry.getPushId());
                            }
                        } else {
                            DcReporter.collectNotifySingleEventUnArrived(101,"weather_notification_channel_3", mBusinessEntry.getPushId());
                        }
                        WeatherLog.d("PushNotifyJobService", "mBusinessEntry="+mBusinessEntry);
                    }
                }
                // Every show-path bundle ends here, whichever type ran, so the next job starts
                // with cleared fields.
                resetState();
                LogHelper.logAppendString(new StringBuilder("mPushType = ").append(mPushType)
                        .append(",isLocal = ").append(mLocatedResult)
                        .append(", mPushNotifyBaseMap = ").append(mPushNotifyBaseMap)
                        .append(", mLocationKey = ").append(mLocationKey)
                        .append(", mNotifyCity = "), mNotifyCity, "PushNotifyJobService");
            }
        } else if (!TextUtils.isEmpty(pushMsg)) {
            // Message path: mWeatherUtils and mLbsState are refreshed on each message.
            mWeatherUtils = WeatherUtils.getInstance();
            mLbsState = WeatherUtils.isLbsEnabled();
            WeatherLog.d("PushNotifyJobService", "handleParsePushMsg mLbsState = " + mLbsState);
            // Only text that checkJson classes as a JSON object goes on; any other kind is dropped
            // without a log.
            JsonUtils.JsonType jsonType = JsonUtils.checkJson(pushMsg);
            if (jsonType == JsonUtils.JsonType.OBJECT
                    && !TextUtils.isEmpty(pushMsg)) {
                JSONObject jsonObject = null;
                try {
                    // A parse failure logs the raw message and returns; nothing has been assigned
                    // yet, so no reset is needed.
                    jsonObject = new JSONObject(pushMsg);
                } catch (JSONException e) {
                    WeatherLog.e("PushNotifyJobService", "parse handleParsePushMsg exec " + e.getMessage() + "------------"
                            + pushMsg);
                    return;
                }
                PushNotifyJsonInfoParse pushNotifyInfoParse = new PushNotifyJsonInfoParse();
                // The parser picks the entry subclass from the message; the casts in the switch
                // below rely on the type code matching that subclass.
                pushNotifyInfoParse.parseWeatherNotify(jsonObject);
                mBaseNotifyEntry = pushNotifyInfoParse.getBaseNotifyEntry();
                WeatherLog.d("PushNotifyJobService", "handleParsePushMsg baseNotifyEntry = " + mBaseNotifyEntry);
                // The assignment inside the condition stores the entry's location key in
                // mLocationKey before it is tested for emptiness.
                if (mBaseNotifyEntry != null && !TextUtils.isEmpty(mLocationKey = mBaseNotifyEntry.getLocationKey())) {
                    mNotifyCity = mWeatherUtils.queryCityByAreaId2(mLocationKey);
                    // An empty city name means the key resolves to no known city. The key may be
                    // posted as a notice city if the app has been opened before, and the push ends
                    // here with no notification.
                    if (TextUtils.isEmpty(mNotifyCity)) {
                        LogLineUtils.t(new StringBuilder("noticeCityPost mLocationKey=").append(mLocationKey).append(",mNotifyCity="), mNotifyCity, "PushNotifyJobService");
                        if (mWeatherUtils.isWeatherAppEntered()) {
                            mCityWeatherHelper.postNoticeCity(mLocationKey, WeatherApplication.instance.getApplicationContext());
                        }
                    } else {
                        // Keys and values here are all strings, because the entry constructors on
                        // the show path rebuild each entry from this map; a key renamed here must
                        // change there too.
                        mPushNotifyBaseMap = new HashMap();
                        int pushType = mBaseNotifyEntry.getType();
                        androidx.fragment.app.LogStringUtils.s("handleParsePushMsg pushType=", pushType, "PushNotifyJobService");
                        switch (pushType) {
                        case 0:
                            mPushType = 0;
                            // Alert type 0: each field is copied under the key the alert entry
                            // constructor reads back, and booleans and ints become strings by
                            // concatenating them with "".
                            mWeatherAlertEntry =(WeatherAlertNotifyEntry) mBaseNotifyEntry;
                            mPushNotifyBaseMap.put("locationKey",
                                    mWeatherAlertEntry.getLocationKey());
                            mPushNotifyBaseMap.put("atomShow",
                                    mWeatherAlertEntry.isAtomShow() + "");
                            mPushNotifyBaseMap.put("type",
                                    mWeatherAlertEntry.getType() + "");
                            mPushNotifyBaseMap.put("title",
                                    mWeatherAlertEntry.getTitle());
                            mPushNotifyBaseMap.put("titleEn",
                                    mWeatherAlertEntry.getTitleEn());
                            mPushNotifyBaseMap.put("content",
                                    mWeatherAlertEntry.getContent());
                            mPushNotifyBaseMap.put("contentEn",
                                    mWeatherAlertEntry.getContentEn());
                            mPushNotifyBaseMap.put("pushId",
                                    mWeatherAlertEntry.getPushId());
                            // Alert details sit in a nested data object; they are flattened into
                            // the same map next to the header fields.
                            mAlertData = mWeatherAlertEntry.getData();
                            mPushNotifyBaseMap.put("publisher",
                                    mAlertData.getPublisher());
                            mPushNotifyBaseMap.put("alertText",
                                    mAlertData.getAlertText());
                            mPushNotifyBaseMap.put("description",
                                    mAlertData.getDescription());
                            mPushNotifyBaseMap.put("alertType",
                                    mAlertData.getAlertType());
                            mPushNotifyBaseMap.put("alertLevel",
                                    mAlertData.getAlertLevel());
                            mPushNotifyBaseMap.put("source",
                                    mAlertData.getSource());
                            // The keep time is stored under "localEndTime", not under a key named
                            // after the field.
                            mPushNotifyBaseMap.put("localEndTime",
                                    mAlertData.getKeepTime());
                            mPushNotifyBaseMap.put("descriptionEn",
                                    mAlertData.getDescriptionEn());
                            mPushNotifyBaseMap.put("url", mAlertData.getUrl());
                            break;
                        case 1:
                            mPushType = 1;
                            // Type 1: the aqi value is turned into text the same way, and city and
                            // area are added besides the common header keys.
                            mAirPollutionEntry = (AirPollutionEntry) mBaseNotifyEntry;
                            mPushNotifyBaseMap.put("locationKey",
                                    mAirPollutionEntry.getLocationKey());
                            mPushNotifyBaseMap.put("type",
                                    mAirPollutionEntry.getType() + "");
                            mPushNotifyBaseMap.put("atomShow",
                                    mAirPollutionEntry.isAtomShow() + "");
                            mPushNotifyBaseMap.put("title",
                                    mAirPollutionEntry.getTitle());
                            mPushNotifyBaseMap.put("titleEn",
                                    mAirPollutionEntry.getTitleEn());
                            mPushNotifyBaseMap.put("content",
                                    mAirPollutionEntry.getContent());
                            mPushNotifyBaseMap.put("contentEn",
                                    mAirPollutionEntry.getContentEn());
                            mPushNotifyBaseMap.put("pushId",
                                    mAirPollutionEntry.getPushId());
                            mPushNotifyBaseMap.put("aqi",
                                    mAirPollutionEntry.getAqi() + "");
                            mPushNotifyBaseMap.put("url",
                                    mAirPollutionEntry.getUrl() + "");
                            mPushNotifyBaseMap.put("city",
                                    mAirPollutionEntry.getCity());
                            mPushNotifyBaseMap.put("area",
                                    mAirPollutionEntry.getArea());
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            // Tomorrow-warning codes share one entry class; mPushType keeps the
                            // exact code, so the show path can use it in its own type check.
                            androidx.fragment.app.LogStringUtils.s("handleTomorry pushType=", pushType, "PushNotifyJobService");
                            mPushType = pushType;
                            mTomorrowWarnEntry = (TomorrowWarnEntry) mBaseNotifyEntry;
                            mPushNotifyBaseMap.put("locationKey",
                                    mTomorrowWarnEntry.getLocationKey());
                            mPushNotifyBaseMap.put("type",
                                    mTomorrowWarnEntry.getType() + "");
                            mPushNotifyBaseMap.put("title",
                                    mTomorrowWarnEntry.getTitle());
                            mPushNotifyBaseMap.put("titleEn",
                                    mTomorrowWarnEntry.getTitleEn());
                            mPushNotifyBaseMap.put("content",
                                    mTomorrowWarnEntry.getContent());
                            mPushNotifyBaseMap.put("contentEn",
                                    mTomorrowWarnEntry.getContentEn());
                            mPushNotifyBaseMap.put("pushId",
                                    mTomorrowWarnEntry.getPushId());
                            mPushNotifyBaseMap.put("url",
                                    mTomorrowWarnEntry.getUrl());
                            mPushNotifyBaseMap.put("tempType",
                                    mTomorrowWarnEntry.getTempType());
                            break;
                        case 3:
                            mPushType = 3;
                            // Type 3: the business data's times, action and type codes are stored
                            // as text; the show path rebuilds a BusinessEntry from them.
                            mBusinessEntry = (BusinessEntry) mBaseNotifyEntry;
                            mPushNotifyBaseMap.put("locationKey",
                                    mBusinessEntry.getLocationKey());
                            mPushNotifyBaseMap.put("type",
                                    mBusinessEntry.getType() + "");
                            mPushNotifyBaseMap.put("title",
                                    mBusinessEntry.getTitle());
                            mPushNotifyBaseMap.put("titleEn",
                                    mBusinessEntry.getTitleEn());
                            mPushNotifyBaseMap.put("content",
                                    mBusinessEntry.getContent());
                            mPushNotifyBaseMap.put("contentEn",
                                    mBusinessEntry.getContentEn());
                            mPushNotifyBaseMap.put("pushId",
                                    mBusinessEntry.getPushId());
                            mBusinessData = mBusinessEntry.getData();
                            mPushNotifyBaseMap.put("action",
                                    mBusinessData.getAction() + "");
                            mPushNotifyBaseMap.put("url",
                                    mBusinessData.getUrl());
                            mPushNotifyBaseMap.put("back",
                                    mBusinessData.getBack());
                            mPushNotifyBaseMap.put("h5Url",
                                    mBusinessData.getH5Url());
                            mPushNotifyBaseMap.put("iconImage",
                                    mBusinessData.getLargeIconUrl());
                            mPushNotifyBaseMap.put("eventId",
                                    mBusinessData.getEventId());
                            mPushNotifyBaseMap.put("businessType",
                                    mBusinessData.getBusinessType() + "");
                            mPushNotifyBaseMap.put("startTime",
                                    mBusinessData.getStartTime() + "");
                            mPushNotifyBaseMap.put("endTime",
                                    mBusinessData.getEndTime() + "");
                            break;
                        // Any other code sets no entry and leaves mPushType at -1. With location
                        // off, showPendingNotify then pushes nothing; for a city that is not a
                        // notice city it reports not arrived with channel 1 and an empty push id.
                        default:
                            break;
                        }
                        // Location is tried only when it is enabled and the key is the local city;
                        // every other case goes to showPendingNotify with mIsLocalNotify false, so
                        // a failure is reported with code 102.
                        if (mLbsState) {
                            boolean isLocalCity = mWeatherUtils.isLocalCity(mLocationKey);
                            LogHelper.logBoolean("isLocalCity=", isLocalCity, "PushNotifyJobService");
                            if (isLocalCity) {
                                // On Android 12 (API 31) and later, with location switched off,
                                // the user is prompted to turn it on instead of locating. This
                                // push is not shown on that branch.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && !mLocationManager.isLocationEnabled()) {
                                    // Ask the user to turn on location, at most 3 times and once a day
                                    NotificationUtils notificationUtils = NotificationUtils.getInstance();
                                    // The day is kept as yyyyMMdd text next to a stored counter.
                                    // For example, with count 2 and a stored date of yesterday,
                                    // the prompt is shown and the count becomes 3, after which the
                                    // count < 3 check blocks it for good.
                                    Context context = mContext;
                                    String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                                    int count = PreferenceUtils.getInt2("key_notification_count", 0);
                                    String oldDate = PreferenceUtils.getString2("key_notification_date", "");
                                    LogHelper.logAppendString(BuilderHelper.newBuilder("sendPushNotificationNow,count:", count,
                                            ",date:", today, ",oldDate:"), oldDate, "NotificationUtils");
                                    if (count < 3 && !today.equals(oldDate)) {
                                        // Title and content come from string resources by id.
                                        String title = context.getString(2131690388);
                                        String content = context.getString(2131690485);
                                        // The location settings screen is wrapped as an extra for
                                        // NotificationLocateReceiver, which the tap broadcasts to
                                        // with action ACTION_LOCATE_NOTIFICATION and type 2.
                                        Intent settingsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        Intent receiverIntent = new Intent(context, NotificationLocateReceiver.class);
                                        receiverIntent.setAction("com.vivo.weather.ACTION_LOCATE_NOTIFICATION");
                                        receiverIntent.putExtra("type", 2);
                                        receiverIntent.putExtra("notification_intent_data", settingsIntent);
                                        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        Notification.Builder builder = new Notification.Builder(context)
                                                .setWhen(System.currentTimeMillis()).setShowWhen(true)
                                                .setContentTitle(title).setContentText(content).setAutoCancel(true)
                                                .setContentIntent(broadcast);
                                        Bundle extras = new Bundle();
                                        NotificationHelper.addSummaryIconExtra(context, extras);
                                        builder.setSmallIcon(2131232935).setExtras(extras);
                                        builder.setDefaults(Notification.DEFAULT_ALL);
                                        builder.setTicker(context.getResources().getString(R.string.app_name));
                                        Class[] parameterTypes = {String.class};
                                        NotificationHelper.invokeMethod(builder,
                                                NotificationHelper.findMethod(Notification.Builder.class,
                                                        "setChannelId", parameterTypes), "weather_notification_channel_1");
                                        // The notification is built first so that bit 0x20 can be
                                        // cleared from its flags before it is posted.
                                        Notification notification = builder.build();
                                        notification.flags &= ~0x20;
                                        // Cancelling id 2004 first removes any earlier location
                                        // prompt before the new one is posted under the same id.
                                        notificationUtils.getNotificationManager(context).cancel(2004);
                                        notificationUtils.getNotificationManager(context).notify(2004, notification);
                                        DcReporter.getInstance();
                                        // The exposure is reported with news_type "2", the same
                                        // type value put on the receiver intent above.
                                        HashMap map = androidx.fragment.app.LogStringUtils.m("news_type", String.valueOf(2));
                                        WeatherLog.v("DC_Weather",
                                                "reportOpenLocationNotificationExposure:" + map.toString());
                                        VcdcTracker.getInstance().sendSingleEvent("014|10003", System.currentTimeMillis(), 0L, map);
                                        // putInt2 takes the value first and the key second, the
                                        // reverse of getInt2's key-then-default order.
                                        PreferenceUtils.putInt2(count + 1, "key_notification_count");
                                        PreferenceUtils.putString2("key_notification_date", today);
                                    }
                                    // On this branch the push itself is dropped: state is cleared
                                    // with no location request and no not-arrived report.
                                    resetState();
                                } else {
                                    boolean isEnable =false;
                                    // Returns without showing or reporting when there
                                    // is no LocationManager, the network provider is off, or the
                                    // check throws.
                                    if (mLocationManager == null) {
                                        resetState();
                                        return;
                                    } else {
                                        try {
                                            // Only the network provider is checked, so a device
                                            // with just GPS enabled still ends the job here with
                                            // nothing shown.
                                            isEnable = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                        } catch (Exception e) {
                                            LogHelper.logAppendException(e, new StringBuilder("isProviderEnabled:"), "PushNotifyJobService");
                                            resetState();
                                            return;
                                        }
                                        if (!isEnable) {
                                            resetState();
                                            return;
                                        }
                                    }
                                    mIsLocalNotify = true;
                                    // An explicit broadcast to WeatherUtils.weatherReceiver asks
                                    // for a location fix; the push waits for that to come back
                                    // rather than being shown now.
                                    Intent intentBroadcast = new Intent(
                                            "com.vivo.weather.startlocation").setComponent(
                                                    WeatherUtils.weatherReceiver);
                                    // pushType, locationKey, notifycity and pushNotify_map are the
                                    // keys the show path reads back from "push_notify_bundle". The
                                    // show path reads locatedResult as a separate intent extra,
                                    // not from this bundle.
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("from_pushNotify", true);
                                    bundle.putInt("pushType", mPushType);
                                    bundle.putString("locationKey", mLocationKey);
                                    bundle.putString("notifycity", mNotifyCity);
                                    bundle.putSerializable("pushNotify_map",
                                            mPushNotifyBaseMap);
                                    intentBroadcast.putExtra("push_notify_bundle",
                                            bundle);
                                    sendBroadcast(intentBroadcast);
                                    WeatherLog.d("PushNotifyJobService", "startPushLocate: bundle="+bundle);
                                    // Clearing the fields here does not empty the bundle already
                                    // sent, which keeps its own references to the key, city and
                                    // map.
                                    resetState();
                                }
                            } else {
                                // With the location switch on but a key that is not the local
                                // city, the push is shown or reported at once, using code 102 when
                                // it is not a notice city.
                                mIsLocalNotify = false;
                                showPendingNotify();
                            }
                        } else {
                            mIsLocalNotify = false;
                            showPendingNotify();
                        }
                    }
                }
            }
        }
    }

    /**
     * The check differs by region. Overseas only needs content, type and description, so a blank
     * city or area id still passes. Elsewhere eight fields must be non-empty, and a failure logs
     * every value and stores nothing.
     */
    public final void saveAlertData() {
        if (mAlertData != null) {
            String alertType = mAlertData.getAlertType();
            String content = mAlertData.getAlertText();
            String publisher = mAlertData.getPublisher();
            String alertLevel = mAlertData.getAlertLevel();
            String description = mAlertData.getDescription();
            String source = mAlertData.getSource();
            String keepTime = mAlertData.getKeepTime();
            String descriptionEn = mAlertData.getDescriptionEn();
            String url = mAlertData.getUrl();
            WeatherUtils weatherUtils = WeatherUtils.getInstance();
            String city = mNotifyCity;
            String areaId = mLocationKey;
            if (WeatherUtils.overseas) {
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(alertType) || TextUtils.isEmpty(description)) {
                    return;
                }
            } else if (TextUtils.isEmpty(city) || TextUtils.isEmpty(areaId) || TextUtils.isEmpty(publisher)
                    || TextUtils.isEmpty(content) || TextUtils.isEmpty(description)
                    || TextUtils.isEmpty(alertType) || TextUtils.isEmpty(alertLevel)
                    || TextUtils.isEmpty(descriptionEn)) {
                StringBuilder builder = LogHelper.newBuilder("addAlertToDb city=", city, ",ared_id=", areaId, ",,publisher=");
                androidx.fragment.app.LogStringUtils.v(builder, publisher, ",,content=", content, ",,description=");
                androidx.fragment.app.LogStringUtils.v(builder, description, ",,type=", alertType, ",,level=");
                androidx.fragment.app.LogStringUtils.v(builder, alertLevel, ",source=", source, ",keepTime=");
                androidx.fragment.app.LogStringUtils.v(builder, keepTime, ", descriptionEn=", descriptionEn, ", url=");
                LogLineUtils.t(builder, url, "WeatherUtils");
                return;
            }
            // dbUtils is used here only for its alertColumns list, which fixes the column order
            // read by index below.
            WeatherDbUtils dbUtils = new WeatherDbUtils(weatherUtils.mContext);
            // The new alert comes first, followed by the alerts already stored for this city
            ArrayList<String> mAlertTypes = new ArrayList<>();
            ArrayList<String> mAlertContents = new ArrayList<>();
            ArrayList<String> mPublishers = new ArrayList<>();
            ArrayList<String> mAlertLevels = new ArrayList<>();
            ArrayList<String> mDescriptions = new ArrayList<>();
            ArrayList<String> mDescriptionsEn = new ArrayList<>();
            ArrayList<String> mUrls = new ArrayList<>();
            ArrayList<String> mSources = new ArrayList<>();
            ArrayList<String> mKeepTimes = new ArrayList<>();
            // Index 0 of each of the nine parallel lists holds the new alert; stored rows are
            // appended after it, so one index always describes one alert across all lists.
            mAlertTypes.add(alertType);
            mAlertContents.add(content);
            mPublishers.add(publisher);
            mAlertLevels.add(alertLevel);
            mDescriptions.add(description);
            mDescriptionsEn.add(descriptionEn);
            mUrls.add(url);
            mSources.add(source);
            mKeepTimes.add(keepTime);
            // Declared outside the try so the finally block can close it even when the query or
            // the delete throws.
            Cursor cursor = null;
            // The client is opened in try-with-resources and closed when the block ends; the
            // second block opens its own.
            try (ContentProviderClient client = WeatherUtils.contentResolver
                    .acquireUnstableContentProviderClient(AlertTable.CONTENT_URI)) {
                // Columns are read by position 0 to 8 as type, level, description, content,
                // publisher, source, duration, descriptionEn and url, so alertColumns must keep
                // that order.
                cursor = WeatherDbUtils.queryAlertCursor(areaId, city, dbUtils.alertColumns);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        mAlertTypes.add(cursor.getString(0));
                        mAlertLevels.add(cursor.getString(1));
                        mDescriptions.add(cursor.getString(2));
                        mAlertContents.add(cursor.getString(3));
                        mPublishers.add(cursor.getString(4));
                        mSources.add(cursor.getString(5));
                        mKeepTimes.add(cursor.getString(6));
                        mDescriptionsEn.add(cursor.getString(7));
                        mUrls.add(cursor.getString(8));
                    } while (cursor.moveToNext());
                }
                // Every row for this area and city is deleted and the new alert inserted, so it
                // becomes the first row; the older rows survive only in the lists.
                client.delete(AlertTable.CONTENT_URI, "area_id=? AND city=?", new String[]{areaId, city});
                ContentValues values = new ContentValues();
                values.put("city", city);
                values.put("area_id", areaId);
                values.put("publisher", publisher);
                values.put("content", content);
                values.put("description", description);
                values.put("type", alertType);
                values.put("level", alertLevel);
                values.put("source", source);
                values.put("duration", keepTime);
                values.put("descriptionEn", descriptionEn);
                values.put("url", url);
                client.insert(AlertTable.CONTENT_URI, values);
            } catch (Exception e) {
                WeatherLog.e("WeatherUtils", "queryAlertCursor() exception:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Store the earlier alerts again, except those with the same content as the new one
            try (ContentProviderClient client = WeatherUtils.contentResolver
                    .acquireUnstableContentProviderClient(AlertTable.CONTENT_URI)) {
                // Index 0, the new alert, always matches content and is skipped. Example: stored
                // contents A and B with new content B give lists [B, A, B]; B is inserted above, A
                // is re-inserted here, and the stored B is dropped as a duplicate.
                for (int i = 0; i < mAlertTypes.size(); i++) {
                    ContentValues values = new ContentValues();
                    String oldContent = mAlertContents.get(i);
                    // Content is already known to be non-empty from the checks above; rows equal
                    // to it are skipped, which also removes stored copies of the new alert.
                    if (!TextUtils.isEmpty(content) && !content.equals(oldContent)) {
                        values.put("city", city);
                        values.put("area_id", areaId);
                        values.put("publisher", mPublishers.get(i));
                        values.put("content", oldContent);
                        values.put("description", mDescriptions.get(i));
                        values.put("descriptionEn", mDescriptionsEn.get(i));
                        values.put("url", mUrls.get(i));
                        values.put("type", mAlertTypes.get(i));
                        values.put("level", mAlertLevels.get(i));
                        values.put("source", mSources.get(i));
                        values.put("duration", mKeepTimes.get(i));
                        client.insert(AlertTable.CONTENT_URI, values);
                    }
                }
            } catch (Exception e) {
                LogHelper.logAppendException(e, new StringBuilder("addCityToDb() exception:"), "WeatherUtils");
            }
        }
    }

    /**
     * Shows a push without going through location. If the city has been added, the entry is shown
     * with the local flag false, and alerts are stored first. Otherwise the key is posted as a
     * notice city when enabled, and the push is reported as not arrived: code 101 when
     * mIsLocalNotify, else 102. A business entry or an empty key skips all of this, but resetState
     * still runs.
     */
    public final void showPendingNotify() {
        LogLineUtils.t(new StringBuilder("needShowNoticeCityNotify mLocationKey:").append(mLocationKey).append(",mNotifyCity="), mNotifyCity, "PushNotifyJobService");
        // An empty key skips both showing and reporting, because no notice-city lookup can be made
        // without it.
        if (mBusinessEntry == null && !TextUtils.isEmpty(mLocationKey)) {
            // isNoticeCity2 decides between showing now with the local flag false and giving up
            // with a not-arrived report.
            boolean isLocatedCity = mWeatherUtils.isNoticeCity2(mLocationKey);
            // These defaults are reported unchanged when no entry is set, as when the push type
            // was unknown.
            String channelId = "weather_notification_channel_1";
            String pushId = "";
            if (isLocatedCity) {
                if (mWeatherAlertEntry != null) {
                    // As in the located case, the alert is stored before the notification is
                    // pushed.
                    saveAlertData();
                    mPushNotifyUtils.pushAlertNotify(this, false,
                            mWeatherAlertEntry, mNotifyCity);
                } else if (mAirPollutionEntry != null) {
                    mPushNotifyUtils.pushNotify(this, false,
                            mAirPollutionEntry);
                } else if (mTomorrowWarnEntry != null) {
                    mPushNotifyUtils.pushNotify(this, false,
                            mTomorrowWarnEntry);
                }
            } else {
                LogLineUtils.t(new StringBuilder("noticeCityPost mLocationKey=").append(mLocationKey).append(",mNotifyCity="), mNotifyCity, "PushNotifyJobService");
                if (mWeatherUtils.isWeatherAppEntered()) {
                    mCityWeatherHelper.postNoticeCity(mLocationKey, WeatherApplication.instance.getApplicationContext());
                }
                // Alerts are reported on channel 2; air pollution and tomorrow warnings on channel
                // 1, each with their own push id.
                if (mWeatherAlertEntry != null) {
                    channelId = "weather_notification_channel_2";
                    pushId = mWeatherAlertEntry.getPushId();
                } else if (mAirPollutionEntry != null) {
                    channelId = "weather_notification_channel_1";
                    pushId = mAirPollutionEntry.getPushId();
                } else if (mTomorrowWarnEntry != null) {
                    channelId = "weather_notification_channel_1";
                    pushId = mTomorrowWarnEntry.getPushId();
                }
                // mIsLocalNotify is true when this is reached from the show path, where location
                // failed, and false from the message path, where location was not tried.
                if (mIsLocalNotify) {
                    DcReporter.collectNotifySingleEventUnArrived(101,channelId,
                            pushId);
                } else {
                    DcReporter.collectNotifySingleEventUnArrived(102,channelId,
                            pushId);
                }
            }

        }
        // Runs on every path through this method, including a business entry or an empty key.
        resetState();
    }

    /**
     * Clears every per-job entry and key so the next job does not inherit them. mLbsState,
     * mIsLocalNotify and the manager and helper references keep their values.
     */
    public final void resetState() {
        mPushType = -1;
        mLocatedResult = false;
        mPushNotifyBaseMap = null;
        mLocationKey = "";
        mNotifyCity = "";
        mBaseNotifyEntry = null;
        mAirPollutionEntry = null;
        mAlertData = null;
        mBusinessData = null;
        mBusinessEntry = null;
        mWeatherAlertEntry = null;
        mTomorrowWarnEntry = null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        WeatherLog.v("PushNotifyJobService", "onCreate()");
        // The location service can be absent; the located-city branch checks for null before
        // calling isProviderEnabled.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mContext = getApplicationContext();
        mWeatherUtils = WeatherUtils.getInstance();
        // Overwrites the shared static on every service creation, pointing it at the
        // PushNotifyManager singleton.
        mPushNotifyUtils = PushNotifyManager.getInstance();
        mCityWeatherHelper = MultiPurposeHelper.getInstance(getApplicationContext());
    }

}
