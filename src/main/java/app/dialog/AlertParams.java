/*
 * Mutable holder of dialog settings filled by direct field assignment. Only context and inflater
 * are fixed at construction; every other field starts null or false, except iconId 0, cancelable
 * true and checkedItem -1.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What a VDialogBuilder collects before create() copies it onto the dialog's controller.
 */
public final class AlertParams {
    public final Context context;
    public final LayoutInflater inflater;
    public CharSequence title;
    public Drawable icon;
    /**
     * 0 is never a valid Android resource id, so it leaves the icon resource unset.
     */
    public int iconId = 0;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnKeyListener onKeyListener;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    /**
     * -1 is not a valid list position.
     */
    public int checkedItem = -1;
    public boolean isSingleChoice;
    public boolean multiChoice;
    public View view;

    public AlertParams(Context context) {
        this.context = context;
        // The inflater is taken from the context once, here, so a null context throws a
        // NullPointerException.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
