/*
 * Runnable that applies a deferred update to a VAboutView, with the update chosen by action.
 * Action 0 shows the fast scroll bar. Any other value re-reads whether the taskbar is visible and,
 * once a responsive state exists, re-applies margins and fast-scroll insets from it.
 */
package com.torviria.widget.about;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.scrollbar.VFastNestedScrollView;


public final class AboutDelayedTask implements Runnable {
    public final int action;
    public final VAboutView aboutView;

    public AboutDelayedTask(VAboutView vAboutView, int action) {
        this.action = action;
        this.aboutView = vAboutView;
    }

    @Override
    public void run() {
        int action = this.action;
        VAboutView vAboutView = this.aboutView;
        switch (action) {
            case 0:
                ((VFastNestedScrollView) vAboutView.scrollView).setScrollBarShow(true);
                return;
            default:
                try {
                    vAboutView.taskBarVisibleForOthers = vAboutView.isTaskBarVisibleForOthers(vAboutView.contextBridge);
                    Object responsiveState = vAboutView.responsiveState;
                    // Until a responsive state is set, only the taskbar flag is refreshed and
                    // layout stays as is.
                    if (responsiveState != null) {
                        vAboutView.updateMargins(responsiveState);
                        vAboutView.applyFastScrollInsets(vAboutView.responsiveState);
                    }
                    return;
                } catch (Exception e) {
                    VLogUtils.e("VAboutView", "onWindowFocusChanged taskbar show ", e);
                    return;
                }
        }
    }
}
