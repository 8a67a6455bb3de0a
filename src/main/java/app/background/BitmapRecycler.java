/*
 * Map-entry visitor that recycles each non-null Bitmap value and ignores the key;
 * CacheTextureManager.release passes it to forEach over its cache.
 */
package app.background;

import android.graphics.Bitmap;

import java.util.function.BiConsumer;

public final class BitmapRecycler implements BiConsumer {

    @Override // java.util.function.BiConsumer
    public final void accept(Object k, Object v) {
        String str = (String) k;
        Bitmap bitmap = (Bitmap) v;
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

}
