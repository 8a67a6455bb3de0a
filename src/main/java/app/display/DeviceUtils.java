/*
 * A lazily built singleton that reads device traits once. Its constructor fills the static
 * systemEffectType and deviceType from platform feature flags and a system property, and sets the
 * instance field spaceLevel. isSystemEffectEnabled does not use the instance; it reads the ROM
 * version and a debug property on every call.
 */
package app.display;

import android.os.FtBuild;
import android.os.SystemProperties;
import android.util.FtFeature;

import com.vivo.weather.independent.utils.ReflectionUtils;
import com.bumptech.glide.FileLogger;

public final class DeviceUtils {
    public static String deviceType = "phone";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile DeviceUtils instance;
    public static int systemEffectType;
    public int spaceLevel;

    public DeviceUtils() {
        // Stays -1 when the feature is absent or its attribute fails to parse.
        this.spaceLevel = -1;
        try {
            if (FtFeature.isFeatureSupport("vivo.software.systemeffect")) {
                // A non-numeric attribute makes parseInt throw; the catch logs it and
                // systemEffectType keeps its earlier value, 0 by default.
                systemEffectType = Integer.parseInt(FtFeature.getFeatureAttribute("vivo.software.systemeffect", "system_effect_type", "0"));

                FileLogger.debug("DeviceUtils", "system effect type = " + systemEffectType);
            }
        } catch (Exception e) {
            FileLogger.warn("DeviceUtils", "system effect type error = " + e.getMessage());
        }
        try {
            deviceType = ReflectionUtils.getSystemProperties("ro.vivo.device.type", "phone");

            FileLogger.debug("DeviceUtils", "deviceType = " + deviceType);
        } catch (Exception e) {
            FileLogger.warn("DeviceUtils", "deviceType e : " + e.getMessage());
        }
        try {
            if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
                this.spaceLevel = Integer.parseInt(FtFeature.getFeatureAttribute("vivo.software.spacesystem", "level", "-1"));
            }
        } catch (Exception e) {
            FileLogger.warn("DeviceUtils", "system space type error = " + e.getMessage());
        }
    }

    public static DeviceUtils getInstance() {
        if (instance == null) {
            synchronized (DeviceUtils.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // build only one instance.
                if (instance == null) {
                    instance = new DeviceUtils();
                }
            }
        }
        return instance;
    }

    public static boolean isSystemEffectEnabled() {
        float romVersion = FtBuild.getRomVersion();
        // The threshold is 7.0 on overseas builds and 16.0 otherwise; for example, ROM 14.0 passes
        // overseas but fails otherwise. The property defaults to true when unset.
        return romVersion >= (FtBuild.isOverSeas() ? 7.0f : 16.0f) && SystemProperties.getBoolean("persist.debug.systemeffect.switch", true);
    }
}
