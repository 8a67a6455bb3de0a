/*
 * Writes one row with host, connection type, address and ttl into NetworkSDK_host_cache when
 * handed a SQLiteManager. It then bumps cachedCount and asks HostCacheDataBase to trim. Any
 * exception from the insert or the trim is logged at debug level and dropped.
 */
package app.gartavia;

import android.webkit.ValueCallback;

import com.bumptech.glide.CommonUtils2;
import com.vivo.weather.utils.MultiPurposeHelper;

import sqlitedao.SQLiteManager;

/**
 * 插入dns缓存的callback。
 */
public final class HostCacheInsertCallback implements ValueCallback {

    public final String host;
    public final int connType;
    public final String address;
    public final long ttl;
    public final HostCacheDataBase dataBase;


    public HostCacheInsertCallback(HostCacheDataBase dataBase, String host, int connType, String address, long ttl){
        this.dataBase = dataBase;
        this.host = host;
        this.connType = connType;
        this.address = address;
        this.ttl = ttl;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // A null manager is logged, and nothing is written or counted.
        SQLiteManager sqlites = (SQLiteManager) value;
        if (sqlites == null) {
            CommonUtils2.logDebug("HostCacheDataBase", "sqlites is null");
            return;
        }

        try {
            //  存储缓存到数据库
            MultiPurposeHelper mHostCacheWhere1 = sqlites.getWhere(
                    "NetworkSDK_host_cache");
            mHostCacheWhere1.addColumn(host, "host");
            mHostCacheWhere1.addColumn(connType, "conn_type");
            mHostCacheWhere1.addColumn(address, "address");
            mHostCacheWhere1.addColumn(ttl, "ttl");
            mHostCacheWhere1.insertRow();

            HostCacheDataBase dataBase1 = dataBase;
            // Counting before trimming lets the 500th insert trigger the trim: 499 becomes 500,
            // trimOldEntries deletes everything past the top 400 by ttl, and the count is set to
            // 400.
            dataBase1.cachedCount++;
            dataBase1.trimOldEntries(sqlites);
        } catch (Exception e) {
            CommonUtils2.logDebug("HostCacheDataBase", "exception" + e.toString());
        }

    }
}
