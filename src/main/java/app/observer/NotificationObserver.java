/*
 * Listens for changes to a producer's notification content URIs and turns each change into a
 * Handler message. observe registers one descendant-matching URI per module path and records it in
 * modulePathMap. onChange maps a changed URI back to its module by path prefix, derives a message
 * code from the trigger action and row id, and posts the id, package, module path and database
 * version. URIs with a livedata action skip that decoding and post the raw URI instead. Callers
 * must set context, handler, producerPackage and notifyCount first.
 */
package app.observer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.vipc.common.database.constants.VipcDbConstants;
import com.vivo.vipc.common.database.tables.NotificationTable;

import vipc.producer.SomeArgs;
import vipc.producer.VipcLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 注册数据库变更监听
 *
 */
public final class NotificationObserver extends ContentObserver {
    private static final String TAG = "NotificationObserver";
    public Context context;
    public Handler handler;
    public String producerPackage;
    /**
     * Counts livedata-action changes for the warning log, and must be non-null before such a
     * change arrives.
     */
    public AtomicInteger notifyCount;
    /**
     * Keys are registered notify URIs and values are their module paths; a null map disables
     * module lookup.
     */
    public HashMap modulePathMap;

    public NotificationObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        VipcLog.error(TAG, "Should never be reached.");
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        VipcLog.debug(TAG, "onChange: selfChange=" + selfChange + ", uri=" + uri);
        String tack = uri.getQueryParameter("arg_livedata_action");
        if (!TextUtils.isEmpty(tack)) {
            VipcLog.warn(TAG, "onChange: selfChange=" + selfChange + ", uri=" + uri + " , notifyCount="
                    + notifyCount.incrementAndGet());

            SomeArgs args = SomeArgs.obtain();
            args.arg1 = uri;
            args.arg2 = producerPackage;

            // Posts message 8103 carrying the URI itself, and the id, module and version decoding
            // below is skipped.
            handler.obtainMessage(8103, args).sendToTarget();
            return;
        }
        long id = -1L; // 默认值
        try {
            // A null or non-numeric last segment throws NumberFormatException, so id stays -1 and
            // the codes for no specific row are chosen below.
            id = Long.parseLong(uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            // 解析失败时保持默认值，暂不输出日志
        }
        String triggerAction = uri.getQueryParameter("arg_trigger_action");
        String moduleId = null;
        int dbVersion = 0;

        int msgId;
        if (TextUtils.isEmpty(triggerAction)) {
            msgId = 6110;
        } else {
            // Each known action picks one of two codes by whether a row id was parsed. For
            // example, an insert on a URI ending in 42 gives 6105, and one ending in a non-number
            // gives 6104. An unknown action falls back to 6110, the same as a missing one.
            switch (triggerAction) {
                case "insert":
                    msgId = id == -1 ? 6104 : 6105;
                    break;
                case "delete":
                    msgId = id == -1 ? 6108 : 6109;
                    break;
                case "update":
                    msgId = id == -1 ? 6106 : 6107;
                    break;
                default:
                    msgId = 6110;
                    break;
            }
        }
        if (modulePathMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) modulePathMap.entrySet()) {
                VipcLog.debug(TAG, "onChange: key=" + entry.getKey() + ", value=" + entry.getValue());
                Uri keyUri = (Uri) entry.getKey();
                // A registered URI matches when its scheme and authority agree and its path
                // segments are a prefix of the changed URI's, because registration also notifies
                // for descendant paths. For example, key a/b matches a/b/42 but not a/c.
                boolean same = Objects.equals(uri.getScheme(), keyUri.getScheme())
                        && Objects.equals(uri.getAuthority(), keyUri.getAuthority());
                if (same) {
                    List<String> currentSegments = uri.getPathSegments();
                    List<String> segments = keyUri.getPathSegments();
                    int size = segments.size();
                    if (currentSegments.size() < size) {
                        continue;
                    }
                    boolean flag = true;
                    for (int index = 0; index < size; index++) {
                        if (!Objects.equals(currentSegments.get(index), segments.get(index))) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        moduleId = (String) entry.getValue();
                        // The first match wins, and HashMap order is unspecified, so overlapping
                        // prefixes may resolve to either module.
                        break;
                    }
                }
            }
        }
        String ver = uri.getQueryParameter("dbver");
        try {
            // A missing or malformed dbver leaves 0, since parseInt of null also throws and is
            // caught.
            dbVersion = Integer.parseInt(ver);
        } catch (Exception ignore) {
            // 解析不出来直接默认值0
        }
        VipcLog.debug(TAG, "onChange: msgId=" + msgId + "," + "mPkgName=" + producerPackage + ","
                + "dbVer =" + dbVersion + ", id=" + id + ", modulePath=" + moduleId);

        SomeArgs args = SomeArgs.obtain();
        args.arg1 = id;
        args.arg2 = producerPackage;
        args.arg3 = moduleId;
        args.arg4 = dbVersion;
        handler.obtainMessage(msgId, args).sendToTarget();
    }

    /**
     * 注册数据变更监听
     *
     * @param moduleIds 业务模块ID
     */
    public void observe(String... moduleIds) {
        VipcLog.debug(TAG, "observe");
        if (context == null) {
            VipcLog.debug(TAG, "observe context is null");
            return;
        }
        String moduleId2 = producerPackage;
        // If the producer does not exist, nothing is registered and modulePathMap is left
        // untouched.
        if (!VipcDbConstants.checkProducerExist(context, moduleId2)) {
            VipcLog.debug(TAG, "observe invalid producer");
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // An empty moduleIds array registers nothing.
        for (String moduleId : moduleIds) {
            VipcLog.debug(TAG, "observe: modulePath=" + moduleId);
            Uri uri = NotificationTable.buildNotifyUriWithModulePathSegments(moduleId2, moduleId).build();
            VipcLog.debug(TAG, "observe: uri=" + uri);
            if (modulePathMap != null) {
                modulePathMap.put(uri, moduleId);
            }
            // notifyForDescendants is true, so changes below this path, such as an appended row
            // id, also reach onChange.
            contentResolver.registerContentObserver(uri, true, this);
        }
    }

    /**
     * 注销监听
     */
    public void unobserve() {
        VipcLog.debug(TAG, "unobserve");
        if (context == null) {
            VipcLog.debug(TAG, "unobserve context is null");
            return;
        }
        // Removes every registration of this observer in one call, whichever module paths were
        // observed.
        context.getContentResolver().unregisterContentObserver(this);
        if (modulePathMap != null) {
            // Clearing means a later observe starts with only its own paths in the map.
            modulePathMap.clear();
        }
    }
}
