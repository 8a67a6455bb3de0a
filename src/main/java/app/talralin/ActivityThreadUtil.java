/*
 * Looks up the hidden ActivityThread.currentApplication method by reflection once at class load
 * and calls it on demand to get the process's Application, returning null whenever the lookup or
 * the call fails.
 */
package app.talralin;

import android.app.Application;

import java.lang.reflect.Method;

public abstract class ActivityThreadUtil {
    public static final Class activityThreadClass;
    public static final Method currentApplicationMethod;

    static {
        Class cls;
        Method method;
        // Any failure leaves both fields null, which currentApplication checks before invoking.
        try {
            cls = Class.forName("android.app.ActivityThread");
            method = cls.getMethod("currentApplication");
        } catch (Throwable th) {
            th.printStackTrace();
            cls = null;
            method = null;
        }
        activityThreadClass = cls;
        currentApplicationMethod = method;
    }

    public static Application currentApplication() {
        if (activityThreadClass == null || currentApplicationMethod == null) {
            return null;
        }
        try {
            // Invoked with a null receiver because the method is static.
            return (Application) currentApplicationMethod.invoke(null);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
