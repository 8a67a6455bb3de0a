package androidx.preference;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Negative button of a permission dialog (kind 1): the dialog closes and so does the screen that
 * needed the permission.
 */
public final class PermissionDenyClickListener implements DialogInterface.OnClickListener {
    public final Object a;
    public final int b;

    public PermissionDenyClickListener(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.b == 1) {
            ((Activity) this.a).finish();
        }
    }
}
