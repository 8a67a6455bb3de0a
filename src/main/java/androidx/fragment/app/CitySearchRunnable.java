/*
 * Wraps one city search so that it can be posted to another thread; run forwards the captured
 * arguments to the fragment's requestCitySearch.
 */
package androidx.fragment.app;

import cityadd.CityAddFragment;

/**
 * City search run off the main thread: the fragment's search request for text in language.
 */
public final class CitySearchRunnable implements Runnable {
    public final int sortMode;
    public final CityAddFragment fragment;
    public final String text;
    public final String language;
    public final String source;
    public final String[] extras;

    public CitySearchRunnable(int sortMode, CityAddFragment fragment, String text, String language, String source, String[] extras) {
        this.sortMode = sortMode;
        this.fragment = fragment;
        this.text = text;
        this.language = language;
        this.source = source;
        this.extras = extras;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The call order differs from the constructor: text, language, extras, sortMode, then
        // source.
        this.fragment.requestCitySearch(this.text, this.language, this.extras, this.sortMode, this.source);
    }
}
