/*
 * Provides the shared base for database row entities and their builders: an entity reads its row
 * id and other columns from a Cursor through the getCursor helpers, and a Builder turns its set
 * fields back into a SQL where clause or ContentValues for queries, inserts and updates. A Builder
 * field that equals the caller-given empty value is left out, so only set fields reach the query
 * or the values. Columns for which isEncryptNeeded returns true pass through CipherHolder.encrypt
 * on the way out and CipherHolder.decrypt when read back as strings. Subclasses override
 * buildExactlyWhere and buildContentValues to add their own columns on top of _id.
 */
package com.vivo.vipc.common.database.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.vipc.internal.crypt.CipherHolder;

import pager.StringHelper;

import java.util.Objects;

/**
 * description:
 * 数据库查询结果的表实体父类, 包含id通用字段, 以及toString等通用方法实现
 */
public abstract class TableEntity<TB extends TableEntity.Builder> {

    // 公共基础字段
    public final long mId; // 数据库记录行id

    // 从查询结果游标构造
    public TableEntity(Context context, Cursor cursor) {
        // A cursor that is null, closed, lacks the _id column or holds NULL there gives mId -1,
        // the same value a Builder uses for an unset id.
        mId = getCursorLong(cursor, "_id");
    }

    public TableEntity(Builder builder) {
        mId = builder.mId;
    }

    // 判断是否需要加密表字段
    public abstract boolean isEncryptNeeded(String columnName);

