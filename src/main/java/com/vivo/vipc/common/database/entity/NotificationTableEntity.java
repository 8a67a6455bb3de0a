/*
 * Holds one row of a producer's notification table as final fields, filled either from a query
 * cursor or from a Builder. The Builder is the write side: it turns its fields into ContentValues
 * for inserts and updates, and into an equality where clause, treating -1 and null as unset.
 * newBuilder copies a row back into a Builder, id included. getUpdateUri points at that row under
 * its producer, so a read-modify-write keeps targeting the same record.
 */
package com.vivo.vipc.common.database.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.vipc.common.database.tables.NotificationTable;

/**
 * Stand-in for the vipc data bus SDK: one row of a producer's "notification" table (a card's
 * content for one module), read from a cursor or built with {@link Builder}.
 */
public final class NotificationTableEntity extends TableEntity<NotificationTableEntity.Builder> {
    public final String mProducerPkgName;
    public final String mModulePath;
    public final String mNotificationId;
    public final String mNuwaJsonContent;
    public final String mDeepLink;
    public final int mPriority;
    public final int mType;
    public final long mCreatedTime;
    public final long mUpdatedTime;
    public final long mExpiredTime;
    public final long mReservedInt0;
    public final long mReservedInt1;
    public final long mReservedInt2;
    public final String mReservedText0;
    public final String mReservedText1;
    public final String mReservedText2;
    public final byte[] mBlobData;

    /**
     * Each field reads its column by name, and some names differ from the fields, e.g.
     * mReservedText0 reads reserved_txt0. A new column needs matching edits here, in the
     * Builder-based constructor, in newBuilder and in buildContentValues.
     */
    public NotificationTableEntity(Context context, Cursor cursor) {
        super(context, cursor);
        mProducerPkgName = getCursorString(context, cursor, "producer_pkg_name");
        mModulePath = getCursorString(context, cursor, "module_path");
        mNotificationId = getCursorString(context, cursor, "notification_id");
        mNuwaJsonContent = getCursorString(context, cursor, "nuwa_json_content");
        mDeepLink = getCursorString(context, cursor, "deep_link");
        mPriority = getCursorInt(cursor, "priority");
        mType = getCursorInt(cursor, "type");
        mCreatedTime = getCursorLong(cursor, "created_time");
        mUpdatedTime = getCursorLong(cursor, "updated_time");
        mExpiredTime = getCursorLong(cursor, "expired_time");
        mReservedInt0 = getCursorLong(cursor, "reserved_int0");
        mReservedInt1 = getCursorLong(cursor, "reserved_int1");
        mReservedInt2 = getCursorLong(cursor, "reserved_int2");
        mReservedText0 = getCursorString(context, cursor, "reserved_txt0");
        mReservedText1 = getCursorString(context, cursor, "reserved_txt1");
        mReservedText2 = getCursorString(context, cursor, "reserved_txt2");
        // Text columns and the blob go through helpers that take the context; the numeric columns
        // go through helpers without it.
        mBlobData = getCursorBytes(context, cursor, "blob_data");
    }

    /**
     * Copies every field as it is, so unset builder values stay -1 or null in the entity; the blob
     * field refers to the same array the builder holds.
     */
    public NotificationTableEntity(Builder builder) {
        super(builder);
        mProducerPkgName = builder.mProducerPkgName;
        mModulePath = builder.mModulePath;
        mNotificationId = builder.mNotificationId;
        mNuwaJsonContent = builder.mNuwaJsonContent;
        mDeepLink = builder.mDeepLink;
        mPriority = builder.mPriority;
        mType = builder.mType;
        mCreatedTime = builder.mCreatedTime;
        mUpdatedTime = builder.mUpdatedTime;
        mExpiredTime = builder.mExpiredTime;
        mReservedInt0 = builder.mReservedInt0;
        mReservedInt1 = builder.mReservedInt1;
        mReservedInt2 = builder.mReservedInt2;
        mReservedText0 = builder.mReservedText0;
        mReservedText1 = builder.mReservedText1;
        mReservedText2 = builder.mReservedText2;
        mBlobData = builder.mBlobData;
    }

    /** Rows are stored as written: no column is encrypted. */
    @Override
    public boolean isEncryptNeeded(String columnName) {
        return false;
    }

    /**
     * Combines the producer package with the inherited mId. For example, a row read from the table
     * and rebuilt with newBuilder().setPriority(5).build() keeps both, so its update URI still
     * names the same row.
     */
    @Override
    public Uri getUpdateUri() {
        return NotificationTable.buildTabUri(mProducerPkgName, mId);
    }

    /**
     * Copies the id and all seventeen columns, so a builder taken from a read row writes back
     * every column that is not -1 or null, not only the ones changed.
     */
    @Override
    public Builder newBuilder() {
        return new Builder().setId(mId).setProducerPkgName(mProducerPkgName).setModulePath(mModulePath)
                .setNotificationId(mNotificationId).setNuwaJsonContent(mNuwaJsonContent).setDeepLink(mDeepLink)
                .setPriority(mPriority).setType(mType).setCreatedTime(mCreatedTime).setUpdatedTime(mUpdatedTime)
                .setExpiredTime(mExpiredTime).setReservedInt0(mReservedInt0).setReservedInt1(mReservedInt1)
                .setReservedInt2(mReservedInt2).setReservedText0(mReservedText0).setReservedText1(mReservedText1)
                .setReservedText2(mReservedText2).setBlobData(mBlobData);
    }

