package app.fragment;

/**
 * Listener a grid view can hand to its GridStateContainer (setGridIndentListener). The container
 * takes the call as a request to work out its indent again; no callback of the listener is made.
 */
public interface GridIndentListener {
}
