package com.bumptech.glide.load.engine;

/**
 * Same-package access to Glide's package-private LockedResource for the app's copy of its pool
 * factory (app.shape.NewsDataManager type 4).
 */
public final class LockedResourceAccess {
    private LockedResourceAccess() {
    }

    public static Object newLockedResource() {
        return new LockedResource<Object>();
    }
}
