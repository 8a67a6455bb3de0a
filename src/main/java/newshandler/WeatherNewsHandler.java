package newshandler;

/**
 * The weather app's handler that WeatherApplication registers with the news SDK
 * (newsbridge.NewsBridge.handler) once the SDK is set up.
 */
public final class WeatherNewsHandler {
}
