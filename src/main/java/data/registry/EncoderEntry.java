package data.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;

/**
 * Pairs an {@link Encoder} with its registered data class (Glide's encoder registry entry).
 */
public final class EncoderEntry<T> {
    public final Class<T> dataClass;
    public final Encoder<T> encoder;

    /**
     * Both references are final and stored as given, with no checks beyond the NonNull
     * annotations.
     */
    public EncoderEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
