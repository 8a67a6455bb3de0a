package app.earthquake;

/**
 * Told when the earthquake switch is toggled. EarthquakeSwitchClickListener casts the held
 * instance to EarthquakeFragment before use.
 */
public interface SwitchCallback {
    void onSwitchToggled(boolean status);
}
