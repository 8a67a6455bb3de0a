/*
 * Hooks SQLiteDao calls while opening: version change, error and finish.
 */
package sqlitedao;

public interface DbCallback {
    void onUpgrade(SQLiteDao sqLiteDao);

    void onDowngrade(SQLiteDao sqLiteDao);

    void onError(SQLiteDao sqLiteDao);

    void onFinish2(SQLiteDao sqLiteDao);
}
