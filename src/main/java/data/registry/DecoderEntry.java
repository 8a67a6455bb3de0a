package data.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * Pairs a {@link ResourceDecoder} with the data class it reads and the resource class it decodes
 * to (Glide's decoder registry entry).
 */
public final class DecoderEntry<T, R> {
    public final Class<T> dataClass;
    public final Class<R> resourceClass;
    public final ResourceDecoder<T, R> decoder;

    public DecoderEntry(
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass,
            @NonNull ResourceDecoder<T, R> decoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.decoder = decoder;
    }
}
