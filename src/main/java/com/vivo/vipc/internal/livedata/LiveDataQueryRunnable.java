/*
 * Loads one notification-table row by package and row id, rebuilds it as a SimpleLiveData and
 * posts it to the main handler inside a DeferredActionRunnable. The action string sets the status:
 * "insert" gives NEW, "update" gives UPDATED, and any other action logs and stops before the
 * provider is touched. A row counts as a fetch reply when its expiry is above 1000 and its fetchId
 * is above 0. Such a row is delivered only in the package that asked for it, and it is deleted
 * before the post; a failed delete is logged and delivery still goes ahead. A failed lookup is
 * logged and ends the run with nothing posted.
 */
package com.vivo.vipc.internal.livedata;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.vipc.internal.manager.VipcThreads;
import app.gesture.DeferredActionRunnable;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;
import com.vivo.vipc.common.database.tables.NotificationTable;
import com.vivo.vipc.livedata.LiveData;
import vipc.producer.VipcLog;

/**
 * LiveDataMananger
 * query liveData by uri
 */
public final class LiveDataQueryRunnable  implements Runnable {
    public final LiveDataManager manager;
    public final String action;
    public final Context context;
    public final String packageName;
    public final long id;
    public final Uri notifyUri;

    public LiveDataQueryRunnable(
            LiveDataManager liveDataManager,
            String action,
            Context context,
            String packageName,
            long id,
            Uri notifyUri) {
        this.manager = liveDataManager;
        this.action = action;
        this.context = context;
        this.packageName = packageName;
        this.id = id;
        this.notifyUri = notifyUri;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String action = this.action;
        // 1 for insert and 0 for update; it is used only to choose the status after the row is
        // decoded.
        int insertFlag;
        switch (action) {
            case "insert":
                insertFlag = 1;
                break;
            case "update":
                insertFlag = 0;
                break;
            default:
                VipcLog.error("LiveDataMananger", " should not run here!!!!");
                return;
        }
        String packageName = this.packageName;
        long id = this.id;
        // The URI addresses a single row by id, so the query below passes an empty selection and
        // no arguments.
        Uri tabUri = NotificationTable.buildTabUri(packageName, id);
        ContentProviderClient contentProviderClient = null;
        NotificationTableEntity notificationTableEntity = null;
        Cursor cursor = null;
        try {
            contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(tabUri);
            // Requests the full projection so that NotificationTableEntity can read every column
            // it maps.
            String[] columnNames = NotificationTable.FULL_PROJECTION.getColumnNames();
            cursor = contentProviderClient.query(tabUri, columnNames, "", null, null);
            // Only the first row is read.
            if (cursor == null || !cursor.moveToFirst()) {
                VipcLog.warn("LiveDataUtil",
                        "queryLiveData: can not find   id = " + id);
            } else {
                notificationTableEntity = new NotificationTableEntity(context, cursor);
            }
        } catch (DeadObjectException e) {
            VipcLog.warn("LiveDataUtil", "queryLiveData: DeadObjectException=" + e);
        } catch (IllegalArgumentException e) {
            VipcLog.warn("LiveDataUtil", "queryLiveData: illegalArgumentException=" + e);
        } catch (Exception e) {
            VipcLog.warnWithException("LiveDataUtil", "queryLiveData: exception=" + e.getMessage(), e);
        } catch (UnsatisfiedLinkError e) {
            VipcLog.warn("LiveDataUtil", "queryLiveData: error=" + e);
        } finally {
            if (contentProviderClient != null) {
                try {
                    contentProviderClient.release();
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
        if (notificationTableEntity == null) {
            VipcLog.warn("LiveDataMananger", " can't query LiveData  ,notifuUrl =  " + this.notifyUri);
            return;
        }
        // 由数据库记录还原LiveData
        SimpleLiveData simpleLiveData = new SimpleLiveData(null, -2, null);
        byte[] blobData = notificationTableEntity.mBlobData;
        // The blob is used only when the JSON text is empty and a blob exists; otherwise the text
        // is used, even if it is empty or null.
        if (TextUtils.isEmpty(notificationTableEntity.mNuwaJsonContent) && blobData != null) {
            simpleLiveData.data = blobData;
        } else {
            simpleLiveData.data = notificationTableEntity.mNuwaJsonContent;
        }
        simpleLiveData._id = notificationTableEntity.mId;
        // Column mapping: the priority column holds cmd, the notification id holds the schema, and
        // the reserved columns hold the layout path, requesting package, fetch id, packed version
        // and error code, and the error message.
        simpleLiveData.cmd = notificationTableEntity.mPriority;
        simpleLiveData.schema = notificationTableEntity.mNotificationId;
        simpleLiveData.nuwaLayoutPath = notificationTableEntity.mReservedText0;
        simpleLiveData.updateTime = notificationTableEntity.mUpdatedTime;
        simpleLiveData.packageName = notificationTableEntity.mProducerPkgName;
        simpleLiveData.fetchFromPkgName = notificationTableEntity.mReservedText1;
        simpleLiveData.fetchId = notificationTableEntity.mReservedInt1;
        simpleLiveData.setExpiredTime(notificationTableEntity.mExpiredTime);
        // 低32位为version，高32位为errorCode
        long versionAndError = notificationTableEntity.mReservedInt0;
        // Example: a stored value of 0xFFFFFFFD00000005 gives version 5. The arithmetic shift on
        // the next line keeps the sign, so the errorCode comes out as -3.
        simpleLiveData.version = (int) (versionAndError & 0xffffffffL);
        simpleLiveData.errorCode = (int) ((versionAndError & ~0xffffffffL) >> 32);
        simpleLiveData.errorMsg = notificationTableEntity.mReservedText2;
        simpleLiveData.setStatus(insertFlag != 0 ? LiveData.Status.NEW : LiveData.Status.UPDATED);
        // Both conditions must hold, so a row with fetchId 0 is treated as ordinary data whatever
        // its expiry.
        boolean isFetchMsg = simpleLiveData.getExpiredTime() > 1000 && simpleLiveData.fetchId > 0;
        if (isFetchMsg) {
            LiveDataManager liveDataManager = this.manager;
            String fetchFromPkgName = simpleLiveData.fetchFromPkgName;
            String ownPackageName = liveDataManager.getPackageName(context);
            // A null fetchFromPkgName never equals this package's name, so that row is skipped
            // too.
            if (!ownPackageName.equals(fetchFromPkgName)) {
                if (VipcLog.debugEnabled) {
                    VipcLog.debug("LiveDataMananger", " no my fetch data, skip!");
                }
                return;
            }
            // The fetch reply is deleted before it is handed on; a failure is only logged.
            if (!LiveDataUtil.deleteLiveData(context, simpleLiveData, false)) {
                VipcLog.warn("LiveDataMananger", " delete fetch liveData fail!!!!");
            }
        }
        Handler mainHandler = VipcThreads.getInstance().mainHandler;
        // Delivery happens on the main thread; isFetchMsg lets the deferred action tell a fetch
        // reply from an ordinary change.
        mainHandler.post(new DeferredActionRunnable(this, isFetchMsg, simpleLiveData));
    }
}