    /**
     * Leaves out the deep link, the created time, the reserved columns and the blob.
     */
    @Override
    public String toString() {
        return "NotificationTableEntity{mId=" + mId + ", mProducerPkgName='" + mProducerPkgName + "', mModulePath='"
                + mModulePath + "', mNotificationId='" + mNotificationId + "', mNuwaJsonContent='" + mNuwaJsonContent
                + "', mPriority=" + mPriority + ", mType=" + mType + ", mUpdatedTime=" + mUpdatedTime
                + ", mExpiredTime=" + mExpiredTime + '}';
    }

    /** Values of a row; -1 and null mean "not set" (left out of the where clause and the values). */
    public static final class Builder extends TableEntity.Builder<Builder, NotificationTableEntity> {
        /**
         * The fields are public so NotificationEntityBuilderDelegate can blank and restore
         * mModulePath around building the where clause.
         */
        public String mProducerPkgName;
        public String mModulePath;
        public String mNotificationId;
        public String mNuwaJsonContent;
        public String mDeepLink;
        /**
         * Because -1 is the default for the numbers, a real value of -1 cannot be written or
         * matched through the Builder.
         */
        public int mPriority = -1;
        public int mType = -1;
        public long mCreatedTime = -1;
        public long mUpdatedTime = -1;
        /**
         * With -1, an insert leaves expired_time out of the values, while a query through
         * NotificationEntityBuilderDelegate treats expired_time=-1 as a row that never expires.
         */
        public long mExpiredTime = -1;
        public long mReservedInt0 = -1;
        public long mReservedInt1 = -1;
        public long mReservedInt2 = -1;
        public String mReservedText0;
        public String mReservedText1;
        public String mReservedText2;
        public byte[] mBlobData;

        public Builder setProducerPkgName(String value) { mProducerPkgName = value; return this; }
        public Builder setModulePath(String value) { mModulePath = value; return this; }
        public Builder setNotificationId(String value) { mNotificationId = value; return this; }
        public Builder setNuwaJsonContent(String value) { mNuwaJsonContent = value; return this; }
        public Builder setDeepLink(String value) { mDeepLink = value; return this; }
        public Builder setPriority(int value) { mPriority = value; return this; }
        public Builder setType(int value) { mType = value; return this; }
        public Builder setCreatedTime(long value) { mCreatedTime = value; return this; }
        public Builder setUpdatedTime(long value) { mUpdatedTime = value; return this; }
        public Builder setExpiredTime(long value) { mExpiredTime = value; return this; }
        public Builder setReservedInt0(long value) { mReservedInt0 = value; return this; }
        public Builder setReservedInt1(long value) { mReservedInt1 = value; return this; }
        public Builder setReservedInt2(long value) { mReservedInt2 = value; return this; }
        public Builder setReservedText0(String value) { mReservedText0 = value; return this; }
        public Builder setReservedText1(String value) { mReservedText1 = value; return this; }
        public Builder setReservedText2(String value) { mReservedText2 = value; return this; }
        public Builder setBlobData(byte[] value) { mBlobData = value; return this; }

        /**
         * Each build makes a new entity holding the builder's current values; later setter calls
         * do not change an entity already built.
         */
        @Override
        public NotificationTableEntity build() {
            return new NotificationTableEntity(this);
        }

        /**
         * Gives the same answer as the entity's isEncryptNeeded for every column.
         */
        @Override
        public boolean isEncryptNeeded(String columnName) {
            return false;
        }

        /**
         * Only producer_pkg_name, module_path, notification_id, priority and type can be matched
         * here. Times, content, reserved columns and the blob never enter the clause; expiry
         * ranges come from NotificationEntityBuilderDelegate instead.
         */
        @Override
        public void buildExactlyWhere(Context context, StringBuilder where) {
            super.buildExactlyWhere(context, where);
            appendWhereString(context, where, "producer_pkg_name", mProducerPkgName, null);
            appendWhereString(context, where, "module_path", mModulePath, null);
            appendWhereString(context, where, "notification_id", mNotificationId, null);
            appendWhereInt(where, "priority", mPriority, -1);
            appendWhereInt(where, "type", mType, -1);
        }

        /**
         * Starts from the base values and adds each of the seventeen columns; unlike the others,
         * the blob is put with no sentinel argument.
         */
        @Override
        public ContentValues buildContentValues(Context context) {
            ContentValues values = super.buildContentValues(context);
            putString(context, values, "producer_pkg_name", mProducerPkgName, null);
            putString(context, values, "module_path", mModulePath, null);
            putString(context, values, "notification_id", mNotificationId, null);
            putString(context, values, "nuwa_json_content", mNuwaJsonContent, null);
            putString(context, values, "deep_link", mDeepLink, null);
            putInt(values, "priority", mPriority, -1);
            putInt(values, "type", mType, -1);
            putLong(values, "created_time", mCreatedTime, -1);
            putLong(values, "updated_time", mUpdatedTime, -1);
            putLong(values, "expired_time", mExpiredTime, -1);
            putLong(values, "reserved_int0", mReservedInt0, -1);
            putLong(values, "reserved_int1", mReservedInt1, -1);
            putLong(values, "reserved_int2", mReservedInt2, -1);
            putString(context, values, "reserved_txt0", mReservedText0, null);
            putString(context, values, "reserved_txt1", mReservedText1, null);
            putString(context, values, "reserved_txt2", mReservedText2, null);
            putBlob(context, values, "blob_data", mBlobData);
            return values;
        }
    }
}
