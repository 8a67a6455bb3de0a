package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.albevan.ActionRunnable;

/**
 * params.onClickListener must be non-null, because it is called without a check. Kind 0 dismisses at
 * once; any other kind posts ActionRunnable 6 after 350 ms. multiChoice dialogs stay open in both
 * cases.
 */
final public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;

    public final AlertParams params;

    public final DialogController dialogController;

    public ItemClickListener(AlertParams alertParams, DialogController dialogController, int kind) {
        this.kind = kind;
        this.params = alertParams;
        this.dialogController = dialogController;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0: {
                this.params.onClickListener.onClick(this.dialogController.mDialog, position);
                if (!this.params.multiChoice) {
                    this.dialogController.mDialog.dismiss();
                    return;
                }
                return;
            }
            default: {
                this.params.onClickListener.onClick(this.dialogController.mDialog, position);
                if (!this.params.multiChoice) {
                    view.postDelayed(new ActionRunnable(this, 6), 350L);
                    return;
                }
                return;
            }
        }
    }
}
