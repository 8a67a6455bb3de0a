/*
 * Wraps a NotificationTableEntity.Builder for one action, forwards each column setter to it and
 * adds three where-only options. buildExactlyWhere starts from the builder's own equality clause,
 * then appends a prefix match on module_path and an expiry range. buildContentValues is inherited
 * and sees only the builder, so these options never reach the row values.
 */
package com.vivo.vipc.common.database.action.untils;

import android.content.Context;
import android.database.DatabaseUtils;

import com.vivo.vipc.common.database.action.base.DatabaseAction;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;

/**
 * Stand-in for the vipc data bus SDK: builder delegate of the notification table actions. The
 * column setters fill the row values (insert/update) or the where clause (query/delete/update);
 * the fuzzy module path, the expiry range and the persist flag only shape the where clause.
 */
public class NotificationEntityBuilderDelegate<A extends DatabaseAction>
        extends DatabaseAction.EntityBuilderDelegate<A, NotificationTableEntity.Builder> {
    private boolean mModulePathFuzzyMode;
    /**
     * -1 means no bound, so a bound of exactly -1 cannot be requested; -1 is also the expiry of
     * rows that never expire.
     */
    private long mMinExpiredTime = -1;
    private long mMaxExpiredTime = -1;
    /**
     * Read only when a min or max bound is set; on its own it adds nothing.
     */
    private boolean mIncludePersistNotification;

    public NotificationEntityBuilderDelegate(A action) {
        super(action, new NotificationTableEntity.Builder());
    }

    public NotificationEntityBuilderDelegate<A> setProducerPkgName(String value) { mBuilder.setProducerPkgName(value); return this; }
    public NotificationEntityBuilderDelegate<A> setModulePath(String value) { mBuilder.setModulePath(value); return this; }
    public NotificationEntityBuilderDelegate<A> setNotificationId(String value) { mBuilder.setNotificationId(value); return this; }
    public NotificationEntityBuilderDelegate<A> setNuwaJsonContent(String value) { mBuilder.setNuwaJsonContent(value); return this; }
    public NotificationEntityBuilderDelegate<A> setDeepLink(String value) { mBuilder.setDeepLink(value); return this; }
    public NotificationEntityBuilderDelegate<A> setPriority(int value) { mBuilder.setPriority(value); return this; }
    public NotificationEntityBuilderDelegate<A> setType(int value) { mBuilder.setType(value); return this; }
    public NotificationEntityBuilderDelegate<A> setCreatedTime(long value) { mBuilder.setCreatedTime(value); return this; }
    public NotificationEntityBuilderDelegate<A> setUpdatedTime(long value) { mBuilder.setUpdatedTime(value); return this; }
    public NotificationEntityBuilderDelegate<A> setExpiredTime(long value) { mBuilder.setExpiredTime(value); return this; }
    public NotificationEntityBuilderDelegate<A> setReservedInt0(long value) { mBuilder.setReservedInt0(value); return this; }
    public NotificationEntityBuilderDelegate<A> setReservedInt1(long value) { mBuilder.setReservedInt1(value); return this; }
    public NotificationEntityBuilderDelegate<A> setReservedInt2(long value) { mBuilder.setReservedInt2(value); return this; }
    public NotificationEntityBuilderDelegate<A> setReservedText0(String value) { mBuilder.setReservedText0(value); return this; }
    public NotificationEntityBuilderDelegate<A> setReservedText1(String value) { mBuilder.setReservedText1(value); return this; }
    public NotificationEntityBuilderDelegate<A> setReservedText2(String value) { mBuilder.setReservedText2(value); return this; }
    public NotificationEntityBuilderDelegate<A> setBlobData(byte[] value) { mBuilder.setBlobData(value); return this; }

    /** Selects every module path that starts with the given one. */
    public NotificationEntityBuilderDelegate<A> setIsModulePathFuzzyMode(boolean fuzzy) {
        mModulePathFuzzyMode = fuzzy;
        return this;
    }

    public NotificationEntityBuilderDelegate<A> setMinExpiredTime(long time) {
        mMinExpiredTime = time;
        return this;
    }

    public NotificationEntityBuilderDelegate<A> setMaxExpiredTime(long time) {
        mMaxExpiredTime = time;
        return this;
    }

    /** Keeps rows that never expire (expired_time -1) inside an expiry range. */
    public NotificationEntityBuilderDelegate<A> setIncludePersistNotification(boolean include) {
        mIncludePersistNotification = include;
        return this;
    }

    /**
     * Example: path "a/b" in fuzzy mode gives the builder's clause without module_path plus
     * substr(module_path, 1, length('a/b')) = 'a/b'. Min 100 and max 200 then add
     * expired_time>=100 AND expired_time<=200 AND expired_time!=-1. With persist rows included,
     * they add (expired_time>=100 AND expired_time<=200 OR expired_time=-1) instead; AND binds
     * tighter than OR, which keeps the range together.
     */
    @Override
    public String buildExactlyWhere(Context context) {
        String modulePath = mBuilder.mModulePath;
        // With a null path the fuzzy flag has no effect and the builder's clause is used as it is.
        boolean fuzzy = mModulePathFuzzyMode && modulePath != null;
        if (fuzzy) {
            // The path is blanked only while the builder writes its clause, which drops the exact
            // module_path test. It is restored right after, so the row values still carry it.
            mBuilder.mModulePath = null;
        }
        StringBuilder where = new StringBuilder();
        mBuilder.buildExactlyWhere(context, where);
        if (fuzzy) {
            mBuilder.mModulePath = modulePath;
            // sqlEscapeString wraps the path in quotes and doubles any quote inside it, so the
            // path cannot end the literal early.
            String escapedPath = DatabaseUtils.sqlEscapeString(modulePath);
            append(where, "substr(module_path, 1, length(" + escapedPath + ")) = " + escapedPath);
        }
        if (mMinExpiredTime != -1 || mMaxExpiredTime != -1) {
            StringBuilder range = new StringBuilder();
            if (mMinExpiredTime != -1) {
                range.append("expired_time>=").append(mMinExpiredTime);
            }
            if (mMaxExpiredTime != -1) {
                range.append(range.length() > 0 ? " AND " : "").append("expired_time<=").append(mMaxExpiredTime);
            }
            append(where, mIncludePersistNotification ? "(" + range + " OR expired_time=-1)" : range + " AND expired_time!=-1");
        }
        return where.toString();
    }

    /**
     * Inserts AND only after an earlier condition, so a clause that starts empty gets no leading
     * AND.
     */
    private static void append(StringBuilder where, String condition) {
        where.append(where.length() > 0 ? " AND " : "").append(condition);
    }
}
