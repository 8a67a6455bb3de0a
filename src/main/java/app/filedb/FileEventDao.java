/*
 * Stores file upload events in per-module SQLite tables and decides, after each insert, whether to
 * start an upload or prune the table. insert writes one row per file, keyed by a unique file_id.
 * afterInsert then reports the outcome. When Wi-Fi and the runtime switches allow it and the event
 * has no delay, it asks UploadContext for an upload once enough rows are ready. In the other cases
 * it calls maybeDeleteExpiredData, which trims the table under the shared lock once the table
 * reaches the configured maximum and then refreshes the cached counts. query returns the next
 * batch of rows whose delay has elapsed, and update rewrites only the retry counter.
 */
package app.filedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.filedb2.FileDbEntity;

import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ModuleConfigManager;
import com.vivo.vcodeimpl.config.UploadSwitch;
import com.vivo.vcodeimpl.core.RuntimeState;
import com.vivo.vcodeimpl.db.interf.DbEntity;
import com.vivo.vcodeimpl.db.interf.EventDbHandler;

import common.CollectionUtils;
import common.JsonHelper;

import dao.BaseEventDao;

import db.BaseDbHelper;

import report.EventReporter;

import upload.UploadContext;

import java.util.ArrayList;
import java.util.List;

public final class FileEventDao extends BaseEventDao implements EventDbHandler {
    @Override
    public BaseDbHelper createDbHelper() {
        FileDbHelper helper = new FileDbHelper(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeFileEvent.db"), 6);
        LogUtil.d(FileDbHelper.TAG, "FileDBHelper 6");
        return helper;
    }

    @Override
    public ArrayList query(SQLiteDatabase db, String tableName, String moduleId) {
        Cursor cursor = null;
        ArrayList<FileDbEntity> eventList = null;
        try {
            ModuleConfig config = ModuleConfigManager.getInstance().getModuleConfig(moduleId);
            StringBuilder selection = new StringBuilder();
            selection.append("deleted").append(" =? and ").append("abs ( ? - start_time ) >= delay_time");
            String[] selectionArgs = {String.valueOf(0), String.valueOf(System.currentTimeMillis())};
            int event_count = 100;
            if (config != null && 100 <= config.getUploadConfig().getUploadBatchSize()) {
                event_count = config.getUploadConfig().getUploadBatchSize();
            }
            cursor = db.query(tableName, null, selection.toString(), selectionArgs, null, null, "start_time desc", String.valueOf(event_count));

            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(TAG, "query FileDbEntity, cursor.count = " + cursor.getCount());
                eventList = new ArrayList<FileDbEntity>();
                do {
                    FileDbEntity event = new FileDbEntity();
                    event.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    event.setModuleId(moduleId);
                    event.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                    event.setEventId(cursor.getString(cursor.getColumnIndex("event_id")));
                    event.setEventTime(cursor.getLong(cursor.getColumnIndex("start_time")));

                    event.retryTimes = cursor.getInt(cursor.getColumnIndex("file_retry"));
                    event.fileId = cursor.getString(cursor.getColumnIndex("file_id"));
                    event.url = cursor.getString(cursor.getColumnIndex("url"));
                    event.setDelayTime(cursor.getInt(cursor.getColumnIndex("delay_time")));
                    // insert stores params as JSON text, or as an empty string when there are
                    // none; here that text is turned back into a map.
                    event.params = JsonHelper.toMap(cursor.getString(cursor.getColumnIndex("params")));

                    eventList.add(event);
                } while (cursor.moveToNext());
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return eventList;
    }

    @Override
    public int update(SQLiteDatabase db, String tableName, DbEntity bean) {
        FileDbEntity fileDbEntity = (FileDbEntity) bean;
        ContentValues contentValue = new ContentValues();
        contentValue.put("file_retry", fileDbEntity.retryTimes);
        return db.update(tableName, contentValue, "file_id = ? ", new String[]{fileDbEntity.fileId});
    }

    @Override
    public int insert(SQLiteDatabase db, String tableName, DbEntity bean) {
        FileDbEntity fileDbEntity = (FileDbEntity) bean;
        ContentValues contentValue = new ContentValues();
        contentValue.put("event_id", fileDbEntity.getEventId());
        contentValue.put("start_time", fileDbEntity.getEventTime());
        contentValue.put("file_id", fileDbEntity.fileId);
        contentValue.put("file_retry", fileDbEntity.retryTimes);
        contentValue.put("url", fileDbEntity.url);
        contentValue.put("delay_time", fileDbEntity.getDelayTime());
        contentValue.put("rid", fileDbEntity.getRid());
        if (fileDbEntity.params != null && !fileDbEntity.params.isEmpty()) {
            contentValue.put("params", JsonHelper.toJson(fileDbEntity.params).toString());
        } else {
            contentValue.put("params", "");
        }
        contentValue.put("deleted", 0);
        return (int) db.insert(tableName, null, contentValue);
    }

    @Override
    public void afterInsert(SQLiteDatabase db, DbEntity bean, int newRowId) {
        FileDbEntity fileDbEntity = (FileDbEntity) bean;
        if (newRowId > 0) {
            PCConnUtil.eventReport(fileDbEntity.getRid(), 1, (String) null);
            if (!NetworkUtils.isWifi()
                    || !UploadSwitch.isEnabled()
                    || RuntimeState.getInstance().isRestricted()
                    || !RuntimeState.getInstance().isInitialized()
                    || !RuntimeState.getInstance().isAllowed()) {
                maybeDeleteExpiredData(db, fileDbEntity);
                return;
            }
            ModuleConfig config = ModuleConfigManager.getInstance().getModuleConfig(fileDbEntity.getModuleId());
            if (config != null) {
                ModuleConfig.EventConfig eventConfig = config.getEventConfig(fileDbEntity.getEventId());
                if (eventConfig == null) {
                    maybeDeleteExpiredData(db, fileDbEntity);
                } else if (eventConfig.getDelay() > 0) {
                    maybeDeleteExpiredData(db, fileDbEntity);
                } else {
                    String moduleId = fileDbEntity.getModuleId();
                    // The config is fetched a second time by module id; if this lookup returns
                    // null, the method only logs.
                    ModuleConfig mConfig = ModuleConfigManager.getInstance().getModuleConfig(moduleId);
                    if (mConfig == null) {
                        LogUtil.e(TAG, "may upload file data error, config is null");
                        return;
                    } else if ((getEventCount(moduleId) - getUnavailableCount(moduleId)) >= mConfig.getUploadConfig().getUploadBatchSize()) {
                        LogUtil.d(TAG, "trigger upload data");
                        UploadContext.getInstance().requestUpload(moduleId, false);
                        return;
                    } else {
                        return;
                    }
                }
            } else {
                return;
            }
        } else {
            // A row id of zero or below means the insert failed. The failure is sent both to the
            // PC connection report and to EventReporter.
            LogUtil.e(TAG, "insert file error!!!");
            PCConnUtil.eventReport(fileDbEntity.getRid(), 4, "insert error");
            EventReporter.getInstance().reportError(3, fileDbEntity.getModuleId(), fileDbEntity.getEventId());
        }
    }

    @Override
    public void triggerUpload(String moduleId, boolean mobileNetConfirm) {
        UploadContext.getInstance().requestUpload(moduleId, mobileNetConfirm);
    }

    @Override
    public void afterBatchInsert(SQLiteDatabase db, String tableName, int newRowId, List<String> pcRIdList) {
        if (newRowId <= 0 || CollectionUtils.isEmpty(pcRIdList)) {
            reportEvents(pcRIdList, 4, "insert error");
        } else {
            reportEvents(pcRIdList, 1, null);
        }
    }

    @Override
    public void onModuleOpened(String moduleId) {

    }

    @Override
    public void onModuleClosed(String moduleId) {

    }

    /**
     * Collects the non-empty event_id values from the cursor's current position onward. They are
     * packed at the front of an array sized to the full row count. Example: rows a, empty and b
     * give [a, b, null]. Returns null for a null cursor, so callers must accept nulls both as the
     * result and inside the array.
     */
    public static String[] extractEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] results = new String[cursor.getCount()];
        int currentCursor = 0;
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                String eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(eventId)) {
                    results[currentCursor] = eventId;
                    currentCursor++;
                }
            }
        }
        return results;
    }

    /**
     * Prunes only when the module's row count has reached getMaxStoreCount. It first removes rows
     * at least 15 days old; if the count is still at or above the limit, it then removes the rows
     * with the lowest _id. Counting, deleting and updating the cached counts share one
     * synchronized block. The deleted event ids are reported after the lock is released. Errors
     * are logged and swallowed.
     */
    public void maybeDeleteExpiredData(SQLiteDatabase db, FileDbEntity fileDbEntity) {
        ModuleConfig config = ModuleConfigManager.getInstance().getModuleConfig(fileDbEntity.getModuleId());
        if (config == null) {
            LogUtil.e(TAG, "may delete file data error, config is null");
            return;
        }
        Cursor cursor = null;
        try {
            String[] expireEventIds;
            synchronized (lock) {
                int curCount = getEventCount(fileDbEntity.getModuleId());
                if (curCount < config.getUploadConfig().getMaxStoreCount()) {
                    return;
                }
                String moduleId = fileDbEntity.getModuleId();
                String tableName = ((FileDbHelper) dbHelper).getTableName(moduleId);
                // events older than 15 days are expired
                long expireTimeStamp = System.currentTimeMillis() - 1296000000;
                cursor = db.query(tableName, new String[]{"event_id"}, "start_time <= ? and te <> 1", new String[]{String.valueOf(expireTimeStamp)}, null, null, null);
                // The ids are read before the delete because the rows are gone afterwards.
                expireEventIds = extractEventIds(cursor);
                int delCount = db.delete(tableName, "start_time <= ? and te <> 1", new String[]{String.valueOf(expireTimeStamp)});
                if (delCount > 0) {
                    curCount -= delCount;
                    LogUtil.d(TAG, "del expire count = " + delCount + ", curCount = " + curCount);
                } else {
                    // If nothing expired, the ids read above are discarded so that none are
                    // reported.
                    expireEventIds = null;
                }
                // still over the limit: drop the oldest rows plus a tenth of the limit
                if (curCount >= config.getUploadConfig().getMaxStoreCount()) {
                    // Example: a limit of 1000 with 1005 rows deletes the 1005 - 1000 + 100 = 105
                    // oldest rows, leaving 900, so the next insert does not prune again straight
                    // away.
                    String selection = "_id in (select _id from " + tableName + " order by _id limit "
                            + (curCount - config.getUploadConfig().getMaxStoreCount() + (int) (config.getUploadConfig().getMaxStoreCount() * 0.1)) + ")";
                    // The previous cursor is closed here before the variable is reused, because
                    // the finally block closes only the last cursor.
                    IoUtil.closeQuietly(cursor);
                    cursor = db.query(tableName, new String[]{"event_id"}, selection, null, null, null, null);
                    String[] delEventIds = extractEventIds(cursor);
                    int delCount2 = db.delete(tableName, selection, null);
                    if (delCount2 > 0) {
                        expireEventIds = CollectionUtils.concat(expireEventIds, delEventIds);
                        curCount -= delCount2;
                        LogUtil.d(TAG, "delCount = " + delCount2 + ", curCount = " + curCount);
                    }
                }
                // Refreshes the shared per-module count and state caches with the values after
                // deletion.
                eventCounts.put(moduleId, Integer.valueOf(curCount));
                moduleStates.put(moduleId, queryModuleState(db, moduleId));
            }
            // Runs outside the lock. A null id array is passed when neither delete removed any
            // rows.
            EventReporter.getInstance().reportDeleted(fileDbEntity.getModuleId(), expireEventIds);
        } catch (Exception e2) {
            LogUtil.e(TAG, "maybeDeleteExpireData error " + e2.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }
}
