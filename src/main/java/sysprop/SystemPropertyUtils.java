package sysprop;

import vivo.util.VLog;

// Reads values through the hidden android.os.SystemProperties class by reflection.
public abstract class SystemPropertyUtils {
    private static final String TAG = "SystemPropertyUtils";
    public static final Class systemPropertiesClass;

    static {
        Class cls = null;
        try {
            cls = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            VLog.e(TAG, "fail to get system properties class, exception is ", e);
        }
        // Stays null if the class is missing. getSystemProperty then fails inside its try block
        // and returns the default.
        systemPropertiesClass = cls;
    }

    /**
     * Returns defaultValue on any reflection failure, so callers get the default rather than an exception.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            return (String) systemPropertiesClass.getMethod("get", String.class, String.class).invoke((Object) null, key, defaultValue);
        } catch (Exception e) {
            VLog.e(TAG, "fail to get value, exception is ", e);
            return defaultValue;
        }
    }
}
