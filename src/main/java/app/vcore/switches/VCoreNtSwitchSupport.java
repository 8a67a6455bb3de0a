/*
 * Holds the notification switch flags as static volatile booleans and rereads them from
 * Settings.System on demand. The master switch, five display settings and a per-app business
 * setting each have a refresh method. SwitchObserver calls these when a watched setting changes,
 * and VCoreSwitchSubscriber calls them when a data bus reply names the setting. queryBusinessState
 * derives the per-app setting key from the package name and picks its default from the app's
 * manifest metadata.
 */
package app.vcore.switches;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.provider.Settings;

import com.vivo.vipc.databus.BusConfig;

import vivo.util.VLog;

public abstract class VCoreNtSwitchSupport {
    /**
     * Set once the fallback observers are registered, so VCoreSwitchSubscriber registers them only
     * on the first code -1 reply.
     */
    public static volatile boolean isBusinessRegistered = false;
    /**
     * All flags start true, matching the default of 1 used when a setting is missing.
     */
    public static volatile boolean isVCoreNtSwitchOn = true;
    public static volatile boolean isShowOnDs = true;
    public static volatile boolean isShowOnLs = true;
    public static volatile boolean isShowOnOs = true;
    public static volatile boolean isShowOnSb = true;
    public static volatile boolean isShowOnGb = true;
    public static volatile boolean isVCoreNtBusinessOn = true;
    /**
     * The types 1 to 7 select the refresh in SwitchObserver.onChange. Each Handler binds to the
     * Looper of the thread that first loads this class, so that thread needs a Looper.
     */
    public static final SwitchObserver switchObserver = new SwitchObserver(1, new Handler());
    public static final SwitchObserver displayDsObserver = new SwitchObserver(2, new Handler());
    public static final SwitchObserver displayLsObserver = new SwitchObserver(3, new Handler());
    public static final SwitchObserver displayOsObserver = new SwitchObserver(4, new Handler());
    public static final SwitchObserver displaySbObserver = new SwitchObserver(5, new Handler());
    public static final SwitchObserver displayGbObserver = new SwitchObserver(6, new Handler());
    public static final SwitchObserver businessObserver = new SwitchObserver(7, new Handler());

    /**
     * Rereads all seven flags, not just the master switch, so one call brings every flag up to
     * date with Settings.
     */
    public static void refreshSwitchState() {
        isShowOnDs = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_desktopscreen_notification", 1) == 1;
        isShowOnLs = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_lockscreen_notification", 1) == 1;
        isShowOnOs = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_nightpearl_notification", 1) == 1;
        isShowOnSb = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_statusbar_notification", 1) == 1;
        isShowOnGb = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_gamebox_notification", 1) == 1;
        isVCoreNtBusinessOn = queryBusinessState(BusConfig.getApplicationContext());
        boolean currentVal = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_notification_selector", 1) == 1;
        VLog.i("VCoreNtSwitchSupport", "mVCoreSwitchStateObserver currentVal=" + currentVal + ", isVCoreNtSwitchOn=" + isVCoreNtSwitchOn);
        // The comparison only guards the write; the result matches assigning currentVal directly.
        if (currentVal != isVCoreNtSwitchOn) {
            isVCoreNtSwitchOn = currentVal;
        }
    }

    /**
     * Each display refresh follows the same pattern: read with a default of 1, treat exactly 1 as
     * on, and store the result.
     */
    public static void refreshDsState() {
        boolean currentVal = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_desktopscreen_notification", 1) == 1;
        VLog.d("VCoreNtSwitchSupport", "mVCoreDisplayDsObserver currentVal=" + currentVal + ", isShowOnDs=" + isShowOnDs);
        if (currentVal != isShowOnDs) {
            isShowOnDs = currentVal;
        }
    }

    public static void refreshLsState() {
        boolean currentVal = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_lockscreen_notification", 1) == 1;
        VLog.i("VCoreNtSwitchSupport", "mVCoreDisplayLsObserver currentVal=" + currentVal + ", isShowOnLs=" + isShowOnLs);
        if (currentVal != isShowOnLs) {
            isShowOnLs = currentVal;
        }
    }

    public static void refreshOsState() {
        boolean currentVal = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_nightpearl_notification", 1) == 1;
        VLog.i("VCoreNtSwitchSupport", "mVCoreDisplayOsObserver currentVal=" + currentVal + ", isShowOnOs=" + isShowOnOs);
        if (currentVal != isShowOnOs) {
            isShowOnOs = currentVal;
        }
    }

    public static void refreshSbState() {
        boolean currentVal = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_statusbar_notification", 1) == 1;
        VLog.i("VCoreNtSwitchSupport", "mVCoreDisplaySbObserver currentVal=" + currentVal + ", isShowOnSb=" + isShowOnSb);
        if (currentVal != isShowOnSb) {
            isShowOnSb = currentVal;
        }
    }

    public static void refreshGbState() {
        boolean currentVal = Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_gamebox_notification", 1) == 1;
        VLog.i("VCoreNtSwitchSupport", "mVCoreDisplayGbObserver currentVal=" + currentVal + ", isShowOnGb=" + isShowOnGb);
        if (currentVal != isShowOnGb) {
            isShowOnGb = currentVal;
        }
    }

    public static void refreshBusinessState() {
        boolean currentVal = queryBusinessState(BusConfig.getApplicationContext());
        VLog.i("VCoreNtSwitchSupport", "mVCoreBusinessStateObserver currentVal=" + currentVal + ", isVCoreNtBusinessOn=" + isVCoreNtBusinessOn);
        if (currentVal != isVCoreNtBusinessOn) {
            isVCoreNtBusinessOn = currentVal;
        }
    }

    public static boolean queryBusinessState(Context context) {
        // Example: package a.b.c gives transName a_b_c, metadata keys a_b_c_support_vcorent and
        // a_b_c_switch_default_value, and setting key superx_notification_a_b_c. replaceAll takes
        // a regex, so the dot is escaped; unescaped, it would replace every character.
        String packageName = context.getPackageName();
        String transName = packageName.replaceAll("\\.", "_");
        String supportKey = transName + "_support_vcorent";
        String defaultValueKey = transName + "_switch_default_value";
        ApplicationInfo info = null;
        boolean hasSupportKey = false;
        boolean hasDefaultValueKey;
        try {
            // Flag 128 is PackageManager.GET_META_DATA. If the app has no metadata bundle,
            // containsKey throws and the catch leaves both flags false, so the default stays 1.
            info = context.getPackageManager().getApplicationInfo(packageName, 128);
            hasSupportKey = info.metaData.containsKey(supportKey);
            hasDefaultValueKey = info.metaData.containsKey(defaultValueKey);
        } catch (Exception e) {
            VLog.e("VCoreNtSwitchSupport", "queryVersionSupport exception=" + e.getMessage());
            hasDefaultValueKey = false;
        }
        // The setting defaults to off only when the app's metadata declares support and a default value other than 2.
        int defaultValue = hasSupportKey && hasDefaultValueKey && info.metaData.getBoolean(supportKey, false) && info.metaData.getInt(defaultValueKey, 0) != 2 ? 0 : 1;
        // A written setting always overrides the default; only exactly 1 counts as on.
        return Settings.System.getInt(BusConfig.getApplicationContext().getContentResolver(), "superx_notification_" + transName, defaultValue) == 1;
    }
}
