package app.search;

/**
 * Listener that a search view keeps for its host (set through setSearchListener); it carries no
 * calls of its own.
 */
public interface SearchCallback {
}
