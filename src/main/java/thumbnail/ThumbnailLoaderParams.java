/*
 * Bundles the inputs of a thumbnail load: the item list, the cursor source that queries
 * thumbnails, an ArrayPool and the ContentResolver; it only stores the references it is given.
 */
package thumbnail;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailLoaderParams {
    public final List items;
    public final ThumbnailCursorSource source;
    public final ArrayPool pool;
    public final ContentResolver resolver;
    public ThumbnailLoaderParams(ArrayList items, ThumbnailCursorSource source, ArrayPool pool,
                          ContentResolver resolver) {
        this.source = source;
        this.pool = pool;
        this.resolver = resolver;
        this.items = items;
    }
}
