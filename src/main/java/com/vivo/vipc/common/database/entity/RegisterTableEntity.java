/*
 * Holds one row of the register table, built either from a query cursor or from a Builder. The
 * Builder turns the fields back into ContentValues for writes and a where clause for exact
 * matching, and getUpdateUri addresses the row under its package's provider. newBuilder copies the
 * row's final fields into a fresh Builder, so a row can be edited and rebuilt while the original
 * stays unchanged.
 */
package com.vivo.vipc.common.database.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.vipc.common.database.tables.RegisterTable;

/**
 * Stand-in for the vipc data bus SDK: one row of the "register" table, a module a consumer or a
 * producer registered, with the card layout it shows.
 */
public final class RegisterTableEntity extends TableEntity<RegisterTableEntity.Builder> {
    public final int mType;
    public final String mPkgName;
    public final String mModulePath;
    public final String mNuwaLayoutPath;
    public final int mWakeUpFlag;

    /**
     * Reads each column by name from the cursor's current row, so the cursor must already sit on a
     * row. The three string columns go through the context-taking helper, while the two int
     * columns do not.
     */
    public RegisterTableEntity(Context context, Cursor cursor) {
        super(context, cursor);
        mType = getCursorInt(cursor, "source_type");
        mPkgName = getCursorString(context, cursor, "pkg_name");
        mModulePath = getCursorString(context, cursor, "module_path");
        mNuwaLayoutPath = getCursorString(context, cursor, "nuwa_layout_file_path");
        mWakeUpFlag = getCursorInt(cursor, "wake_up_flag");
    }

    public RegisterTableEntity(Builder builder) {
        super(builder);
        mType = builder.mType;
        mPkgName = builder.mPkgName;
        mModulePath = builder.mModulePath;
        mNuwaLayoutPath = builder.mNuwaLayoutPath;
        mWakeUpFlag = builder.mWakeUpFlag;
    }

    @Override
    public boolean isEncryptNeeded(String columnName) {
        // No register column is encrypted, here or in the Builder, so every value is stored and
        // read as given.
        return false;
    }

    @Override
    public Uri getUpdateUri() {
        return RegisterTable.buildTabUri(mPkgName).buildUpon().appendPath(String.valueOf(mId)).build();
    }

    @Override
    public Builder newBuilder() {
        // Copies the id and all five fields back, so building this Builder unchanged gives an
        // entity with the same values.
        return new Builder().setId(mId).setType(mType).setPkgName(mPkgName).setModulePath(mModulePath)
                .setNuwaLayoutPath(mNuwaLayoutPath).setWakeUpFlag(mWakeUpFlag);
    }

    @Override
    public String toString() {
        return "RegisterTableEntity{mId=" + mId + ", mType=" + mType + ", mPkgName='" + mPkgName
                + "', mModulePath='" + mModulePath + "', mNuwaLayoutPath='" + mNuwaLayoutPath
                + "', mWakeUpFlag=" + mWakeUpFlag + '}';
    }

    public static final class Builder extends TableEntity.Builder<Builder, RegisterTableEntity> {
        /**
         * -1 and null are the unset values. Each one is passed as the default to the where and
         * values helpers below.
         */
        public int mType = -1;
        public String mPkgName;
        public String mModulePath;
        public String mNuwaLayoutPath;
        public int mWakeUpFlag = -1;

        public Builder setType(int value) { mType = value; return this; }
        public Builder setPkgName(String value) { mPkgName = value; return this; }
        public Builder setModulePath(String value) { mModulePath = value; return this; }
        public Builder setNuwaLayoutPath(String value) { mNuwaLayoutPath = value; return this; }
        public Builder setWakeUpFlag(int value) { mWakeUpFlag = value; return this; }

        @Override
        public RegisterTableEntity build() {
            return new RegisterTableEntity(this);
        }

        @Override
        public boolean isEncryptNeeded(String columnName) {
            return false;
        }

        @Override
        public void buildExactlyWhere(Context context, StringBuilder where) {
            // Only type, package and module path narrow the match. The layout path and wake-up
            // flag are written but never matched on, so rows that differ only in those two columns
            // meet the same clause.
            super.buildExactlyWhere(context, where);
            appendWhereInt(where, "source_type", mType, -1);
            appendWhereString(context, where, "pkg_name", mPkgName, null);
            appendWhereString(context, where, "module_path", mModulePath, null);
        }

        @Override
        public ContentValues buildContentValues(Context context) {
            ContentValues values = super.buildContentValues(context);
            putInt(values, "source_type", mType, -1);
            putString(context, values, "pkg_name", mPkgName, null);
            putString(context, values, "module_path", mModulePath, null);
            putString(context, values, "nuwa_layout_file_path", mNuwaLayoutPath, null);
            putInt(values, "wake_up_flag", mWakeUpFlag, -1);
            return values;
        }
    }
}
