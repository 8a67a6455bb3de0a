/*
 * Turns the builder's public fields into a PrivacyDialog. It copies the settings across, inflates
 * one of three privacy layouts, and fills in the state text and any checkbox rows. It then builds
 * the inner VDialog that will actually be displayed. Whether an icon is set decides between the
 * icon layouts and the operation-area layout. isRom13OrAbove then decides whether the icon is
 * drawn inside the content or in the dialog header. The returned dialog is fully wired with
 * button, show, key, dismiss and cancel listeners but is not yet shown. Calling its show()
 * displays the inner dialog.
 */
package app.dialog.listener;

import app.bridge.AdapterHolder;
import app.weather.handler.MultiHandler;
import app.dialog.AlertParams;
import app.dialog.DialogBuilder2;
import app.dialog.DialogController;
import app.dialog.DialogShowListener;
import app.dialog.VDialog;
import app.dialog.VDialogBuilder;
import ui.scroll.SpringEffectHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.dialog.VDialogCustomCheckBox;
import com.vivo.privacycompliance.R;

import java.util.ArrayList;

/**
 * Builder for constructing a PrivacyDialog with various configuration options.
 */
public final class PrivacyDialogBuilder extends DialogBuilder2 {
    public Context context;  // The context in which the dialog is created
    public int themeResId;  // The theme resource ID
    public Integer icon;  // Icon resource ID
    public CharSequence stateText;  // Dialog state text
    public CharSequence neutralButtonText;  // Neutral button text
    public CharSequence positiveButtonText;  // Positive button text
    public int buttonColor;  // Color applied to the positive button
    public int checkedIndex;  // Index of the initially checked item
    public AdapterHolder callback;  // Callback handed to the dialog
    public boolean tintButtons;  // Whether buttons should be tinted

