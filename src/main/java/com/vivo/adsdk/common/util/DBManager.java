/*
 * Shares one writable database across callers through a lazily created holder singleton with
 * reference counting. init must run before anything else to build the DBHelper. Each openDatabase
 * raises the count and opens the database on the first call; each closeDatabase lowers it and
 * closes the database at zero, so every open needs one matching close.
 */
package com.vivo.adsdk.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

/*
单例，保证数据库都是一个对象
 */
public class DBManager {
    private static final String TAG = "DBManager";
    private SQLiteDatabase mDatabase;
    private DBHelper mDBHelper;
    private AtomicInteger mOpenCounter = new AtomicInteger();

    public static DBManager getInstance() {
        return DbManagerHolder.INSTANCE;
    }

    public static class DbManagerHolder {
        public static final DBManager INSTANCE = new DBManager();

        private DbManagerHolder() {}
    }

    public synchronized void closeDatabase() {
        if (mDBHelper == null) {
            VADLog.w(TAG, "not call DBManager init method!!");
            return;
        }

        if (mDatabase == null) {
            VADLog.w(TAG, "database has not opened!!");
            return;
        }

        // Example: two opens followed by one close leave the count at 1 and the database open; the
        // second close brings it to 0 and closes it.
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    public synchronized void init(Context context) {
        mDBHelper = new DBHelper(context.getApplicationContext());
    }

    public SQLiteDatabase openDatabase() {
        synchronized (this) {
            if (mDBHelper == null) {
                VADLog.w(TAG, "not call DBManager init method!!");
                return null;
            }
            if (mOpenCounter.incrementAndGet() == 1) {
                mDatabase = mDBHelper.getWritableDatabase();
            }
            return mDatabase;
        }
    }
}
