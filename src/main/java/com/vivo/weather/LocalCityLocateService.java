/*
 * For an in-app locate request, listens for network-provider fixes, reverse-geocodes the latest
 * fix into a map of place names and reports the outcome by broadcast, then kills its own process.
 * onStartCommand checks the request and the permission, registers the listener and arms a
 * 30-second failure message. Each fix starts a LocationResultTask, whose background work fills
 * locationResult and posts a success or failure message to the main-thread LocationHandler.
 * handleLocateMessage then broadcasts the result, retries once with the last known network
 * location, or reports failure, and these ending paths schedule a kill message 300 ms later. The
 * listener, the task and the handler share the location, locationResult, locateErrors and
 * lastLocationUsed fields.
 */
package com.vivo.weather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.weather.independent.utils.OSUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.ExposureReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalCityLocateService extends Service {
    private static final int MSG_LOCATEKILL_WHAT = 1005;
    private static final int MSG_LOCATE_FAIL = 1001;
    private static final String MSG_LOCATE_FAIL_REASON_LAST_LOCATION_FAIL = "get_last_location";
    private static final String MSG_LOCATE_FAIL_REASON_LOCATE_TIMEOUT = "system_locate_fail";
    private static final String MSG_LOCATE_FAIL_REASON_NO_PERMISSION = "permission_refused";
    private static final int MSG_LOCATE_SUCCESS = 1002;
    private static final String TAG = "LocalCityLocateService";
    /**
     * Copied from each start intent and passed back unchanged in the ACTION_LOCATE_END bundle.
     */
    private boolean app = false;
    /**
     * Read from the "canlocate" extra; only an in-app request reads it.
     */
    private boolean canLocate = true;
    /**
     * Starts as an empty map, not null, so a success message sent before any geocoding still
     * broadcasts a map.
     */
    HashMap<String, String> locationResult = new HashMap();
    private LocationManager locationManager = null;
    /**
     * Latest fix, set by the listener or by the last-known fallback; doInBackground reads it on a
     * worker thread.
     */
    private Location location = null;
    /**
     * Becomes true once the fallback to the last known location has run, so a second failure ends
     * the locate instead of retrying again.
     */
    private boolean lastLocationUsed = false;
    private boolean manual = false;
    private WeatherUtils weatherUtils = null;
    /**
     * Created when the service object is built, on the main thread, so messages posted from
     * doInBackground are handled on the main thread.
     */
    private LocationHandler handler = new LocationHandler(this);
    private LocationResultTask locationTask = new LocationResultTask();
    /**
     * Failure reasons keyed by cause; ExposureReporter receives the whole map, so several reasons
     * can be reported together.
     */
    private Map<String, String> locateErrors = new HashMap();
    private LocationListener locationListener = new LocationListener() {
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }

        // Updates are requested with zero time and distance limits, so this can run several times
        // before a result message removes the listener. Each call replaces the fix and restarts
        // geocoding, so only the newest fix is worked on.
        public void onLocationChanged(Location location) {
            WeatherLog.d(LocalCityLocateService.TAG, "system location, onLocationChanged");
            LocalCityLocateService.this.location = location;
            // A task that is still running is cancelled with interruption before the replacement
            // is started, so it does not sit in front of the new one.
            if (!(LocalCityLocateService.this.locationTask == null || LocalCityLocateService.this.locationTask.isCancelled() || LocalCityLocateService.this.locationTask.getStatus() != AsyncTask.Status.RUNNING)) {
                LocalCityLocateService.this.locationTask.cancel(true);
            }
            LocalCityLocateService.this.locationTask = new LocationResultTask();
            LocalCityLocateService.this.locationTask.execute(new String[]{""});
        }
    };

    public class LocationResultTask extends AsyncTask<String, Void, String> {

        public LocationResultTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Always returns null; the result leaves through locationResult, the handler messages and
         * the broadcast to com.android.phone. If location is null, no place fields are filled and
         * no handler message is sent, but the map is still stored and broadcast with latitude
         * "180.0", longitude "360.0" and empty place names.
         */
        protected String doInBackground(String... params) {
            double currentLatitude = 360.0d;
            HashMap<String, String> locationDetail = new HashMap();
            double currentLongitude = 180.0d;
            String countryCode = "";
            String countryName = "";
            String province = "";
            String subAdminArea = "";
            String city = "";
            String subLocality = "";
            if (LocalCityLocateService.this.location != null) {
                try {
                    // Coordinates may be overridden through system properties
                    if (WeatherUtils.isModifyLatitudeEnabled()) {
                        String twolatitude = OSUtils.getProperty("dev.localtest.latitude", "");
                        String twolongitude = OSUtils.getProperty("dev.localtest.longitude", "");
                        // Each axis falls back to the real fix on its own: if only the latitude
                        // property is set, for example to "31.2", the latitude comes from it and
                        // the longitude from the fix. A malformed value makes parseDouble throw,
                        // which the catch below absorbs, leaving the place fields empty.
                        if ("".equals(twolatitude)) {
                            // In this method currentLongitude carries the latitude and
                            // currentLatitude carries the longitude, and they are passed to
                            // getFromLocation and stored in that order.
                            currentLongitude = LocalCityLocateService.this.location.getLatitude();
                        } else {
                            currentLongitude = Double.parseDouble(twolatitude);
                        }
                        if ("".equals(twolongitude)) {
                            currentLatitude = LocalCityLocateService.this.location.getLongitude();
                        } else {
                            currentLatitude = Double.parseDouble(twolongitude);
                        }
                    } else {
                        currentLongitude = LocalCityLocateService.this.location.getLatitude();
                        currentLatitude = LocalCityLocateService.this.location.getLongitude();
                    }
                    WeatherLog.i(LocalCityLocateService.TAG, "doInBackground ********** WeatherUtils.isChineseMode() = " + WeatherUtils.isChineseNonOverseas() + " , Locale = " + Locale.getDefault());
                    // Chinese non-overseas mode forces Chinese place names; otherwise the device
                    // locale is used. At most one address is requested, and an IOException from
                    // the geocoder lands in the catch below.
                    List<Address> list = new Geocoder(LocalCityLocateService.this.getApplicationContext(), WeatherUtils.isChineseNonOverseas() ? Locale.CHINA : Locale.getDefault()).getFromLocation(currentLongitude, currentLatitude, 1);
                    if (list != null && list.size() > 0) {
                        Address address = list.get(0);
                        countryCode = address.getCountryCode();
                        countryName = address.getCountryName();
                        province = address.getAdminArea();
                        subAdminArea = address.getSubAdminArea();
                        city = address.getLocality();
                        subLocality = address.getSubLocality();
                    }
                } catch (Exception e) {
                    WeatherLog.e(LocalCityLocateService.TAG, "GetLocationResultTask doInBackground error : " + e.toString());
                }
                // A country code alone does not count: the result fails only when province,
                // sub-admin area, locality and sub-locality are all empty.
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(subAdminArea) && TextUtils.isEmpty(city) && TextUtils.isEmpty(subLocality)) {
                    WeatherLog.d(LocalCityLocateService.TAG, "system getLocationResult city is null,return null");
                    LocalCityLocateService.this.locateErrors.put(LocalCityLocateService.MSG_LOCATE_FAIL_REASON_LOCATE_TIMEOUT, "系统定位城市名为空");
                    // Removing pending failure messages first, including the 30-second timeout,
                    // leaves just this one to be handled at once.
                    LocalCityLocateService.this.handler.removeMessages(1001);
                    LocalCityLocateService.this.handler.sendEmptyMessage(1001);
                    return null;
                }
            }
            locationDetail.put("latitude", String.valueOf(currentLongitude));
            locationDetail.put("longitude", String.valueOf(currentLatitude));
            locationDetail.put("countryCode", countryCode);
            locationDetail.put("countryName", countryName);
            locationDetail.put("province", province);
            locationDetail.put("subAdminArea", subAdminArea);
            locationDetail.put("locality", city);
            locationDetail.put("subLocality", subLocality);
            LocalCityLocateService.this.locationResult = locationDetail;
            WeatherLog.d(LocalCityLocateService.TAG, "locationResult:countryCode = " + countryCode + ", countryName = " + countryName + ", province = " + province + ", subAdminArea = " + subAdminArea + "locality = " + city + ", subLocality = " + subLocality);
            if (LocalCityLocateService.this.handler == null) {
                WeatherLog.d(LocalCityLocateService.TAG, "GetLocationResultTask doinBackground mHandler is null,return");
                return null;
            }
            if (LocalCityLocateService.this.location != null) {
                // A usable result cancels the pending 30-second timeout before success is posted;
                // locationResult has just been given a fresh map, so the success branch is the one
                // taken.
                LocalCityLocateService.this.handler.removeMessages(1001);
                if (LocalCityLocateService.this.locationResult != null) {
                    LocalCityLocateService.this.handler.sendEmptyMessage(1002);
                } else {
                    LocalCityLocateService.this.location = null;
                    LocalCityLocateService.this.handler.sendEmptyMessage(1001);
                }
            }
            // Sent on every path that gets past the empty-place check, including the run with no
            // location.
            Intent localCityIntent = new Intent("com.vivo.weather.ACTION_SEND_LOCAL_INFO");
            localCityIntent.setPackage("com.android.phone");
            localCityIntent.putExtra("local_info", LocalCityLocateService.this.locationResult);
            LocalCityLocateService.this.sendBroadcast(localCityIntent);
            return null;
        }

        protected void onPostExecute(String s) {
            handlePostResult(s);
        }

        protected void handlePostResult(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Runs on the main thread through LocationHandler. Failure goes through at most two rounds:
     * the first tries the last known location, and the second, with lastLocationUsed set, reports
     * and ends.
     */
    private void handleLocateMessage(Message msg) {
        WeatherLog.d(TAG, "handleMessage msg= " + msg.what);
        if (msg.what == MSG_LOCATE_FAIL) {
            // Stopping updates here keeps the listener from starting more tasks once the locate
            // has ended.
            this.locationManager.removeUpdates(this.locationListener);
            // The empty-place path has already stored its own reason under this key; only a plain
            // timeout gets the default text.
            if (TextUtils.isEmpty(this.locateErrors.get(MSG_LOCATE_FAIL_REASON_LOCATE_TIMEOUT))) {
                this.locateErrors.put(MSG_LOCATE_FAIL_REASON_LOCATE_TIMEOUT, "系统定位请求超时");
            }
            if (this.lastLocationUsed) {
                WeatherLog.d(TAG, "handleMessage locate failed.");
                ExposureReporter.getInstance().reportLocateFail(this.locateErrors);
                sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                // Replacing any pending kill keeps exactly one scheduled, 300 ms out.
                this.handler.removeMessages(MSG_LOCATEKILL_WHAT);
                this.handler.sendEmptyMessageDelayed(MSG_LOCATEKILL_WHAT, 300);
            } else {
                WeatherLog.d(TAG, "over system locate fail.");
                handleLocateFailure();
            }
        } else if (msg.what == MSG_LOCATE_SUCCESS) {
            this.locationManager.removeUpdates(this.locationListener);
            // Once the end of the locate has been handled and the kill is pending, later results
            // are ignored.
            if (!this.handler.hasMessages(MSG_LOCATEKILL_WHAT)) {
                notifyLocateSuccess();
            }
        } else if (msg.what == MSG_LOCATEKILL_WHAT) {
            WeatherLog.i(TAG, "MSG_LOCATEKILL_WHAT");
            // Ends the whole process, not only this service, so onDestroy is not reached through
            // this path.
            killSelf();
        }
    }

    /**
     * Counts the locate, records whether the country is abroad, and sends ACTION_LOCATE_END to the
     * component WeatherUtils.weatherReceiver with the result map and the app and manual flags.
     * Scheduling the kill afterwards also makes later success messages be ignored.
     */
    private void notifyLocateSuccess() {
        if (this.locationResult == null) {
            WeatherLog.d(TAG, "notify locate success mLocationResult is null,return");
            return;
        }
        WeatherUtils.addLocaleCount(this);
        collectCountryCode(this.locationResult, this);
        Intent localCityIntent = new Intent("com.vivo.weather.ACTION_LOCATE_END").setComponent(WeatherUtils.weatherReceiver);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("location_result", this.locationResult);
        mBundle.putBoolean("app", this.app);
        mBundle.putBoolean("manual", this.manual);
        localCityIntent.putExtras(mBundle);
        sendBroadcast(localCityIntent);
        this.handler.removeMessages(MSG_LOCATEKILL_WHAT);
        this.handler.sendEmptyMessageDelayed(MSG_LOCATEKILL_WHAT, 300);
    }

    /**
     * The fallback: with a cached network fix, geocoding runs once more on it and its outcome
     * comes back as a new success or failure message; with none, or if the lookup throws, the
     * locate ends as a failure.
     */
    private void handleLocateFailure() {
        Location lastLocation = null;
        try {
            // A SecurityException here leaves lastLocation null, so it takes the same failure path
            // as a missing cached fix.
            lastLocation = this.locationManager.getLastKnownLocation("network");
        } catch (SecurityException e) {
            WeatherLog.e(TAG, "handleLocateFail exception:" + e.getMessage());
        }
        try {
            if (lastLocation == null) {
                this.locateErrors.put(MSG_LOCATE_FAIL_REASON_LAST_LOCATION_FAIL, "获取上次定位结果失败");
                ExposureReporter.getInstance().reportLocateFail(this.locateErrors);
                sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                this.handler.removeMessages(MSG_LOCATEKILL_WHAT);
                this.handler.sendEmptyMessageDelayed(MSG_LOCATEKILL_WHAT, 300);
                return;
            }
            WeatherLog.d(TAG, "handleMessage locate failed, but lastLocation exist, continue.");
            this.location = lastLocation;
            // Set before the task starts, so a failure from this retry is handled as final.
            this.lastLocationUsed = true;
            if (!(this.locationTask == null || this.locationTask.isCancelled() || this.locationTask.getStatus() != AsyncTask.Status.RUNNING)) {
                this.locationTask.cancel(true);
            }
            this.locationTask = new LocationResultTask();
            this.locationTask.execute(new String[]{""});
        } catch (Exception e2) {
            WeatherLog.e(TAG, "handleLocateFail exception:" + e2.getMessage());
            this.locateErrors.put(MSG_LOCATE_FAIL_REASON_LAST_LOCATION_FAIL, "获取上次定位结果失败");
            ExposureReporter.getInstance().reportLocateFail(this.locateErrors);
            sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
            this.handler.removeMessages(MSG_LOCATEKILL_WHAT);
            this.handler.sendEmptyMessageDelayed(MSG_LOCATEKILL_WHAT, 300);
        }
    }

    private void killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onDestroy() {
        WeatherLog.i(TAG, "onDestroy");
    }

    public void onCreate() {
        super.onCreate();
        WeatherLog.d(TAG, "onCreate()");
        this.locationManager = (LocationManager) getSystemService("location");
        this.weatherUtils = WeatherUtils.getInstance();
    }

    /**
     * Every return is 2, which is Service.START_NOT_STICKY. Any path that does not start a locate
     * schedules the kill, so the process does not linger.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundBriefly();
        if (this.handler == null) {
            return 2;
        }
        // A start with no intent has no request to serve and just schedules the kill.
        if (intent == null) {
            this.handler.removeMessages(MSG_LOCATEKILL_WHAT);
            this.handler.sendEmptyMessageDelayed(MSG_LOCATEKILL_WHAT, 300);
            return 2;
        }
        String action = intent.getAction();
        this.app = intent.getBooleanExtra("app", false);
        this.manual = intent.getBooleanExtra("manual", false);
        WeatherLog.d(TAG, "onStartCommand() in WeatherApp");
        if ("com.vivo.weather.ACTION_LOCATE_INAPP".equals(action)) {
            this.canLocate = intent.getBooleanExtra("canlocate", true);
            WeatherLog.d(TAG, "onStartCommand in WeatherApp mApp = " + this.app + " , mManualLocate = " + this.manual + " , mCanLocate = " + this.canLocate);
            // Overseas, when locating is not allowed and the request is not manual, no fix is
            // taken: posting success sends the current locationResult, the empty map on a fresh
            // start, in ACTION_LOCATE_END.
            if (WeatherUtils.overseas && !this.canLocate && !this.manual) {
                this.location = null;
                this.handler.sendEmptyMessage(MSG_LOCATE_SUCCESS);
                return 2;
            } else if (!PermissionUtils.hasLocationPermission(this)) {
                this.locateErrors.put(MSG_LOCATE_FAIL_REASON_NO_PERMISSION, "无定位权限");
                ExposureReporter.getInstance().reportLocateFail(this.locateErrors);
                sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                WeatherLog.d(TAG, "onStartCommand Permission Refuse!!!");
                // With LBS enabled but the permission refused, the stored location switch is
                // turned off.
                if (!(this.weatherUtils == null || !this.weatherUtils.isLbsEnabled())) {
                    this.weatherUtils.setLocationSwitchOn(false);
                }
                this.handler.removeMessages(MSG_LOCATEKILL_WHAT);
                this.handler.sendEmptyMessageDelayed(MSG_LOCATEKILL_WHAT, 300);
                return 2;
            } else {
                // Only the network provider is checked and used; GPS is not consulted.
                boolean isLocationEnabled = ((LocationManager) getSystemService("location")).isProviderEnabled("network");
                if (isLocationEnabled) {
                    // Removing the listener before registering keeps a repeated start from adding
                    // it twice.
                    this.locationManager.removeUpdates(this.locationListener);
                    try {
                        this.locationManager.requestLocationUpdates("network", 0, 0.0f, this.locationListener);
                    } catch (SecurityException e) {
                        WeatherLog.e(TAG, "requestLocationUpdates exception:" + e.getMessage());
                    }
                    this.handler.removeMessages(MSG_LOCATE_FAIL);
                    // The 30-second timeout; a usable result removes it, otherwise it sends the
                    // locate into the failure handling.
                    this.handler.sendEmptyMessageDelayed(MSG_LOCATE_FAIL, 30000);
                } else {
                    WeatherLog.d(TAG, "isLocationEnabled = " + isLocationEnabled);
                    sendBroadcast(new Intent("com.vivo.weather.ACTION_LOCATE_FAIL"));
                    this.handler.removeMessages(MSG_LOCATEKILL_WHAT);
                    this.handler.sendEmptyMessageDelayed(MSG_LOCATEKILL_WHAT, 300);
                }
            }
        } else {
            this.handler.removeMessages(MSG_LOCATEKILL_WHAT);
            this.handler.sendEmptyMessageDelayed(MSG_LOCATEKILL_WHAT, 300);
        }
        return 2;
    }

    /**
     * On API 26 and later, overseas builds only, posts the foreground notification with id 2007
     * and removes it straight away; stopForeground(true) also removes the notification.
     */
    private void startForegroundBriefly() {
        if (Build.VERSION.SDK_INT >= 26 && WeatherUtils.overseas) {
            WeatherLog.i(TAG, "SDK >= 26, startForeground start");
            startForeground(2007, NotificationHelper.getInstance().getForegroundNotificationBuilder().build());
            stopForeground(true);
            WeatherLog.i(TAG, "SDK >= 26, stopForeground end");
        }
    }

    /**
     * Marks the device as ever located abroad once, sending one trace event the first time. For
     * example, with overseas off and code "JP", the home code is "CN", so the flag is set if it
     * was not already; "CN" itself changes nothing.
     */
    private void collectCountryCode(HashMap<String, String> map, Context context) {
        String countryCode = map.get("countryCode");
        String localCity = WeatherUtils.overseas ? WeatherUtils.countryCode : "CN";
        // A missing or empty code, "0" and a match with the home code ("CN", or the overseas
        // country code) are not counted as abroad.
        if (!(TextUtils.isEmpty(countryCode) || TextUtils.equals("0", countryCode) || TextUtils.equals(localCity, countryCode))) {
            boolean localeAbroad = WeatherUtils.isEverLocaleAbroad(context);
            if (!localeAbroad) {
                VcdcTracker.getInstance().sendTraceEvent("001|006|02|014", null);
                WeatherUtils.setEverLocaleAbroad(context, true);
                WeatherLog.d(TAG, "collectLocaleCountryCode locale abroad");
            }
        }
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    // Forwards messages to the service while it is still referenced
    private static class LocationHandler extends Handler {
        /**
         * Held weakly so that queued messages, including the 300 ms kill, do not keep the service
         * object reachable; a message that arrives after it is gone is logged and dropped.
         */
        private WeakReference<LocalCityLocateService> serviceRef = null;

        LocationHandler(LocalCityLocateService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (serviceRef != null && serviceRef.get() != null) {
                serviceRef.get().handleLocateMessage(msg);
                return;
            }
            WeatherLog.d(TAG, "handleMessage msg = " + msg.what + ",but reference.get() is null,return");
        }
    }
}
