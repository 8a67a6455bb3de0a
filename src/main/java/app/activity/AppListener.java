package app.activity;

/**
 * A listener kept in WeatherApplication.appListeners (addAppListener); the application dispatches
 * to each entry by its concrete type (app.earthquake.TaggedListener).
 */
public interface AppListener {
}
