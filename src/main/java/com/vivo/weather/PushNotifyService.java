/*
 * Turns a JSON push message into a weather notification, in one or two passes through this
 * service. A message intent is parsed into an entry, its area id is resolved to a stored city
 * name, and the entry's fields are flattened into a string map chosen by push type. If location is
 * off or the city is not the local one, the notification is decided at once. Otherwise, with the
 * network provider on, the map is broadcast with a start-location request. An intent with the show
 * action later brings such a bundle back with a located flag. Both passes share instance fields
 * that resetState clears after each message.
 */
package com.vivo.weather;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.weather.json.AirPollutionEntry;
import com.vivo.weather.json.BaseNotifyEntry;
import com.vivo.weather.json.BusinessEntry;
import com.vivo.weather.json.JsonUtils;
import com.vivo.weather.json.PushNotifyJsonInfoParse;
import com.vivo.weather.json.TomorrowWarnEntry;
import com.vivo.weather.json.WeatherAlertNotifyEntry;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.ExposureReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PushNotifyManager;
import com.vivo.weather.utils.WeatherUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifyService extends IntentService {
    private Context mContext = null;
    private WeatherUtils mWeatherUtils = null;
    /**
     * Refreshed from WeatherUtils at the start of each parse; decides whether the locate round
     * trip is tried at all.
     */
    private boolean mLbsState = false;
    private LocationManager mLocationManager = null;
    private String mLocationKey = "";
    private String mNotifyCity = "";
    /**
     * Posts the location key of a city the user does not follow, only once the app has been
     * entered.
     */
    private MultiPurposeHelper mCityNoticeManager = null;
    private BaseNotifyEntry mBaseNotifyEntry = null;

    private WeatherAlertNotifyEntry mWeatherAlertNotifyEntry;
    private AirPollutionEntry mAirPollutionEntry;
    private BusinessEntry mBusinessEntry;
    private TomorrowWarnEntry mTomorrowWarnEntry;
    private WeatherAlertNotifyEntry.AlertData mAlertData;
    private BusinessEntry.BusinessData mBusinessData;

    /**
     * Located result from the show intent; it stays false when the extra is absent, which sends
     * the push down the unfollowed-city path.
     */
    private boolean mIsLocal = false;
    /**
     * Selects exposure code 101 or 102 in showNoticeCityNotify. The show path sets it true; the
     * parse path sets it false before showing directly.
     */
    private boolean mIsNeedShowCityEnt = true;

    /**
     * Flattened entry fields as a Serializable HashMap, so they can travel inside a Bundle from
     * the parse pass to the show pass.
     */
    private HashMap<String, String> mPushNotifyMap = null;
    /**
     * -1 means no push is pending; handlePushNotify skips dispatch for -1.
     */
    private int mPushType = -1;

    /**
     * Static, but reassigned from the singleton on every onCreate.
     */
    private static PushNotifyManager mPushNotifyManager;

    public PushNotifyService() {
        super("");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WeatherLog.info("PushNotifyService", "onCreate()");
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mContext = getApplicationContext();
        mWeatherUtils = WeatherUtils.getInstance();
        mPushNotifyManager = PushNotifyManager.getInstance();
        mCityNoticeManager = MultiPurposeHelper.getInstance(getApplicationContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService handles one intent at a time on its worker thread, so the fields shared
        // between passes are not touched concurrently.
        WeatherLog.debug("PushNotifyService", "onHandleIntent intent=" + intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String message = intent.getStringExtra("message");
        // The show action goes to the display path. Any other action, including a null one, needs
        // a non-empty "message" extra or is ignored.
        if (!TextUtils.isEmpty(action) && action.equals("com.vivo.weather.pushnotify.show")) { // 显示
            mIsNeedShowCityEnt = true;
            handlePushIntent(intent);
        } else {
            if(TextUtils.isEmpty(message)) {// 解析消息
                return;
            }
            parsePushMessage(message);
        }
    }

    /**
     * 解析消息
     */
    public void parsePushMessage(String message) {
        mWeatherUtils = WeatherUtils.getInstance();
        mLbsState = mWeatherUtils.isLbsEnabled();
        WeatherLog.debug("PushNotifyService", "handleParsePushMsg mLbsState = " + mLbsState);
        // Only a payload classified as a JSON object is handled; any other classification ends
        // this method without effect.
        JsonUtils.JsonType jsonType = JsonUtils.checkJson(message);
        JSONObject jsonObject;
        if (jsonType == JsonUtils.JsonType.OBJECT) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            try {
                // Malformed JSON is logged with the raw message and dropped.
                jsonObject = new JSONObject(message);
            } catch (JSONException e) {
                WeatherLog.error("PushNotifyService", "parse handleParsePushMsg exec " + e.getMessage() + "------------"
                        + message);
                return;
            }

            PushNotifyJsonInfoParse parse = new PushNotifyJsonInfoParse();
            // The entry returned here is later cast to the subclass for its type. The parser must
            // therefore return a matching subclass for each type listed in the switch, or the cast
            // throws.
            parse.parseWeatherNotify(jsonObject);
            mBaseNotifyEntry = parse.getBaseNotifyEntry();
            WeatherLog.debug("PushNotifyService", "handleParsePushMsg baseNotifyEntry = " + mBaseNotifyEntry);
            if (mBaseNotifyEntry == null) {
                return;
            }
            mLocationKey = mBaseNotifyEntry.getLocationKey();
            if (TextUtils.isEmpty(mLocationKey)) {
                return;
            }
            // An empty name ends handling here, with no map built and nothing shown. The key is
            // posted for the unfollowed city only once the app has been entered.
            mNotifyCity = mWeatherUtils.queryCityByAreaId2(mLocationKey);
            if (TextUtils.isEmpty(mNotifyCity)) {
                WeatherLog.info("PushNotifyService", "noticeCityPost mLocationKey=" + mLocationKey
                        + ",mNotifyCity=" + mNotifyCity);
                // 出错,发送未关注城市push
                // 未关注的城市不需要显示，不需要计算到达率
                if (mWeatherUtils.isWeatherAppEntered()) {
                    mCityNoticeManager.postNoticeCity(mLocationKey, WeatherApplication.getInstance().getApplicationContext());
                }
                return;
            }

            // A fresh map for each message, so fields from an earlier push never leak in.
            mPushNotifyMap = new HashMap<String, String>();
            int pushType = mBaseNotifyEntry.getType();
            WeatherLog.debug("PushNotifyService", "handleParsePushMsg pushType=" + pushType);
            // Codes 4–8 and 10–14 share one filler. Unlisted codes such as 2 or 9 fill nothing and
            // leave mPushType unchanged, so a later show pass skips them.
            switch (pushType) {
                case 3:
                    // 公关
                    putBusinessData();
                    break;
                case 0:
                    // 预警
                    putWeatherAlertData();
                    break;
                case 1:
                    // 污染
                    putAirPollutionData();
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
                    // 明天预警推送
                    putTomorrowWarnData(pushType);
                    break;
            }
            // LBS off, or a non-local city, is decided right away with mIsNeedShowCityEnt false.
            // For a local city with the network provider on, showing waits for the show intent.
            // For a local city with the provider off, state is cleared and nothing is shown.
            if (mLbsState) {
                boolean isLocal = mWeatherUtils.isLocalCity(mLocationKey);
                WeatherLog.debug("PushNotifyService", "isLocalCity=" + isLocal);
                if (!isLocal) {
                    mIsNeedShowCityEnt = false;
                    showNoticeCityNotify();
                } else {
                    boolean enabled = false;
                    try {
                        // isProviderEnabled can throw; the catch leaves enabled false, which drops
                        // the push.
                        enabled = mLocationManager != null ? mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                                : false;
                    } catch (Exception e) {
                        WeatherLog.error("PushNotifyService", "isProviderEnabled:" + e.getMessage());
                    }
                    if (enabled) {
                        mIsNeedShowCityEnt = true;
                        startPushLocate();
                        // resetState only drops the field references. The map already put in the
                        // broadcast bundle is not cleared.
                        resetState();
                    } else {
                        resetState();
                    }
                }
            } else {
                mIsNeedShowCityEnt = false;
                showNoticeCityNotify();
            }
        }
    }

    /**
     * 明天预警推送
     */
    private void putTomorrowWarnData(int pushType) {
        WeatherLog.debug("PushNotifyService", "handleTomorry pushType=" + pushType);
        // The exact code is kept because ten codes share this filler, and the show pass matches on
        // it. Unlike air pollution, this filler also stores the url.
        mPushType = pushType;
        mTomorrowWarnEntry = (TomorrowWarnEntry) mBaseNotifyEntry;
        mPushNotifyMap.put("locationKey", mTomorrowWarnEntry.getLocationKey());
        mPushNotifyMap.put("type", "" + mTomorrowWarnEntry.getType());
        mPushNotifyMap.put("title", mTomorrowWarnEntry.getTitle());
        mPushNotifyMap.put("titleEn", mTomorrowWarnEntry.getTitleEn());
        mPushNotifyMap.put("content", mTomorrowWarnEntry.getContent());
        mPushNotifyMap.put("contentEn", mTomorrowWarnEntry.getContentEn());
        mPushNotifyMap.put("pushId", mTomorrowWarnEntry.getPushId());
        mPushNotifyMap.put("url", mTomorrowWarnEntry.getUrl());
    }

    /**
     * 空气污染
     */
    private void putAirPollutionData() {
        mPushType = 1;
        // The cast requires the parsed entry for type 1 to be an AirPollutionEntry; any other
        // class throws ClassCastException.
        mAirPollutionEntry = (AirPollutionEntry) mBaseNotifyEntry;
        mPushNotifyMap.put("locationKey", mAirPollutionEntry.getLocationKey());
        mPushNotifyMap.put("type", "" + mAirPollutionEntry.getType());
        mPushNotifyMap.put("title", mAirPollutionEntry.getTitle());
        mPushNotifyMap.put("titleEn", mAirPollutionEntry.getTitleEn());
        mPushNotifyMap.put("content", mAirPollutionEntry.getContent());
        mPushNotifyMap.put("contentEn", mAirPollutionEntry.getContentEn());
        mPushNotifyMap.put("pushId", mAirPollutionEntry.getPushId());
    }

    /**
     * 公关
     */
    private void putBusinessData() {
        mPushType = 3;
        mBusinessEntry = (BusinessEntry) mBaseNotifyEntry;
        mPushNotifyMap.put("locationKey", mBusinessEntry.getLocationKey());
        mPushNotifyMap.put("type", "" + mBusinessEntry.getType());
        mPushNotifyMap.put("title", mBusinessEntry.getTitle());
        mPushNotifyMap.put("titleEn", mBusinessEntry.getTitleEn());
        mPushNotifyMap.put("content", mBusinessEntry.getContent());
        mPushNotifyMap.put("contentEn", mBusinessEntry.getContentEn());
        mPushNotifyMap.put("pushId", mBusinessEntry.getPushId());

        // getData() is dereferenced directly, so a business entry must carry its data object. The
        // action number is stored in string form.
        mBusinessData = mBusinessEntry.getData();
        mPushNotifyMap.put("action", "" + mBusinessData.getAction());
        mPushNotifyMap.put("url", mBusinessData.getUrl());
    }

    /**
     * 预警
     */
    private void putWeatherAlertData() {
        mPushType = 0;
        mWeatherAlertNotifyEntry = (WeatherAlertNotifyEntry) mBaseNotifyEntry;
        mPushNotifyMap.put("locationKey", mWeatherAlertNotifyEntry.getLocationKey());
        mPushNotifyMap.put("type", "" + mWeatherAlertNotifyEntry.getType());
        mPushNotifyMap.put("title", mWeatherAlertNotifyEntry.getTitle());
        mPushNotifyMap.put("titleEn", mWeatherAlertNotifyEntry.getTitleEn());
        mPushNotifyMap.put("content", mWeatherAlertNotifyEntry.getContent());
        mPushNotifyMap.put("contentEn", mWeatherAlertNotifyEntry.getContentEn());
        mPushNotifyMap.put("pushId", mWeatherAlertNotifyEntry.getPushId());

        // The alert data must be present. Its keep time is stored under the key "localEndTime".
        mAlertData = mWeatherAlertNotifyEntry.getData();
        mPushNotifyMap.put("publisher", mAlertData.getPublisher());
        mPushNotifyMap.put("alertText", mAlertData.getAlertText());
        mPushNotifyMap.put("description", mAlertData.getDescription());
        mPushNotifyMap.put("alertType", mAlertData.getAlertType());
        mPushNotifyMap.put("alertLevel", mAlertData.getAlertLevel());
        mPushNotifyMap.put("source", mAlertData.getSource());
        mPushNotifyMap.put("localEndTime", mAlertData.getKeepTime());
    }

    /**
     * 发送定位
     */
    protected void startPushLocate() {
        // Sends the start-location action to the weather receiver. The bundle key
        // "push_notify_bundle" and its inner keys are the ones handlePushIntent reads back.
        Intent intent = new Intent("com.vivo.weather.startlocation").setComponent(WeatherUtils.weatherReceiver);
        Bundle bundle = new Bundle();
        bundle.putInt("pushType", mPushType);
        bundle.putBoolean("from_pushNotify", true);
        bundle.putString("locationKey", mLocationKey);
        bundle.putString("notifycity", mNotifyCity);
        bundle.putSerializable("pushNotify_map", mPushNotifyMap);
        intent.putExtra("push_notify_bundle", bundle);
        sendBroadcast(intent);
        WeatherLog.debug("PushNotifyService", "startPushLocate: bundle=" + bundle);
    }

    private void handlePushIntent(Intent intent) {
        mIsLocal = intent.getBooleanExtra("locatedResult", false);
        Bundle bundle = intent.getBundleExtra("push_notify_bundle");
        // Without the bundle nothing is shown, and state is left as it was.
        if (bundle != null) {
            mPushType = bundle.getInt("pushType");
            mLocationKey = bundle.getString("locationKey");
            mNotifyCity = bundle.getString("notifycity");
            // Unchecked cast; the extra must be the HashMap written by startPushLocate.
            mPushNotifyMap = (HashMap<String, String>) bundle.getSerializable("pushNotify_map");
            handlePushNotify();
            WeatherLog.debug("PushNotifyService", "mPushType = " + mPushType + ",isLocal = " + mIsLocal
                    + ", mPushNotifyBaseMap = " + mPushNotifyMap + ", mLocationKey = " + mLocationKey
                    + ", mNotifyCity = " + mNotifyCity);
        }
    }
    private void handlePushNotify() {
        WeatherLog.debug("PushNotifyService", "handlePushNotify mPushType=" + mPushType);
        // Example: type 0 with a local result saves the alert and then shows it. The same type
        // with a non-local result goes to showNoticeCityNotify, which checks whether the city is
        // followed.
        if (mPushType != -1 && mPushNotifyMap != null) {
            if (mPushType == 0) {
                mWeatherAlertNotifyEntry = new WeatherAlertNotifyEntry(mPushNotifyMap);
                mAlertData = mWeatherAlertNotifyEntry.getData();
                WeatherLog.debug("PushNotifyService", "mWeatherAlertNotifyEntry=" + mWeatherAlertNotifyEntry);
                WeatherLog.debug("PushNotifyService", "mAlertData=" + mAlertData);
                if (mIsLocal) {
                    showWeatherAlert();
                    mPushNotifyManager.pushAlertNotify(this, true, mWeatherAlertNotifyEntry, mNotifyCity);
                } else { // 未关注城市显示
                    showNoticeCityNotify();
                }
            } else if (mPushType == 1) {
                mAirPollutionEntry = new AirPollutionEntry(mPushNotifyMap);
                if (mIsLocal) {
                    mPushNotifyManager.pushNotify(this, true, mAirPollutionEntry);
                } else { // 未关注城市显示
                    showNoticeCityNotify();
                }
                WeatherLog.debug("PushNotifyService", "mAirPollutionEntry=" + mAirPollutionEntry);
            }
            else if(mPushType == 4|| mPushType == 7|| mPushType == 5||mPushType == 8||mPushType == 6||mPushType == 10
                    ||mPushType == 13||mPushType == 11||mPushType== 14||mPushType == 12){
                // 明天预警
                mTomorrowWarnEntry = new TomorrowWarnEntry(mPushNotifyMap);
                if (mIsLocal) {
                    mPushNotifyManager.pushNotify(this, true, mTomorrowWarnEntry);
                } else { // 未关注城市显示
                    showNoticeCityNotify();
                }
                WeatherLog.debug("PushNotifyService", "mTomorrowWarnEntry=" + mTomorrowWarnEntry);
            } else if (mPushType == 3) {
                mBusinessEntry = new BusinessEntry(mPushNotifyMap);
                // A business push is shown only for a local result once the device has been up
                // over three hours. Otherwise it is only reported on channel 3 with code 101.
                if (mIsLocal && WeatherUtils.isDeviceUptimeOver3Hours()) {
                    mPushNotifyManager.pushNotify(this, true, mBusinessEntry);
                } else {// 不显示通知
                    ExposureReporter.report("weather_notification_channel_3", mBusinessEntry.getPushId(), 101);
                }
                WeatherLog.debug("PushNotifyService", "mBusinessEntry=" + mBusinessEntry);
            }
        }
        // Runs even when nothing was dispatched, so the next intent starts clean.
        resetState();
    }

    /**
     * Entry fields must be nulled because showNoticeCityNotify picks what to show by which entry
     * is non-null. Left over, they would carry one push into the next. mLbsState,
     * mIsNeedShowCityEnt and the helpers are kept.
     */
    private void resetState() {
        mPushType = -1;
        mIsLocal = false;
        mPushNotifyMap = null;
        mLocationKey = "";
        mNotifyCity = "";

        mBaseNotifyEntry = null;
        mAirPollutionEntry = null;
        mAlertData = null;
        mBusinessData = null;
        mBusinessEntry = null;
        mWeatherAlertNotifyEntry = null;
        mTomorrowWarnEntry = null;
    }

    /**
     * Saves the alert fields for the city without posting anything; does nothing when mAlertData
     * is null.
     */
    private void showWeatherAlert() { // 保存预警信息
        if (mAlertData != null) {
            String alertType = mAlertData.getAlertType();
            String alertText = mAlertData.getAlertText();
            String publisher = mAlertData.getPublisher();
            String alertLevel = mAlertData.getAlertLevel();
            String description = mAlertData.getDescription();
            String source = mAlertData.getSource();
            String keepTime = mAlertData.getKeepTime();
            WeatherUtils.getInstance().saveWeatherAlerts(mNotifyCity, mLocationKey, publisher,
                    alertText, description, alertType, alertLevel, source, keepTime);
        }
    }

    private void showNoticeCityNotify() {
        WeatherLog.info("PushNotifyService", "needShowNoticeCityNotify mLocationKey:" + mLocationKey
                + ",mNotifyCity=" + mNotifyCity);
        // Business pushes never go through this path. State is still reset before returning.
        if (mBusinessEntry != null || TextUtils.isEmpty(mLocationKey)) {
            resetState();
            return;
        }
        // 是否是关注城市
        boolean isEnt = mWeatherUtils.isNoticeCity2(mLocationKey);
        if (isEnt) {
            if (mWeatherAlertNotifyEntry != null) {
                showWeatherAlert();
                mPushNotifyManager.pushAlertNotify(this, false, mWeatherAlertNotifyEntry, mNotifyCity);
            } else if (mAirPollutionEntry != null) {
                mPushNotifyManager.pushNotify(this, false, mAirPollutionEntry);
            } else if (mTomorrowWarnEntry != null) {
                mPushNotifyManager.pushNotify(this, false, mTomorrowWarnEntry);
            }
        } else {// 未关注城市显示
            WeatherLog.info("PushNotifyService", "noticeCityPost mLocationKey=" + mLocationKey
                    + ",mNotifyCity=" + mNotifyCity);
            if (mWeatherUtils.isWeatherAppEntered()) {
                mCityNoticeManager.postNoticeCity(mLocationKey, WeatherApplication.getInstance().getApplicationContext());
            }
            // With no entry set, the defaults of channel 1 and an empty push id are reported.
            String pushId = "";
            String channelId = "weather_notification_channel_1";
            if (mWeatherAlertNotifyEntry != null) {
                pushId = mWeatherAlertNotifyEntry.getPushId();
                channelId = "weather_notification_channel_2";
            } else if (mAirPollutionEntry != null) {
                pushId = mAirPollutionEntry.getPushId();
                channelId = "weather_notification_channel_1";
            } else if (mTomorrowWarnEntry != null) {
                pushId = mTomorrowWarnEntry.getPushId();
                channelId = "weather_notification_channel_1";
            }
            // Example: a non-local result from the show path reports 101, while a direct call from
            // the parse path reports 102.
            if (mIsNeedShowCityEnt) {
                ExposureReporter.report(channelId, pushId, 101);
            } else {
                ExposureReporter.report(channelId, pushId, 102);
            }
        }
        resetState();
    }
}
