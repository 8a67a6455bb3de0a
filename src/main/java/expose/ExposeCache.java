/*
 * Queues exposure records per ReportType and schedules reports on the ExposeThread handler. A
 * static map holds one cache per type, created on first use under staticLock. Each cache guards
 * its pending list and scheduled flag with its own lock, which both static entry points take after
 * staticLock. addExposeData only queues a record; expose also calls scheduleReport.
 */
package expose;

import android.text.TextUtils;

import app.background.ExposeConfig;
import app.task2.ActionTask;
import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ReportType;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

public final class ExposeCache {
    public static final HashMap cacheMapStatic = new HashMap();
    public String pageKey;
    public HashMap dataMap;

    public static final byte[] staticLock = new byte[0];
    public final byte[] lock = new byte[0];
    public final LinkedList pendingData = new LinkedList();
    public final ReportType key;
    public boolean scheduled = false;

    public static HashMap cacheMap;
    public static String cacheKey;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public ExposeCache(ReportType reportType) {
        this.key = reportType;
    }

    /**
     * @param expose 曝光数据
     */
    public static void addExposeData(ExposeAppData expose, ReportType type) {
        // Types with neither name nor callback are ignored; contains keeps equal records from
        // being queued twice.
        if (TextUtils.isEmpty(type.name) && type.callback == null) {
            return;
        }
        synchronized (staticLock) {
            ExposeCache cache = (ExposeCache) cacheMapStatic.get(type);
            if (cache == null) {
                cache = new ExposeCache(type);
                cacheMapStatic.put(type, cache);
            }
            synchronized (cache.lock) {
                if (!cache.pendingData.contains(expose)) {
                    cache.pendingData.add(expose);
                }
            }
        }
    }

    /**
     * @param expose 曝光数据
     */
    public static void expose(ExposeAppData expose, ReportType type, ExposeConfig config, boolean force) {
        // Nothing happens without a type that has a name or callback and a set
        // ReportType.reportContext.
        if (type == null || (TextUtils.isEmpty(type.name) && type.callback == null) || ReportType.reportContext == null) {
            return;
        }
        ExposeCache cache;
        synchronized (staticLock) {
            cache = (ExposeCache) cacheMapStatic.get(type);
            if (cache == null) {
                cache = new ExposeCache(type);
                cacheMapStatic.put(type, cache);
            }
            cache.scheduleReport(expose, config.reportAtDelayed, config.reportAtExposeEnd, force);

        }
    }

    /**
     * A new record posts only if nothing is scheduled or force is set; a null record posts only
     * when forced with records pending. A second unforced call while scheduled just queues.
     */
    public final void scheduleReport(ExposeAppData expose, boolean reportAtDelayed, boolean reportAtExposeEnd, boolean force) {
        synchronized (this.lock) {
            if (expose != null) {
                if (!pendingData.contains(expose)) {
                    this.pendingData.add(expose);
                }
                if (!force && this.scheduled) {
                    return;
                }
            } else if (!force || this.pendingData.size() == 0) {
                return;
            }
            this.scheduled = true;
        }
        // Posting happens outside the lock; force posts the report task at once, otherwise after
        // 60000 ms.
        ExposeThread.handler.post(new ActionTask(this, 2));
        final ExposeReportTask task = new ExposeReportTask(this, reportAtDelayed, reportAtExposeEnd);
        long delay;
        if (force) {
            delay = 0L;
        } else {
            delay = 60000L;
        }
        ExposeThread.handler.postDelayed(task, delay);
    }
}
