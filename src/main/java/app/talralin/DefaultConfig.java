/*
 * Holds a shared LocationReporter preset to disabled, state -1, wifiHash -1 and an empty package.
 */
package app.talralin;

public abstract class DefaultConfig {
    public static final LocationReporter defaultConfig;

    static {
        // httpClient and context stay null, so getNetworkId returns -1 and reportLocation sends
        // nothing.
        LocationReporter locationReporter = new LocationReporter();
        locationReporter.enabled = false;
        locationReporter.state = -1;
        locationReporter.wifiHash = -1;
        locationReporter.appPackage = "";
        defaultConfig = locationReporter;
    }

    public DefaultConfig() {
    }
}
