/*
 * A task that applies one of two updates to a VProgressIndicator when executed, chosen by action.
 */
package app.progress;

import com.torviria.widget.components.progressindicator.VProgressIndicator;

public final class ProgressUpdateTask extends animationcallback.ProgressTask {

    public final int action;
    public final VProgressIndicator indicator;

    public ProgressUpdateTask(VProgressIndicator vProgressIndicator, int action) {
        this.action = action;
        this.indicator = vProgressIndicator;
    }

    @Override // animationcallback.ProgressTask
    public final void execute() {
        int action = this.action;
        VProgressIndicator indicator = this.indicator;
        switch (action) {
            // Action 0 clears indeterminate mode and then calls e(s, t). Any other value applies
            // visibility x, but only while w is false.
            case 0:
                indicator.setIndeterminate(false);
                indicator.e(indicator.s, indicator.t);
                return;
            default:
                if (!indicator.w) {
                    indicator.setVisibility(indicator.x);
                    return;
                }
                return;
        }
    }
}
