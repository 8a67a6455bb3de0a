package uistate;

/**
 * Process-wide UI state: appCreated is set once WeatherApplication.onCreate has run.
 */
public final class UiState {
    public static boolean appCreated;

    private UiState() {
    }
}
