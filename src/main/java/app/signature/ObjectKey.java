/*
 * Wraps any non-null object as a Glide cache key. Equality and hash code delegate to the wrapped
 * object, and the disk digest receives the bytes of its toString in Key.CHARSET.
 */
package app.signature;

import java.security.MessageDigest;

import adbase.WeatherUtils;
import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    public final Object value;

    public ObjectKey(Object value) {
        super();
        // Rejecting null here lets every later method dereference value without checks.
        WeatherUtils.requireNonNullWithMessage(value, "Argument must not be null");
        this.value = value;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // Two values that are not equal but share a toString feed the same bytes to the digest.
        digest.update(this.value.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if((other instanceof ObjectKey)) {
            result = this.value.equals(((ObjectKey)other).value);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.value + '}';
    }
}
