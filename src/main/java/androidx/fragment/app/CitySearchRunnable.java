package androidx.fragment.app;

import cityadd.CityAddFragment;

/**
 * City search run off the main thread: the fragment's search request for text in language.
 */
public final class CitySearchRunnable implements Runnable {
    public final int a;
    public final CityAddFragment b;
    public final String c;
    public final String d;
    public final String e;
    public final String[] f;

    public CitySearchRunnable(int sortMode, CityAddFragment fragment, String text, String language, String source, String[] extras) {
        this.a = sortMode;
        this.b = fragment;
        this.c = text;
        this.d = language;
        this.e = source;
        this.f = extras;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.b.requestCitySearch(this.c, this.d, this.f, this.a, this.e);
    }
}
