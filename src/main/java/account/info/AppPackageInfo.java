/*
 * Keeps one lazily created, process-wide holder of public app and SDK fields, and checks at
 * runtime whether a provider class can be loaded. Callers reach the holder through getInstance and
 * read or set its fields directly.
 */
package account.info;

import android.content.Context;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

public final class AppPackageInfo {
    private static final String TAG = "AppPackageInfo";
    public static volatile AppPackageInfo instance;
    public String packageName;
    public String versionName;
    public int versionCode;
    public int sdkVersionCode;
    public String sdkVersionName;
    public String appLabel;
    public int passportSdkVersion;
    public boolean isSystemApp;
    public boolean isDebug;
    public boolean installed;
    public Context context;

    /**
     * Uses double-checked locking: the volatile field lets the unlocked first read see a fully
     * built object, and the lock makes sure at most one instance is constructed.
     */
    public static AppPackageInfo getInstance() {
        if (null == instance) {
            synchronized (AppPackageInfo.class) {
                if (null == instance) {
                    instance = new AppPackageInfo();
                }
            }
        }
        return instance;
    }

    public static boolean isAccountPassportInstalled() {
        try {
            // Returns true only if the class loads by name. Any Throwable, such as
            // ClassNotFoundException, is logged and turns into false.
            Class.forName("com.evmerel.account.base.passport.provider.AccountPassportProvider");
            return true;
        } catch (Throwable e) {
            ResponsiveDisplayUtils.logException(TAG, "", e);
            return false;
        }
    }
}
