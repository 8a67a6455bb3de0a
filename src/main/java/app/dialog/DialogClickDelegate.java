/*
 * Forwards dialog clicks to a listener that can be set or replaced after this delegate is
 * attached; while it is null, clicks are ignored.
 */
package app.dialog;

import android.content.DialogInterface;

final public class DialogClickDelegate implements DialogInterface.OnClickListener {

    public DialogInterface.OnClickListener listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, which);
        }
    }
}
