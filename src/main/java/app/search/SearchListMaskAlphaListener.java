package app.search;

/**
 * Listener type of app.search.SearchViewApi2.setListMaskAlphaAnimUpdateListener (a no-op default
 * there); nothing calls a member through it.
 */
public interface SearchListMaskAlphaListener {
}
