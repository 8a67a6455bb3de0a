package warmup;

/**
 * Log switches of the news warm-up: debugLog turns on the logcat lines, a set logListener the
 * news log lines (adbase.UiHelper.logWarmup). Both are off until set.
 */
public final class WarmupConfig {
    public static boolean debugLog;
    public static Object logListener;

    private WarmupConfig() {
    }
}
