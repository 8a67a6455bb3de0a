/*
 * Keeps a snapshot of every installed package's name, version name, version code and flags in a
 * static map, so version lookups can skip PackageManager. initInThread fills the map on a new
 * thread under LOCK. getAppVersionCode and getAppVersionName read the map only when this
 * instance's flag is set and the map is non-empty; otherwise they ask PackageManager directly.
 * getInstance returns a new object on each call, so the map is shared by all instances while the
 * loaded flag belongs to one instance.
 */
package com.vivo.weather.AdvertiseMent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.vivo.weather.utils.WeatherLog;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppInstalledStatusManager {
    /**
     * Held while init rebuilds the map and while lookups read it, so a read under the lock never
     * sees a half-rebuilt snapshot.
     */
    private static final byte[] LOCK = new byte[0];
    private static final String TAG = "AppInstalledStatusManager";
    private static ConcurrentHashMap<String, AppStatusItem> mPackagesArrayMap = new ConcurrentHashMap<>();
    /**
     * Set only at the end of init; volatile so lookup threads see it once the background thread
     * finishes.
     */
    private volatile boolean mIsInited = false;
    private Context mContext = null;

    private AppInstalledStatusManager(Context context) {
        this.mContext = context;
    }

    public static AppInstalledStatusManager getInstance(Context context) {
        return new AppInstalledStatusManager(context);
    }

    /**
     * Returns at once; until the thread finishes, lookups go to PackageManager.
     */
    public void initInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppInstalledStatusManager.this.init();
            }
        }).start();
    }

    /**
     * Does nothing if this instance is already loaded; otherwise rebuilds the map from
     * getInstalledPackages and logs the elapsed milliseconds.
     */
    private void init() {
        synchronized (LOCK) {
            if (isInited()) {
                return;
            }
            long curTime = SystemClock.elapsedRealtime();
            List<PackageInfo> packages = this.mContext.getPackageManager().getInstalledPackages(0);
            if (mPackagesArrayMap == null) {
                mPackagesArrayMap = new ConcurrentHashMap<>();
            } else {
                // Cleared first so packages removed since an earlier snapshot are not kept.
                mPackagesArrayMap.clear();
            }
            for (PackageInfo packageInfo : packages) {
                mPackagesArrayMap.put(packageInfo.packageName, new AppStatusItem(packageInfo.packageName, packageInfo.versionName, packageInfo.versionCode, packageInfo.applicationInfo.flags));
            }
            // The flag is set only after the map is full, so a reader that sees it true gets the
            // complete snapshot.
            this.mIsInited = true;
            StringBuilder sb = new StringBuilder();
            sb.append("mPackagesArrayMap init elapsedRealtime is ");
            sb.append(SystemClock.elapsedRealtime() - curTime);
            WeatherLog.i(TAG, sb.toString());
        }
    }

    public boolean isInited() {
        return this.mIsInited;
    }

    /**
     * Returns -1 for an unknown package. Once loaded, an empty snapshot falls back to
     * PackageManager.
     */
    public int getAppVersionCode(String packageName) {
        if (!isInited() || isSnapshotEmpty()) {
            PackageInfo info = getPackageInfoFromPackageManager(packageName);
            if (info != null) {
                return info.versionCode;
            }
        } else {
            AppStatusItem item = getAppStatusItem(packageName);
            if (item != null) {
                return item.getVersionCode();
            }
        }
        return -1;
    }

    /**
     * Returns empty text for an unknown package. Once loaded, an empty snapshot falls back to
     * PackageManager.
     */
    public String getAppVersionName(String packageName) {
        if (!isInited() || isSnapshotEmpty()) {
            PackageInfo info = getPackageInfoFromPackageManager(packageName);
            if (info != null) {
                return info.versionName;
            }
        } else {
            AppStatusItem item = getAppStatusItem(packageName);
            if (item != null) {
                return item.getVersionName();
            }
        }
        return "";
    }

    /**
     * Clears the map shared by every instance but resets only this instance's flag. Other
     * instances keep their flag set and fall back to PackageManager while the map is empty.
     */
    public void onDestroy() {
        this.mIsInited = false;
        if (mPackagesArrayMap != null) {
            mPackagesArrayMap.clear();
        }
    }

    private boolean isSnapshotEmpty() {
        synchronized (LOCK) {
            return mPackagesArrayMap == null || mPackagesArrayMap.size() == 0;
        }
    }

    private AppStatusItem getAppStatusItem(String packageName) {
        AppStatusItem appStatusItem;
        synchronized (LOCK) {
            if (mPackagesArrayMap != null) {
                appStatusItem = mPackagesArrayMap.get(packageName);
            } else {
                appStatusItem = null;
            }
        }
        return appStatusItem;
    }

    /**
     * Returns null for a package that is not installed, which the callers turn into -1 or empty
     * text.
     */
    private PackageInfo getPackageInfoFromPackageManager(String packageName) {
        PackageManager packageManager = this.mContext.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getPackageInfoFromPackageManager err, packageName = ");
            sb.append(packageName);
            sb.append(",errMessage = ");
            sb.append(e.getMessage());
            WeatherLog.d(TAG, sb.toString());
            return null;
        }
    }
}
