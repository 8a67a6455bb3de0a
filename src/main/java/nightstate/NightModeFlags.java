package nightstate;

/** Shared night-mode state of the news views: set once any view has applied its night-mode colours. */
public final class NightModeFlags {
    public static boolean applied;

    private NightModeFlags() {
    }
}
