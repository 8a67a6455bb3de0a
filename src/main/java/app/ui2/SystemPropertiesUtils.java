/*
 * Looks up android.os.SystemProperties.get once at class load and uses it to read string
 * properties. An empty string is returned when that lookup failed or a read throws.
 */
package app.ui2;

import adbase.CommonWebViewBase;

import java.lang.reflect.Method;

public abstract class SystemPropertiesUtils {

    public static Class systemPropertiesClass;
    public static Method getMethod;
    public static Integer cachedInteger;
    public static Boolean cachedBoolean;

    static {
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getMethod = systemPropertiesClass.getMethod("get", String.class);
        } catch (Throwable e) {
            CommonWebViewBase.logError("SystemProperties", "init system properties error.");
        }
    }

    /**
     * Both a failed setup and a throwing call give "", and the cast assumes the platform method
     * returns a String.
     */
    public static String getSystemProperty(String key) {
        if (null != systemPropertiesClass && null != getMethod) {
            try {
                return (String) getMethod.invoke(null, key);
            } catch (Throwable e) {
                CommonWebViewBase.logError("SystemProperties", "system properties get error.");
            }
        }
        return "";
    }

}
