package com.bumptech.glide.load.engine.cache;

import java.lang.reflect.Field;
import java.util.concurrent.locks.Lock;

/**
 * DiskCacheWriteLocker.WriteLock is a private class of Glide: this class reads and sets its holder
 * count and releases its lock for the app's copy of the locker (news.view.cache.ViewHolderManager).
 */
public final class WriteLockAccess {
    private WriteLockAccess() {
    }

    private static Field field(Object writeLock, String name) throws NoSuchFieldException {
        Field field = writeLock.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static int interestedThreads(Object writeLock) {
        try {
            return field(writeLock, "interestedThreads").getInt(writeLock);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setInterestedThreads(Object writeLock, int count) {
        try {
            field(writeLock, "interestedThreads").setInt(writeLock, count);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void unlock(Object writeLock) {
        try {
            ((Lock) field(writeLock, "lock").get(writeLock)).unlock();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
