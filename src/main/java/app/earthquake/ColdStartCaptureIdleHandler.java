/*
 * Runs when the main thread's message queue goes idle and asks the system activity manager service
 * to capture the earthquake preference activity for cold start, passing the app package name and
 * that activity's class name. The service object comes from ActivityManager's hidden static
 * getService method through reflection. Its captureActivityForColdStart(String, String) method is
 * then looked up and invoked the same way, and reflection failures are logged and swallowed.
 */
package app.earthquake;

import android.app.ActivityManager;
import android.content.Context;
import android.os.MessageQueue;

import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.utils.WeatherLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ColdStartCaptureIdleHandler implements MessageQueue.IdleHandler
{
    public final EarthquakePreferenceActivity activity;

    public ColdStartCaptureIdleHandler(EarthquakePreferenceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean queueIdle()
    {
        Context context = this.activity.activity;
        String activityName = EarthquakePreferenceActivity.class.getName();
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");

        // Asks the system activity manager, via reflection, to capture this activity for cold start
        try
        {
            // getService is static, which is why invoke below passes a null receiver.
            Method getServiceMethod = activityManager.getClass().getDeclaredMethod("getService", new Class[0]);
            getServiceMethod.setAccessible(true);
            Object activityManagerService = getServiceMethod.invoke((Object)null, new Object[0]);
            StringBuilder serviceMessage = new StringBuilder();
            serviceMessage.append("captureActivityForColdStart, mIActivityManager=");
            serviceMessage.append(activityManagerService);
            WeatherLog.debug("ReflectionUtils", serviceMessage.toString());

            // A null service skips the capture, and the debug line above is the only record of it.
            if (activityManagerService != null)
            {
                Class[] parameterTypes = new Class[]{String.class, String.class};
                Object[] arguments = new Object[]{context.getPackageName(), activityName};
                Method captureMethod = activityManagerService.getClass().getDeclaredMethod("captureActivityForColdStart", parameterTypes);
                captureMethod.setAccessible(true);
                captureMethod.invoke(activityManagerService, arguments);
            }
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(" captureActivityForColdStart = ");
            errorMessage.append(e.getMessage());
            WeatherLog.error("ReflectionUtils", errorMessage.toString());
        }

        // Returning false removes this handler from the queue after its first idle callback, so
        // the capture is tried once per registration.
        return false;
    }
}
