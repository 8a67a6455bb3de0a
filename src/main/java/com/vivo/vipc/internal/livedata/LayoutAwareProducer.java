/*
 * Wraps another LiveDataProducer so that producing data first handles, once, the layout path named
 * by the producer's NuwaViewMeta, and then tags the result with that path. produce asks
 * getNuwaViewMeta for the path and runs PairTaskDispatcher for a path not yet marked in
 * LiveDataManager.INSTANCE.loadedLayoutPaths. It then calls produceLiveData, which subclasses may
 * override. Schema and version come straight from the wrapped producer.
 */
package com.vivo.vipc.internal.livedata;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.vipc.livedata.LiveData;
import com.vivo.vipc.livedata.LiveDataProducer;
import com.vivo.vipc.livedata.NuwaViewMeta;
import com.vivo.vipc.producer.api.NuwaJsonContent;

public class LayoutAwareProducer extends LiveDataProducer {
    public final LiveDataProducer producer;

    public LayoutAwareProducer(LiveDataProducer producer) {
        this.producer = producer;
    }

    public SimpleLiveData produceLiveData(Context context,
                                          int cmd,
                                          ContentValues args) {
        // The wrapped producer must return a SimpleLiveData or null; any other LiveData type makes
        // this cast throw ClassCastException.
        return (SimpleLiveData) producer.produce(context, cmd, args);
    }

    @Override
    public final NuwaViewMeta getNuwaViewMeta(Context context, int cmd) {
        LiveDataProducer producer = this.producer;
        // Unlike getSchema and getVersion, this tolerates a null wrapped producer and yields no
        // meta, so produce then skips layout handling.
        return producer == null ? null : producer.getNuwaViewMeta(context, cmd);
    }

    @Override
    public final String getSchema() {
        return producer.getSchema();
    }

    @Override
    public final int getVersion() {
        return producer.getVersion();
    }

    @Override
    public final LiveData produce(Context context, int cmd, ContentValues args) {
        SimpleLiveData liveData = null;

        NuwaViewMeta meta = getNuwaViewMeta(context, cmd);
        final String layoutPath = meta != null ? meta.getNuwaLayoutPath() : null;

        if (!TextUtils.isEmpty(layoutPath)) {
            final LiveDataManager manager = LiveDataManager.INSTANCE;
            // Holding the shared map's monitor across the run stops two threads from both running
            // it for the same new path. The path is marked only after run returns, so a run that
            // throws leaves it unmarked and it is tried again on the next produce.
            synchronized (manager.loadedLayoutPaths) {
                Boolean loaded = (Boolean)manager.loadedLayoutPaths.get(layoutPath);
                if (loaded == null || !loaded.booleanValue()) {
                    // loads the layout once per path, on the calling thread
                    new androidx.appcompat.widget.PairTaskDispatcher(context, layoutPath, 25).run();

                    manager.loadedLayoutPaths.put(layoutPath, Boolean.valueOf(true));
                }
            }
        }

        liveData = produceLiveData(context, cmd, args);
        if (liveData != null) {
            if (!TextUtils.isEmpty(layoutPath)) {
                liveData.nuwaLayoutPath = layoutPath;
            }

            // NuwaJsonContent data requires a layout path. For example, a producer whose meta is
            // null but which returns NuwaJsonContent makes produce throw instead of returning.
            if (liveData.data instanceof NuwaJsonContent &&
                    TextUtils.isEmpty(layoutPath)) {
                throw new RuntimeException(
                        "must set nuwaLayoutPath if LiveData is NuwaJsonContent, cmd = " + cmd);
            }

        }

        return liveData;
    }
}
