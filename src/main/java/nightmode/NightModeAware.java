package nightmode;

/**
 * A news view that keeps a light and a dark set of colours and backgrounds; it re-applies the set of
 * the current mode when the night mode changes (and when it is attached again).
 */
public interface NightModeAware {
    void onNightModeChanged();
}
