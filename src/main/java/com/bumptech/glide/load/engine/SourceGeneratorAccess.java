package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Same-package access to Glide's package-private SourceGenerator for the app's copy of its fetch
 * callback (eventbus/MultiListener): results of a request that is no longer the generator's
 * current one are dropped; the others go to the generator (data kept for the disk cache when its
 * strategy caches this data source, else handed on with the original key).
 */
public final class SourceGeneratorAccess {
    private SourceGeneratorAccess() {
    }

    public static void onDataReady(Object generator, ModelLoader.LoadData<?> request, Object data) {
        SourceGenerator sourceGenerator = (SourceGenerator) generator;
        if (sourceGenerator.isCurrentRequest(request)) {
            sourceGenerator.onDataReadyInternal(request, data);
        }
    }

    public static void onLoadFailed(Object generator, ModelLoader.LoadData<?> request, Exception exception) {
        SourceGenerator sourceGenerator = (SourceGenerator) generator;
        if (sourceGenerator.isCurrentRequest(request)) {
            sourceGenerator.onLoadFailedInternal(request, exception);
        }
    }
}
