package androidx.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.search.DrawableCallback;
import app.search.SearchIconLoader;
import app.search.SearchIconTask;

import symbol.ImageLoader;
import symbol.ImageRequest;

/**
 * The app's own background load of a search view icon (R8 placed it in this package): loads the
 * request off the main thread and hands the drawable to SearchIconTask on the loader's main-thread
 * handler, which calls back and shows or hides the view. Its one caller passes kind 1.
 */
public final class SearchIconState implements Runnable {
    public final SearchIconLoader loader;
    public final Object context;
    public final ImageRequest request;
    public final Object callback;
    public final Object view;

    public SearchIconState(SearchIconLoader loader, Context context, ImageRequest request, DrawableCallback callback, ImageView view, int kind) {
        this.loader = loader;
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        Drawable drawable = (Drawable) ImageLoader.getInstance().load((Context) context, request, false, false);
        loader.mainHandler.post(new SearchIconTask(this, drawable));
    }
}
