/*
 * Chooses which file-database access singleton to return, checking the backends in a fixed order
 * of preference: WCDB when DbSupport reports it available, then SQLCipher, then plain SQLite. Each
 * call checks availability again and returns a shared INSTANCE rather than creating a new access
 * object.
 */
package app.filedb2;

import app.filecipher.SqlCipherFileDbAccess;
import app.filedb.FileDbAccess;
import app.filewcdb.WcdbFileDbAccess;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.AbsDbFactory;
import com.vivo.vcodeimpl.db.interf.DbAccess;
import com.vivo.vcodeimpl.db.interf.DbSupport;

public final class FileDbFactory extends AbsDbFactory {

    public static final String TAG = RuleUtil.genTag(FileDbFactory.class);

    @Override
    public DbAccess getDatabase() {
        LogUtil.d(TAG, "start init file db");
        DbAccess database;
        // The order of these checks sets the priority, so when both WCDB and SQLCipher are
        // available, WCDB is chosen.
        if (DbSupport.isWcdbAvailable()) {
            LogUtil.d(TAG, "start init file wcdb db!");
            database = WcdbFileDbAccess.INSTANCE;
        } else if(DbSupport.isSqlCipherAvailable()){
            LogUtil.d(TAG, "start init file sqlcipher db!");
            database = SqlCipherFileDbAccess.INSTANCE;
        } else {
            LogUtil.d(TAG, "start init file sqlite db!");
            database = FileDbAccess.INSTANCE;
        }
        return database;
    }
}