    /**
     * The constructor arguments go only to DialogBuilder2. createDialog reads this class's own
     * public fields, so context and themeResId must also be assigned on them before building.
     */
    public PrivacyDialogBuilder(Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    public final PrivacyDialog createDialog() {
        Integer icon = this.icon;
        CharSequence charSequence = this.stateText;
        CharSequence charSequence2 = this.neutralButtonText;
        CharSequence charSequence3 = this.positiveButtonText;
        AdapterHolder adapterHolder = this.callback;
        Context context = this.context;
        int i = this.themeResId;
        PrivacyDialog privacyDialog = new PrivacyDialog(context, i);
        // These defaults are written first, and most are then overwritten by the builder's values.
        // forceNewStyle stays false, and title, operationView and checkBoxTexts stay null on every
        // dialog built here.
        privacyDialog.buttonColor = -1;  // Initialize button color
        privacyDialog.checkedIndex = -1;  // Initialize checked item index
        privacyDialog.forceNewStyle = false;  // Initialize forced new style
        privacyDialog.tintButtons = true;  // Initialize button tinting
        privacyDialog.checkBoxes = new ArrayList();  // Initialize list of check boxes
        privacyDialog.useRom14Style = VRomVersionUtils.isDomesticStyle(privacyDialog.context);
        privacyDialog.context = context;
        privacyDialog.themeResId = i;
        privacyDialog.icon = icon;
        privacyDialog.title = null;
        privacyDialog.stateText = charSequence;
        privacyDialog.operationView = null;
        privacyDialog.checkBoxTexts = null;
        privacyDialog.neutralButtonText = charSequence2;
        privacyDialog.positiveButtonText = charSequence3;
        privacyDialog.buttonColor = buttonColor;
        privacyDialog.callback = adapterHolder;
        privacyDialog.forceNewStyle = false;
        privacyDialog.checkedIndex = this.checkedIndex;
        privacyDialog.tintButtons = tintButtons;
        View inflate;
        // A non-null icon selects one of the two "a" layouts. A null icon selects the "b" layout,
        // which has an operation area instead of an icon.
        if (icon != null) {
            VLogUtils.d("vprivacycompliance_6.0.2.4", "initDialog appIcon isOverRomVersion = " + privacyDialog.isRom13OrAbove());
            // On ROM 13 or later, the layout is inflated through a ContextThemeWrapper whose style
            // depends on the overseas flag. The icon is not placed here; it is handed to the
            // dialog header further down.
            if (privacyDialog.isRom13OrAbove()) {
                inflate = LayoutInflater.from(new ContextThemeWrapper(privacyDialog.context, VReflectionUtils.isOverSeas() ? R.style.VPrivacyComplianceDialog_Overseas_Vos7_0 : R.style.VPrivacyComplianceDialog_Domestic_Rom13_5)).inflate(R.layout.torviria_dialog_a_privacycompliance_rom14, (ViewGroup) null);
                privacyDialog.stateTextView = (TextView) inflate.findViewById(R.id.privacyState);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.privacyStateContent);
                privacyDialog.checkboxArea = (LinearLayout) inflate.findViewById(R.id.checkboxArea);
                privacyDialog.scrollerContent = (ScrollView) inflate.findViewById(R.id.scrollerContent);
            } else {
                // Before ROM 13, the plain dialog inflater is used and the app icon is drawn
                // inside the content view.
                inflate = privacyDialog.getLayoutInflater().inflate(R.layout.torviria_dialog_a_privacycompliance_rom13, (ViewGroup) null);
                privacyDialog.stateTextView = (TextView) inflate.findViewById(R.id.privacyState);
                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.privacyStateContent);
                privacyDialog.checkboxArea = (LinearLayout) inflate.findViewById(R.id.checkboxArea);
                privacyDialog.scrollerContent = (ScrollView) inflate.findViewById(R.id.scrollerContent);
                // An Integer icon is treated as a resource id and a Drawable is set directly. Any
                // other type leaves the ImageView empty.
                if (!privacyDialog.isRom13OrAbove()) {
                    privacyDialog.appIconView = (ImageView) inflate.findViewById(R.id.appIcon);
                    Object dialogIcon = privacyDialog.icon;
                    if (dialogIcon != null && (dialogIcon instanceof Integer)) {
                        privacyDialog.appIconView.setImageResource(((Integer) dialogIcon).intValue());
                    } else if (dialogIcon != null && (dialogIcon instanceof Drawable)) {
                        privacyDialog.appIconView.setImageDrawable((Drawable) dialogIcon);
                    }
                }
            }
        } else {
            VLogUtils.d("vprivacycompliance_6.0.2.4", "initDialog mOperationArea");
            inflate = LayoutInflater.from(new ContextThemeWrapper(privacyDialog.context, VReflectionUtils.isOverSeas() ? R.style.VPrivacyComplianceDialog_Overseas_Vos7_0 : R.style.VPrivacyComplianceDialog_Domestic_Rom13_5)).inflate(R.layout.torviria_dialog_b_privacycompliance_rom14, (ViewGroup) null);
            privacyDialog.stateTextView = (TextView) inflate.findViewById(R.id.privacyState);
            LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.privacyStateContent);
            privacyDialog.operationArea = (LinearLayout) inflate.findViewById(R.id.operationArea);
            privacyDialog.checkboxArea = (LinearLayout) inflate.findViewById(R.id.checkboxArea);
            if (privacyDialog.operationView != null) {
                privacyDialog.operationArea.setVisibility(View.VISIBLE);
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. An operation view that is already attached is therefore detached from
                // its old parent first.
                ViewParent parent = privacyDialog.operationView.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    VLogUtils.d("vprivacycompliance_6.0.2.4", "initDialog mOperationArea has parent: " + viewGroup.toString());
                    viewGroup.removeView(privacyDialog.operationView);
                }
                privacyDialog.operationArea.addView(privacyDialog.operationView);
            }
            privacyDialog.scrollerContent = (ScrollView) inflate.findViewById(R.id.scrollerContent);
        }
        VReflectionUtils.setNightMode(privacyDialog.stateTextView, 0);
        // A null or empty state text leaves the text view with the visibility defined in the
        // layout.
        if (!TextUtils.isEmpty(privacyDialog.stateText)) {
            privacyDialog.stateTextView.setText(privacyDialog.stateText);
            if (privacyDialog.stateTextView != null) {
                // Under a global theme, the colour comes from the framework "dialog_text_color"
                // resource; otherwise the library's own state colour is used.
                if (VGlobalThemeUtils.isApplyGlobalTheme(privacyDialog.context)) {
                    privacyDialog.stateTextView.setTextColor(privacyDialog.context.getResources().getColor(VGlobalThemeUtils.getGlobalIdentifier(privacyDialog.context, "dialog_text_color", "color", "vivo")));
                } else {
                    privacyDialog.stateTextView.setTextColor(privacyDialog.context.getResources().getColor(R.color.origin_privacy_view_state_color_rom13_5));
                }
            }
            privacyDialog.stateTextView.setVisibility(View.VISIBLE);
        }
        // LinkMovementMethod makes link spans in the state text clickable. It is set even when no
        // text was supplied.
        privacyDialog.stateTextView.setMovementMethod(LinkMovementMethod.getInstance());
        int checkedIndex = privacyDialog.checkedIndex;
        ArrayList arrayList = privacyDialog.checkBoxTexts;
        // Each text gets its own horizontal row with a wrap-content checkbox aligned to the start.
        // Rows after the first get an 8dp top margin. Example: with three texts and checkedIndex
        // 1, only the second box starts checked; with -1, none do.
        if (arrayList != null && arrayList.size() > 0) {
            privacyDialog.checkboxArea.setVisibility(View.VISIBLE);
            privacyDialog.checkBoxes.clear();
            // The ROM check is evaluated once, before the loop, and picks the hint colour for
            // every checkbox.
            boolean isGreaterThanVos6_0 = VRomVersionUtils.isGreaterThanVos6_0(privacyDialog.context);
            for (int row = 0; row < privacyDialog.checkBoxTexts.size(); row++) {
                String string = (String) privacyDialog.checkBoxTexts.get(row);
                LinearLayout linearLayout4 = new LinearLayout(privacyDialog.context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.gravity = 8388611;
                if (row != 0) {
                    layoutParams.topMargin = VPixelUtils.dp2Px(8.0f);
                }
                VDialogCustomCheckBox vDialogCustomCheckBox = new VDialogCustomCheckBox(privacyDialog.context, 6);
                // Overseas builds use weight 400 and 7dp start padding. Domestic builds use the 60
                // preset and 6dp start padding.
                if (VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(vDialogCustomCheckBox, 400);
                    vDialogCustomCheckBox.setPaddingRelative(VPixelUtils.dp2Px(7.0f), 0, 0, 0);
                } else {
                    VTextWeightUtils.setTextWeight60(vDialogCustomCheckBox);
                    vDialogCustomCheckBox.setPaddingRelative(VPixelUtils.dp2Px(6.0f), 0, 0, 0);
                }
                vDialogCustomCheckBox.setTextAppearance(privacyDialog.context, R.style.VCheckBoxTextAppearance);
                vDialogCustomCheckBox.setTextColorResId(isGreaterThanVos6_0 ? R.color.origin_privacy_view_checkbox_hint_color_accessibilityhightext_vos_7_0 : R.color.origin_privacy_view_checkbox_hint_color_rom13_5);
                vDialogCustomCheckBox.setText(string);
                linearLayout4.addView(vDialogCustomCheckBox);
                // Both the whole row and the checkbox itself get a CheckBoxClickListener, so a tap
                // anywhere on the row is handled. The argument order differs between the two
                // constructors.
                linearLayout4.setOnClickListener(new CheckBoxClickListener(privacyDialog, vDialogCustomCheckBox, string));
                vDialogCustomCheckBox.setOnClickListener(new CheckBoxClickListener(privacyDialog, string, vDialogCustomCheckBox));
                if (checkedIndex == row) {
                    vDialogCustomCheckBox.setChecked(true);
                }
                // The checkbox list is cleared before the loop, so it holds exactly the boxes
                // created in this build, in row order.
                privacyDialog.checkBoxes.add(vDialogCustomCheckBox);
                privacyDialog.checkboxArea.addView(linearLayout4, layoutParams);
            }
        }
        // Overseas builds also add 0.5dp of extra line spacing and keep the existing spacing
        // multiplier.
        if (!VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeight60(privacyDialog.stateTextView);
        } else {
            VTextWeightUtils.setTextWeightCustom(privacyDialog.stateTextView, 400);
            privacyDialog.stateTextView.setLineSpacing(VPixelUtils.dp2Px(privacyDialog.context, 0.5f), privacyDialog.stateTextView.getLineSpacingMultiplier());
        }
        // The spring scroll effect is applied to the content's ScrollView. Overscroll feedback
        // appears only when the content is tall enough to scroll.
        SpringEffectHelper.setSpringEffectInternal(privacyDialog.context, true, privacyDialog.scrollerContent);
        privacyDialog.scrollerContent.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        VDialogBuilder vDialogBuilder = new VDialogBuilder(privacyDialog.context, privacyDialog.themeResId);
        // The neutral button gets listener code 1 and the positive button gets code 0. Both
        // listeners hold the PrivacyDialog, not the inner dialog.
        vDialogBuilder.setNeutralButton(privacyDialog.neutralButtonText, new PermissionDialogClickListener(privacyDialog, 1));
        vDialogBuilder.setPositiveButton(privacyDialog.positiveButtonText, new PermissionDialogClickListener(privacyDialog, 0));
        vDialogBuilder.showListener = new DialogShowListener(privacyDialog, 1);
        // On ROM 13 or later, the icon moves to the dialog header. An Integer is written straight
        // into the builder's AlertParams as iconId, with bit 2 set in the builder flags. A
        // Drawable goes through setIcon instead.
        if (privacyDialog.isRom13OrAbove()) {
            Object dialogIcon = privacyDialog.icon;
            if (dialogIcon != null && (dialogIcon instanceof Integer)) {
                // Store the icon resource in the builder's params
                int iconRes = ((Integer) dialogIcon).intValue();
                vDialogBuilder.flags |= 2;
                MultiHandler paramsHolder = vDialogBuilder.params;
                ((AlertParams) paramsHolder.payload).iconId = iconRes;
                vDialogBuilder.params = paramsHolder;
            } else if (dialogIcon != null && (dialogIcon instanceof Drawable)) {
                vDialogBuilder.setIcon((Drawable) dialogIcon);
            }
        }
        if (!TextUtils.isEmpty(privacyDialog.title)) {
            vDialogBuilder.setTitle(privacyDialog.title);
        }
        // Touches outside the dialog do not close it; it closes through its buttons, keys or
        // cancel.
        VDialog create = vDialogBuilder.createDialog();
        privacyDialog.alertDialog = create;
        create.setCanceledOnTouchOutside(false);
        VDialog vDialog = privacyDialog.alertDialog;
        // On a VDialog, the inflated view is installed directly on the controller, with no layout
        // resource id and no custom spacing. Dialog-level scrolling is turned off because the
        // content has its own ScrollView. The AlertDialog branch uses setView instead.
        if (vDialog instanceof VDialog) {
            DialogController dialogController = vDialog.controller;
            dialogController.mView = inflate;
            dialogController.mViewLayoutResId = 0;
            dialogController.mViewSpacingSpecified = false;
            vDialog.setContentScrollable(false);
        } else if ((Object) vDialog instanceof AlertDialog) {
            ((AlertDialog) (Object) vDialog).setView(inflate);
        }
        // Key, dismiss and cancel events of the inner dialog are routed to listeners that hold the
        // PrivacyDialog.
        privacyDialog.alertDialog.setOnKeyListener(new DialogKeyListener(privacyDialog, 0));
        privacyDialog.alertDialog.setOnDismissListener(new androidx.preference.DialogDismissDispatcher(privacyDialog, 2));
        privacyDialog.alertDialog.setOnCancelListener(new DialogCancelListener(privacyDialog, 0));
        // Before ROM 13 the icon view is appIconView inside the content; from 13 onward it is the
        // window's android.R.id.icon. The null check covers the case where no icon view was found
        // or created.
        ImageView imageView = !privacyDialog.isRom13OrAbove() ? privacyDialog.appIconView : (ImageView) privacyDialog.alertDialog.getWindow().findViewById(android.R.id.icon);
        if (imageView != null) {
            VReflectionUtils.setNightMode(!privacyDialog.isRom13OrAbove() ? privacyDialog.appIconView : (ImageView) privacyDialog.alertDialog.getWindow().findViewById(android.R.id.icon), 0);
        }
        // The returned PrivacyDialog is not shown yet. Calling show() on it displays and styles
        // the inner dialog.
        return privacyDialog;
    }
}
