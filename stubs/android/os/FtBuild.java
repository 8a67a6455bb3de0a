package android.os;

import java.lang.reflect.Method;

/**
 * Stand-in for the vendor platform's hidden build facts (android.os.FtBuild): ROM version, product
 * series and release name, first OS version and the overseas flag, read from the system properties
 * (empty or 0 where a device does not set them).
 */
public final class FtBuild {
    private FtBuild() {
    }

    private static String get(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /** "rom_14.0" or "14.0" gives 14.0; unset gives 0. */
    public static float getRomVersion() {
        String value = get("ro.vivo.rom.version").replaceAll("[^0-9.]", "");
        try {
            return value.isEmpty() ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static String getProductSeries() {
        return get("ro.vivo.product.series");
    }

    public static String getProductReleaseName() {
        return get("ro.vivo.product.release.name");
    }

    public static String getFirstOsVersion() {
        return get("ro.vivo.os.first.version");
    }

    public static boolean isOverSeas() {
        return "yes".equals(get("ro.vivo.product.overseas"));
    }
}
