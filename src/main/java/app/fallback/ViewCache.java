/*
 * Static map from an integer type to a NewsViewMarker; a lookup returns null for a type with no
 * entry.
 */
package app.fallback;

import com.quadedor.news.view.NewsViewMarker;

import java.util.HashMap;

public abstract class ViewCache {

    public static final HashMap<Integer, NewsViewMarker> viewMap = new HashMap<>();

    public static NewsViewMarker getCachedView(int type) {
        return viewMap.containsKey(type) ? viewMap.get(type) : null;
    }

}
