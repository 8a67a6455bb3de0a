package app.earthquake;

/**
 * Marker type. EarthquakeSwitchClickListener casts the held instance to EarthquakeFragment before
 * use.
 */
public interface SwitchCallback {
}
