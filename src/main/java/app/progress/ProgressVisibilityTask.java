/*
 * A Runnable that shows or hides a VProgressIndicator. Action 0 makes it VISIBLE at once, and any
 * other value runs the hide path.
 */
package app.progress;

import android.os.SystemClock;
import android.view.View;

import com.torviria.widget.components.progressindicator.VProgressIndicator;

public final class ProgressVisibilityTask implements Runnable {

    public final int action;
    public final VProgressIndicator indicator;

    public ProgressVisibilityTask(VProgressIndicator vProgressIndicator, int action) {
        this.action = action;
        this.indicator = vProgressIndicator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        VProgressIndicator vProgressIndicator = this.indicator;
        switch (action) {
            case 0:
                int unusedShow = VProgressIndicator.G;
                if (vProgressIndicator.u > 0) {
                    SystemClock.uptimeMillis();
                }
                vProgressIndicator.setVisibility(View.VISIBLE);
                return;
            default:
                int unusedHide = VProgressIndicator.G;
                // Hiding only acts when the current drawable is an IndicatorDrawable; otherwise
                // the view is left as it is.
                if (vProgressIndicator.getCurrentDrawable() instanceof IndicatorDrawable) {
                    ((IndicatorDrawable) vProgressIndicator.getCurrentDrawable()).changeVisibility(false, false, true);
                    // The view becomes INVISIBLE, keeping its layout space, only when neither the
                    // progress nor the indeterminate drawable exists and is visible. If either is
                    // still visible, the view stays shown.
                    if ((vProgressIndicator.getProgressDrawable() == null || !vProgressIndicator.getProgressDrawable().isVisible()) && (vProgressIndicator.getIndeterminateDrawable() == null || !vProgressIndicator.getIndeterminateDrawable().isVisible())) {
                        vProgressIndicator.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                return;
        }
    }
}
