/*
 * Runnable whose kind picks the work. Kind 0 records the payload key in the owner
 * ViewHolderManager's recent list, marking it loaded when position is 4. Every other kind passes
 * owner, payload and position to the news view's ad exposure report.
 */
package news.view.cache;

import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.view.KNNewsBaseView;

import app.common.KNLog;

public final class ViewTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final int position;

    public ViewTask(Object owner, Object payload, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewHolderManager viewHolderManager = (ViewHolderManager) this.owner;
                String key = (String) this.payload;
                int i = this.position;
                // The owner's target object is the monitor, so updates to the shared list do not
                // interleave with others that lock the same object.
                synchronized (viewHolderManager.target) {
                    try {
                        CachedViewInfo findOrCreateEntry = viewHolderManager.findOrCreateEntry(key);
                        if (i == 4) {
                            findOrCreateEntry.loaded = true;
                        }
                    } catch (Exception e) {
                        // Exceptions are logged, not rethrown, so a failed update does not escape
                        // onto the task thread.
                        KNLog.logThrowable(e);
                    }
                }
                return;
            default:
                KNNewsBaseView.runAdExposureReportAction((KNNewsBaseView) this.owner, (KNVideo) this.payload, this.position);
                return;
        }
    }
}
