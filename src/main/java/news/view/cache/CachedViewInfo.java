/*
 * Mutable entry for one cached news item: its info, key and a loaded flag.
 */
package news.view.cache;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;

public final class CachedViewInfo {
    public KNNewsBaseViewInfo info;
    public boolean loaded;
    public String key;

}
