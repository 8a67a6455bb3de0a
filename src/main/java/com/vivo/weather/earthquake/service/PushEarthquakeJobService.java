/*
 * Turns earthquake-warning push messages into an on-screen alert, running each request as
 * background work of a JobIntentService. For a push, onHandleWork checks the earthquake switch
 * preference and parses the JSON. It then compares the event id with lastEventId and with whether
 * EarthquakeAlertActivity is on top, and either drops the push, broadcasts an update, or starts a
 * first-time check. dispatchPushCheck reads the local city name and the decrypted coordinates from
 * the Weather content providers. Depending on their freshness it either asks the weather receiver
 * to locate or posts message 1001, whose handling fills displayBean and starts the alert activity.
 * Static fields carry pushData, coordinates, location flags and lastEventId across work items and
 * service instances.
 */
package com.vivo.weather.earthquake.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.security.SecurityCipher;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.EarthquakeAlertActivity;
import com.vivo.weather.earthquake.utils.EarthquakeCalculator;
import com.vivo.weather.earthquake.utils.EarthquakeNotification;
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

public class PushEarthquakeJobService extends JobIntentService {
    private static final String TAG = "PushEarthquakeJobService";
    /**
     * Static so that a check resumed by a later work item, such as the "pushnotify.show" action,
     * still parses the push stored by handleFirstOperation.
     */
    private static EarthquakePushBean.DataBean pushData = new EarthquakePushBean.DataBean();
    private static String currentLocation;
    /**
     * Milliseconds between the provider's currentdate and updatetime columns. It is passed to
     * EarthquakeCalculator.getRealTime and copied into the bean.
     */
    private static long timeDiffMillis ;
    /**
     * Set by queryLocalCityName when the last location update is more than ten minutes old; the
     * value is kept if that query fails.
     */
    private static boolean needLocate = false;
    private static boolean lbsOpen = false;
    /**
     * True only while a "pushnotify.show" request runs dispatchPushCheck, so that call posts
     * message 1001 instead of asking for another fix.
     */
    private static boolean located = false;
    /**
     * Updated only when the alert activity is started. Because it starts at 0, a push whose
     * eventId is 0 counts as already shown while the activity is closed.
     */
    private static int lastEventId = 0;
    /**
     * Decrypted from the local weather provider. dispatchPushCheck treats a zero in either
     * coordinate as no position.
     */
    private static float latitude;
    private static float longitude;
    private long pushTime;
    private Context context = null;
    /**
     * One bean reused by every parse. Fields not overwritten by a parse keep the values from the
     * previous push.
     */
    private EarthquakeDisplayBean displayBean = new EarthquakeDisplayBean();
    private boolean displayFilled = false;
    /**
     * Created while the service is constructed, so messages run on the looper of the constructing
     * thread, not the work thread.
     */
    private ServiceHandler handler = new ServiceHandler(this);

