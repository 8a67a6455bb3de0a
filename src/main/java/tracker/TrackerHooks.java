package tracker;

/**
 * Hooks the analytics start-up (app/startup/VivoAnalyticsInitializer) hands to the tracker once the
 * SDK is set up: its own initializer (filePath) and the account SDK helper (appContext). Held only.
 */
public final class TrackerHooks {
    public static Object filePath;
    public static Object appContext;
}
