package fragment;

/**
 * A connection whose timings app.gesture.DeferredActionRunnable (kind 2) records: its config holds the timeout, in
 * milliseconds, that the recorded connect and response times are compared with.
 */
public class FragmentCallback {
    public Config config;

    public static final class Config {
        public int timeout;
    }
}
