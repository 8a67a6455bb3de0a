/*
 * Keeps one shared static NewsDataManager, created with argument 8.
 */
package app.pool;

import app.shape.NewsDataManager;

public abstract class Pools {
    public static final NewsDataManager pool = new NewsDataManager(8);
}
