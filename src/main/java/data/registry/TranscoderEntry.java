package data.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Pairs a {@link ResourceTranscoder} with the resource class and the
 * transcoded class it converts between.
 */
public final class TranscoderEntry<Z, R> {
    public final Class<Z> resourceClass;
    public final Class<R> transcodeClass;
    public final ResourceTranscoder<Z, R> transcoder;

    /**
     * All three fields are final, so the pairing of resource type, output type and transcoder
     * cannot change after construction.
     */
    public TranscoderEntry(
            @NonNull Class<Z> resourceClass,
            @NonNull Class<R> transcodeClass,
            @NonNull ResourceTranscoder<Z, R> transcoder) {
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.transcoder = transcoder;
    }
}
