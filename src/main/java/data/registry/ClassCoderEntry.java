package data.registry;

import codec.Coder;

/**
 * Fixed pairing of a data class with the coder registered for it.
 */
public final class ClassCoderEntry<T> {

    public final Class<T> dataClass;
    public final Coder<T> coder;

    public ClassCoderEntry(Class<T> dataClass, Coder<T> coder) {
        this.dataClass = dataClass;
        this.coder = coder;
    }
}
