/*
 * Exposes one shared SingleDbProvider, created when this class is first initialized.
 */
package app.db;

public abstract class DbHolder {
    public static final SingleDbProvider instance = new SingleDbProvider();
}
