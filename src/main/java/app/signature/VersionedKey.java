/*
 * Pairs a Glide key with an integer version, so that changing the version changes equality, hash
 * code and the disk cache digest while the wrapped key stays the same.
 */
package app.signature;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class VersionedKey implements Key {
    public final int version;

    public final Key key;

    public VersionedKey(int version, Key key) {
        super();
        this.version = version;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        this.key.updateDiskCacheKey(digest);
        // The wrapped key is digested first, then the version as four big-endian bytes; version 1
        // adds 00 00 00 01.
        digest.update(ByteBuffer.allocate(4).putInt(this.version).array());
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if((other instanceof VersionedKey)) {
            VersionedKey that = (VersionedKey)other;
            if(this.version == that.version && (this.key.equals(that.key))) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the wrapped key's hash with the version, matching equals, which needs both to
        // agree.
        return Util.hashCode(((Object)this.key), this.version);
    }
}