    /**
     * Holds the service weakly, so a 1001 message still queued after the service is collected is
     * logged and dropped.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<PushEarthquakeJobService> service = null;

        ServiceHandler(PushEarthquakeJobService service) {
            this.service = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (service == null || service.get() == null) {
                WeatherLog.debug(TAG, "handleMessage msg = "
                            + msg.what + ",but reference.get() is null,return");
                    return;
            }
            service.get().handleMessage2(msg);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WeatherLog.debug(TAG, "onCreate()");
        context = getApplicationContext();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets EarthquakeNotification free whatever it holds once the job work has finished.
        EarthquakeNotification.release();
    }

    public static void enqueue(Context context, Intent intent) {
        // JobIntentService requires the same job id on every enqueue for this class; 1002 is that
        // id.
        enqueueWork(context, PushEarthquakeJobService.class, 1002, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intentService) {
        WeatherLog.info(TAG, "onHandleWork intent=" + intentService);
        if(intentService == null){
            return;
        }
        String action = intentService.getAction();
        // The show action resumes a pending check once a location fix is available. It reuses
        // pushData rather than reading a new message.
        if(!TextUtils.isEmpty(action) && action.equals("com.vivo.weather.pushnotify.show")){
            WeatherLog.info(TAG, "onHandleWork locate sussce .");
            located = true;
            dispatchPushCheck();
            // Safe to reset right away because located is only read inside dispatchPushCheck, not
            // when message 1001 is later handled.
            located = false;
        }else{
            boolean isEarthquakeSwitchOpen = PreferenceHelper.getBoolean("key_earthquake_switch_value", false);
            WeatherLog.info(TAG, "onHandleWork isEarthquakeSwitchOpen=" + isEarthquakeSwitchOpen);
             // With the switch off, the notification status is set to 0, the drop is reported, and
             // the push is ignored.
             if(!isEarthquakeSwitchOpen){
                 EarthquakeNotification.setStatus(context, 0,null);
                 Analytics.getInstance().reportEvent("10012_5_1","","","","");
                 return;
             }
            String msg = intentService.getStringExtra("message");
            // -1 marks a missing push time; it then flows into the latency reported by
            // handleAfterLocate.
            pushTime = intentService.getLongExtra("pushtime", -1);
            // Gson returns null for a null message string, and that case is dropped just below.
            EarthquakePushBean earthquakePushBean = new Gson().fromJson(msg, EarthquakePushBean.class);
            // 检测PUSH的信息内容是否正常，如果不正常，直接抛弃本条PUSH
            if(earthquakePushBean == null || earthquakePushBean.getData() == null){
                Analytics.getInstance().reportEvent("10012_5_2","","","","");
                return;
            }
            EarthquakePushBean.DataBean data = earthquakePushBean.getData();
            int eventId = data.getEventId();
            WeatherLog.info(TAG, "eventId:" + eventId + ",MeventId:" + lastEventId);
            //活动已显示
            if(EarthquakeCalculator.isActivityOnTop(context, EarthquakeAlertActivity.class.getName())){
                if(eventId == lastEventId){
                    handleUpdateOperation(data);
                }else{
                    WeatherLog.info(TAG,"in Earthquake , other return");
                    Analytics.getInstance().reportEvent("10012_5_3", "" + eventId, ""+lastEventId, "", "");
                    return;
                }
            }else{
                // 活动未显示
                if(eventId == lastEventId){
                    WeatherLog.info(TAG, "Earthquake close, same return");
                    Analytics.getInstance().reportEvent("10012_5_4", "" + eventId, ""+lastEventId, "", "");
                    return;
                }else{
                    handleFirstOperation(data);
                }
            }

        }
    }

    private void handleMessage2(Message msg) {
        WeatherLog.debug(TAG, "handleMessage msg= " + msg.what);
        // 1001 is the only message posted, from dispatchPushCheck.
        switch (msg.what) {
            case 1001:
                handleAfterLocate();
                break;
        }
    }

    private void handleFirstOperation(EarthquakePushBean.DataBean data){
        WeatherLog.info(TAG, "handleFirstOper.");
        // Stored statically before the check, because the check may finish in a later work item
        // after locating.
        pushData = data;
        dispatchPushCheck();
    }

    private void handleAfterLocate(){
        WeatherLog.info(TAG, "handleAfterLocate,McurLat:" + latitude + ",McurLng:" + longitude + ",McurLocation:" + currentLocation);
        // Uses whatever coordinates and city the last queries left in the static fields.
        parseEarthquakeToDisplay(context, pushData, latitude, longitude, currentLocation);
        if (!displayFilled) {
            return;
        }
        float intensity=displayBean.getIntensity();
        // Alerts are shown only from intensity 2.0 up. A computed 1.9 is reported with its event
        // id, countdown and intensity, and no activity starts.
        if(intensity >= 2.0F) {
            Intent intent = new Intent(context, EarthquakeAlertActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", displayBean);
            intent.putExtra("bundle", bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            // Recorded only after display, so a same-id push that was too weak or out of range can
            // still show later.
            lastEventId = pushData.getEventId();

            WeatherLog.info(TAG, "startActivity EarthquakeAlertActivity.");
            long pushDispalyTime = System.currentTimeMillis();
            // Latency is display time minus pushtime. With a missing pushtime of -1 it equals
            // display time plus 1.
            Analytics.getInstance().reportPushDisplay(String.valueOf(pushTime), String.valueOf(pushDispalyTime), String.valueOf(pushDispalyTime - pushTime));
        } else{
            Analytics.getInstance().reportEvent("10012_5_7", displayBean.getEventId()+"", "", displayBean.getCountdown()+"", ""+intensity);
        }
    }

    private void handleUpdateOperation(EarthquakePushBean.DataBean data){
        WeatherLog.info(TAG, "handleUpdateOper.");
        // Reuses the stored coordinates without querying the providers again. It fills displayBean
        // only when the countdown is in range.
        parseEarthquakeToDisplay(context, data,  latitude, longitude, currentLocation);
        if (!displayFilled) {
            return;
        }
        Intent intent = new Intent("com.vivo.weather.earthquake.update");
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", displayBean);
        intent.putExtra("bundle", bundle);
        PushEarthquakeJobService.this.sendBroadcast(intent);
    }

    private void  startLocate() {
        WeatherLog.info(TAG, "startLoacate.");
        // An explicit broadcast to WeatherUtils.weatherReceiver, flagged with earthquake_push so
        // the request can be told apart.
        Intent weatherIntent = new Intent("com.vivo.weather.startlocation")
                .setComponent(WeatherUtils.weatherReceiver);
        weatherIntent.putExtra("earthquake_push", true);
        sendBroadcast(weatherIntent);
    }

    /**
     * Queries always run first, so lbsOpen, needLocate, currentLocation and the coordinates are
     * current for the decision below.
     */
    private void dispatchPushCheck(){
        queryLocalCityName();//首先查找当前城市信息
        queryLocateLatAndLng();//查找定位城市信息
        WeatherLog.info(TAG, "queryLocalCityInfo:MisLbsOpen:" + lbsOpen + ",MisLocated:" + located + ",MisNeedLocate:" + needLocate);
        // With lbs off nothing happens, and the push is not shown.
        if (lbsOpen) {
            // Example: a city and coordinates present, not located, and a stale update
            // (needLocate) lead to a locate request. If the update is fresh, message 1001 is
            // posted. Any earlier 1001 is removed first, so only one parse runs.
            if (!TextUtils.isEmpty(currentLocation) && latitude != 0 && longitude != 0) {
                if (located) {
                    handler.removeMessages(1001);
                    handler.sendEmptyMessage(1001);
                } else if (needLocate) {
                    startLocate();
                }else{
                    handler.removeMessages(1001);
                    handler.sendEmptyMessage(1001);
                }
            } else if (!located) {
                startLocate();
            }
        }
    }

