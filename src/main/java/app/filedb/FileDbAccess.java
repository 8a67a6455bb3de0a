/*
 * Holds the single shared FileEventDao used for file event storage.
 */
package app.filedb;

public abstract class FileDbAccess {
    public static final FileEventDao instance = new FileEventDao();
}
