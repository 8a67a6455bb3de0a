/*
 * Writes one SimpleLiveData into the producer package's notification table, keyed by a module path
 * built from schema and cmd. run first looks for an existing row with that module_path through an
 * unstable provider client. A DELETE status removes the row it found. A found row is updated
 * through ProducerManager with a LiveDataUpdateBuilder. Otherwise a new row is inserted through
 * LiveDataUtil. Lookup failures are only logged and count as "no row", so a failed lookup leads to
 * an insert, or to a skipped delete. Nothing is written when ProducerManager.getInstance returns
 * null.
 */
package com.vivo.vipc.internal.livedata;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.SystemClock;

import com.vivo.vipc.common.database.tables.NotificationTable;
import pager.StringHelper;
import com.vivo.vipc.livedata.LiveData;
import vipc.producer.VipcLog;
import com.vivo.vipc.producer.api.ProducerManager;

/**
 * 将LiveData写入数据库：按module_path查找已有记录后删除、更新或插入
 */
public final class LiveDataPersistRunnable implements Runnable {
    public final Context context;
    public final LiveDataManager manager;
    public final SimpleLiveData data;
    /**
     * Used only on the insert path, where it is passed to LiveDataUtil.insertLiveData.
     */
    public final int encryptEnable;

    public LiveDataPersistRunnable(
            int encryptEnable,
            long expireTime,
            Context context,
            LiveDataManager liveDataManager,
            SimpleLiveData simpleLiveData) {
        this.manager = liveDataManager;
        this.data = simpleLiveData;
        this.context = context;
        this.encryptEnable = encryptEnable;
    }

    @Override
    public final void run() {
        Context context = this.context;
        SimpleLiveData liveData = this.data;
        String schema = liveData.getSchema();
        int cmd = liveData.getCmd();
        String packageName = liveData.getPackageName();
        Long id = null;
        // For example, schema "weather" with cmd 3 gives "weather-3"; this string is the only key
        // used to find an existing row.
        String modulePath = schema + "-" + cmd;
        Uri tabUri = NotificationTable.buildTabUri(packageName);
        ContentProviderClient acquireUnstableContentProviderClient = null;
        Cursor cursor = null;
        try {
            acquireUnstableContentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(tabUri);
            cursor = acquireUnstableContentProviderClient.query(tabUri, null, "module_path=?", new String[]{modulePath}, null);
            // Only the first matching row's _id is kept; any other rows with the same module_path
            // are ignored.
            if (cursor != null && cursor.moveToNext()) {
                id = cursor.getLong(cursor.getColumnIndex("_id"));
            } else {
                VipcLog.warn("LiveDataMananger", "createRfreshLiveDataDBRunnable: can not find   id = " + null);
            }
        } catch (DeadObjectException e) {
            VipcLog.error("LiveDataMananger", "createRfreshLiveDataDBRunnable: DeadObjectException=" + e);
        } catch (IllegalArgumentException e) {
            VipcLog.error("LiveDataMananger", "createRfreshLiveDataDBRunnable: illegalArgumentException=" + e);
        } catch (Exception e) {
            VipcLog.errorWithException("LiveDataMananger", "createRfreshLiveDataDBRunnable: exception=" + e.getMessage(), e);
        } catch (UnsatisfiedLinkError e) {
            VipcLog.error("LiveDataMananger", "createRfreshLiveDataDBRunnable: error=" + e);
        } finally {
            if (acquireUnstableContentProviderClient != null) {
                try {
                    acquireUnstableContentProviderClient.release();
                } catch (Exception ignored) {
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        ProducerManager instance = ProducerManager.getInstance(context);
        if (instance != null) {
            // The delete touches only a row that was found; without an id it logs and returns
            // without writing anything.
            if (liveData.getStatus() == LiveData.Status.DELETE) {
                if (VipcLog.debugEnabled) {
                    VipcLog.debug("LiveDataMananger", StringHelper.createBuilderTriple("delete schema : ", schema, ", livedata = ").append(liveData.toString()).toString());
                }
                if (id != null) {
                    // Sets the found row id so deleteLiveData acts on that exact row.
                    liveData._id = id;
                    if (LiveDataUtil.deleteLiveData(context, liveData, true)) {
                        LiveDataManager.logProduceResult(false, "delete", liveData);
                    }
                } else {
                    VipcLog.warn("LiveDataMananger", StringHelper.createBuilderTriple("delete schema fail, no exist : ", schema, ", livedata = ")
                            .append(liveData.toString()).toString());
                }
                return;
            } else if (id != null) {
                if (VipcLog.debugEnabled) {
                    VipcLog.debug("LiveDataMananger", StringHelper.createBuilderTriple("update schema : ", schema, ", livedata = ").append(liveData.toString()).toString());
                }
                long longValue = id;
                String schema1 = liveData.getSchema();
                // getAppData and getDataAsBlob return null when the conversion throws, so data
                // that cannot be read in one form is written as null in that form instead of
                // aborting the update.
                String appData = (liveData.data != null) ? getAppData(liveData) : null;
                byte[] dataAsBlob = liveData.data != null ? getDataAsBlob(liveData) : null;
                String nuwaLayoutPath = liveData.getNuwaLayoutPath();
                // 高32位为errorCode，低32位为version
                long versionAndError = (((long) liveData.errorCode) << 32) & -4294967296L | ((long) liveData.version) & 4294967295L;
                // Only an update count above zero is logged as a successful update.
                if (instance.updateLiveDataNotificationSync(longValue, schema1,
                        new LiveDataUpdateBuilder(appData, nuwaLayoutPath, liveData, versionAndError, dataAsBlob)) > 0) {
                    LiveDataManager.logProduceResult(false, "update", liveData);
                }
            } else {
                // Reached when no row was found, including after a failed lookup; this.data is the
                // same object as liveData.
                if (LiveDataUtil.insertLiveData(instance, this.data, 1, -2,
                        this.encryptEnable)) {
                    LiveDataManager.logProduceResult(false, "insert", liveData);
                }
                if (VipcLog.debugEnabled) {
                    VipcLog.debug("LiveDataMananger", StringHelper.createBuilderTriple("insert schema : ", schema, ", livedata = ").append(liveData.toString()).toString());
                }
            }
        }
        SystemClock.elapsedRealtime();
        LiveDataManager managerInstance = LiveDataManager.INSTANCE;
    }

    /**
     * Returns null instead of throwing, so a bad string conversion does not stop the update.
     */
    private String getAppData(SimpleLiveData liveData) {
        try {
            return liveData.getDataAsString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as getAppData, for the byte-array form of the data.
     */
    private byte[] getDataAsBlob(SimpleLiveData liveData) {
        try {
            return liveData.getDataAsBlob();
        } catch (Exception e) {
            return null;
        }
    }
}
