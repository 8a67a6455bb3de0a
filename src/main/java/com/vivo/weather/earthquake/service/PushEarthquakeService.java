/*
 * Handles earthquake-warning pushes: each intent's JSON is parsed into a push bean, filtered by
 * the user's switch and by whether the alert screen is already showing, then combined with the
 * device's stored city and coordinates to compute intensity, distance and a countdown. A first
 * push for a new event reads the location from content providers, then either posts message 1001
 * to a handler or asks for a fresh location fix. Handling 1001 opens EarthquakeAlertActivity when
 * the intensity reaches 2. A repeat of the shown event is recomputed and broadcast as an update
 * instead. Location, event and timing state sits in static fields, so it carries over between
 * service instances in the same process.
 */
package com.vivo.weather.earthquake.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.security.SecurityCipher;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.EarthquakeAlertActivity;
import com.vivo.weather.earthquake.util.EarthquakeCalculator;
import com.vivo.weather.earthquake.util.EarthquakeNotification;
import com.vivo.weather.earthquake.bean.EarthquakeDisplayBean;
import com.vivo.weather.earthquake.bean.EarthquakePushBean;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.utils.Analytics;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PreferenceHelper;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PushEarthquakeService extends IntentService {
    private static final String TAG = "PushEarthquakeService";

    /**
     * Filled only by parseEarthquakeToDisplay and handed to the alert activity or the update
     * broadcast; unlike the static fields it belongs to one service instance, so it starts empty
     * whenever the service is recreated.
     */
    private EarthquakeDisplayBean mDisplayBean = new EarthquakeDisplayBean();

    private Context mContext = null;
    /**
     * The implicit no-argument Handler constructor binds to the looper of the thread that
     * constructs the service, so message 1001 is handled there rather than on the IntentService
     * worker thread.
     */
    private PushEarthquakeService.ServiceHandler mHandler = new PushEarthquakeService.ServiceHandler(this);
    /**
     * Taken from the "pushtime" extra, -1 when absent; only used to report delivery delay once an
     * alert opens.
     */
    private long mPushTime;
    /**
     * Event waiting for a location result; being static, it is still there when the later located
     * action re-enters queryLocalCityInfo, possibly in a new service instance.
     */
    private static EarthquakePushBean.DataBean mCurrentBean = new EarthquakePushBean.DataBean();
    /**
     * Id of the last event whose alert was actually opened; starts at 0 in each process and is set
     * only in handleAfterLocate, so an event that stayed below the intensity threshold is not
     * remembered.
     */
    private static int mLastEventId;
    private static String mCurrentLocation;
    private static float mLatitude;
    private static float mLongitude;
    /**
     * The local city row's currentdate minus its updatetime, fed to the countdown's time offset
     * and copied into the display bean.
     */
    private static long mDiffMillis;
    /**
     * mIsLbsOpen mirrors lbsstate == 1, mIsLocated becomes true only on the locate-done action,
     * and mIsNeedLocate is true when the stored location is more than ten minutes old.
     */
    private static boolean mIsLbsOpen;
    private static boolean mIsLocated;
    private static boolean mIsNeedLocate;

    public PushEarthquakeService() {
        // The empty string is the worker thread's name; queued intents are handled one at a time
        // on that thread.
        super("");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WeatherLog.debug(TAG, "onCreate()");
        mContext = getApplicationContext();
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // IntentService stops itself after its last queued intent, so this runs after each burst
        // of pushes.
        EarthquakeNotification.release();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        WeatherLog.info(TAG, "onHandleIntent intent=" + intent);
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // This action carries no push payload; it only marks that a location fix finished and
        // reuses the mCurrentBean stored by handleFirstPush.
        if (!TextUtils.isEmpty(action) && action.equals("com.vivo.weather.pushnotify.show")) {
            WeatherLog.info(TAG, "onHandleIntent locate sussce .");
            mIsLocated = true;
            queryLocalCityInfo();

        } else {
            boolean isEarthquakeSwitchOpen = PreferenceHelper.getBoolean("key_earthquake_switch_value", false);
            WeatherLog.info(TAG, "onHandleWork isEarthquakeSwitchOpen=" + isEarthquakeSwitchOpen);
            // With the switch off, the notification state is set to 0 and the push is dropped
            // before any parsing.
            if (!isEarthquakeSwitchOpen) {
                EarthquakeNotification.updateState(mContext, 0, null);
                Analytics.getInstance().reportEvent("10012_5_1", "", "", "", "");
                return;
            }

            String message = intent.getStringExtra("message");
            mPushTime = intent.getLongExtra("pushtime", -1);

            Gson gson = new Gson();
            // Gson returns null for a null or empty message, which the next check catches.
            EarthquakePushBean pushBean = gson.fromJson(message, EarthquakePushBean.class);
            if (pushBean == null || pushBean.getData() == null) {
                Analytics.getInstance().reportEvent("10012_5_2", "", "", "", "");
                return;
            }
            EarthquakePushBean.DataBean bean = pushBean.getData();

            int eventId = bean.getEventId();
            WeatherLog.info(TAG, "eventId:" + eventId + ",MeventId:" + mLastEventId);

            // Alert showing and same event leads to an update; alert showing and a different event
            // is dropped, so a second quake cannot replace the shown one; no alert and a new event
            // starts the first-push flow; no alert and the same event is dropped as already shown.
            if (EarthquakeCalculator.isActivityRunning(mContext, "com.vivo.weather.earthquake.EarthquakeAlertActivity")) {
                if (eventId == mLastEventId) {
                    handleUpdate(bean);
                } else {
                    WeatherLog.info(TAG, "in Earthquake , other return");
                    Analytics.getInstance().reportEvent("10012_5_3", String.valueOf(eventId), String.valueOf(mLastEventId), "", "");
                }
            } else {
                if (eventId != mLastEventId) {
                    handleFirstPush(bean);
                } else {
                    WeatherLog.info(TAG, "Earthquake close, same return");
                    Analytics.getInstance().reportEvent("10012_5_4", String.valueOf(eventId), String.valueOf(mLastEventId), "", "");
                }

            }

        }

    }


    private static class ServiceHandler extends Handler {
        private WeakReference<PushEarthquakeService> reference = null;

        ServiceHandler(PushEarthquakeService job) {
            reference = new WeakReference<>(job);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the service be collected while a message is still queued;
            // such a message is only logged.
            if (reference != null && reference.get() != null) {
                reference.get().dispatchMessage(msg);
            } else {
                WeatherLog.debug(TAG, "handleMessage msg = " + msg.what + ",but reference.get() is null,return");
            }
        }
    }

    private void dispatchMessage(Message msg) {
        WeatherLog.debug(TAG, "handleMessage msg= " + msg.what);
        // 1001 is the only code posted, and only from queryLocalCityInfo.
        if (msg.what == 1001) {
            handleAfterLocate();
        }
    }


    /**
     * 首次接收到地震预警
     */
    private void handleFirstPush(EarthquakePushBean.DataBean bean) {
        WeatherLog.info(TAG, "handleFirstOper.");
        // This only posts 1001 or asks for a locate, and mCurrentBean is read when 1001 is handled
        // on the main thread, so it is assigned before the call.
        mCurrentBean = bean;
        // Clearing the flag makes queryLocalCityInfo reuse stored coordinates unless they are
        // stale, and request a fix when none exist.
        mIsLocated = false;
        queryLocalCityInfo();
    }

    /**
     * 定位完成后的操作
     */
    private void handleAfterLocate() {
        WeatherLog.info(TAG, "handleAfterLocate,McurLat:" + mLatitude + ",McurLng:" + mLongitude + ",McurLocation:" + mCurrentLocation);
        // Uses the static coordinates and city read by the most recent queryLocalCityInfo.
        parseEarthquakeToDisplay(mContext, mCurrentBean, mLatitude, mLongitude, mCurrentLocation);

        // The id check fails when parseEarthquakeToDisplay returned early on an out-of-range
        // countdown, because mDisplayBean then still holds earlier data. For example, intensity
        // 2.0 opens the alert, while 1.9 goes to the report branch.
        if (mDisplayBean.getIntensity() >= 2 && mDisplayBean.getEventId() == mCurrentBean.getEventId()) {
            Intent intent = new Intent(mContext, EarthquakeAlertActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", mDisplayBean);
            intent.putExtra("bundle", bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Recorded only once the activity starts, so later pushes for this event go to
            // handleUpdate while it runs and are dropped after it closes.
            mLastEventId = mCurrentBean.getEventId();
            WeatherLog.info(TAG, "startActivity EarthquakeAlertActivity.");

            long now = System.currentTimeMillis();
            // The delay is now minus pushtime; with the -1 default it comes out as now + 1.
            Analytics.getInstance().reportPushDelay(String.valueOf(mPushTime), String.valueOf(now), String.valueOf(now - mPushTime));
        } else {
            Analytics.getInstance().reportEvent("10012_5_7", String.valueOf(mDisplayBean.getEventId()), "", String.valueOf(mDisplayBean.getCountdown()), String.valueOf(mDisplayBean.getIntensity()));
        }
    }

    /**
     * 地震更新操作
     */
    private void handleUpdate(EarthquakePushBean.DataBean bean) {
        WeatherLog.info(TAG, "handleUpdateOper.");
        // Reuses the location from the first push without querying again; if the countdown is out
        // of range, the broadcast carries mDisplayBean's previous contents.
        parseEarthquakeToDisplay(mContext, bean, mLatitude, mLongitude, mCurrentLocation);
        Intent intent = new Intent("com.vivo.weather.earthquake.update");
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", mDisplayBean);
        intent.putExtra("bundle", bundle);
        sendBroadcast(intent);
    }

    private void startLocate() {
        WeatherLog.info(TAG, "startLoacate.");
        // The explicit component routes the broadcast to the weather receiver, and the
        // earthquake_push extra marks the request as coming from this flow.
        Intent intent = new Intent("com.vivo.weather.startlocation").setComponent(WeatherUtils.weatherReceiver);
        intent.putExtra("earthquake_push", true);
        sendBroadcast(intent);
    }

    /**
     * 获取数据库当前城市和保存的经纬度
     */
    private void queryLocalCityInfo() {
        // 1 查询当前城市
        queryLocalCityName();
        // 2 查询已保存的经纬度
        queryLocateLatAndLng();
        WeatherLog.info(TAG, "queryLocalCityInfo:MisLbsOpen:" + mIsLbsOpen + ",MisLocated:" + mIsLocated + ",MisNeedLocate:" + mIsNeedLocate);
        // With LBS off nothing is posted and the push ends here. With a city and nonzero
        // coordinates: already located posts 1001; not located and stale requests a fix; otherwise
        // 1001 is posted. Without that data, a fix is requested only when not already located, so
        // an empty result after a fix does not request another.
        if (mIsLbsOpen) {
            //有数据
            if (!TextUtils.isEmpty(mCurrentLocation) && mLatitude != 0f && mLongitude != 0f) {
                if (mIsLocated) {
                    // Dropping any pending 1001 before sending keeps at most one queued, so a
                    // burst of calls opens the alert once.
                    mHandler.removeMessages(1001);
                    mHandler.sendEmptyMessage(1001);
                } else {
                    if (mIsNeedLocate) {
                        startLocate();
                    } else {
                        mHandler.removeMessages(1001);
                        mHandler.sendEmptyMessage(1001);
                    }
                }
            } else {
                //没有数据
                if (!mIsLocated) {
                    startLocate();
                }
            }
        }
    }

    /**
     * 查询当前城市
     */
    private void queryLocalCityName() {
        Cursor cursor = null;
        try {
            // Only the first row matching local = "local" is read.
            cursor = getContentResolver().query(Weather.CityOrderNew.CONTENT_URI, new String[]{"city", "parent_city", "updatetime", "currentdate"}, "local = ?", new String[]{"local"}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String cityName = cursor.getString(0);
                    String parentCityName = cursor.getString(1);
                    // Equal or missing parent gives just the city name; a different parent gives
                    // "parent city" joined by one space.
                    if (parentCityName == null || parentCityName.equals(cityName)) {
                        mCurrentLocation = cityName;
                    } else {
                        mCurrentLocation = parentCityName + " " + cityName;
                    }
                    WeatherLog.info(TAG, "queryLocalCityCityName,McurLocation:" + mCurrentLocation);
                    String lastLocUpdateTime = cursor.getString(2);
                    String currentDate = cursor.getString(3);
                    WeatherLog.info(TAG, "queryLocalCityCityName,updateTimeStr:" + lastLocUpdateTime);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    // A null column or a parse failure throws into the catch; mDiffMillis and
                    // mIsNeedLocate then keep their previous values while mCurrentLocation may
                    // already be updated.
                    long lastLocUpdateTimeMillis = formatter.parse(lastLocUpdateTime).getTime();
                    long currentDateMillis = formatter.parse(currentDate).getTime();
                    mDiffMillis = currentDateMillis - lastLocUpdateTimeMillis;
                    long mNow = System.currentTimeMillis();
                    long spacetime = mNow - lastLocUpdateTimeMillis;
                    WeatherLog.info(TAG, "queryLocalCityCityName,lastLocUpdateTimeMillis:" + lastLocUpdateTimeMillis);
                    WeatherLog.info(TAG, "queryLocalCityCityName,now:" + mNow);
                    WeatherLog.info(TAG, "queryLocalCityCityName,spacetime:" + spacetime);
                    // 600000 ms is ten minutes: an update 12 minutes ago gives 720000 and requests
                    // a new fix, while 5 minutes gives 300000 and keeps the stored coordinates.
                    boolean neeLocate = spacetime > 600000L;
                    mIsNeedLocate = neeLocate;
                }
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "queryLocalCityCityName Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询已保存的经纬度
     */
    private void queryLocateLatAndLng() {
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.Localweather.CONTENT_URI, new String[]{"longitude", "latitude", "lbsstate"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String longitude = cursor.getString(0);
                    String latitude = cursor.getString(1);
                    int lbsState = cursor.getInt(2);
                    // Any lbsstate other than 1 counts as closed; the return still passes through
                    // finally, which closes the cursor. With no row at all, mIsLbsOpen keeps its
                    // previous value.
                    if (lbsState != 1) {
                        mIsLbsOpen = false;
                        return;
                    }
                    mIsLbsOpen = true;
                    SecurityCipher helper = null;
                    try {
                        helper = WeatherApplication.getInstance().getSecurityCipher();
                    } catch (Exception e) {
                        WeatherLog.warn(TAG, "getLocalCityInfo() exception:" + e.getMessage());
                    }
                    // Coordinates are stored encrypted and decrypted with the application's
                    // cipher. Empty strings, a missing cipher, or a decrypt or parse failure leave
                    // the previous values, which start at 0 and then fail the nonzero check in
                    // queryLocalCityInfo.
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && helper != null) {
                        try {
                            mLatitude = Float.valueOf(helper.decrypt(latitude));
                            mLongitude = Float.valueOf(helper.decrypt(longitude));
                        } catch (Exception e) {
                            WeatherLog.warn(TAG, "getLocalCityInfo() exception:" + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "queryLocateLatAndLng Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void parseEarthquakeToDisplay(Context context, EarthquakePushBean.DataBean data, float latitute, float longitude, String curLocate) {
        if (data != null) {
            float epicenterLatitute = data.getLatitude();
            float epicentreLongitude = data.getLongitude();
            float magnitude = data.getMagnitude();
            // Distance runs from the epicentre to the device coordinates; intensity is computed
            // from magnitude and that distance, then rounded to one decimal.
            float distance = EarthquakeCalculator.getDistance(epicenterLatitute, epicentreLongitude, latitute, longitude);

            float initialVlaue = EarthquakeCalculator.calculateIntensity(magnitude, distance);
            float intensity = EarthquakeCalculator.round(initialVlaue, 1);
            String intensityDesc = EarthquakeCalculator.getIntensityDesc(context, intensity);
            float depth = data.getDepth();
            float kilometerDistance = EarthquakeCalculator.calculateAllSeconds(depth, distance);
            WeatherLog.info(TAG, "allSeconds:" + kilometerDistance);

            long startTime = data.getStartAt();
            long updateTime = data.getUpdateAt();
            boolean update = data.getUpdate();

            // The countdown combines the calculateAllSeconds value, an offset derived from
            // mDiffMillis and the event start time.
            int countDown = EarthquakeCalculator.calculateCountdown(kilometerDistance, EarthquakeCalculator.getTimeOffset(mDiffMillis), startTime);

            // Countdown out of range: report it and keep the previous display data
            if (countDown <= -30) {
                Analytics.getInstance().reportEvent("10012_5_5", String.valueOf(data.getEventId()), "", String.valueOf(countDown), String.valueOf(intensity));
                return;
            } else if (countDown >= 800) {
                Analytics.getInstance().reportEvent("10012_5_6", String.valueOf(data.getEventId()), "", String.valueOf(countDown), String.valueOf(intensity));
                return;
            }

            // Only countdowns from -29 to 799 reach this point; -30 or 800 return early. Every
            // field is overwritten, so no value from an earlier event survives here.
            mDisplayBean.setEventId(data.getEventId());
            mDisplayBean.setType(data.getType());
            mDisplayBean.setEpicenter(data.getEpicenter());
            mDisplayBean.setCurLocation(curLocate);
            mDisplayBean.setMagnitude(EarthquakeCalculator.round(magnitude, 1));
            mDisplayBean.setDistant((int) EarthquakeCalculator.round(distance, 0));
            mDisplayBean.setIntensity(intensity);
            mDisplayBean.setIntensityDesc(intensityDesc);
            mDisplayBean.setCountdown(countDown);
            mDisplayBean.setSignature(data.getSignature());
            mDisplayBean.setStartTime(startTime);
            mDisplayBean.setDiffMills(mDiffMillis);
            mDisplayBean.setAllSeconds(kilometerDistance);
        }
        // Also logged when data is null or the countdown was rejected, so the log then shows the
        // earlier bean.
        WeatherLog.info(TAG, "parseEarthquakeToDisplay:" + mDisplayBean.toString());
    }

}
