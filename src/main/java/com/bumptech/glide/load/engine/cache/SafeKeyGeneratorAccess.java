/*
 * Makes one new pooled digest wrapper per call, by reflection, around the caller's MessageDigest.
 */
package com.bumptech.glide.load.engine.cache;

import java.lang.reflect.Constructor;
import java.security.MessageDigest;

/**
 * Builds Glide's private SafeKeyGenerator.PoolableDigestContainer for the app's copy of its digest
 * pool factory (app.wrapper.MultiTypeHolder.create).
 */
public final class SafeKeyGeneratorAccess {
    private SafeKeyGeneratorAccess() {
    }

    public static Object newDigestContainer(MessageDigest messageDigest) {
        try {
            // The nested class is found by its binary name, Outer$Inner, and setAccessible lifts
            // the private access check before newInstance.
            Constructor<?> constructor = Class.forName(SafeKeyGenerator.class.getName() + "$PoolableDigestContainer")
                    .getDeclaredConstructor(MessageDigest.class);
            constructor.setAccessible(true);
            return constructor.newInstance(messageDigest);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure surfaces unchecked, with its cause kept.
            throw new IllegalStateException(e);
        }
    }
}
