/*
 * Picks the storage backend for single records: WCDB when DbSupport reports it is supported,
 * otherwise SQLCipher if supported, otherwise plain SQLite.
 */
package app.db;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.DbProvider;
import com.vivo.vcodeimpl.db.interf.DbStorage;
import com.vivo.vcodeimpl.db.interf.DbSupport;

import sqlite.SqliteSingleStorage;

public final class SingleDbProvider extends DbProvider {
    public static final String TAG = RuleUtil.genTag(SingleDbProvider.class);

    @Override
    public final DbStorage createDb() {
        LogUtil.d(TAG, "start init single db");
        DbStorage db;
        // WCDB is checked before SQLCipher, so when both are supported the WCDB storage is
        // returned and SQLCipher is never consulted.
        if (DbSupport.isWcdbSupported()) {
            LogUtil.d(TAG, "start init single wcdb db!");
            db = com.vivo.vcodeimpl.db.wcdb.single.SingleWcdbStorage.getInstance();
        } else if (DbSupport.isSqlcipherSupported()) {
            LogUtil.d(TAG, "start init single sqlcipher db!");
            db = com.vivo.vcodeimpl.db.sqlcipher.single.SingleSqlcipherStorage.getInstance();
        } else {
            LogUtil.d(TAG, "start init single db sqlite db!");
            // The fallback needs no support check, and the SQLite storage comes from a static
            // field rather than a factory call.
            db = SqliteSingleStorage.INSTANCE;
        }
        return db;
    }
}
