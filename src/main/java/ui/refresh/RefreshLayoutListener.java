package ui.refresh;

/**
 * Callbacks of a refresh layout: onRefresh when a pull starts a refresh, onReset when the header or
 * footer has gone back to rest. A listener overrides the ones it needs.
 */
public interface RefreshLayoutListener {

    default void onRefresh() {
    }

    default void onReset() {
    }
}