    private void queryLocalCityName() {
        Cursor cursor = null;
        try {

            /**
             *cityInfo[0] 城市
             *cityInfo[1] 父城市
             *cityInfo[2] 最后同步时间
             *cityInfo[3] 当前日期
             *城市显示逻辑：1.父-子城市相同 2.父-子城市不同
             */
            cursor = getContentResolver().query(Weather.CityOrderNew.CONTENT_URI,
                        new String[] {
                            "city",
                            "parent_city",
                            "updatetime",
                            "currentdate",
                        },
                        "local = ?", new String[] {"local"},
                        null);

            // Only the first row matching local = "local" is read.
            if (cursor != null && cursor.moveToFirst()) {
                String scty = cursor.getString(0);
                String pcty = cursor.getString(1);

                // A missing parent or equal parent and city names give one name; otherwise the
                // result is the parent and the city joined by a space.
                if (pcty == null || pcty.equals(scty)) {
                    currentLocation = scty;
                } else {
                    currentLocation = pcty + " " + scty;
                }
                WeatherLog.info(TAG, "queryLocalCityCityName,McurLocation:" + currentLocation);

                String updateTimeStr = cursor.getString(2);
                String currentTimeStr = cursor.getString(3);
                WeatherLog.info(TAG, "queryLocalCityCityName,updateTimeStr:" + updateTimeStr );
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // If either date fails to parse, the exception is logged and caught below.
                // currentLocation is already set, while timeDiffMillis and needLocate keep their
                // previous values.
                long mLastLocUpdateTimeMillis = format.parse(updateTimeStr).getTime();
                // Example: updatetime 12:00:00 and currentdate 12:00:05 give 5000 ms.
                timeDiffMillis = format.parse(currentTimeStr).getTime() - mLastLocUpdateTimeMillis;
                long mNow = System.currentTimeMillis();
                long mSpacetime = mNow - mLastLocUpdateTimeMillis;
                WeatherLog.info(TAG, "queryLocalCityCityName,lastLocUpdateTimeMillis:" + mLastLocUpdateTimeMillis);
                WeatherLog.info(TAG, "queryLocalCityCityName,now:" + mNow);
                WeatherLog.info(TAG, "queryLocalCityCityName,spacetime:" + mSpacetime);

                // 10 * 60 * 1000 = 600000 ms; an update at 12:00:00 checked at 12:10:01 gives
                // 601000 and requests a new fix.
                needLocate = mSpacetime > 10 * 60 * 1000;
            }
        } catch (Exception ex) {
            WeatherLog.logException(TAG, "queryLocalCityCityName Exception", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    private  void queryLocateLatAndLng() {
        ContentResolver resolver = context.getContentResolver();
        Cursor localWeahterCursor = null;
        try {
            // All rows are queried, but only the first is read.
            localWeahterCursor = resolver.query(Weather.Localweather.CONTENT_URI,
                    new String[]{
                            "longitude",
                            "latitude",
                            "lbsstate",
                    }, null, null, null);

            // get data
            if (localWeahterCursor != null && localWeahterCursor.moveToFirst()) {
                String longitude_s = localWeahterCursor.getString(0);
                String latitude_s = localWeahterCursor.getString(1);
                int lbsState = localWeahterCursor.getInt(2);
                SecurityCipher instanceHelper = null;
                // lbs not turned on
                if (lbsState != 1) {
                    this.lbsOpen = false;
                    return;
                } else {
                    lbsOpen = true;
                }

                // A failure to get the cipher is logged, and the coordinates stay unchanged.
                try {
                    instanceHelper = WeatherApplication.getInstance().getSecurityCipher();
                } catch (Exception ex) {
                    WeatherLog.error(TAG, "getLocalCityInfo() exception:" + ex.getMessage());
                }

                // set location info
                if (!TextUtils.isEmpty(latitude_s) && !TextUtils.isEmpty(longitude_s) && instanceHelper != null) {
                    try {
                        // Latitude is assigned before longitude is decrypted. If the second step
                        // throws, latitude is new while longitude is old.
                        latitude = Float.valueOf(instanceHelper.decrypt(latitude_s));
                        longitude = Float.valueOf(instanceHelper.decrypt(longitude_s));
                    } catch (Exception ex) {
                        WeatherLog.error(TAG, "getLocalCityInfo() exception:" + ex.getMessage());
                    }

                }
            }
        } catch (Exception ex) {
            WeatherLog.logException(TAG, "queryLocateLatAndLng Exception", ex);
        } finally {
            if (localWeahterCursor != null) {
                localWeahterCursor.close();
            }
        }
    }



    /**
     * This writes into the shared displayBean. When the countdown is out of range it returns after
     * setting id, type, epicenter and location, leaving magnitude, intensity, countdown and the
     * rest at their previous values, and displayFilled false so callers drop the bean.
     */
    public void parseEarthquakeToDisplay(Context context, EarthquakePushBean.DataBean data, float curLatutude, float curLontitude,  String curLocaion){
        // Cleared first, so any early return leaves callers seeing an unfilled bean.
        displayFilled = false;
        if(data != null) {
            displayBean.setEventId(data.getEventId());
            displayBean.setType(data.getType());
            displayBean.setEpicenter(data.getEpicenter());
            displayBean.setCurLocation(curLocaion);

            float magnitude = data.getMagnitude();
            // Distance from the epicenter to the stored position feeds both the intensity and the
            // arrival-time estimate.
            float kilometers = EarthquakeCalculator.getDistance(data.getLatitude(), data.getLongitude(), curLatutude, curLontitude);
            // Intensity is rounded to one decimal before the 2.0 comparison in handleAfterLocate.
            float intensity = EarthquakeCalculator.round(EarthquakeCalculator.getIntensity(magnitude, kilometers), 1);
            String intensityDesc = EarthquakeCalculator.getIntensityDesc(context, intensity);
            float allseconds = EarthquakeCalculator.getArrivalSeconds(data.getDepth(), kilometers);
            WeatherLog.info(TAG, "allSeconds:" + allseconds);
            long startAt = data.getStartAt();
            // These two return values are not used.
            data.getUpdateAt();
            data.getUpdate();
            long realTime = EarthquakeCalculator.getRealTime(timeDiffMillis);
            // The countdown comes from the arrival seconds, the corrected current time and the
            // event start.
            int countDown = EarthquakeCalculator.getCountdown(allseconds, realTime, startAt);

            // The kept range is -29 to 799. A countdown of -30 or less is reported and dropped,
            // and so is 800 or more.
            if(countDown <= -30){
                Analytics.getInstance().reportEvent("10012_5_5", data.getEventId()+"", "", countDown + "", intensity + "");
                return;
            }

            if (countDown >= 800) {
                Analytics.getInstance().reportEvent("10012_5_6", data.getEventId()+"", "", countDown + "", intensity + "");
                return;
            }

            // Magnitude keeps one decimal. Distance is rounded to a whole number and cast to int,
            // so 12.6 km becomes 13.
            displayBean.setMagnitude(EarthquakeCalculator.round(magnitude ,  1));
            displayBean.setDistant((int)EarthquakeCalculator.round(kilometers, 0));
            displayBean.setIntensity(intensity);

            displayBean.setIntensityDesc(intensityDesc);
            displayBean.setCountdown(countDown);
            displayBean.setSignature(data.getSignature());
            displayBean.setStartTime(startAt);
            displayBean.setDiffMills(timeDiffMillis);
            displayBean.setAllSeconds(allseconds);
            // Set last, after every display field for this push has been written.
            displayFilled = true;
        }
        // Logged even when data is null, in which case the bean still holds the previous push.
        WeatherLog.info(TAG, "parseEarthquakeToDisplay:" + displayBean.toString());
    }
}
