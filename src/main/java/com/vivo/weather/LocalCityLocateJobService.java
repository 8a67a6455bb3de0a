/*
 * Finds the device's city once per request, reports it by broadcast, and then ends its own
 * process. A request passes its checks in onHandleWork or onStartCommand. Network-provider updates
 * are then requested and a 30-second timeout is armed. Each fix starts a LocationResultTask, which
 * geocodes it off the main thread and posts success or failure back to the handler. The handler
 * decides the outcome: it stops updates, tries the last known location once as a fallback,
 * broadcasts success or failure, and schedules a process kill 300 ms later.
 */
package com.vivo.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.vivo.weather.independent.utils.OSUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.ExposureReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The background task and the main-thread handler share lastLocation, locationResult, failReasons
 * and usingLastLocation. Message 1001 means timeout or failure, 1002 success, 1005 kill, and 1006
 * start updates.
 */
public class LocalCityLocateJobService extends JobIntentService {
    /**
     * Set in onCreate; handler branches 1001, 1002 and 1006 use it to stop and start
     * network-provider updates.
     */
    private LocationManager locationManager  = null;
    /**
     * The fix that LocationResultTask geocodes. The listener sets it on each update and
     * handleLocateFail sets it from the last known location; the overseas no-locate path sets it
     * to null.
     */
    private Location lastLocation = null;
    /**
     * Copied from the request extras together with isManual and passed back unchanged in the
     * ACTION_LOCATE_END bundle.
     */
    private boolean isApp = false;
    private boolean isManual = false;
    /**
     * Becomes true once the last known location has been tried. A later 1001 then ends in failure
     * instead of retrying, so the fallback runs at most once.
     */
    private boolean usingLastLocation = false;
    /**
     * Read from the canlocate extra. False, together with WeatherUtils.overseas and a non-manual
     * request, skips locating entirely.
     */
    private boolean canLocate = true;
    private WeatherUtils weatherUtils = null;
    /**
     * Read by notifyLocateSuccess. resolveLocation replaces it with a new map rather than editing
     * it; before any fix it is an empty map.
     */
    HashMap<String, String> locationResult = new HashMap<>();
    /**
     * Created while the service is constructed on the main thread, so it uses the main looper.
     * Messages sent from the task's background thread are therefore handled on the main thread.
     */
    private LocationHandler handler = new LocationHandler(this);
    /**
     * The task for the latest fix. Each new fix cancels it if it is still running and replaces it,
     * because an AsyncTask can be executed only once.
     */
    private LocationResultTask locationTask = new LocationResultTask();
    /**
     * Failure reasons keyed by stage. Entries accumulate over the run, and the whole map goes to
     * ExposureReporter on the timeout, permission and fallback failure paths.
     */
    private Map<String,String> failReasons = new HashMap<>();

    /**
     * Holds the service weakly, so pending delayed messages such as the 30-second timeout do not
     * keep it reachable. Messages that arrive after it is collected are only logged.
     */
    private static class LocationHandler extends Handler {
        private WeakReference<LocalCityLocateJobService> serviceRef = null;

        LocationHandler(LocalCityLocateJobService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void handleMessage(Message msg) {
            if (serviceRef != null && serviceRef.get() != null) {
                serviceRef.get().dispatchMessage(msg);
            } else {
                WeatherLog.debug("LocalCityLocateJobService", "handleMessage msg = " + msg.what+",but reference.get() is null,return");
            }
        }
    }

