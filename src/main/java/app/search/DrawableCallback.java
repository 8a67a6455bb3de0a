/*
 * Receives a symbol drawable once the icon loaders have loaded it.
 */
package app.search;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawable(Drawable drawable);
}
