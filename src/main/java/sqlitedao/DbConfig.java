/*
 * Supplies SQLiteDao with the database name, schema version and callback.
 */
package sqlitedao;

public abstract class DbConfig {
    public abstract String getName();

    public abstract int getVersion();

    public abstract DbCallback getCallback();
}
