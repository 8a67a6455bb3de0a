/*
 * Builds a platform AlertDialog through a wrapped AlertDialog.Builder and records in the inherited
 * flags which parts were set. The bits are: 1 for the title, 2 for the icon, 0x10 for the message,
 * 0x20000 for multi-choice, 0x40000 for single-choice, 0x80000 for a custom view, and 0x100000,
 * 0x200000 and 0x400000 for the positive, negative and neutral buttons. createDialog reads these
 * bits to pick content padding, sets a default dim, and attaches the show listener. onDialogShown
 * then colors and weights the buttons according to ROM version and theme, and sets up list choice
 * mode. Setters must run before createDialog, because they only change the wrapped builder.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ConfigMonitor;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.widget.dialog.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 官方AlertDialog
 */
public final class VigourAlertBuilder extends DialogBuilder {

    /**
     * Null until setIcon inflates it. Once set, titles go into this view instead of the builder's
     * plain title.
     */
    public View customTitleView;
    public CharSequence titleText;
    public AlertDialog.Builder builder;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    /**
     * Kept for onDialogShown, which applies the initial checks to the ListView after the dialog is
     * shown.
     */
    public boolean[] checkedItems;
    public boolean isDestructive;
    public boolean isPrimary;

    /**
     * Runs once the dialog is shown, because the buttons and ListView exist only then. Anything
     * this method throws is logged and swallowed, so a failure part way leaves the remaining
     * styling undone but the dialog stays open.
     */
    @Override
    public final void onDialogShown(Dialog dialog) {
        try {
            if (dialog instanceof AlertDialog) {
                int newTextColorId = 0;
                // This stays 0 unless a global theme is applied and supplies its own button color.
                // A nonzero value overrides the theme color in the branches below that check it.
                if (DialogUtils.isGlobalThemeApplied(context)) {
                    newTextColorId = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_btn_text_normal_light", "color", "vivo");
                }
                // ROM 13 and newer use emphasized primary or destructive positive buttons with
                // backgrounds; older ROMs only recolor the text.
                if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0f) {
                    // The app theme color is used only when it has been set, no global color
                    // applies, and the system color mode isn't being followed; otherwise the
                    // resource colors below are used.
                    if (VThemeIconUtils.themeMainColorSet && (newTextColorId == 0) && !(VThemeIconUtils.getFollowSystemColor() && VThemeIconUtils.isSystemColorModeEnable())) {
                        final int themeColor = VThemeIconUtils.getThemeMainColor(context);
                        // When both isPrimary and isDestructive are true, the destructive style
                        // wins.
                        if (isPrimary || isDestructive) {
                            if (isDestructive) {
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                            } else {
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
                                Drawable drawable = getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok);
                                // Only a GradientDrawable can take the 3 dp theme-colored stroke;
                                // any other drawable is used unchanged.
                                if (drawable instanceof GradientDrawable) {
                                    ((GradientDrawable) drawable).setStroke(VPixelUtils.dp2Px(3.0f), themeColor);
                                }
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(drawable);
                            }
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                        } else {
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(newTextColorId != 0 ? context.getResources().getColor(newTextColorId) : themeColor);
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(newTextColorId != 0 ? context.getResources().getColor(newTextColorId) : themeColor);
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(newTextColorId != 0 ? context.getResources().getColor(newTextColorId) : themeColor);
                        }
                    } else {
                        if (isPrimary || isDestructive) {
                            if (isDestructive) {
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                            } else {
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_ok));
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok));
                            }
                            // The emphasized positive button gets weight 70. In the plain case
                            // below it gets weight 60, and the button colors stay as the theme
                            // sets them.
                            VTextWeightUtils.setTextWeight70(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                        } else {
                            VTextWeightUtils.setTextWeight60(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                        }
                    }
                } else {
                    // Before ROM 13, negative and neutral use the global color when there is one,
                    // else the theme color. The positive button uses the theme color unless it is
                    // destructive.
                    final int themeColor = VThemeIconUtils.getThemeMainColor(context);
                    if (isDestructive) {
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                    } else {
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
                    }
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(newTextColorId != 0 ? context.getResources().getColor(newTextColorId) : themeColor);
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(newTextColorId != 0 ? context.getResources().getColor(newTextColorId) : themeColor);
                }
                // Multi-choice wins if both list bits are set. The adapter is given to the builder
                // with no click listener, so the choice mode and clicks are set up here.
                if ((flags & 0x20000) == 0x20000) {
                    ListView listView = ((AlertDialog) dialog).getListView();
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    // A null checkedItems leaves every row in the list's default state. Only true
                    // entries are applied, and the other rows keep the list's
                    // default state.
                    for (int i = 0; checkedItems != null && i < checkedItems.length; i++) {
                        if (checkedItems[i]) {
                            listView.setItemChecked(i, checkedItems[i]);
                        }
                    }
                    if (multiChoiceListener != null) {
                        // The ListView has already toggled the row when the click arrives, so
                        // isItemChecked gives the new state.
                        listView.setOnItemClickListener((parent, view, position, id) ->
                                multiChoiceListener.onClick(dialog, position, listView.isItemChecked(position)));
                    }
                } else if ((flags & 0x40000) == 0x40000) {
                    ListView listView = ((AlertDialog) dialog).getListView();
                    // Single-choice rows get only the choice mode here; the initial selection and
                    // listener were given to the builder.
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
            }
        } catch (Throwable t) {
            VLogUtils.e("error = " + t.toString());
        }
    }

    /**
     * The title layout comes from the theme's VDialog style, with a fallback default, and is
     * inflated with no parent.
     */
    public final void inflateTitleView() {
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int titleLayoutId = typedArray.getResourceId(R.styleable.VDialog_frameworkDialogTitleLayout, R.layout.torviria_dialog_title_view_rom12_0);
        typedArray.recycle();
        customTitleView = LayoutInflater.from(context).inflate(titleLayoutId, null);
    }

    /**
     * Sets the title bit itself, which setTitle relies on. With a custom title view, the text goes
     * into its alertTitle field, which is made visible and weighted; otherwise the builder's plain
     * title is used.
     */
    public final void applyTitle(CharSequence title) {
        flags |= 1;
        titleText = title;
        if (customTitleView != null) {
            ((TextView) customTitleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle)).setText(titleText);
            customTitleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle).setVisibility(View.VISIBLE);
            VTextWeightUtils.setTextWeight75((TextView) customTitleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle));
            builder = builder.setCustomTitle(customTitleView);
        } else {
            builder = builder.setTitle(title);
        }
    }

    public VigourAlertBuilder(Context context, int themeResId) {
        super(context, themeResId);
        // This uses the context field set by the super constructor, so the builder shares the same
        // themed context.
        builder = new AlertDialog.Builder(this.context);
    }

    @Override
    public final Dialog createDialog() {
        Dialog dialog = builder.create();
        super.adjustWindow(dialog);
        // flags % 524288 keeps only bits below 0x80000, so the custom view bit and button bits
        // don't count here. The test passes when the value is at most 0x8000. For example, message
        // plus a positive button gives 0x10 and passes, while multi-choice (0x20000) fails.
        if (scrollView != null && ((flags % 524288) <= 32768)) {
            TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
            int topPaddingId = R.dimen.torviria_dialog_center_content_padding_top_no_title;
            int bottomPaddingId = R.dimen.torviria_dialog_center_content_padding_bottom_no_button;
            // Bit 0x2000, which this class never sets, selects the loading-dialog paddings instead
            // of the plain content paddings.
            if ((flags & 0x2000) == 0x2000) {
                topPaddingId = typedArray.getResourceId(R.styleable.VDialog_dialogLoadingTopPaddingNoTitle, R.dimen.torviria_dialog_loading_padding_top_no_title);
                bottomPaddingId = typedArray.getResourceId(R.styleable.VDialog_dialogLoadingBottomPaddingNoButton, R.dimen.torviria_dialog_loading_content_padding_bottom_no_button);
            } else {
                topPaddingId = typedArray.getResourceId(R.styleable.VDialog_dialogContentTopPaddingNoTitle, topPaddingId);
                bottomPaddingId = typedArray.getResourceId(R.styleable.VDialog_dialogContentBottomPaddingNoButton, bottomPaddingId);
            }
            typedArray.recycle();
            // If any of the low four bits is set, as title (1) or icon (2) are, the top padding is
            // zero. For example, flags 0x11 gives 1, so the top padding is the no-dp value. The
            // bottom padding always applies.
            ParserUtil.setViewPadding(scrollView, R.dimen.torviria_dialog_no_dp, (flags % 16) > 0 ? R.dimen.torviria_dialog_no_dp : topPaddingId, R.dimen.torviria_dialog_no_dp, bottomPaddingId);
        }
        // A dim of 0 is replaced by 0.6 in night mode and 0.3 otherwise; any other dim set on the
        // window is kept.
        if (dialog.getWindow().getAttributes().dimAmount == 0f) {
            dialog.getWindow().setDimAmount(VThemeIconUtils.isNightMode(context) ? 0.6f : 0.3f);
        }
        dialog.setOnShowListener(dialogShowListener);
        if (listener != null) {
            // The dialog is held through a weak reference, so the listener doesn't keep it alive;
            // ListItemClickListener reads such a reference when reporting clicks.
            listener.dialogRef = new WeakReference<>(dialog);
        }
        ConfigMonitor.get().onDialogCreate(dialog);
        return dialog;
    }

    @Override
    public final DialogBuilder setCancelable() {
        builder = builder.setCancelable(true);
        return this;
    }

    /**
     * The first icon call swaps to the custom title and re-applies any title set earlier, so
     * setTitle("A") then setIcon(d) still shows "A". Later calls reuse the same view.
     */
    @Override
    public final DialogBuilder setIcon(Drawable drawable) {
        flags |= 2;
        if (customTitleView == null) {
            inflateTitleView();
            if (titleText != null) {
                applyTitle(titleText);
            }
        }
        ((ImageView) customTitleView.findViewById(android.R.id.icon)).setImageDrawable(drawable);
        customTitleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
        builder = builder.setCustomTitle(customTitleView);
        return this;
    }

    @Override
    public final DialogBuilder setIconRes(int resId) {
        flags |= 0x10;
        builder = builder.setMessage(resId);
        return this;
    }

    @Override
    public final DialogBuilder setDescription(CharSequence message) {
        flags |= 0x10;
        builder = builder.setMessage(message);
        return this;
    }

    /**
     * The items are copied into a new ArrayList for the adapter (mode 0). The initial checks and
     * click callback are applied in onDialogShown.
     */
    @Override
    public final DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        flags |= 0x20000;
        this.checkedItems = checkedItems;
        this.multiChoiceListener = listener;
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int contentViewId = typedArray.getResourceId(R.styleable.VDialog_vigourContentLayout, R.layout.torviria_dialog_list_item_multichoice_rom13_0);
        typedArray.recycle();
        CheckableListAdapter adapter = new CheckableListAdapter(this, context, contentViewId, new ArrayList<>(Arrays.asList(items)), 0);
        builder = builder.setAdapter(adapter, null);
        return this;
    }

    @Override
    public final DialogBuilder setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener) {
        flags |= 0x200000;
        builder = builder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public final DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        flags |= 0x200000;
        builder = builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public final DialogBuilder setNeutralButtonRes(int textId, DialogInterface.OnClickListener listener) {
        flags |= 0x400000;
        builder = builder.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public final DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        flags |= 0x400000;
        builder = builder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public final DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder = builder.setOnCancelListener(listener);
        return this;
    }

    @Override
    public final DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder = builder.setOnDismissListener(listener);
        return this;
    }

    @Override
    public final DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        builder = builder.setOnKeyListener(listener);
        return this;
    }

    @Override
    public final DialogBuilder setPositiveButtonRes(int textId, DialogInterface.OnClickListener listener) {
        flags |= 0x100000;
        builder = builder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public final DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        flags |= 0x100000;
        builder = builder.setPositiveButton(text, listener);
        return this;
    }

    /**
     * Uses mode 1 for the adapter and passes checkedItem and the listener straight to the builder,
     * which handles selection and clicks.
     */
    @Override
    public final DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        flags |= 0x40000;
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int contentViewId = typedArray.getResourceId(R.styleable.VDialog_singleChoiceItemLayout, R.layout.torviria_dialog_list_item_singlechoice_rom13_0);
        typedArray.recycle();
        CheckableListAdapter adapter = new CheckableListAdapter(this, context, contentViewId, new ArrayList<>(Arrays.asList(items)), 1);
        flags |= 0x40000;
        builder = builder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }

    @Override
    public final DialogBuilder setTitleRes(int textId) {
        // applyTitle sets this bit too, so setting it here first changes nothing.
        flags |= 1;
        applyTitle(context.getText(textId));
        return this;
    }

    @Override
    public final DialogBuilder setTitle(CharSequence title) {
        applyTitle(title);
        return this;
    }

    @Override
    public final DialogBuilder setCustomView(View view) {
        flags |= 0x80000;
        // A view other than the inherited scrollView is wrapped in a full-width vertical
        // LinearLayout with bottom padding above the buttons; scrollView is set directly.
        if (scrollView != view) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            ParserUtil.setViewPadding(linearLayout, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_no_dp, R.dimen.torviria_dialog_button_panel_top_stub);
            linearLayout.addView(view);
            builder = builder.setView(linearLayout);
        } else {
            builder = builder.setView(view);
        }
        return this;
    }

    @Override
    public final DialogBuilder addDescriptionView(CharSequence description) {
        // These three delegate to DialogBuilder and return its result, narrowed to this class.
        return (VigourAlertBuilder) super.addDescriptionView(description);
    }

    @Override
    public final DialogBuilder addLoadingView(String msg) {
        return (VigourAlertBuilder) super.addLoadingView(msg);
    }

    @Override
    public final DialogBuilder addMessageView(CharSequence message) {
        return (VigourAlertBuilder) super.addMessageView(message);
    }
}
