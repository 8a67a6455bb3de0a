/*
 * Logs an expose count and time, then hands both to an ExposeCountSaveTask run on an async thread,
 * so the save happens off the caller's thread.
 */
package app.albevan;

import android.graphics.Rect;

import app.common.KNLog;
import com.quadedor.news.base.utils.KNThreadUtils;

public final class AlbeVanExposeManager {
    public AlbeVanViewHolder callback;
    public final Rect visibleRect;

    public AlbeVanExposeManager() {
        super();
        this.visibleRect = new Rect();
    }

    public static void updateAlbeVanExpose(final int n, final long n2) {
        KNLog.logDebug("KNNewsAlbeVanManager", "updateAlbeVanExpose count:" + n + " exposeMills:" + n2);
        KNThreadUtils.runInAsyncThread(new ExposeCountSaveTask(n, n2));
    }
}
