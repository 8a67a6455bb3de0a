package evrovex;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Device facts the SDKs report: model, system version, system properties, and the storage id
 * (read once from the storage device's sysfs file and kept in storageId).
 */
public final class DeviceInfoCache {
    public static String storageId;

    private DeviceInfoCache() {
    }

    /** A system property, or def when it is unset or can't be read. */
    public static String getProperty(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return value == null ? def : value;
        } catch (Exception e) {
            return def;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The OS version shown to users, else the build's display id. */
    public static String getSysVersion() {
        return getProperty("ro.vivo.os.build.display.id", Build.DISPLAY);
    }

    /** The file's text, lines joined; "" when it can't be read. */
    public static String readFile(File file) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            return "";
        }
        return text.toString();
    }
}
