package app.activity;

/**
 * Told when the system corner radius (fillet) changes, so a screen redraws its rounded cards.
 * WeatherApplication keeps the registered callbacks (addStateListener/removeStateListener).
 */
public interface AdapterRefreshCallback {
    void onRefresh();
}
