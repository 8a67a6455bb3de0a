/*
 * Keeps an in-memory count of DNS cache rows and trims the NetworkSDK_host_cache table once that
 * count reaches 500. The insert and delete callbacks adjust cachedCount and call trimOldEntries.
 * The count therefore reflects only changes made through this singleton since it was created.
 */
package app.gartavia;

import com.bumptech.glide.CommonUtils2;

import java.util.concurrent.ConcurrentHashMap;

import sqlitedao.SQLiteManager;

/**
 *  DNS缓存 sqlite
 */
public final class HostCacheDataBase {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile HostCacheDataBase instance = null;


    public HostCacheDataBase() {
        cachedCount = 0;
        cache = null;
        cache = new ConcurrentHashMap();
    }

    public int cachedCount;
    public ConcurrentHashMap cache;

    /**
     * Example: buildKey(1, "a.com") gives "a.com^1", so one host gets a separate key for each
     * network type.
     */
    public static String buildKey(final int netType, final String origin) {
        return origin + "^" + netType;
    }

    public static HostCacheDataBase getInstance() {
        if (instance == null) {
            synchronized (HostCacheDataBase.class) {
                if (instance == null) {
                    instance = new HostCacheDataBase();
                }
            }
        }

        return instance;
    }

    public final void trimOldEntries(final SQLiteManager sqlites) {
        // 缓存达到500条时只保留400条
        if (cachedCount < 500) {
            return;
        }
        if (sqlites == null) {
            return;
        }

        try {

            // Keeps the 400 rows with the largest ttl values. Rows are matched by rowid, so
            // only the rows past the first 400 are deleted.
            String deleteHostCache = "DELETE FROM NetworkSDK_host_cache WHERE rowid"
                    + " IN (SELECT rowid FROM NetworkSDK_host_cache ORDER BY ttl DESC "
                    + " LIMIT -1 OFFSET 400) ";
            sqlites.dao.getDatabase().execSQL(deleteHostCache);
            // Resets the counter to the number of kept rows, so the next trim happens after about
            // 100 more inserts.
            cachedCount = 400;
        } catch (Exception e) {
            CommonUtils2.logInfo("HostCacheDataBase", "deleteOlderHostCacheEntries failed " + e.toString());
        }

    }
}
