package androidx.recyclerview.widget;

import android.text.TextUtils;

import app.core.QueryBuilder;
import app.sqlite.SQLiteDatabaseWrapper;
import app.sqlite.SQLiteStatementWrapper;
import sqlitedao.SQLiteDao;

import java.util.ArrayList;

/**
 * UPDATE builder of the SQL helper: a is the dao and b the table; g(value, column) adds a column
 * to set, i starts the WHERE clause with a condition, a adds one with AND, and h runs the update
 * in a transaction. c, d, e hold the set columns, values and value types, g and h the WHERE
 * arguments and their types, f the WHERE text.
 */
public final class SqlUpdateBuilder {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    /**
     * First WHERE condition.
     */
    public final void i(QueryBuilder condition) throws Exception {
        this.f = new StringBuilder(" WHERE ").append(condition.toString());
        ((ArrayList) this.g).add(condition.values);
        ((ArrayList) this.h).add(condition.getValueType());
    }

    /**
     * Further WHERE condition, joined with AND.
     */
    public final void a(QueryBuilder condition) throws Exception {
        if (this.f == null) {
            i(condition);
            return;
        }
        ((StringBuilder) this.f).append(" AND ").append(condition.toString());
        ((ArrayList) this.g).add(condition.values);
        ((ArrayList) this.h).add(condition.getValueType());
    }

    /**
     * Column to set to value.
     */
    public final void g(Object value, String column) throws Exception {
        ((ArrayList) this.c).add(column);
        ((ArrayList) this.d).add(value);
        ((ArrayList) this.e).add(QueryBuilder.equalTo(value, column).getValueType());
    }

    /**
     * Runs the update; a failure is rethrown wrapped after the transaction is ended.
     */
    public final void h() throws Exception {
        SQLiteDao dao = (SQLiteDao) this.a;
        if (dao == null || dao.isClosed()) {
            throw new Exception("db is null or closed");
        }
        ArrayList columns = (ArrayList) this.c;
        if (TextUtils.isEmpty((String) this.b) || columns.isEmpty()) {
            throw new Exception("table name or columns is empty");
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append((String) this.b).append(" SET ");
        for (int index = 0; index < columns.size(); index++) {
            if (index > 0) {
                sql.append(",");
            }
            sql.append(columns.get(index)).append("=?");
        }
        ArrayList args = new ArrayList((ArrayList) this.d);
        ArrayList types = new ArrayList((ArrayList) this.e);
        if (this.f != null) {
            sql.append((StringBuilder) this.f);
            args.addAll((ArrayList) this.g);
            types.addAll((ArrayList) this.h);
        }
        SQLiteDatabaseWrapper database = dao.getDatabase();
        SQLiteStatementWrapper statement = null;
        try {
            database.beginTransaction();
            statement = database.compileStatement(sql.toString());
            statement.bindArgs(args, types);
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable error) {
            throw new Exception(error);
        } finally {
            if (statement != null) {
                statement.close();
            }
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
    }
}
