package com.vivo.vcodeimpl.db.trace;

import java.util.HashMap;
import java.util.List;

import com.vivo.vcodecommon.logcat.LogUtil;

/**
 * Stand-in for the analytics SDK's delayed-trace table (com.vivo.vcodeimpl.db.trace): the rows of
 * each module, kept in memory. There is no upload server, so uploadTrace only logs what is waiting.
 */
public class TraceDbManager {
    private static final TraceDbManager INSTANCE = new TraceDbManager();

    private final HashMap<String, List<TraceDbEntity>> rows = new HashMap<>();

    public static TraceDbManager getInstance() {
        return INSTANCE;
    }

    public synchronized int delete(TraceDbEntity entity) {
        List<TraceDbEntity> list = rows.get(entity.getModuleId());
        return list != null && list.remove(entity) ? 1 : 0;
    }

    public synchronized int deleteAll(String moduleId, List<?> entities) {
        List<TraceDbEntity> list = rows.get(moduleId);
        int before = list == null ? 0 : list.size();
        if (list != null) {
            list.removeAll(entities);
        }
        return before - (list == null ? 0 : list.size());
    }

    public synchronized void uploadTrace(String moduleId) {
        List<TraceDbEntity> list = rows.get(moduleId);
        LogUtil.i("TraceDbManager", "uploadTrace " + moduleId + ": " + (list == null ? 0 : list.size()) + " waiting, no upload server");
    }
}
