package app.ad;

import androidx.appcompat.widget.i3_2;

import java.util.HashMap;

public abstract class AdTagCache {
    /**
     * One shared instance, created when the class loads with a new HashMap as its f.
     */
    public static final i3_2 tagCache;

    static {
        i3_2 cache = new i3_2();
        cache.f = new HashMap();
        tagCache = cache;
    }
}
