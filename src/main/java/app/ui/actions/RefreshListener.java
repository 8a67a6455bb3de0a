package app.ui.actions;

/**
 * Retry hook of a blank (error) view: tapping the blank view hides it and asks the listener to
 * load again.
 */
public interface RefreshListener {
    void onRetry();
}
