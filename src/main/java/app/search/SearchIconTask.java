/*
 * Delivers an icon produced by a SearchIconState task. Only a fully loaded drawable is passed to
 * the state's callback, and the state's ImageView is then hidden under a large font level or shown
 * otherwise.
 */
package app.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.media.SearchIconState;

import symbol.ImageLoader;

public final class SearchIconTask implements Runnable {
    public final SearchIconState state;
    public final Drawable drawable;

    public SearchIconTask(SearchIconState state, Drawable drawable) {
        this.state = state;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        SearchIconLoader instance = SearchIconLoader.instance;
        ImageLoader.getInstance().getClass();
        boolean isValid = ImageLoader.getInstance().isLoaded(this.drawable);
        Drawable drawable = this.drawable;
        if (isValid) {
            SearchIconState searchIconState = this.state;
            // The state keeps its callback, context and view untyped, so they are cast here. A
            // missing callback still lets the visibility be updated.
            DrawableCallback drawableCallback = (DrawableCallback) searchIconState.callback;
            if (drawableCallback != null) {
                drawableCallback.onDrawable(drawable);
            }
            if (SearchIconLoader.isLargeFontLevel((Context) searchIconState.context)) {
                ((ImageView) searchIconState.view).setVisibility(View.GONE);
            } else {
                ((ImageView) searchIconState.view).setVisibility(View.VISIBLE);
            }
        }
    }
}
