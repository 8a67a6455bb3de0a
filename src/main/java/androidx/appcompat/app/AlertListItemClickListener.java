package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener of an alert dialog's list (kind 0): as the dialog's own list does, the
 * click goes to the params' listener, and the dialog closes unless it is a single-choice list.
 */
public final class AlertListItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController.AlertParams a;
    public final int b;
    public final AlertController c;

    public AlertListItemClickListener(AlertController.AlertParams params, int i, AlertController controller) {
        this.a = params;
        this.b = i;
        this.c = controller;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.a.mOnClickListener.onClick(this.c.mDialog, position);
        if (!this.a.mIsSingleChoice) {
            this.c.mDialog.dismiss();
        }
    }
}
