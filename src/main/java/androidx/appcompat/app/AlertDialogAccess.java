/*
 * Builds an appcompat AlertDialog from an AlertParams object, copying its title or custom title,
 * icon, message, positive and negative buttons, list and custom view into the dialog's
 * AlertController. Callers resolve the theme with resolveDialogTheme, create params from a themed
 * context with newParams, fill them, then pass params and theme to buildDialog. For a list, the
 * row layout follows the single-choice flag, plain items get a reflectively built adapter, and
 * item clicks go through AlertListItemClickListener.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Same-package access to appcompat's package-private AlertDialog/AlertController members for
 * app.weather.handler.MultiHandler, whose dialog kinds are an R8 copy of AlertDialog.Builder
 * (payload = the AlertParams, extra = the dialog theme).
 */
public final class AlertDialogAccess {
    private AlertDialogAccess() {
    }

    public static int resolveDialogTheme(Context context, int resid) {
        return AlertDialog.resolveDialogTheme(context, resid);
    }

    public static Object newParams(Context themedContext) {
        return new AlertController.AlertParams(themedContext);
    }

    /**
     * payload must be the AlertParams that newParams returns; any other object fails the cast with
     * a ClassCastException.
     */
    public static AlertDialog buildDialog(Object payload, int themeResId) {
        AlertController.AlertParams params = (AlertController.AlertParams) payload;
        AlertDialog dialog = new AlertDialog(params.mContext, themeResId);
        AlertController p = dialog.mAlert;
        View view = params.mCustomTitleView;
        // A custom title view takes the place of the title and icon, so mTitle and mIcon are read
        // only when it is null.
        if (view != null) {
            p.setCustomTitle(view);
        } else {
            CharSequence title = params.mTitle;
            if (title != null) {
                p.setTitle(title);
            }

            Drawable icon = params.mIcon;
            if (icon != null) {
                p.setIcon(icon);
            }
        }

        CharSequence message = params.mMessage;
        if (message != null) {
            p.setMessage(message);
        }

        CharSequence positiveText = params.mPositiveButtonText;
        if (positiveText != null) {
            // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; a null text leaves
            // that button out.
            p.setButton(-1, positiveText, params.mPositiveButtonListener, null, null);
        }

        CharSequence negativeText = params.mNegativeButtonText;
        if (negativeText != null) {
            p.setButton(-2, negativeText, params.mNegativeButtonListener, null, null);
        }

        // A list is built when either items or an adapter is given; a supplied adapter takes
        // precedence over mItems.
        if (params.mItems != null || params.mAdapter != null) {
            AlertController.RecycleListView listView = (AlertController.RecycleListView) params.mInflater.inflate(p.mListLayout, null);
            int listItemLayout;
            if (params.mIsSingleChoice) {
                listItemLayout = p.mSingleChoiceItemLayout;
            } else {
                listItemLayout = p.mListItemLayout;
            }

            android.widget.ListAdapter listAdapter = params.mAdapter;
            if (listAdapter == null) {
                listAdapter = newCheckedItemAdapter(params.mContext, listItemLayout, params.mItems);
            }

            p.mAdapter = listAdapter;
            p.mCheckedItem = params.mCheckedItem;
            // Without a params click listener no item listener is attached, so row taps reach
            // nothing here.
            if (params.mOnClickListener != null) {
                listView.setOnItemClickListener(new AlertListItemClickListener(params, 0, p));
            }

            if (params.mIsSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE, which lets the list keep its checked row.
                listView.setChoiceMode(1);
            }

            p.mListView = listView;
        }

        View customPanelView = params.mView;
        if (customPanelView != null) {
            p.setView(customPanelView);
        }

        // Cancel behaviour is fixed here whatever the params hold: the dialog is cancelable,
        // closes on outside touch, and has no cancel or dismiss listener; only the key listener
        // comes from params.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener((DialogInterface.OnCancelListener) null);
        dialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
        DialogInterface.OnKeyListener onKeyListener = params.mOnKeyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }

        return dialog;
    }

    // AlertController.CheckedItemAdapter is a private nested type, which javac refuses to name
    // even from this package; at run time its constructor is reachable from here.
    private static android.widget.ListAdapter newCheckedItemAdapter(Context context, int layout, CharSequence[] items) {
        try {
            // Each row binds its item text to android.R.id.text1 in the given layout; any
            // reflective failure is rethrown as an IllegalStateException wrapping the cause.
            return (android.widget.ListAdapter) Class.forName("androidx.appcompat.app.AlertController$CheckedItemAdapter")
                    .getConstructor(Context.class, int.class, int.class, CharSequence[].class)
                    .newInstance(context, layout, android.R.id.text1, items);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
