package data.registry;

import androidx.annotation.NonNull;

import codec.ResourceDecoder;

/**
 * Pairs a {@link ResourceDecoder} with its registered data class.
 */
public final class EncoderEntry<T> {
    public final Class<T> dataClass;
    public final ResourceDecoder<T> encoder;

    /**
     * Both references are final and stored as given, with no checks beyond the NonNull
     * annotations.
     */
    public EncoderEntry(@NonNull Class<T> dataClass, @NonNull ResourceDecoder<T> encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
