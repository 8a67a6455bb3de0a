package newscore;

/**
 * The news SDK module of the app (newsentry.NewsEntry.instance). WeatherApplication hands it to the
 * SDK's lock callback when it sets up the news SDK.
 */
public final class NewsModule {
}
