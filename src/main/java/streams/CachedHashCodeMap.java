package streams;

import androidx.collection.SimpleArrayMap;

/**
 * Caches its hash code; every mutation resets the cached value.
 */
public final class CachedHashCodeMap extends SimpleArrayMap {
    /**
     * SimpleArrayMap whose hash is read from the superclass and stored here. The overridden
     * mutators set it to 0 before delegating, so the next hashCode call recomputes it.
     */
    public int cachedHash;

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // 0 means not yet computed, so a map whose real hash is 0, such as an empty map,
        // recomputes on every call.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final void putAll(SimpleArrayMap map) {
        this.cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int index) {
        this.cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        this.cachedHash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }
}
