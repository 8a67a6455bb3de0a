package sensor;

/**
 * The device-angle sensor manager whose angle-stable runnable androidx.activity.PostedTaskDispatcher kind 19 runs
 * (no caller reads a member of it).
 */
public final class SensorAngleManager {
}
