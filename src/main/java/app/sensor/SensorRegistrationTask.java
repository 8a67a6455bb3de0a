/*
 * Registers listeners for the game rotation vector, orientation and proximity sensors, and keeps
 * each one in a field of the HttpClient reached through owner.target. It returns early unless the
 * app process passes the foreground check and both the context and the sensor manager exist. A
 * sensor gets a listener only while its field is null, so repeated runs do not stack listeners for
 * a sensor that has not yet delivered its reading. Any exception is logged and swallowed.
 */
package app.sensor;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import adbase.AppUiUtils;
import app.common.KNLog;
import app.expose.ViewUtils;

import java.util.Iterator;
import java.util.List;

public final class SensorRegistrationTask implements Runnable {

    public final ScheduledTask owner;

    public SensorRegistrationTask(ScheduledTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // Sensors are only registered while the app's own process is in the foreground.
            foreground:
            {
                ((HttpClient) this.owner.target).getClass();
                // A null context, a null process list or no matching process all fall through to
                // the not-foreground log and return.
                Context context = AppUiUtils.getAppContext();
                if (context != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
                    if (processes != null) {
                        // Caches the package name in ViewUtils.filePath on first use. If
                        // appContext is still null, packageName stays null and no process can
                        // match.
                        if (ViewUtils.filePath == null) {
                            Context appContext = ViewUtils.appContext;
                            if (appContext != null) {
                                ViewUtils.filePath = appContext.getPackageName();
                            }
                        }

                        String packageName = ViewUtils.filePath;
                        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

                        while (iterator.hasNext()) {
                            ActivityManager.RunningAppProcessInfo info = iterator.next();
                            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. The break leaves
                            // the labeled block and skips the return below it.
                            if (info.processName.equals(packageName) && info.importance == 100) {
                                break foreground;
                            }
                        }
                    }
                }

                KNLog.logDebug("KxkSensorManager", "isApplicationForeground： false");
                return;
            }

            Context sensorContext = AppUiUtils.getAppContext();
            if (sensorContext == null) {
                return;
            }

            SensorManager manager = (SensorManager) sensorContext.getSystemService("sensor");
            if (manager == null) {
                return;
            }

            if ((SensorEventListener) ((HttpClient) this.owner.target).rotationListener == null) {
                // 15 is Sensor.TYPE_GAME_ROTATION_VECTOR, which SensorListener type 0 expects.
                Sensor rotationSensor = manager.getDefaultSensor(15);
                HttpClient client = (HttpClient) this.owner.target;
                // The field is set before registering so that the listener can find itself through
                // it and unregister.
                client.rotationListener = new SensorListener(this, manager, 0);
                // Rate 0 is SENSOR_DELAY_FASTEST. If the device has no such sensor,
                // getDefaultSensor returns null and registration fails, but the field still holds
                // the listener, so later runs skip this sensor.
                manager.registerListener((SensorEventListener) ((HttpClient) this.owner.target).rotationListener, rotationSensor, 0);
            }

            if ((SensorEventListener) ((HttpClient) this.owner.target).orientationListener == null) {
                // 3 is Sensor.TYPE_ORIENTATION, which SensorListener type 1 expects.
                Sensor orientationSensor = manager.getDefaultSensor(3);
                HttpClient client = (HttpClient) this.owner.target;
                client.orientationListener = new SensorListener(this, manager, 1);
                manager.registerListener((SensorEventListener) ((HttpClient) this.owner.target).orientationListener, orientationSensor, 0);
            }

            if ((SensorEventListener) ((HttpClient) this.owner.target).proximityListener == null) {
                // 8 is Sensor.TYPE_PROXIMITY, which the default branch of SensorListener handles.
                Sensor proximitySensor = manager.getDefaultSensor(8);
                HttpClient client = (HttpClient) this.owner.target;
                client.proximityListener = new SensorListener(this, manager, 2);
                manager.registerListener((SensorEventListener) ((HttpClient) this.owner.target).proximityListener, proximitySensor, 0);
            }
        } catch (Exception e) {
            // Also covers a target that is not an HttpClient, including a null target that reaches
            // the getClass call above.
            KNLog.logThrowable(e);
        }
    }

}
