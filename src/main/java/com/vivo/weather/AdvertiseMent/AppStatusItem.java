/*
 * Immutable value holder: the constructor sets the package name, version name, version code and
 * flags once, and each getter only returns its field.
 */
package com.vivo.weather.AdvertiseMent;

/**
 * Snapshot of one installed package, as AppInstalledStatusManager keeps it.
 */
public class AppStatusItem {
    private final String packageName;
    private final String versionName;
    private final int versionCode;
    /**
     * Kept exactly as passed; nothing in this class reads or tests its bits.
     */
    private final int flags;

    public AppStatusItem(String packageName, String versionName, int versionCode, int flags) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.flags = flags;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getFlags() {
        return flags;
    }
}
