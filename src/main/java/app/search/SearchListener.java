package app.search;

/**
 * Listener type of app.search.SearchViewApi2.setSearchListener (a no-op default there); nothing
 * calls a member through it.
 */
public interface SearchListener {
}
