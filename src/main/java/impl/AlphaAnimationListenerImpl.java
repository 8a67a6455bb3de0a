package impl;

import com.vivo.weather.WeatherApplication;

/**
 * The application-wide helper that utils.SystemUtils.getInstance(application) creates once and
 * keeps; it holds the application it was made for.
 */
public final class AlphaAnimationListenerImpl {
    public final WeatherApplication application;

    public AlphaAnimationListenerImpl(WeatherApplication application) {
        this.application = application;
    }
}
