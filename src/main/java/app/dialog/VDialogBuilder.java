/*
 * Builds a VDialog from options collected by setter calls, and sets up theme-based padding for a
 * scroll view held by the base builder. Each setter writes into an AlertParams object kept as the
 * payload of a MultiHandler, and most setters also OR a bit into the inherited flags field.
 * create() copies those params into the dialog's DialogController, attaches listeners and the list
 * adapter, and uses the flag bits to decide the scroll view padding. The choice-list setters also
 * store their adapter in the inherited listener field, and create() then gives that adapter a weak
 * reference to the new dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.resmap.ConfigMonitor;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.widget.dialog.R;
import com.vivo.widget.modal.RecycleListView;

import app.weather.handler.MultiHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VDialogBuilder extends DialogBuilder {

    /**
     * Holds the AlertParams payload that every setter writes to, and the extra value that create()
     * passes to the VDialog constructor. It is replaced only in the constructor.
     */
    public MultiHandler params = null;

    public VDialogBuilder(Context context, int style) {
        super(context, style);
        // A style of zero or below is mapped through DialogBuilder.getStyleRes, and a positive
        // value is used as the theme resource directly.
        int themeRes = style <= 0 ? DialogBuilder.getStyleRes(style) : style;
        this.params = new MultiHandler(this.context, themeRes, 8);
    }

    @Override
    public final VDialog create() {
        MultiHandler params = this.params;
        AlertParams alertParams = (AlertParams) params.payload;
        // The dialog is built from the context stored in AlertParams, not from this.context. Its
        // controller is then filled field by field from the params.
        VDialog dialog = new VDialog(alertParams.context, params.extra);
        DialogController alert = dialog.controller;
        CharSequence title = alertParams.title;
        // Each block sets both the controller field and, if the view has already been inflated,
        // the view itself. This keeps a value in place whether or not the controller's views exist
        // yet.
        if (title != null) {
            alert.mTitle = title;
            TextView titleView = alert.mTitleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        Drawable icon = alertParams.icon;
        if (icon != null) {
            alert.mIcon = icon;
            alert.mIconId = 0;
            ImageView iconView = alert.mIconView;
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
                alert.mIconView.setImageDrawable(icon);
            }
        }
        int iconId = alertParams.iconId;
        // This runs after the drawable branch, so when both a drawable and a resource id were
        // given, the id wins and alert.mIcon is cleared.
        if (iconId != 0) {
            alert.mIcon = null;
            alert.mIconId = iconId;
            ImageView iconView = alert.mIconView;
            if (iconView != null) {
                if (iconId != 0) {
                    iconView.setVisibility(View.VISIBLE);
                    alert.mIconView.setImageResource(alert.mIconId);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }
        CharSequence message = alertParams.message;
        if (message != null) {
            alert.mMessage = message;
            TextView messageView = alert.mMessageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        // A button is added only when its text is non-null, so a listener set without text is
        // ignored.
        CharSequence positiveText = alertParams.positiveButtonText;
        if (positiveText != null) {
            alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, alertParams.positiveButtonListener);
        }
        CharSequence negativeText = alertParams.negativeButtonText;
        if (negativeText != null) {
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, alertParams.negativeButtonListener);
        }
        CharSequence neutralText = alertParams.neutralButtonText;
        if (neutralText != null) {
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, alertParams.neutralButtonListener);
        }
        // The list view is inflated and configured only when a choice setter has stored an
        // adapter. The inflated layout is cast to RecycleListView, so the controller's list layout
        // must have that view as its root.
        if (alertParams.adapter != null) {
            RecycleListView listView = (RecycleListView) alertParams.inflater.inflate(alert.mListLayoutResId, null);
            listView.setNeedSpecialMeasure(false);
            // Single-choice lists use the controller's single-choice item layout, and every other
            // list uses the plain list item layout.
            int itemLayout = alertParams.isSingleChoice ? alert.singleChoiceLayoutResId : alert.mListItemLayoutResId;
            ListAdapter adapter = alertParams.adapter;
            if (adapter == null) {
                List list = Arrays.asList(null);
                ArrayList itemList = new ArrayList<>(list);
                adapter = new SingleChoiceAdapter(alertParams, alertParams.context, itemLayout, itemList, listView, alert);
            }
            alert.mAdapter = adapter;
            alert.mCheckedItem = alertParams.checkedItem;
            // Both choice setters clear onClickListener, so for them clicks reach the adapter's
            // own listener and no ItemClickListener is attached.
            if (alertParams.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(alertParams, alert, 0));
            }
            if (alertParams.isSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE, which lets the list keep one checked row.
                listView.setChoiceMode(1);
            }
            alert.mListView = listView;
        }
        View customView = alertParams.view;
        // A custom view replaces any layout resource id, and the spacing flag is cleared. This
        // happens after the list setup, so the dialog can hold both a list and a custom view.
        if (customView != null) {
            alert.mView = customView;
            alert.mViewLayoutResId = 0;
            alert.mViewSpacingSpecified = false;
        }
        dialog.setCancelable(((AlertParams) params.payload).cancelable);
        // Touch-outside cancel is turned on only for cancelable dialogs. When cancelable is false,
        // the touch-outside setting is not changed.
        if (((AlertParams) params.payload).cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // The cancel and dismiss listeners are always passed on, even when null. The key listener
        // is set only when one was given.
        dialog.setOnCancelListener(((AlertParams) params.payload).onCancelListener);
        dialog.setOnDismissListener(((AlertParams) params.payload).onDismissListener);
        DialogInterface.OnKeyListener onKeyListener = ((AlertParams) params.payload).onKeyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        // The base builder adjusts the window first. The padding step below only reads the
        // builder's scrollView and flags.
        super.adjustWindow(dialog);
        // Set up centered dialog scroll padding
        if (null != this.scrollView) {
            // flags % 524288 keeps the bits below 0x80000, so the custom-view bit never counts
            // here. For example, message only gives 16, and with a custom view added it gives
            // 0x80010 % 524288 = 16; both are at most 32768, so padding is applied. A
            // single-choice list sets 0x40000, and 262144 > 32768, so padding is skipped.
            if (this.flags % 524288 <= 32768) {
                int topPadding = 0;
                int bottomPadding = 0;
                // Bit 0x2000 selects the loading padding attributes instead of the content ones.
                boolean isLoading = (this.flags & 0x2000) == 0x2000;
                // The values read here are dimension resource ids, not pixels. Each one falls back
                // to the listed dimen when the theme does not set the attribute. The TypedArray is
                // recycled right after the reads.
                TypedArray ta = this.context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
                if (isLoading) {
                    topPadding = ta.getResourceId(R.styleable.VDialog_dialogLoadingTopPaddingNoTitle, R.dimen.torviria_dialog_loading_padding_top_no_title);
                    bottomPadding = ta.getResourceId(R.styleable.VDialog_dialogLoadingBottomPaddingNoButton, R.dimen.torviria_dialog_loading_content_padding_bottom_no_button);
                } else {
                    topPadding = ta.getResourceId(R.styleable.VDialog_dialogContentTopPaddingNoTitle, R.dimen.torviria_dialog_center_content_padding_top_no_title);
                    bottomPadding = ta.getResourceId(R.styleable.VDialog_dialogContentBottomPaddingNoButton, R.dimen.torviria_dialog_center_content_padding_bottom_no_button);
                }
                ta.recycle();
                final int no_padding = R.dimen.torviria_dialog_no_dp;
                // Top padding is removed when any of the low four flag bits is set. setTitle sets
                // bit 1 and setIcon sets bit 2, so a titled dialog gets no top padding. Bottom
                // padding is removed when flags is above 1048576: for example, message plus a
                // button stored through applyNegativeButtonRes gives 0x200010 = 2097168, so the
                // bottom padding becomes no_padding.
                ParserUtil.setViewPadding(this.scrollView, no_padding, ((this.flags % 16) > 0 ? no_padding : (topPadding)), no_padding,
                        ((this.flags > 1048576 ? no_padding : (bottomPadding))));
            }
        }
        // Listener hook
        dialog.setOnShowListener(dialogShowListener);
        // listener is set only by the two choice-list setters. The adapter holds the dialog
        // weakly, so it does not keep a dismissed dialog reachable.
        if (null != this.listener) {
            this.listener.dialogRef = new WeakReference<>(dialog);
        }
        // The new dialog is reported to the shared ConfigMonitor instance before it is returned,
        // so each call to create() registers a new dialog.
        ConfigMonitor.get().onDialogCreate(dialog);
        return dialog;
    }

    /**
     * Each call builds a new dialog from the current params. Calling it twice gives two dialogs
     * that share the same adapter and listeners.
     */
    @Override
    public final VDialog createDialog() {
        return create();
    }

    /**
     * Sets the message to display.
     * @param messageId The resource id of the message to display in the dialog
     */
    public final void setMessageId(int messageId) {
        // 0x10 is the same message bit that setDescription sets. The text is resolved once here
        // through the AlertParams context, so a later configuration change does not update it.
        this.flags |= 0x10;
        AlertParams alertParams = (AlertParams) this.params.payload;
        alertParams.message = alertParams.context.getText(messageId);
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     * @param textId The text of the negative button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     *
     */
    public final void applyNegativeButtonRes(int textId, final DialogInterface.OnClickListener listener) {
        // 0x200000 alone is above 1048576, so any dialog that stores text in this slot gets no
        // bottom padding in create().
        this.flags |= 0x200000;
        AlertParams alertParams = (AlertParams) this.params.payload;
        alertParams.negativeButtonText = alertParams.context.getText(textId);
        alertParams.negativeButtonListener = listener;
    }

    /**
     * Sets an OnCancelListener for the dialog.
     * @param onCancelListener The listener to use.
     *
     */
    public final void applyCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        ((AlertParams) this.params.payload).onCancelListener = onCancelListener;
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     * @param textId The text of the positive button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     *
     */
    public final void applyPositiveButtonRes(int textId, final DialogInterface.OnClickListener listener) {
        // 0x100000 equals 1048576 exactly, which is not above the bottom-padding threshold in
        // create(). On its own, this bit therefore keeps the bottom padding; combined with any
        // other flag bit, it removes it.
        this.flags |= 0x100000;
        AlertParams alertParams = (AlertParams) this.params.payload;
        alertParams.positiveButtonText = alertParams.context.getText(textId);
        alertParams.positiveButtonListener = listener;
    }

    /**
     * Set a list of items to be displayed in the dialog as the content, you will be notified of the
     * selected item via the supplied listener.
     * @param items An array of strings to list in the list dialog.
     * @param checkedItem Specifies which item is checked.
     * @param listener Notifies when item is checked or unchecked.
     */
    public final void applySingleChoiceItems(CharSequence[] items, int checkedItem,
                                              final DialogInterface.OnClickListener listener) {
        // 0x40000 makes flags % 524288 exceed 32768, so create() skips the scroll view padding for
        // single-choice dialogs.
        this.flags |= 0x40000;
        List<ListItem> listItemList = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            final ListItem item = new ListItem();
            item.text = items[i].toString();
            // Only the row whose index equals checkedItem is marked checked. A checkedItem of -1,
            // or any value outside the array, leaves every row unchecked. A null element in items
            // throws at toString().
            item.checked = i == checkedItem;
            listItemList.add(item);
        }
        Context context = this.context;
        DialogListAdapter adapter = new DialogListAdapter();
        // The adapter fields are reset explicitly before the theme values are read.
        // checkedPosition starts at -1, and dialogRef stays null until create() fills it in.
        adapter.checkedPosition = -1;
        adapter.bottomPadding = 0;
        adapter.minItemHeight = 0;
        adapter.dialogRef = null;
        // minItemHeight receives a dimension resource id from the theme, falling back to the
        // single-line minimum height dimen. bottomPadding, set below, is already converted to
        // pixels.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int minHeight = R.dimen.torviria_dialog_list_item_singleline_min_height;
        adapter.minItemHeight = ta.getResourceId(R.styleable.VDialog_dialogListItemSingleMinHeight, minHeight);
        ta.getResourceId(R.styleable.VDialog_dialogListItemSingleIconMinHeight, minHeight);
        ta.recycle();
        adapter.contextRef = new WeakReference<>(context);
        adapter.inflater = LayoutInflater.from(context);
        adapter.items = listItemList;
        adapter.singleChoiceListener = listener;
        adapter.bottomPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_dialog_multi_type_main_item_padding_bottom);
        // Storing the adapter in listener is what lets create() hand it a weak reference to the
        // dialog. A later choice setter replaces it.
        this.listener = adapter;
        AlertParams alertParams = (AlertParams) this.params.payload;
        // This flag makes create() pick the single-choice item layout and set single choice mode
        // on the list.
        alertParams.isSingleChoice = true;
        alertParams.adapter = adapter;
        alertParams.onClickListener = null;
    }

    /**
     * Set the title using the given resource id.
     * @param resId The resource id of the string resource to use.
     */
    public final void applyTitleRes(int resId) {
        this.flags |= 1;
        AlertParams alertParams = (AlertParams) this.params.payload;
        alertParams.title = alertParams.context.getText(resId);
    }

    /**
     * Set the subtitle using the given resource id.
     * @param resId The resource id of the string resource to use.
     * @return This builder.
     */
    public final VDialogBuilder setSubtitleRes(int resId) {
        // Bit 0x20 is set before delegating, and the base builder's result is cast back to this
        // type.
        this.flags |= 0x20;
        return (VDialogBuilder)super.addDescriptionView(this.context.getText(resId));
    }

    /**
     * Set the footer using the given resource id.
     * @param resId The resource id of the string resource to use.
     * @return This builder.
     */
    public final VDialogBuilder setFooterRes(int resId) {
        this.flags |= 0x40;
        return (VDialogBuilder)super.addMessageView(this.context.getText(resId));
    }

    /**
     * This can only make the dialog cancelable; no method here sets the flag back to false.
     */
    @Override
    public final DialogBuilder setCancelable() {
        ((AlertParams) this.params.payload).cancelable = true;
        return this;
    }

    /**
     * Bit 2 falls in the low four bits, so setting an icon removes the top scroll padding in
     * create(). A resource id icon, if stored, still overrides this drawable.
     */
    @Override
    public final DialogBuilder setIcon(Drawable drawable) {
        this.flags |= 2;
        ((AlertParams) this.params.payload).icon = drawable;
        return this;
    }

    @Override
    public final DialogBuilder setIconRes(int iconId) {
        this.setMessageId(iconId);
        return this;
    }

    /**
     * This stores the text as is, while setMessageId resolves a resource. Both set bit 0x10, and
     * whichever call comes last wins.
     */
    @Override
    public final DialogBuilder setDescription(CharSequence message) {
        this.flags |= 0x10;
        ((AlertParams) this.params.payload).message = message;
        return this;
    }

    @Override
    public final DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                      final DialogInterface.OnMultiChoiceClickListener listener) {
        this.flags |= 0x20000;
        List<ListItem> listItemList = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            final ListItem item = new ListItem();
            item.text = items[i].toString();
            // checkedItems must have at least items.length entries, or this throws
            // ArrayIndexOutOfBoundsException.
            item.checked = checkedItems[i];
            listItemList.add(item);
        }
        Context context = this.context;
        DialogListAdapter adapter = new DialogListAdapter();
        adapter.checkedPosition = -1;
        adapter.bottomPadding = 0;
        adapter.minItemHeight = 0;
        adapter.dialogRef = null;
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int minHeight = R.dimen.torviria_dialog_list_item_singleline_min_height;
        adapter.minItemHeight = ta.getResourceId(R.styleable.VDialog_dialogListItemSingleMinHeight, minHeight);
        ta.getResourceId(R.styleable.VDialog_dialogListItemSingleIconMinHeight, minHeight);
        ta.recycle();
        adapter.contextRef = new WeakReference<>(context);
        adapter.inflater = LayoutInflater.from(context);
        adapter.items = listItemList;
        // The caller's array itself is stored, not a copy, so changes made through the adapter are
        // visible in the array the caller passed.
        adapter.checkedStates = checkedItems;
        adapter.multiChoiceListener = listener;
        adapter.bottomPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_dialog_multi_type_main_item_padding_bottom);
        this.listener = adapter;
        AlertParams alertParams = (AlertParams) this.params.payload;
        // isSingleChoice is left as it is. After a fresh builder this means create() uses the
        // plain list item layout and sets no choice mode.
        alertParams.adapter = adapter;
        alertParams.onClickListener = null;
        return this;
    }

    @Override
    public final DialogBuilder setPositiveButtonRes(int textId, final DialogInterface.OnClickListener listener) {
        this.applyNegativeButtonRes(textId, listener);
        return this;
    }

    @Override
    public final DialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        this.flags |= 0x200000;
        AlertParams alertParams = (AlertParams) this.params.payload;
        alertParams.negativeButtonText = text;
        alertParams.negativeButtonListener = listener;
        return this;
    }

    @Override
    public final DialogBuilder setNegativeButtonRes(int textId, final DialogInterface.OnClickListener listener) {
        this.flags |= 0x400000;
        AlertParams alertParams = (AlertParams) this.params.payload;
        alertParams.neutralButtonText = alertParams.context.getText(textId);
        alertParams.neutralButtonListener = listener;
        return this;
    }

    @Override
    public final DialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        this.flags |= 0x400000;
        AlertParams alertParams = (AlertParams) this.params.payload;
        alertParams.neutralButtonText = text;
        alertParams.neutralButtonListener = listener;
        return this;
    }

    @Override
    public final DialogBuilder setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        this.applyCancelListener(onCancelListener);
        return this;
    }

    @Override
    public final DialogBuilder setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        ((AlertParams) this.params.payload).onDismissListener = listener;
        return this;
    }

    @Override
    public final DialogBuilder setOnKeyListener(final DialogInterface.OnKeyListener onKeyListener) {
        ((AlertParams) this.params.payload).onKeyListener = onKeyListener;
        return this;
    }

    @Override
    public final DialogBuilder setNeutralButtonRes(int textId, final DialogInterface.OnClickListener listener) {
        this.applyPositiveButtonRes(textId, listener);
        return this;
    }

    @Override
    public final DialogBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        this.flags |= 0x100000;
        AlertParams alertParams = (AlertParams) this.params.payload;
        alertParams.positiveButtonText = text;
        alertParams.positiveButtonListener = listener;
        return this;
    }

    @Override
    public final DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                               final DialogInterface.OnClickListener listener) {
        this.applySingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    @Override
    public final DialogBuilder setTitleRes(int resId) {
        this.applyTitleRes(resId);
        return this;
    }

    @Override
    public final DialogBuilder setTitle(CharSequence title) {
        this.flags |= 1;
        ((AlertParams) this.params.payload).title = title;
        return this;
    }

    @Override
    public final DialogBuilder setCustomView(View customView) {
        // The 0x80000 bit is removed by the % 524288 in create(), so a custom view on its own does
        // not change the padding decision.
        this.flags |= 0x80000;
        ((AlertParams) this.params.payload).view = customView;
        return this;
    }

    @Override
    public final DialogBuilder addDescriptionView(CharSequence description) {
        return (VDialogBuilder)super.addDescriptionView(description);
    }

    @Override
    public final DialogBuilder addLoadingView(String loadingMessage) {
        return (VDialogBuilder)super.addLoadingView(loadingMessage);
    }

    @Override
    public final DialogBuilder addMessageView(CharSequence footer) {
        return (VDialogBuilder)super.addMessageView(footer);
    }

    /**
     * It does nothing when the dialog is shown.
     */
    @Override
    public final void onDialogShown(Dialog dialog) {}
}
