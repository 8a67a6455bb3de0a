package report;

import com.vivo.analytics.util.LogUtil;

import java.util.HashMap;

/**
 * The analytics SDK's own delivery-state reporter: it counts, per module and state code (as its
 * callers pass them), what became of the SDK's events, and logs each change. There is no analytics
 * server here, so the counts stay in memory.
 */
public final class EventReporter {
    private static final String TAG = "EventReporter";
    private static final EventReporter INSTANCE = new EventReporter();
    private static final int STATE_DELETED = -1;
    private static final int STATE_UPLOADED = -2;

    private final HashMap<String, Integer> counts = new HashMap<>();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    private synchronized int add(String moduleId, int state, int count) {
        String key = moduleId + "#" + state;
        Integer old = counts.get(key);
        int total = (old == null ? 0 : old) + count;
        counts.put(key, total);
        return total;
    }

    public void report(int state, String moduleId) {
        LogUtil.d(TAG, "module " + moduleId + " state " + state + " count " + add(moduleId, state, 1));
    }

    public void reportError(int state, String moduleId, String eventId) {
        LogUtil.d(TAG, "module " + moduleId + " event " + eventId + " error " + state + " count " + add(moduleId, state, 1));
    }

    /** eventIds is null when nothing was deleted. */
    public void reportDeleted(String moduleId, String[] eventIds) {
        if (eventIds == null || eventIds.length == 0) {
            return;
        }
        LogUtil.d(TAG, "module " + moduleId + " deleted " + eventIds.length + " count " + add(moduleId, STATE_DELETED, eventIds.length));
    }

    public void markUploaded(String moduleId, int count, String[] eventIds) {
        LogUtil.d(TAG, "module " + moduleId + " uploaded " + count + " count " + add(moduleId, STATE_UPLOADED, count));
    }

    public void markFailed(int state, String moduleId) {
        report(state, moduleId);
    }
}
