/*
 * Writes log lines under one tag, prefixed with the calling class and method as "Class#method-->
 * msg". A static initializer reads a system property once, by reflection, when the class loads.
 * Debug and error output appear only when that property equals 1. Info output is written whatever
 * the property holds.
 */
package hover.debug;

import java.lang.reflect.Method;

import vivo.util.VLog;

public abstract class HoverDebugLog 
{
    /**
     * This is public and not final, so code elsewhere can change it after the initializer has set
     * it.
     */
    public static boolean debugEnabled = false;
    static 
    {
        try 
        {
            Class cla = Class.forName("android.os.SystemProperties");
            Method method = cla.getDeclaredMethod("getInt",new Class[]
            {
                String.class, int.class
            });
            // The default of 0 covers an unset property, so only an exact value of 1 turns debug
            // logging on.
            if (((Integer) method.invoke(cla, new Object[]
            {
                "com.torviria.debug", Integer.valueOf(0)
            })).intValue() == 1) 
            {
                debugEnabled = true;
            }
        } 
        catch (Exception ignored) 
        {
            // property not readable: debug logging stays off
        }
    }

    public static void logDebug(String msg) 
    {
        if (debugEnabled) 
        {
            // index 3 is the caller of this logging method
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            StringBuilder sb = new StringBuilder();
            sb.append(stackTraceElement.getClassName());
            sb.append("#");
            sb.append(stackTraceElement.getMethodName());
            sb.append("--> ");
            sb.append(msg);
            VLog.d("HoverEffectDebug", sb.toString());
        }
    }

    public static void logError(String msg) 
    {
        if (debugEnabled) 
        {
            // The fixed frame index assumes these methods are called directly; wrapping them in
            // another helper changes which method appears in the prefix.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            StringBuilder sb = new StringBuilder();
            sb.append(stackTraceElement.getClassName());
            sb.append("#");
            sb.append(stackTraceElement.getMethodName());
            sb.append("--> ");
            sb.append(msg);
            VLog.e("HoverEffectDebug", sb.toString());
        }
    }

    /**
     * Unlike the other two methods, this one is not gated by debugEnabled.
     */
    public static void logInfo(String msg) 
    {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        StringBuilder sb = new StringBuilder();
        sb.append(stackTraceElement.getClassName());
        sb.append("#");
        sb.append(stackTraceElement.getMethodName());
        sb.append("--> ");
        sb.append(msg);
        VLog.i("HoverEffectDebug", sb.toString());
    }
}