    /**
     * Main-thread state machine for one locate run. Example: with no fix in 30 s, 1001 arrives
     * while usingLastLocation is false, so handleLocateFail tries the last known location. If
     * geocoding that location also fails, the next 1001 sees usingLastLocation true and broadcasts
     * ACTION_LOCATE_FAIL.
     */
    @SuppressLint("LongLogTag")
    private void dispatchMessage(Message msg) {
        WeatherLog.debug("LocalCityLocateJobService", "handleMessage msg= " + msg.what);
        if (msg.what == 1001) {// 系统定位请求超时
            // Keeps an earlier, more specific reason, such as the empty-city one from
            // resolveLocation, instead of overwriting it with the timeout text.
            if (TextUtils.isEmpty(failReasons.get("system_locate_fail"))) {
                failReasons.put("system_locate_fail", "系统定位请求超时");
            }
            // Updates stop on both branches, so no new fix can start another task once the outcome
            // is being decided.
            locationManager.removeUpdates(locationListener);
            if (usingLastLocation) {
                WeatherLog.debug("LocalCityLocateJobService", "handleMessage locate failed.");
                ExposureReporter.getInstance().report(failReasons);
                sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                // Removing first leaves only one pending kill and restarts its 300 ms wait; every
                // kill schedule below follows this pattern.
                handler.removeMessages(1005);
                handler.sendEmptyMessageDelayed(1005, 300L);
            } else {
                WeatherLog.debug("LocalCityLocateJobService", "over system locate fail.");
                // 获取上次定位结果
                handleLocateFail();
            }
        } else if (msg.what == 1002) {// 系统定位结束
            locationManager.removeUpdates(locationListener);
            // A pending kill means failure has already been broadcast, so success is not announced
            // on top of it.
            if (!handler.hasMessages(1005)) {
                notifyLocateSuccess();
            }
        } else if (msg.what == 1005) {// 结束定位进程
            WeatherLog.info("LocalCityLocateJobService", "MSG_LOCATEKILL_WHAT");
            killSelf();
        } else if (msg.what == 1006) {
            // Clearing the earlier registration before requesting again keeps the listener
            // registered once. A minimum time and distance of zero asks for every update the
            // provider produces.
            locationManager.removeUpdates(locationListener);
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            } catch (SecurityException se) {
                WeatherLog.error("LocalCityLocateJobService", "requestLocationUpdates exception:" + se.getMessage());
            }
            // Arms the 30-second timeout. A fix that resolves a city removes it before it fires.
            handler.removeMessages(1001);
            handler.sendEmptyMessageDelayed(1001, 30 * 1000);
        }
    }

    /**
     * Counts the locate and checks the country. It then sends ACTION_LOCATE_END explicitly to
     * WeatherUtils.weatherReceiver, carrying the result map as a Serializable HashMap plus the app
     * and manual flags, and schedules the kill.
     */
    @SuppressLint("LongLogTag")
    @SuppressWarnings("unchecked")
    private void notifyLocateSuccess() {
        if (locationResult == null) {
            WeatherLog.debug("LocalCityLocateJobService", "notify locate success mLocationResult is null,return");
            return;
        }
        WeatherUtils.addLocaleCount(this);
        // 统计当地的国家码
        collectCountryCode(locationResult, this);
        Intent intent = new Intent("com.vivo.weather.ACTION_LOCATE_END").setComponent(WeatherUtils.weatherReceiver);
        Bundle bundle = new Bundle();
        bundle.putSerializable("location_result", locationResult);
        bundle.putBoolean("app", isApp);
        bundle.putBoolean("manual", isManual);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        handler.removeMessages(1005);
        handler.sendEmptyMessageDelayed(1005, 300L);
    }

    /**
     * Second and last attempt after the first 1001. It feeds the network provider's last known
     * location through a new task, which ends in 1002 or another 1001. A missing location, a
     * SecurityException (which leaves loc null) or any other exception ends the run as failed.
     */
    @SuppressLint("LongLogTag")
    private void handleLocateFail() {
        Location loc = null;
        try {
            loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException se) {
            WeatherLog.error("LocalCityLocateJobService", "handleLocateFail exception:" + se.getMessage());
        }
        try {
            if (loc != null) {
                WeatherLog.debug("LocalCityLocateJobService", "handleMessage locate failed, but lastLocation exist, continue.");
                lastLocation = loc;
                usingLastLocation = true;
                if (locationTask != null) {
                    // Only a running task is cancelled. resolveLocation checks isCancelled after
                    // geocoding and returns early if the task was cancelled.
                    if (!locationTask.isCancelled() && locationTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        locationTask.cancel(true);
                    }
                }
                locationTask = new LocationResultTask();
                // The execute argument is ignored; resolveLocation reads lastLocation instead.
                locationTask.execute("");
            } else {
                // 系统定位没有返回结果，上次定位结果获取为空, 执行定位失败的操作
                failReasons.put("get_last_location", "获取上次定位结果失败");
                ExposureReporter.getInstance().report(failReasons);
                sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                handler.removeMessages(1005);
                handler.sendEmptyMessageDelayed(1005, 300L);
            }
        } catch (Exception e) {
            WeatherLog.error("LocalCityLocateJobService", "handleLocateFail error : " + e.toString());
            failReasons.put("get_last_location", "获取上次定位结果失败");
            ExposureReporter.getInstance().report(failReasons);
            sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
            handler.removeMessages(1005);
            handler.sendEmptyMessageDelayed(1005, 300L);
        }
    }