    @Override
    public int hashCode() {
        // Hashes only mId, which keeps it consistent with equals.
        return Objects.hash(mId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Accepts any TableEntity subclass, so entities of different tables with the same mId
        // compare equal; only the row id is compared.
        if (!(o instanceof TableEntity)) {
            return false;
        }

        TableEntity entity = (TableEntity) o;
        if (mId != entity.mId) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "TableEntity{" +
                "mId=" + mId +
                '}';
    }

    // 更新记录使用的URI
    public abstract Uri getUpdateUri();

    /**
     * 创建子类的Builder
     */
    public abstract TB newBuilder();

    /**
     * 带id的构造Builder
     *
     * @param <B> 子类Builder构造者类型
     * @param <T> 子类T类型
     */
    public abstract static class Builder<B extends Builder, T extends TableEntity> {
        /**
         * -1 means unset: buildExactlyWhere and buildContentValues both skip _id while it stays
         * -1.
         */
        protected long mId = -1; // 数据库记录行id

        public B setId(long id) {
            mId = id;
            // The unchecked cast to the subclass builder type B lets setId be chained with
            // subclass setters.
            return (B) this;
        }

        /**
         * 构建子类对象
         */
        public abstract T build();

        @Override
        public String toString() {
            return "Builder{" +
                    "mId=" + mId +
                    '}';
        }

        /**
         * 判断是否需要加密表字段
         */
        public abstract boolean isEncryptNeeded(String columnName);

        /**
         * 把非空的长整型属性添加到where语句
         */
        public final void appendWhereLong(StringBuilder where, String columnName, long columnValue, long emptyValue) {
            // The current length of where decides whether the column gets the " AND " prefix, and
            // the value is always written as quoted text; e.g. on an empty where, column a with 5
            // gives a='5', and a later call with b and 7 appends " AND b='7'".
            if (columnValue != emptyValue) {
                where.append(where.length() > 0 ? StringHelper.concatTwo(" AND ", columnName) : columnName)
                        .append("=")
                        .append("'")
                        .append(columnValue).append("'");
            }
        }

        /**
         * 把非空的整型属性添加到where语句
         */
        public final void appendWhereInt(StringBuilder where, String columnName, int columnValue, int emptyValue) {
            // Same rule as appendWhereLong for int values; a value equal to emptyValue adds
            // nothing.
            if (columnValue != emptyValue) {
                where.append(where.length() > 0 ? StringHelper.concatTwo(" AND ", columnName) : columnName)
                        .append("=")
                        .append("'")
                        .append(columnValue).append("'");
            }
        }

        /**
         * 把非空的字符串属性添加到where语句
         */
        public final void appendWhereString(Context context, StringBuilder where, String columnName, String columnValue, String emptyValue) {
            // TextUtils.equals treats two nulls as equal, so a null value with a null emptyValue
            // is skipped; encryption runs before escaping, so the escaping applies to the
            // ciphertext that is compared in the database.
            if (!TextUtils.equals(columnValue, emptyValue)) {
                String entityValue = columnValue;
                if (isEncryptNeeded(columnName)) {
                    entityValue = CipherHolder.encrypt(context, columnValue);
                }
                // Each single quote is doubled so the value stays inside the quoted literal, e.g.
                // it's becomes 'it''s'.
                if (entityValue != null) {
                    // 转义单引号, 防止拼接SQL注入
                    entityValue = entityValue.replace("'", "''");
                }

                where.append(where.length() > 0 ? StringHelper.concatTwo(" AND ", columnName) : columnName)
                        .append("=")
                        .append("'")
                        .append(entityValue).append("'");
            }
        }

        /**
         * 构建查询条件
         */
        public void buildExactlyWhere(Context context, StringBuilder where) {
            // Base condition holds only _id, and only when set; subclasses override this to append
            // their own columns to the same where.
            appendWhereLong(where, "_id", mId, -1);
        }

        /**
         * 构建查询条件
         */
        public final String buildExactlyWhere(Context context) {
            // Starts from an empty builder so the first appended column gets no AND prefix; a
            // builder with nothing set yields an empty string.
            StringBuilder where = new StringBuilder();
            buildExactlyWhere(context, where);
            return where.toString();
        }

        /**
         * 把非空的整型属性添加到ContentValues
         */
        public final void putInt(ContentValues values, String columnName, int columnValue, int emptyValue) {
            // Unlike the where helpers, values are stored with their own type rather than as
            // quoted text.
            if (columnValue != emptyValue) {
                values.put(columnName, columnValue);
            }
        }

        /**
         * 把非空的长整型属性添加到ContentValues
         */
        public final void putLong(ContentValues values, String columnName, long columnValue, long emptyValue) {
            if (columnValue != emptyValue) {
                values.put(columnName, columnValue);
            }
        }

        /**
         * 把非空的字字符串属性添加到ContentValues, 字符串为空时不更新
         */
        public final void putString(Context context, ContentValues values, String columnName, String columnValue, String emptyValue) {
            if (!TextUtils.equals(columnValue, emptyValue)) {
                String entityValue = columnValue;
                // No quote escaping here, because the value goes into ContentValues instead of
                // being spliced into SQL text.
                if (isEncryptNeeded(columnName)) {
                    entityValue = CipherHolder.encrypt(context, columnValue);
                }
                values.put(columnName, entityValue);
            }
        }

        /**
         * 把非空的二进制属性添加到ContentValues
         */
        public final void putBlob(Context context, ContentValues values, String columnName, byte[] columnValue) {
            // Blobs take no empty value: only null is skipped, and they are never passed through
            // encryption.
            if (columnValue != null) {
                values.put(columnName, columnValue);
            }
        }

        /**
         * 构建数据库插入/更新记录使用的Values
         */
        public ContentValues buildContentValues(Context context) {
            ContentValues values = new ContentValues();
            // _id is included only once setId gave a value other than -1; subclasses add their
            // columns to the returned values.
            putLong(values, "_id", mId, -1);
            return values;
        }
    }

    // 根据字段名获得二进制对象, 异常或者为空返回空值
    public byte[] getCursorBytes(Context context, Cursor cursor, String columnName) {
        byte[] columnValue = null;
        // A null cursor, closed cursor, unknown column or SQL NULL all return null instead of
        // throwing.
        if (cursor != null && !cursor.isClosed()) {
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
                columnValue = cursor.getBlob(columnIndex);
            }
        }
        return columnValue;
    }

    // 根据字段名获得整型对象, 异常或者为空返回-1
    public int getCursorInt(Cursor cursor, String columnName) {
        // -1 doubles as the missing marker, so a stored -1 cannot be told apart from a missing or
        // NULL column.
        int columnValue = -1;
        if (cursor != null && !cursor.isClosed()) {
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
                columnValue = cursor.getInt(columnIndex);
            }
        }
        return columnValue;
    }

    // 根据字段名获得长整型对象, 异常或者为空返回-1
    public long getCursorLong(Cursor cursor, String columnName) {
        // Same -1 marker as getCursorInt, applied to 64-bit values.
        long columnValue = -1;
        if (cursor != null && !cursor.isClosed()) {
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
                columnValue = cursor.getLong(columnIndex);
            }
        }
        return columnValue;
    }

    // 根据字段名获得对象
    public String getCursorString(Context context, Cursor cursor, String columnName) {
        String columnValue = null;
        if (cursor != null && !cursor.isClosed()) {
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
                final String value = cursor.getString(columnIndex);
                // This decryption only undoes putString's encryption if the entity's
                // isEncryptNeeded gives the same answer as its Builder's for this column.
                if (isEncryptNeeded(columnName)) {
                    columnValue = CipherHolder.decrypt(context, value);
                } else {
                    columnValue = value;
                }
            }
        }
        return columnValue;
    }
}
