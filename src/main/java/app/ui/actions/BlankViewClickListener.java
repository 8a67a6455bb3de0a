/*
 * Handles clicks on a blank view in two modes chosen by kind. Kind 0 hides the view and retries,
 * through its refresh listener when one is set or through a delayed action otherwise. Any other
 * kind opens the system wireless settings.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;

import com.quadedor.news.base.view.KNBlankView;


import app.common.KNLog;

public final class BlankViewClickListener implements View.OnClickListener {
    public final int kind;
    public final KNBlankView blankView;

    public BlankViewClickListener(KNBlankView blankView, int kind) {
        this.kind = kind;
        this.blankView = blankView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        KNBlankView blankView = this.blankView;
        switch (i) {
            case 0:
                // The view is hidden before either retry path runs.
                blankView.setVisibility(View.GONE);
                RefreshListener refreshListener = blankView.refreshListener;
                if (refreshListener != null) {
                    refreshListener.onRetry();
                    return;
                } else {
                    // With no refresh listener, an ActionRunnable carrying this listener is posted
                    // 200 ms later.
                    blankView.postDelayed(new app.albevan.ActionRunnable(this, 1), 200L);
                    return;
                }
            default:
                Intent intent2 = new Intent();
                intent2.setAction("android.settings.WIRELESS_SETTINGS");
                // The new-task flag is needed because the view's context need not be an Activity.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    blankView.getContext().startActivity(intent2);
                } catch (Exception e) {
                    // A failed start, such as no activity handling the action, is only logged, and
                    // the click does nothing else.
                    KNLog.logError("KNBlankView", "occur exception to start settings");
                }
                return;
        }
    }
}
