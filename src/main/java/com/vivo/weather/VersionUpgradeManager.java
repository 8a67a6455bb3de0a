/*
 * Wraps the app-update SDK behind a lazily created singleton. The first getInstance call
 * initializes the SDK with the application context, and autoUpgradeCheck then turns a check type
 * into an SDK query. Checks are skipped when there is no context or the privacy policy is not yet
 * agreed. Type 3 downloads a found update itself. The other types go through doUserUpgradeCheck,
 * which first lets the SDK recover an interrupted forced upgrade and queries only when no recovery
 * happened.
 */
package com.vivo.weather;

import android.app.Application;
import android.content.Context;

import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;


public final class VersionUpgradeManager {
    public static volatile VersionUpgradeManager sInstance;
    public static final ExitApplicationCallback sUpgradeStatusListener = new ExitApplicationCallback();
    public static boolean sInitialized;

    public final void doUserUpgradeCheck(int status) {
        WeatherLog.debug("WeatherVersionUpgradeManager", "userUpgradeCheck flag= " + status);
        UpgrageModleHelper.getInstance();
        // A recovered forced upgrade takes the place of the query, so one call never does both.
        boolean tryingRecovery = UpgrageModleHelper.tryToRecoveryForForceUpgrade();
        WeatherLog.verbose("WeatherVersionUpgradeManager", "userUpgradeCheck() recoveryForceUpgrade = " + tryingRecovery);
        if (!tryingRecovery) {
            UpgrageModleHelper.getInstance().doQueryProgress(UpgradeConfigure.getConfigure(status), new WeatherRequestCallback(this), VersionUpgradeManager.sUpgradeStatusListener);
        }
    }

    public static void initUpgradeModule(Context context) {
        // The context is cast to Application, so callers must pass the application object;
        // getInstance does this through getApplicationContext.
        UpgrageModleHelper.getInstance().initialize((Application) context, new VaidIdentifier(context));
        UpgrageModleHelper.getInstance().setLanguageCode(new WeatherRequestCallback(context));
        UpgrageModleHelper.getInstance().getBuilder().setNightMode(NightMode.CUSTOM_NIGHT_MODE).setIsUseThemeMapping(false);
        sInitialized = true;
    }

    /**
     * Synchronized on the instance so overlapping checks run one after another; an unlisted
     * checkType does nothing and logs nothing further.
     */
    public final synchronized void autoUpgradeCheck(int checkType, Context context) {
        WeatherLog.verbose("WeatherVersionUpgradeManager", "check self update start.., checkType = " + checkType);
        if (context != null && !PermissionUtils.isPolicyNotAgreed(context)) {
            switch (checkType) {
                case 0:
                    doUserUpgradeCheck(67108864);
                    break;
                case 1:
                    doUserUpgradeCheck(8);
                    break;
                case 2:
                    doUserUpgradeCheck(0);
                    break;
                case 3:
                    WeatherLog.verbose("WeatherVersionUpgradeManager", "autoUpgradeCheck  ");
                    // The silent check (type 3) hands a found version to the SDK's download
                    // only when it needs an update.
                    UpgrageModleHelper.getInstance()
                            .doQueryProgress(UpgradeConfigure.getConfigure(33554432),
                                    info -> {
                                        if (info != null && info.needUpdate) {
                                            UpgrageModleHelper.getInstance().doDownloadProgress(info, null);
                                        }
                                    }, sUpgradeStatusListener);
                    break;
                default:
                    break;
            }
            return;
        }
        WeatherLog.verbose("WeatherVersionUpgradeManager", "versionUpgradeCheck context null , return.");
    }

    public static VersionUpgradeManager getInstance(Context context) {
        WeatherLog.verbose("WeatherVersionUpgradeManager", "getInstance...");
        // The volatile field is read into a local so the common path pays for a single volatile
        // read. sInstance is published only after initUpgradeModule finishes, so no thread sees an
        // instance whose SDK isn't set up. The context must be non-null on this first call.
        VersionUpgradeManager instance = sInstance;
        if (instance == null) {
            synchronized (VersionUpgradeManager.class) {
                instance = sInstance;
                if (instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    instance = new VersionUpgradeManager();
                    initUpgradeModule(applicationContext);
                    sInstance = instance;
                }
            }
        }
        return instance;
    }
}
