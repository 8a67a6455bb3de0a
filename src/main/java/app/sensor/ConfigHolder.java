/*
 * Creates one shared ConfigHolder on first request. It checks instance again inside the class lock
 * so that concurrent first callers get the same object.
 */
package app.sensor;

public final class ConfigHolder {

    public static ConfigHolder instance;
    public String value;

    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null)
                    instance = new ConfigHolder();
            }
        }
        return instance;
    }

}
