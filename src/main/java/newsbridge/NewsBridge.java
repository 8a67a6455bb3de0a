package newsbridge;

import newshandler.WeatherNewsHandler;

/**
 * Where the news SDK finds the host app's handler.
 */
public final class NewsBridge {
    public static WeatherNewsHandler handler;

    private NewsBridge() {
    }
}
