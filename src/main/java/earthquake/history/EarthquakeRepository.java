/*
 * Manages the earthquake history store and related settings, with one class doing two jobs
 * selected by the constructor. Built from the Room database (mode 0), it acts as the data access
 * object: it holds the insert and clear statements and writes records inside transactions. Built
 * from an Application (mode 1), it opens the shared database and takes the mode-0 object from
 * earthquakeDao() as its database. It then exposes that object's live query, requests history
 * pages from the server and hands writes to the database executor. The static methods keep the
 * night earthquake warning switch in a preference and a secure setting.
 */
package earthquake.history;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.bean.EarthquakeHistoryPOJO;
import com.vivo.weather.earthquake.model.EarthquakeHistoryDatabase;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;

import app.weather.handler.MultiHandler;

import pager.StringHelper;
import com.android.volley.Request;
import app.net2.GsonRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EarthquakeRepository {
    /**
     * Mode 0: the Room database. Mode 1: the mode-0 repository returned by earthquakeDao().
     */
    public final Object database;
    /**
     * Mode 0: the insert adapter built with mode 1, which issues the DELETE. Mode 1: the
     * Application, used for NetUtils and the request queue.
     */
    public final Object holder;
    public final int mode;
    /**
     * Mode 0: the insert adapter used by replaceAll. Mode 1: the live history list, left null if
     * opening the database fails.
     */
    public Object source;
    /**
     * Set only in mode 0; the DELETE adapter that EarthquakeInsertTask acquires.
     */
    public Object clearAdapter;
    /**
     * Mode 1: told when a history page comes back empty, so the list stops loading more.
     */
    public Object callback;

    /**
     * Must be called on a mode-0 object, since the database field is cast to RoomDatabase.
     */
    public final androidx.lifecycle.LiveData createDataSource() {
        // A pooled query object is reused when one is available. EarthquakeHistoryQuery.finalize
        // puts it back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM earthquake_history_table order by startAt desc", 0);
        // The live data queries again whenever earthquake_history_table changes.
        return ((RoomDatabase) this.database).getInvalidationTracker().createLiveData(new String[]{"earthquake_history_table"}, false, new EarthquakeHistoryQuery(this, query));
    }

    public static int getNightWarningSwitch() {
        int secureValue = Settings.Secure.getInt(WeatherApplication.instance.getApplicationContext().getContentResolver(), "night_earthquake_warning_enable", 0);
        int spValue = PreferenceUtils.getInt2("night_earthquake_warning", 0);
        // The preference wins. With a secure value of 1 and a preference of 0, the secure setting
        // is rewritten to 0 and 0 is returned. Both default to 0 when unset.
        if (spValue != secureValue) {
            WeatherLog.debug("EarthquakeRepository", "getEASNightWarningSwitch: secureValue != spValue, secureValue: " + secureValue + ", spValue: " + spValue);
            Settings.Secure.putInt(WeatherApplication.instance.getApplicationContext().getContentResolver(), "night_earthquake_warning_enable", spValue);
        }
        return spValue;
    }

    public static void setNightWarningSwitch(int switchValue, Context context) {
        Settings.Secure.putInt(WeatherApplication.instance.getApplicationContext().getContentResolver(), "night_earthquake_warning_enable", switchValue);
        PreferenceUtils.putInt2(switchValue, "night_earthquake_warning");
        // Only turning the switch on checks the other package; turning it off writes the two
        // values and stops.
        if (switchValue == 1) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            float currentRomVersion = VRomVersionUtils.getCurrentRomVersion();
            boolean linkageSupported = false;
            int versionCodeFirstChar = -1;
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.pem", 128);
                // If the package is not installed, the exception leaves linkageSupported false, so
                // the sleep mode setting below is turned off.
                if (applicationInfo == null || applicationInfo.metaData == null) {
                    linkageSupported = false;
                } else {
                    linkageSupported = applicationInfo.metaData.getBoolean("vivo.sleepMode.earthquake_warning_linkage_support", false);
                }
                String versionName = packageManager.getPackageInfo("com.vivo.pem", 0).versionName;
                if (!TextUtils.isEmpty(versionName)) {
                    // Only the first character of the version name is parsed: "12.3" gives 1.
                    // "a1.0" throws, leaves -1 and keeps the linkage flag already read. The value
                    // is only logged.
                    versionCodeFirstChar = Integer.parseInt(versionName.substring(0, 1));
                }
            } catch (PackageManager.NameNotFoundException e) {
                WeatherLog.errorWithException("EarthquakeRepository", "getSleepMode metaData PackageManager.NameNotFoundException", e);
            } catch (NumberFormatException e2) {
                WeatherLog.errorWithException("EarthquakeRepository", "parseBoolean error: ", e2);
            }
            StringHelper.appendAndLog(new StringBuilder("updateNightWarningSwitch: osVersion: ").append(currentRomVersion)
                    .append(", isSleepModeLinkageVersion: ").append(linkageSupported).append(", versionCodeFirstChar: "),
                    versionCodeFirstChar, "EarthquakeRepository");
            // Without linkage support, the power sleep mode system setting is forced to 0.
            if (!linkageSupported) {
                Settings.System.putInt(WeatherApplication.instance.getApplicationContext().getContentResolver(), "power_sleep_mode_enabled", 0);
            }
        }
    }

    public EarthquakeRepository(EarthquakeHistoryDatabase earthquakeHistoryDatabase) {
        this.mode = 0;
        this.database = earthquakeHistoryDatabase;
        this.source = new EarthquakeHistoryInsertAdapter(earthquakeHistoryDatabase, 0);
        this.holder = new EarthquakeHistoryInsertAdapter(earthquakeHistoryDatabase, 1);
        this.clearAdapter = new EarthquakeHistoryInsertAdapter(earthquakeHistoryDatabase, 2);
    }

    public EarthquakeRepository(Application application) {
        this.mode = 1;
        this.holder = application;
        if (EarthquakeHistoryDatabase.instance == null) {
            synchronized (EarthquakeHistoryDatabase.class) {
                // The second null check inside the lock keeps two threads from each building a
                // database.
                if (EarthquakeHistoryDatabase.instance == null) {
                    RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(application, EarthquakeHistoryDatabase.class, "earthquake_history.db");
                    EarthquakeDbLock callback = EarthquakeHistoryDatabase.dbLock;
                    databaseBuilder.addCallback(callback);
                    EarthquakeHistoryDatabase.instance = (EarthquakeHistoryDatabase) databaseBuilder.build();
                }
            }
        }
        this.database = EarthquakeHistoryDatabase.instance.earthquakeDao();
        try {
            // If the database cannot be opened, source stays null and fetchEarthquakeHistory then
            // returns null.
            this.source = ((EarthquakeRepository) this.database).createDataSource();
        } catch (SQLiteCantOpenDatabaseException e) {
            WeatherLog.error("EarthquakeRepository", "EarthquakeRepository constructor:  " + e.getMessage());
        }
    }

    public final androidx.lifecycle.LiveData fetchEarthquakeHistory(int i) {
        String url;
        String testServerUrl = WeatherUtils.getTestServerUrl();
        // A non-empty test server URL replaces the production endpoint.
        if (!TextUtils.isEmpty(testServerUrl)) {
            url = com.vivo.adsdk.ads.splash.LogLineUtils.g(testServerUrl, "/v6/earthquake/record/getEarthquakeRecord", "NetUtils", "getEarthquakeHistoryUrl NetUtils is for test");
        } else {
            url = "https://weatherapi.example/v6/earthquake/record/getEarthquakeRecord";
        }
        NetUtils netUtils = NetUtils.getInstance((Application) this.holder);
        HashMap params = new HashMap<>();
        // Page numbers below 1 are sent as 1: i = 0 requests page 1, while the handler still gets
        // the raw i.
        int pageNum = Math.max(i, 1);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "10");
        // The page parameters pass through getSecurityParams, and the returned signed map is what
        // the request sends.
        Map securitySignParams = netUtils.getSecurityParams(params);
        WeatherLog.verbose("NetUtils", "getEarthquakeHistory pageNum = " + pageNum);
        Request request;
        try {
            request = new GsonRequest(url, securitySignParams, EarthquakeHistoryPOJO.class, new MultiHandler(i, 14, this), 0);
        } catch (Exception e) {
            WeatherLog.error("EarthquakeRepository", e.getMessage());
            request = null;
        }
        // If building the request threw, nothing is queued, but the live list is still returned.
        if (request != null) {
            // The tag lets pending history requests be cancelled together, and caching is off so
            // every page is fetched again.
            request.setTag("volley_tag_earthquake_history");
            request.setShouldCache(false);
            ((WeatherApplication) (Application) this.holder).getServiceClient().add(request);
        }
        // The caller gets the database-backed list, not the server response.
        return (androidx.lifecycle.LiveData) this.source;
    }

    public final void replaceAll(List list) {
        switch (this.mode) {
            case 0:
                {
                    RoomDatabase roomDatabase = (RoomDatabase) this.database;
                    // All records go in one transaction. setTransactionSuccessful runs only after
                    // every insert, so an exception ends the transaction without it and none of
                    // the rows are kept. An empty list commits no rows.
                    roomDatabase.assertNotSuspendingTransaction();
                    roomDatabase.beginTransaction();
                    try {
                        SharedSQLiteStatement earthquakeHistoryInsertAdapter = (EarthquakeHistoryInsertAdapter) this.source;
                        SupportSQLiteStatement statement = earthquakeHistoryInsertAdapter.acquire();
                        try {
                            for (Object earthquakeHistoryRecord : list) {
                                // Each record is bound and executed on the same reused statement;
                                // under INSERT OR REPLACE, a duplicate event id replaces the
                                // stored row.
                                EarthquakeHistoryInsertAdapter.bind(statement, earthquakeHistoryRecord);
                                statement.executeInsert();
                            }
                        } finally {
                            earthquakeHistoryInsertAdapter.release(statement);
                        }
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                    return;
                }
            default:
                // Mode 1 returns at once; the task runs the mode-0 replaceAll on the database
                // executor.
                EarthquakeHistoryDatabase.dbExecutor.execute(new EarthquakeInsertTask(this, list, 0));
                return;
        }
    }
}
