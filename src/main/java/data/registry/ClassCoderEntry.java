/*
 * Pairs a data class with the Encoder used for it; both are fixed at construction.
 */
package data.registry;

import com.bumptech.glide.load.Encoder;

public final class ClassCoderEntry<T> {

    public final Class<T> dataClass;
    public final Encoder<T> coder;

    public ClassCoderEntry(Class<T> dataClass, Encoder<T> coder) {
        this.dataClass = dataClass;
        this.coder = coder;
    }
}
