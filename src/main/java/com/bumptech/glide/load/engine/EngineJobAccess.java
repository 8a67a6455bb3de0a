package com.bumptech.glide.load.engine;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * Same-package access to Glide's package-private EngineJob for the app's copy of its pool factory
 * (account/info/MultiModeDelegate.create): a new job on the four executors, telling listener and
 * resourceListener, released into pool; and Glide's package-private DecodeJob for the app's copy of
 * the decode-job pool factory (command/DelegateHolder kind 7): a new job on the disk cache
 * provider, released into pool.
 */
public final class EngineJobAccess {
    private EngineJobAccess() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object newEngineJob(Object diskCacheExecutor, Object sourceExecutor, Object sourceUnlimitedExecutor,
            Object animationExecutor, Object listener, Object resourceListener, Object pool) {
        return new EngineJob((GlideExecutor) diskCacheExecutor, (GlideExecutor) sourceExecutor, (GlideExecutor) sourceUnlimitedExecutor,
                (GlideExecutor) animationExecutor, (EngineJobListener) listener, (EngineResource.ResourceListener) resourceListener, (Pools.Pool) pool);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object newDecodeJob(Object diskCacheProvider, Object pool) {
        return new DecodeJob((DecodeJob.DiskCacheProvider) diskCacheProvider, (Pools.Pool) pool);
    }
}
