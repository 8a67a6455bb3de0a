/*
 * Deletes the cached DNS rows for one host and connection type when handed a SQLiteManager through
 * ValueCallback, then lowers the shared cachedCount. Failures are logged and swallowed, leaving
 * the count unchanged.
 */
package app.gartavia;

import android.webkit.ValueCallback;

import app.core.QueryBuilder;
import com.bumptech.glide.CommonUtils2;

import sqlitedao.SQLiteManager;

/**
 * 删除dns缓存的callback。
 */
public final class HostCacheDeleteCallback implements ValueCallback {

    public final String host;
    public final int connType;
    public final HostCacheDataBase dataBase;

    public HostCacheDeleteCallback(HostCacheDataBase dataBase, String host, int connType){
        this.dataBase = dataBase;
        this.host = host;
        this.connType = connType;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The value passed in must be a SQLiteManager or null; a null skips the delete.
        SQLiteManager sqlites = (SQLiteManager) value;
        if (sqlites == null) {
            CommonUtils2.logDebug("HostCacheDataBase", "sqlites is null");
            return;
        }
        try {

            QueryBuilder deleteBuilder = sqlites.getTable("NetworkSDK_host_cache");
            deleteBuilder.setWhere(QueryBuilder.equalTo(host, "host"));
            deleteBuilder.appendWhere(QueryBuilder.equalTo(connType, "conn_type"));
            deleteBuilder.deleteRows();
            // Decrements by one however many rows the delete removed, including none.
            dataBase.cachedCount--;
        } catch (Exception e) {
            CommonUtils2.logError("HostCacheDataBase", "deleteHostCache failed " + e.toString());
        }
    }
}
