/*
 * Handles readings for one of three sensors, chosen by sensorType, and reaches the shared
 * HttpClient through task.owner.target. On the first event from the expected sensor type, it
 * stores the reading in the client's KxkSensorDataBean. It then unregisters the listener held in
 * the matching HttpClient field and sets that field to null. Because the field is null again, the
 * next SensorRegistrationTask run registers a fresh listener, so each registration delivers one
 * sample.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.common.KNLog;

import com.quadedor.news.base.manager.KNSensorManager$KxkSensorDataBean;

public final class SensorListener implements SensorEventListener {

    /**
     * 0 means game rotation vector, 1 means orientation, and any other value means proximity. It
     * must match the sensor this listener was registered for.
     */
    public final int sensorType;
    public final SensorRegistrationTask task;
    public final SensorManager sensorManager;

    public SensorListener(SensorRegistrationTask task, SensorManager sensorManager, int sensorType) {
        this.sensorType = sensorType;
        this.task = task;
        this.sensorManager = sensorManager;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Sensor sensor;
        switch (this.sensorType) {
            case 0:
                sensor = event.sensor;
                // Events from any other sensor type are ignored and leave the listener registered.
                if (sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
                    float[] rotationMatrix = new float[9];
                    float[] angles = new float[3];
                    // Fills a 3x3 rotation matrix from the vector. getOrientation then turns it
                    // into azimuth, pitch and roll, in radians and in that order.
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                    SensorManager.getOrientation(rotationMatrix, angles);
                    HttpClient client = (HttpClient) this.task.owner.target;
                    ((KNSensorManager$KxkSensorDataBean) client.dataBean).orientationAngles = angles;
                    SensorManager manager = this.sensorManager;
                    // Unregisters the object stored in rotationListener, which is this listener
                    // when SensorRegistrationTask registered it. Setting the field to null next
                    // frees the slot for a new registration.
                    manager.unregisterListener((SensorEventListener) client.rotationListener);
                    client = (HttpClient) this.task.owner.target;
                    client.rotationListener = null;
                    KNLog.logDebug("KxkSensorManager", "grSensor KxkSensorDataBean： " + ((KNSensorManager$KxkSensorDataBean) client.dataBean));
                    return;
                }
                return;
            case 1:
                sensor = event.sensor;
                if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
                    HttpClient client = (HttpClient) this.task.owner.target;
                    ((KNSensorManager$KxkSensorDataBean) client.dataBean).screenOrientation = event.values[0];
                    SensorManager manager = this.sensorManager;
                    manager.unregisterListener((SensorEventListener) client.orientationListener);
                    client = (HttpClient) this.task.owner.target;
                    client.orientationListener = null;
                    KNLog.logDebug("KxkSensorManager", "orientationSensor KxkSensorDataBean： " + ((KNSensorManager$KxkSensorDataBean) client.dataBean));
                    return;
                }
                return;
            default:
                sensor = event.sensor;
                if (sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    HttpClient client = (HttpClient) this.task.owner.target;
                    ((KNSensorManager$KxkSensorDataBean) client.dataBean).distance = event.values[0];
                    SensorManager manager = this.sensorManager;
                    manager.unregisterListener((SensorEventListener) client.proximityListener);
                    client = (HttpClient) this.task.owner.target;
                    client.proximityListener = null;
                    KNLog.logDebug("KxkSensorManager", "proximitySensor KxkSensorDataBean： " + ((KNSensorManager$KxkSensorDataBean) client.dataBean));
                }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
