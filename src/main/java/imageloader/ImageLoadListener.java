/*
 * A Glide request listener that reports each load outcome and forwards successes to an optional
 * ImageLoadHandler. Both callbacks post an ImageLoadTask to the shared task thread with the url,
 * the start time taken at construction and the finish time, so reporting runs off the callback
 * thread. Both return false, letting Glide go on to set the resource or the error drawable itself.
 */
package imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quadedor.news.adapter.ImageLoadHandler;
import com.quadedor.news.base.utils.KNThreadUtils;

import app.common.KNLog;
import app.news.report.DelegateHolder;
import app.news.report.ImageLoadTask;

public final class ImageLoadListener implements RequestListener {
    public final ImageLoadHandler listener;
    public final ImageView imageView;
    /**
     * Taken when the listener is created, just before the request starts. The report pairs it with
     * the callback's current time.
     */
    public final long startTime;
    public final String url;

    public ImageLoadListener(String url, ImageLoadHandler imageLoadHandler, ImageView imageView) {
        this.url = url;
        this.listener = imageLoadHandler;
        this.imageView = imageView;
        this.startTime = System.currentTimeMillis();
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        DelegateHolder reporter = DelegateHolder.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        reporter.getClass();
        // A failure report carries the GlideException and false for the non-remote flag.
        KNThreadUtils.getTaskThread().execute(new ImageLoadTask(reporter, this.url, currentTimeMillis, this.startTime, e, false));
        if (this.listener != null) {
            com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(this.url, "url");
            com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(this.imageView, "view");
        }
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        KNLog.logDebug("GlideImageLoader", "onResourceReady DataSource:" + dataSource);
        DelegateHolder reporter = DelegateHolder.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // True for any source other than the network, such as the memory or disk cache, so the
        // report can tell cached loads from downloads.
        boolean notRemote = dataSource != DataSource.REMOTE;
        reporter.getClass();
        KNThreadUtils.getTaskThread().execute(new ImageLoadTask(reporter, this.url, currentTimeMillis, this.startTime, null, notRemote));
        if (this.listener != null) {
            // The handler receives the drawable from inside the callback. Returning false then
            // lets Glide place it in the view.
            this.listener.onImageLoaded(this.url, this.imageView, drawable);
            return false;
        }
        return false;
    }
}
