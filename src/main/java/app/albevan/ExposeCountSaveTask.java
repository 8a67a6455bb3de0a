/*
 * Runnable that, when run, writes a captured expose count and expose time into library shared
 * preferences under fixed keys; AlbeVanExposeManager runs it on an async thread.
 */
package app.albevan;

import com.quadedor.news.base.utils.KNSpUtils;

public final class ExposeCountSaveTask implements Runnable {
    public final int exposeCount;
    public final long exposeTime;

    public ExposeCountSaveTask(final int exposeCount, final long exposeTime) {
        super();
        this.exposeCount = exposeCount;
        this.exposeTime = exposeTime;
    }

    @Override
    public final void run() {
        KNSpUtils.putLibSpInt("auto_card_expose_count", this.exposeCount);
        KNSpUtils.putLibSpLong("auto_card_expose_time", this.exposeTime);
    }
}
