package app.activity;

/**
 * Implemented by the per-city weather page (WeatherFragment), which the daily forecast list and
 * curve call back when their last item is bound or loaded.
 */
public interface FragmentStateListener {
}