    /**
     * Ends the whole process, not only this service, so every caller schedules it 300 ms after its
     * broadcast.
     */
    private void killSelf() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Each fix overwrites lastLocation and starts a new geocoding task; the other callbacks do
     * nothing.
     */
    private LocationListener locationListener = new LocationListener() {

        @SuppressLint("LongLogTag")
        @Override
        public void onLocationChanged(Location location) {
            WeatherLog.debug("LocalCityLocateJobService", "system location, onLocationChanged ");
            lastLocation = location;
            if (locationTask != null) {
                // 定位结果另开线程进行解析，如果task在另一线程未执行结束，再次定位成功，cancel上次的task
                if (!locationTask.isCancelled() && locationTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    locationTask.cancel(true);
                }
            }
            locationTask = new LocationResultTask();
            locationTask.execute("");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public IBinder onBind(Intent intent) {
        WeatherLog.info("LocalCityLocateJobService", "onBind");
        return super.onBind(intent);
    }

    public void onDestroy() {
        WeatherLog.info("LocalCityLocateJobService", "onDestroy...");
        super.onDestroy();
    }

    public void onCreate() {
        super.onCreate();
        WeatherLog.debug("LocalCityLocateJobService", "onCreate()");
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        weatherUtils = WeatherUtils.getInstance();
    }

    /**
     * Handles a plain service start with the same checks as onHandleWork. It requests updates
     * directly, because this runs on the main thread, and sets the timeout itself. A null intent
     * or any action other than ACTION_LOCATE_INAPP only schedules the kill. START_NOT_STICKY keeps
     * the system from recreating the service after the process is killed.
     */
    @SuppressLint("LongLogTag")
    public int onStartCommand(Intent intent, int flags, int startId) {
        WeatherLog.debug("LocalCityLocateJobService", "onStartCommand...");
        if (handler != null) {
            if (intent != null) {
                final String action = intent.getAction();
                isApp = intent.getBooleanExtra("app", false);
                isManual = intent.getBooleanExtra("manual", false);
                WeatherLog.debug("LocalCityLocateJobService", "onStartCommand() in WeatherApp");

                    if ("com.vivo.weather.ACTION_LOCATE_INAPP".equals(action)) {
                        canLocate = intent.getBooleanExtra("canlocate", true);
                        WeatherLog.debug("LocalCityLocateJobService", "onStartCommand in WeatherApp mApp = "+ isApp + " , mManualLocate = " + isManual
                                + " , mCanLocate = " + canLocate);
                        // Overseas, with locating off and no manual request, success is reported
                        // at once without a fix. notifyLocateSuccess then sends whatever
                        // locationResult holds, which is an empty map if nothing was resolved in
                        // this process.
                        if (WeatherUtils.overseas && !canLocate && !isManual) {
                            lastLocation = null;
                            handler.sendEmptyMessage(1002);
                            return START_NOT_STICKY;
                        }
                        if (!PermissionUtils.hasLocationPermission(this)) {
                            failReasons.put("permission_refused", "无定位权限");
                            ExposureReporter.getInstance().report(failReasons);
                            sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                            WeatherLog.debug("LocalCityLocateJobService", "onStartCommand Permission Refuse!!!");
                            if (weatherUtils != null && weatherUtils.isLbsEnabled()) {
                                weatherUtils.handleAutoChange(false);
                            }
                            handler.removeMessages(1005);
                            handler.sendEmptyMessageDelayed(1005, 300L);
                            return START_NOT_STICKY;
                        }
                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // Only the network provider is checked, because it is the only provider
                        // this service requests.
                        boolean isLocationEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        if (!isLocationEnabled) {
                            WeatherLog.debug("LocalCityLocateJobService", "isLocationEnabled = " + isLocationEnabled);
                            sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                            handler.removeMessages(1005);
                            handler.sendEmptyMessageDelayed(1005, 300L);
                        } else {
                            locationManager.removeUpdates(locationListener);
                            try {
                                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                            } catch (SecurityException se) {
                                WeatherLog.error("LocalCityLocateJobService", "requestLocationUpdates exception:" + se.getMessage());
                            }
                            handler.removeMessages(1001);
                            handler.sendEmptyMessageDelayed(1001, 30 * 1000);// 30s无返回或返回失败，结束定位
                        }
                    } else {
                        handler.removeMessages(1005);
                        handler.sendEmptyMessageDelayed(1005, 300L);
                    }
            } else {
                handler.removeMessages(1005);
                handler.sendEmptyMessageDelayed(1005,300L);

            }

        }
        return START_NOT_STICKY;
    }

    /**
     * Job id 11011 must stay the same for every enqueue of this class, as JobIntentService
     * requires.
     */
    public static void enqueueLocate(Context context, Intent intent) {
        enqueueWork(context, LocalCityLocateJobService.class, 11011, intent);
    }

    @Override
    @SuppressLint("LongLogTag")
    protected void onHandleWork(Intent intent) {
        WeatherLog.debug("LocalCityLocateJobService", "onHandleWork...");
        if (handler != null) {
            if (intent != null) {
                final String action = intent.getAction();
                isApp = intent.getBooleanExtra("app", false);
                isManual = intent.getBooleanExtra("manual", false);
                WeatherLog.debug("LocalCityLocateJobService", "onHandleWork() in WeatherApp");

                if ("com.vivo.weather.ACTION_LOCATE_INAPP".equals(action)) {
                    canLocate = intent.getBooleanExtra("canlocate", true);
                    WeatherLog.debug("LocalCityLocateJobService", "onHandleWork in WeatherApp mApp = "+ isApp + " , mManualLocate = " + isManual
                            + " , mCanLocate = " + canLocate);
                    if (WeatherUtils.overseas && !canLocate && !isManual) {
                        lastLocation = null;
                        handler.sendEmptyMessage(1002);
                        return;
                    }
                    if (!PermissionUtils.hasLocationPermission(this)) {
                        failReasons.put("permission_refused", "无定位权限");
                        ExposureReporter.getInstance().report(failReasons);
                        sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                        WeatherLog.debug("LocalCityLocateJobService", "onHandleWork Permission Refuse!!!");
                        if (weatherUtils != null && weatherUtils.isLbsEnabled()) {
                            weatherUtils.handleAutoChange(false);
                        }
                        handler.removeMessages(1005);
                        handler.sendEmptyMessageDelayed(1005, 300L);
                        return;
                    }
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean isLocationEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (!isLocationEnabled) {
                        WeatherLog.debug("LocalCityLocateJobService", "isLocationEnabled = " + isLocationEnabled);
                        sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                        handler.removeMessages(1005);
                        handler.sendEmptyMessageDelayed(1005, 300L);
                    } else {
                        // Posting 1006 keeps the listener registration on the main looper. The
                        // requestLocationUpdates overload without a looper uses the calling
                        // thread's looper, and this worker thread does not need to have one.
                        handler.removeMessages(1006);
                        handler.sendEmptyMessage(1006);
                    }
                } else {
                    WeatherLog.error("LocalCityLocateJobService", "onHandleWork action error");
                    handler.removeMessages(1005);
                    handler.sendEmptyMessageDelayed(1005, 300L);
                }
            } else {
                WeatherLog.error("LocalCityLocateJobService", "onHandleWork intent null");
                handler.removeMessages(1005);
                handler.sendEmptyMessageDelayed(1005, 300L);
            }
        }
    }



    /**
     * Geocodes lastLocation in the background and reports through handler messages and broadcasts.
     * Its String result is always null, and onPostExecute only reaches AsyncTask's default through
     * onResult.
     */
    public class LocationResultTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return resolveLocation(params);
        }
        @Override
        protected void onPostExecute(String result) {
            onResult(result);
        }
        protected void onResult(String result) {
            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @SuppressLint("LongLogTag")
        protected String resolveLocation(String... params) {
            // Both defaults lie outside the valid ranges (latitude -90..90, longitude -180..180).
            // They are what the result carries when lastLocation is null.
            double latitude = 180, longitude = 360;
            String countryCode = "";
            String countryName = "", province = "", subAdminArea = "", locality = "", subLocality = "";
            HashMap<String, String> tempLocationResult = new HashMap<String, String>();
            if (lastLocation != null) {
                try {
                    // With the test switch on, the dev.localtest properties override each
                    // coordinate separately. Example: latitude "31.2" with an empty longitude
                    // property gives 31.2 with the fix's own longitude. An unparsable value throws
                    // into the catch and leaves every name empty.
                    if (WeatherUtils.isModifyLatitudeEnabled()) {
                        String latitudeTest = OSUtils.getProperty("dev.localtest.latitude", "");
                        String longitudeTest = OSUtils.getProperty("dev.localtest.longitude", "");

                        if ("".equals(latitudeTest)) {
                            latitude = lastLocation.getLatitude();
                        } else {
                            latitude = Double.parseDouble(latitudeTest);
                        }

                        if ("".equals(longitudeTest)) {
                            longitude = lastLocation.getLongitude();
                        } else {
                            longitude = Double.parseDouble(longitudeTest);
                        }
                    } else {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                    }
                    WeatherLog.info("LocalCityLocateJobService", "doInBackground ********** WeatherUtils.isChineseMode() = "+WeatherUtils.isChineseNonOverseas()+" , Locale = "+Locale.getDefault());
                    // The Chinese locale is used only for Chinese non-overseas mode, so names come
                    // back in that language; otherwise the device default applies. At most one
                    // address is requested.
                    Geocoder g= new Geocoder(getApplicationContext(), WeatherUtils.isChineseNonOverseas() ? Locale.CHINA : Locale.getDefault());
                    List<Address> list = g.getFromLocation(latitude, longitude, 1);
                    if (list != null && list.size() > 0) {
                        countryCode = list.get(0).getCountryCode();
                        countryName = list.get(0).getCountryName();
                        province = list.get(0).getAdminArea();
                        subAdminArea = list.get(0).getSubAdminArea();
                        locality = list.get(0).getLocality();
                        subLocality = list.get(0).getSubLocality();
                    }
                } catch (Exception e) {
                    WeatherLog.error("LocalCityLocateJobService", "GetLocationResultTask doInBackground error : " + e.toString());
                }
                // A cancelled task stops here, before it changes locationResult or sends a
                // message, because a newer fix has its own task.
                if (isCancelled()) {
                    return null;
                }
                // A country alone is not enough. If every name below country level is empty, the
                // fix counts as failed and 1001 is sent at once instead of waiting out the
                // timeout.
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(subAdminArea)
                        && TextUtils.isEmpty(locality) && TextUtils.isEmpty(subLocality)) {
                    WeatherLog.debug("LocalCityLocateJobService", "system getLocationResult city is null,return null");
                    failReasons.put("system_locate_fail", "系统定位城市名为空");
                    handler.removeMessages(1001);
                    handler.sendEmptyMessage(1001);
                    return null;
                }
            }
            tempLocationResult.put("latitude", String.valueOf(latitude));
            tempLocationResult.put("longitude", String.valueOf(longitude));
            tempLocationResult.put("countryCode", countryCode);
            tempLocationResult.put("countryName", countryName);
            tempLocationResult.put("province", province);
            tempLocationResult.put("subAdminArea", subAdminArea);
            tempLocationResult.put("locality", locality);
            tempLocationResult.put("subLocality", subLocality);
            // Replaced whole after all eight entries are in place; the 1002 below then tells the
            // handler to read it.
            locationResult = tempLocationResult;

            WeatherLog.debug("LocalCityLocateJobService", "locationResult:countryCode = "+countryCode+", countryName = "+countryName
                    +", province = "+province+", subAdminArea = "+subAdminArea+"locality = "+locality
                            +", subLocality = "+subLocality);
            if (handler == null) {
                WeatherLog.debug("LocalCityLocateJobService", "GetLocationResultTask doinBackground mHandler is null,return");
                return null;
            }
            // With a fix, the pending timeout is cancelled and 1002 reports success. The
            // null-location path sends no outcome message here.
            if (lastLocation != null) {
                handler.removeMessages(1001);
                if (locationResult != null) {
                    handler.sendEmptyMessage(1002);
                } else {
                    lastLocation = null;
                    handler.sendEmptyMessage(1001);
                }
            }
            // The result also goes to the com.android.phone package as local_info, which the log
            // describes as location info for time zone. It is read back from the intent only for
            // logging.
            Intent i = new Intent("com.vivo.weather.ACTION_SEND_LOCAL_INFO");
            i.setPackage("com.android.phone");
            i.putExtra("local_info", locationResult);
            sendBroadcast(i);
            Serializable sss = i.getSerializableExtra("local_info");
            WeatherLog.debug("LocalCityLocateJobService", "send location info for time zone:" + (HashMap) sss);
            return null;
        }
    }
    /**
     * 统计国家码
     * @param locationResult
     */
    private void collectCountryCode(HashMap<String, String> locationResult,Context context) {
        // Records the first time the located country differs from the phone's country, which is
        // WeatherUtils.countryCode when overseas and CN otherwise. Example: phone CN, located JP,
        // flag not yet set: one trace event is sent and the flag is set, and later locates abroad
        // send nothing. Empty or "0" codes are ignored.
        String locationCountryCode = locationResult.get("countryCode");
        String phoneCountryCode = WeatherUtils.overseas ? WeatherUtils.countryCode : "CN";
        if (!TextUtils.isEmpty(locationCountryCode) && !TextUtils.equals("0", locationCountryCode) && !TextUtils.equals(phoneCountryCode, locationCountryCode)){
            if (!WeatherUtils.isEverLocaleAbroad(context)){
                VcdcTracker.getInstance().sendTraceEvent("001|006|02|014", null);
                WeatherUtils.setEverLocaleAbroad(context,true);
                WeatherLog.debug("LocalCityLocateJobService", "collectLocaleCountryCode locale abroad");
            }
        }

    }

}
