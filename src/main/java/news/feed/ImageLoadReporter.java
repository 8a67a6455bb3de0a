/*
 * A Glide request listener that reports how an image load turned out. It notes the time it was
 * created, and when the load fails or the resource is ready it queues an ImageLoadTask on the task
 * thread. The task gets the URL, both timestamps, any failure exception and a flag saying whether
 * the data came from somewhere other than the network. Both callbacks return false, so Glide still
 * hands the result to the target as usual.
 */
package news.feed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quadedor.news.base.utils.KNThreadUtils;

import app.news.report.DelegateHolder;
import app.news.report.ImageLoadTask;

/**
 * 图片加载结果上报
 */
public class ImageLoadReporter implements RequestListener {
    public final long startTime = System.currentTimeMillis();
    public final String url;

    public ImageLoadReporter(String url) {
        this.url = url;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        DelegateHolder holder = DelegateHolder.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        KNThreadUtils.getTaskThread().execute(new ImageLoadTask(holder, url, currentTimeMillis, startTime, e, false));
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        DelegateHolder holder = DelegateHolder.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // Any data source other than REMOTE counts as a cache hit, including local disk and memory
        // caches.
        boolean fromCache = dataSource != DataSource.REMOTE;
        KNThreadUtils.getTaskThread().execute(new ImageLoadTask(holder, url, currentTimeMillis, startTime, null,
                fromCache));
        return false;
    }
}
