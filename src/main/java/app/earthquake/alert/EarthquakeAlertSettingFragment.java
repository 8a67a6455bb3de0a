/*
 * Builds and runs the earthquake alert settings screen. onCreateView inflates the layout, sets up
 * the cards for the ROM version, builds a tips text with one clickable coloured span, and stores
 * the merged-switch preference in the static DeviceUtils.initialized. onActivityCreated then
 * creates the SettingsViewModel and attaches observers and listeners, so it depends on the views
 * found earlier. That static flag also controls what onActivityCreated and onResume do with the
 * night reminder. onResume may reset the mode from the system sleep-mode setting and flash a
 * highlight on the night reminder item, and onDestroy dismisses the two dialogs and unregisters
 * the application listeners.
 */
package app.earthquake.alert;

import android.text.Spanned;
import app.dialog.DialogBuilder;
import app.dialog.DialogUtils;
import app.dialog.VDialog;
import app.dialog.VDialogBuilder;
import app.dialog.VigourAlertBuilder;
import app.dialog.listener.DialogKeyListener;
import app.earthquake.ActionRunnable;
import app.earthquake.SwitchCheckedListener;
import app.earthquake.TaggedListener;
import app.earthquake.ToolbarScrollListener;
import app.fragment.GridDelegate;
import app.news.report.DelegateHolder;
import app.scrollbar.ScrollController;
import app.sound.ClickFallbackMovementMethod;
import app.task2.ActionTask;
import app.ui.image.CompositeBridge;
import app.viewmodel.SettingsViewModel;
import app.wrapper.MultiTypeHolder;
import anim.RestoreBackgroundListener;
import earthquake.history.EarthquakeRepository;
import outline.ThemeRadiusUtil;
import ui.scroll.SpringEffectHelper;
import pager.StringHelper;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.preference.AccessibilityRoleDelegateCompat;

import com.quadedor.news.adapter.SpanClickAction;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.listitem.VComponentProxy;
import com.torviria.widget.listitem.ClickableSpanTextView;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.utils.ColorAnimatorUpdateListener;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WarmUpSdkManager;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Listener objects are created with this fragment and an integer tag. The static dialog helpers
 * take the fragment as an argument and work only through its public fields.
 */
public class EarthquakeAlertSettingFragment extends Fragment {
    public static final int NO_VALUE = 0;
    private static final String TAG = "EarthquakeRouterActivity";
    public FrameLayout nightWarningLayout;
    /**
     * Set from getContext() in onCreateView and may be null there. Both dialog helpers dereference
     * it without a check, so they need onCreateView to have run on an attached fragment.
     */
    public Context context;
    /**
     * spanStart and spanEnd mark where the provider name sits inside tipsSpannable. The end index
     * is exclusive, as setSpan expects.
     */
    public int spanStart;
    public int spanEnd;
    public SpannableString tipsSpannable;
    public VFastScrollView scrollView;
    public View dotFourView;
    /**
     * Filled on the first successful lookup in scrollTopBack and reused after that.
     */
    public Method scrollTopBackMethod;
    /**
     * A single drawable instance shared by every view passed to applyCardBackground. Later calls
     * recolour it instead of creating a new one.
     */
    public com.torviria.widget.vclickdrawable.ClickSelectorDrawable cardDrawable;
    public ViewGroup periodGroup;
    public View alertSwitchGroup;
    public SettingsViewModel viewModel;
    public View rootView;
    public TextView otherReminderView;
    public TextView titleView;
    public TextView descriptionView;
    public ClickableSpanTextView tipsView;
    public VLoadingMoveBoolButton nightWarningSwitch;
    public View nightReminderItem;
    public VLoadingMoveBoolButton alertSwitch;
    /**
     * While this is non-null, showNightWarningTipsDialog returns without building a dialog. In the
     * code shown, only onDestroy sets it back to null.
     */
    public Dialog nightWarningTipsDialog;
    public FrameLayout otherSettingLayout;
    /**
     * Replaced on each showPeriodDialog call and dismissed in onDestroy.
     */
    public Dialog periodDialog = null;
    /**
     * Both listeners are final, so the same instance registered in onCreateView is the one removed
     * in onDestroy.
     */
    public final ActionRunnable stateListener = new ActionRunnable(this, 1);
    public final TaggedListener appListener = new TaggedListener(this, 1);

    /**
     * Shows a single-choice picker whose four positions map to the float values 1 to 4. The
     * pre-checked item comes from viewModel.switchState, so viewModel must already be set by
     * onActivityCreated. The list is passed to the click listener so it can turn a picked position
     * back into its value.
     */
    public static void showPeriodDialog(EarthquakeAlertSettingFragment fragment) {
        String[] stringArray = fragment.context.getResources().getStringArray(2130903118);
        // checkedIndex is taken from this list and used as a position in stringArray, so both must
        // list the choices in the same order.
        ArrayList<Float> list = new ArrayList<>(Arrays.asList(new Float[]{Float.valueOf(1.0F), Float.valueOf(2.0F),
                Float.valueOf(3.0F), Float.valueOf(4.0F)}));
        Object currentValue = fragment.viewModel.switchState.getValue();
        // With no value set, indexOf gives -1 and no item is pre-checked. Otherwise the value must
        // be a Float to match: 3.0F gives index 2, but an Integer 3 would give -1.
        int checkedIndex = list.indexOf(currentValue);
        Context context = fragment.context;
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        boolean dialogEnabled = DialogUtils.sEnabled;
        DialogBuilder builder;
        // From ROM 13 onwards the VDialogBuilder is used. Older ROMs get a VigourAlertBuilder
        // whose fields are reset and which wraps a platform AlertDialog.Builder.
        if (mergedRomVersion >= 13.0F) {
            builder = new VDialogBuilder(context, -4);
        } else {
            VigourAlertBuilder alertBuilder = new VigourAlertBuilder(context, -4);
            alertBuilder.builder = null;
            alertBuilder.titleText = null;
            alertBuilder.customTitleView = null;
            alertBuilder.messageView = null;
            alertBuilder.checkedItems = null;
            alertBuilder.isDestructive = false;
            alertBuilder.isPrimary = false;
            // getIdentifier returns 0 when no such style resource exists, so the else branch falls
            // back to the default dialog theme.
            int identifier = alertBuilder.context.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
            if (identifier > 0) {
                alertBuilder.builder = new AlertDialog.Builder(alertBuilder.context, identifier);
            } else {
                alertBuilder.builder = new AlertDialog.Builder(alertBuilder.context);
            }
            builder = alertBuilder;
        }
        builder.setTitle(fragment.context.getResources().getString(2131689883));
        builder.setSingleChoiceItems(stringArray, checkedIndex, new DialogClickListener(fragment, list));
        builder.setNegativeButton(fragment.context.getResources().getString(2131689602), new ConfirmClickListener(fragment, 2));
        // A new dialog is built on every call; any previous one still showing is dismissed
        // before its reference is replaced.
        if (fragment.periodDialog != null && fragment.periodDialog.isShowing()) {
            fragment.periodDialog.dismiss();
        }
        // setCanceledOnTouchOutside(true) lets a tap outside the dialog close the picker.
        fragment.periodDialog = builder.create();
        fragment.periodDialog.setCanceledOnTouchOutside(true);
        // A dialog fresh from create() is not showing yet, so this branch runs and the
        // accessibility announcement follows the show call.
        if (!fragment.periodDialog.isShowing()) {
            fragment.periodDialog.show();
            DescriptionUtils.announceForAccessibility(fragment.context, fragment.getString(2131690039));
        }
    }

    /**
     * Builds the night-warning tips dialog once and shows it. Confirm and cancel go to
     * ConfirmClickListener with tags 0 and 1, and the key and dismiss listeners also receive the
     * fragment.
     */
    public static void showNightWarningTipsDialog(EarthquakeAlertSettingFragment fragment) {
        if (fragment.nightWarningTipsDialog == null) {
            Context context = fragment.context;
            float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
            boolean dialogEnabled = DialogUtils.sEnabled;
            DialogBuilder builder;
            if (mergedRomVersion >= 13.0F) {
                builder = new VDialogBuilder(context, -2);
            } else {
                VigourAlertBuilder alertBuilder = new VigourAlertBuilder(context, -2);
                builder = alertBuilder;
                alertBuilder.builder = null;
                alertBuilder.titleText = null;
                alertBuilder.customTitleView = null;
                alertBuilder.messageView = null;
                alertBuilder.checkedItems = null;
                alertBuilder.isDestructive = false;
                // Unlike the period dialog, this builder sets the primary flag to true.
                alertBuilder.isPrimary = true;
                int identifier = builder.context.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
                if (identifier > 0) {
                    alertBuilder.builder = new AlertDialog.Builder(builder.context, identifier);
                } else {
                    alertBuilder.builder = new AlertDialog.Builder(builder.context);
                }
            }
            builder.setTitleRes(2131690353);
            builder.addMessageView(context.getString(2131690352));
            builder.setPositiveButtonRes(2131690387, new ConfirmClickListener(fragment, 0));
            builder.setNegativeButtonRes(2131689602, new ConfirmClickListener(fragment, 1));
            builder.setOnKeyListener(new DialogKeyListener(fragment, 1));
            builder.setOnDismissListener(new androidx.preference.DialogDismissDispatcher(fragment, 5));
            Dialog dialog = builder.create();
            // Neither the back key nor an outside tap cancels this dialog. Key events still reach
            // the DialogKeyListener set above.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog instanceof VDialog) {
                ((VDialog) dialog).setAutoDismiss(false);
            }
            // A failed show is only logged. The dialog is stored below whether or not show
            // succeeded, and while the field is set later calls build nothing.
            try {
                dialog.show();
            } catch (Exception e) {
                WeatherLog.errorWithException(TAG, "showNightWarningTipsDialog Exception", e);
            }
            fragment.nightWarningTipsDialog = dialog;
        }
    }

    /**
     * Creates and wires the views. The order matters: fields are filled before onActivityCreated
     * uses them, card styling depends on the ROM version, and the merged flag is applied last.
     * With the flag set, the night reminder item and the first card are hidden, which overrides
     * the VISIBLE set on older ROMs.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        WeatherLog.debug(TAG, "onCreateView");
        this.context = getContext();
        // Static state shared with onActivityCreated and onResume. It is true only when the
        // "earthquake_switch_merge" preference is true; the default is false.
        DeviceUtils.initialized = PreferenceUtils.getBoolean2("earthquake_switch_merge", false);
        if (this.context != null) {
            if (this.context instanceof EarthquakeRouterActivity) {
                ((EarthquakeRouterActivity) this.context).setupTitle("key_earthquake_alertsetting");
            } else if (this.context instanceof EarthquakeRouterPadSearchActivity) {
                ((EarthquakeRouterPadSearchActivity) this.context).setupTitle("key_earthquake_alertsetting");
            }
        }
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        this.rootView = layoutInflater.inflate(R.layout.earthquake_alert_setting, viewGroup, false);
        this.otherReminderView = (TextView) this.rootView.findViewById(R.id.earthquake_other_reminder);
        ImageView nightWarningTips = (ImageView) this.rootView.findViewById(R.id.earthquake_night_warning_tips);
        this.otherSettingLayout = (FrameLayout) this.rootView.findViewById(R.id.earthquake_other_setting_frame_layout);
        ImageView settingIcon = (ImageView) this.rootView.findViewById(2131296744);
        this.nightWarningLayout = (FrameLayout) this.rootView.findViewById(R.id.earthquake_night_warning_layout);
        // Outlines are applied only when a context exists. Both frames share one WarmUpSdkManager
        // instance.
        if (this.context != null) {
            WarmUpSdkManager warmUpSdkManager = new WarmUpSdkManager();
            ThemeRadiusUtil.getInstance().applyOutline(this.context, this.nightWarningLayout, warmUpSdkManager);
            ThemeRadiusUtil.getInstance().applyOutline(this.context, this.otherSettingLayout, warmUpSdkManager);
        }
        // Sets an arrow icon at the end of the text. Which drawable is used depends on whether the
        // ROM is version 14 or later.
        this.otherReminderView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, OsUtils.isRomVersionAtLeast14() ? com.torviria.widget.listitem.R.drawable.torviria_vlistitem_content_icon_arrow_right_rom14_0 : com.torviria.widget.listitem.R.drawable.torviria_vlistitem_icon_arrow_rom13_0, 0);
        this.nightWarningSwitch = (VLoadingMoveBoolButton) this.rootView.findViewById(R.id.earthquake_night_warning_switch);
        this.nightWarningSwitch.setFollowSystemColor(OsUtils.isRomVersionAtLeast14());
        this.nightReminderItem = this.rootView.findViewById(R.id.earthquake_night_reminder_switch_item_view);
        this.alertSwitch = (VLoadingMoveBoolButton) this.rootView.findViewById(R.id.earthquake_alert_switch);
        this.alertSwitch.setFollowSystemColor(OsUtils.isRomVersionAtLeast14());
        this.alertSwitch.setNotWait(false);
        this.scrollView = (VFastScrollView) this.rootView.findViewById(R.id.alert_setting_sv);
        SpringEffectHelper.setSpringEffectInternal(getContext(), true, this.scrollView);
        this.periodGroup = (ViewGroup) this.rootView.findViewById(R.id.period_group);
        this.tipsView = (ClickableSpanTextView) this.rootView.findViewById(R.id.earthquake_alert_setting_tips);
        TextView title = this.titleView = (TextView) this.rootView.findViewById(R.id.earthquake_alert_setting_title);
        TextView instructionLeft = this.descriptionView = (TextView) this.rootView.findViewById(R.id.earthquake_alert_setting_instructions_left);
        View firstCard = this.rootView.findViewById(R.id.earthquake_alert_setting_card1);
        View secondCard = this.rootView.findViewById(R.id.earthquake_alert_setting_card2);
        WeatherUtils.applyFont(this.tipsView, "system/fonts/DroidSansFallbackMonster.ttf", 400);
        WeatherUtils.applyFont(title, "system/fonts/DroidSansFallbackMonster.ttf", 400);
        WeatherUtils.applyFont(instructionLeft, "system/fonts/DroidSansFallbackMonster.ttf", 400);
        this.alertSwitchGroup = this.rootView.findViewById(R.id.earthquake_alert_switch_no_group);
        // The provider name is inserted into the tips text and then located again to place the
        // spans. For example, a 5-character name found at index 10 gives spanStart 10 and spanEnd
        // 15.
        String string = getString(R.string.earthquake_alert_subscribe_provider);
        this.tipsSpannable = new SpannableString(getString(R.string.earthquake_alert_setting_tips, string));
        this.spanStart = this.tipsSpannable.toString().indexOf(string);
        this.spanEnd = string.length() + this.spanStart;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span. The click
        // span and the colour span cover exactly the same range.
        this.tipsSpannable.setSpan(new SpanClickAction(this, 4), this.spanStart, this.spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tipsSpannable.setSpan(new ForegroundColorSpan(com.bumptech.glide.FloatAccessorUtils.getThemeColor(R.color.color_282828_f2f2f2, getContext())), this.spanStart, this.spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tipsView.setLinksClickable(true);
        // A single movement method is created lazily and shared. A TextView needs a movement
        // method to pass touches to clickable spans.
        if (ClickFallbackMovementMethod.instance == null) {
            ClickFallbackMovementMethod.instance = new ClickFallbackMovementMethod();
        }
        this.tipsView.setMovementMethod(ClickFallbackMovementMethod.instance);
        this.tipsView.setText(this.tipsSpannable);
        View findViewById = this.rootView.findViewById(R.id.earthquake_alert_select_ll);
        // With TalkBack on, the whole period group takes the click with tag 0. Otherwise only the
        // inner select row does, with tag 1.
        if (WeatherUtils.isTalkBackEnabled(getActivity())) {
            this.periodGroup.setOnClickListener(new ViewClickListener(this, 0));
        } else {
            findViewById.setOnClickListener(new ViewClickListener(this, 1));
        }
        this.dotFourView = this.rootView.findViewById(R.id.earthquake_alert_setting_dot_four);
        // Registered here and removed in onDestroy.
        WeatherApplication.instance.addAppListener(this.appListener);
        // On ROM 15 and later, the groups get the shared card background; the night reminder item
        // gets it only when not merged. The state listener is registered only here. Older ROMs
        // instead show the two card containers, pad the scroll view, and zero the groups' top
        // margins.
        if (OsUtils.isRomVersionAtLeast15()) {
            if (!DeviceUtils.initialized) {
                applyCardBackground(this.nightReminderItem);
            }
            applyCardBackground(this.periodGroup);
            applyCardBackground(this.alertSwitchGroup);
            WeatherApplication.instance.addStateListener(this.stateListener);
        } else {
            firstCard.setVisibility(View.VISIBLE);
            secondCard.setVisibility(View.VISIBLE);
            int padding = PreferenceUtils.dpToPx(10.0F, this.context);
            this.scrollView.setPadding(padding, getResources().getDimensionPixelSize(R.dimen.alert_setting_sv_padding_top), padding, 0);
            // The instanceof checks leave any other layout params type unchanged.
            if (this.periodGroup.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.periodGroup.getLayoutParams();
                layoutParams.topMargin = 0;
                this.periodGroup.setLayoutParams(layoutParams);
            }
            if (this.alertSwitchGroup.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.alertSwitchGroup.getLayoutParams();
                layoutParams2.topMargin = 0;
                this.alertSwitchGroup.setLayoutParams(layoutParams2);
            }
        }
        if (this.context instanceof EarthquakeRouterActivity) {
            ((EarthquakeRouterActivity) this.context).setupToolbar("key_earthquake_alertsetting");
        }
        if (this.context instanceof EarthquakeRouterPadSearchActivity) {
            ((EarthquakeRouterPadSearchActivity) this.context).setupToolbar();
        }
        // The grid delegate and indent settings apply only after initIndentHelper reports the
        // helper ready. Card style is turned on only for ROM 15 and later.
        if (this.scrollView != null) {
            this.scrollView.initIndentHelper();
            if (this.scrollView.indentHelperReady) {
                Object vGridDelegate = this.scrollView.getVGridDelegate();
                if (vGridDelegate instanceof GridDelegate) {
                    ((GridDelegate) vGridDelegate).setFullColumn(true);
                }
                this.scrollView.setGridIndent(true);
                if (OsUtils.isRomVersionAtLeast15()) {
                    this.scrollView.setCardStyle(true);
                }
            }
        }
        this.scrollView.setScrollBarEnabled(true);
        // post queues the task on the UI thread, so it runs after onCreateView returns.
        this.scrollView.post(new ActionTask(this, 23));
        scrollTopBack();
        if (DeviceUtils.initialized) {
            this.nightReminderItem.setVisibility(View.GONE);
            firstCard.setVisibility(View.GONE);
        }
        return this.rootView;
    }

    /**
     * Calls the scroll view's public no-argument scrollTopBack by reflection. Any lookup or
     * invocation exception is logged and swallowed. If the scroll view is null, nothing happens.
     */
    public final void scrollTopBack() {
        if (this.scrollView != null) {
            try {
                // The scroll view's scrollTopBack is looked up by name and cached
                if (this.scrollTopBackMethod == null) {
                    this.scrollTopBackMethod = this.scrollView.getClass().getMethod("scrollTopBack");
                }
                this.scrollTopBackMethod.invoke(this.scrollView);
            } catch (Exception e) {
                WeatherLog.errorWithException(TAG, "scrollTopBack error", e);
            }
        }
    }

    /**
     * Applies the same top padding, in pixels, to the dot view and to the fast-scroll track,
     * keeping the dot view's other padding sides. The track margin comes from a dimension
     * resource. If the scroll view has no fast-scroll controller, only the dot view changes.
     */
    public final void applyTopPadding(int i) {
        if (this.dotFourView != null) {
            this.dotFourView.setPadding(this.dotFourView.getPaddingLeft(), i, this.dotFourView.getPaddingRight(), this.dotFourView.getPaddingBottom());
        }
        if (this.scrollView != null) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.torviria_vscrollview_scrollbar_margotop_vigour);
            ScrollController fastScroll = this.scrollView.fastScroll;
            if (fastScroll != null) {
                fastScroll.trackPaddingTop = i;
                fastScroll.trackMarginTop = dimensionPixelSize;
            }
        }
    }

    /**
     * Reads the card click and background colours and creates or recolours the shared drawable. It
     * then sets that drawable as the view's background and rounds all four corners.
     */
    public final void applyCardBackground(View view2) {
        int color = VResUtils.getColor(this.context, VComponentProxy.getCardClickColorResId());
        int color2 = VResUtils.getColor(this.context, VComponentProxy.getCardBgColorResId());
        if (this.cardDrawable == null) {
            this.cardDrawable = new com.torviria.widget.vclickdrawable.ClickSelectorDrawable(this.context, color, color2);
        } else {
            this.cardDrawable.setColor(ColorStateList.valueOf(color));
            this.cardDrawable.setCardBackgroundColor(color2);
        }
        this.cardDrawable.setSelectState(true);
        view2.setBackground(this.cardDrawable);
        Context context2 = this.context;
        int b = ThemeRadiusUtil.getInstance().getFilletLevel();
        // A fillet level of -1 gives 12dp. Any other level indexes the table modulo 4: level 2
        // gives 17dp, and level 5 gives 5 % 4 = 1, so 12dp.
        G2CornerUtil.setViewG2Corner(view2, PreferenceUtils.dpToPx(b != -1 ? new int[]{4, 12, 17, 24}[b % 4] : 12, context2), true, true, true, true);
    }

    /**
     * Runs after onCreateView, whose view fields it uses.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        WeatherLog.debug(TAG, "onActivityCreated");
        super.onActivityCreated(bundle);
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so it outlives
        // configuration changes.
        this.viewModel = new androidx.lifecycle.ViewModelProvider(this).get(SettingsViewModel.class);
        // Observers bound to the view lifecycle owner are removed when the fragment's view is
        // destroyed.
        this.viewModel.switchState.observe(getViewLifecycleOwner(), new DelegateHolder(this));
        this.viewModel.weakNotifySwitch.observe(getViewLifecycleOwner(), new MultiTypeHolder(this, 21));
        ViewCompat.setAccessibilityDelegate(this.alertSwitchGroup, new AccessibilityRoleDelegateCompat(this, 13));
        this.nightWarningSwitch.setCompatCheckedChangedListener(new CheckedChangeListener(this, 0));
        if (WeatherUtils.isTalkBackEnabled(getActivity())) {
            this.alertSwitchGroup.setOnClickListener(new ClickListener(this, 0));
        }
        // Mode observation and alert-switch wiring happen only when the switches are not merged.
        // With TalkBack, the night reminder item acts as a clickable button. Without it, the
        // switch gets a wait listener instead.
        if (!DeviceUtils.initialized) {
            this.viewModel.mode.observe(getViewLifecycleOwner(), new CompositeBridge(this, 21));
            this.alertSwitch.setCompatCheckedChangedListener(new CheckedChangeListener(this, 1));
            if (WeatherUtils.isTalkBackEnabled(getActivity())) {
                WeatherUtils.setButtonAccessibility(this.nightReminderItem);
                this.nightReminderItem.setOnClickListener(new ClickListener(this, 1));
            } else {
                this.alertSwitch.setOnWaitListener(new SwitchCheckedListener(this, 1));
            }
        }
    }

    /**
     * With merged switches, it only clears the reminder-dot preferences and returns. Otherwise it
     * reads linkage support from the sleep-mode package and, when linkage is unsupported, may set
     * the mode to 0. It then plays a one-time highlight when the dot preferences request it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (DeviceUtils.initialized) {
            PreferenceUtils.putBoolean2("earthquake_night_reminder_dot_need_show", false);
            PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot");
            return;
        }
        float currentRomVersion = VRomVersionUtils.getCurrentRomVersion();
        boolean linkageSupported = false;
        int versionFirstDigit = -1;
        String versionName = " ";
        PackageManager packageManager = WeatherApplication.instance.getPackageManager();
        try {
            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled in.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.pem", 128);
            if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                linkageSupported = applicationInfo.metaData.getBoolean("vivo.sleepMode.earthquake_warning_linkage_support", false);
            }
            versionName = packageManager.getPackageInfo("com.vivo.pem", 0).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                // Parses only the first character of the version name, so "3.1.0" gives 3. A
                // non-digit first character throws NumberFormatException, which is caught below.
                versionFirstDigit = Integer.parseInt(versionName.substring(0, 1));
            }
        } catch (PackageManager.NameNotFoundException e) {
            WeatherLog.errorWithException(TAG, "getSleepMode metaData PackageManager.NameNotFoundException", e);
        } catch (NumberFormatException e2) {
            WeatherLog.errorWithException(TAG, "parseBoolean error: ", e2);
        }
        WeatherLog.debug(TAG, "updateNightWarningSwitchStatus: osVersion: " + currentRomVersion + ", isSleepModeLinkageVersion: " + linkageSupported + ", sleepModeVersionName: " + versionName + ", versionCodeFirstChar: " + versionFirstDigit);
        if (!linkageSupported) {
            int sleepModeEnable = Settings.System.getInt(WeatherApplication.instance.getApplicationContext().getContentResolver(), "power_sleep_mode_enabled", 0);
            int nightWarningSwitch = EarthquakeRepository.getNightWarningSwitch();
            // The mode is reset only when both the sleep-mode setting and the night-warning switch
            // equal 1.
            if (sleepModeEnable == 1 && nightWarningSwitch == 1) {
                this.viewModel.setMode(0);
            }
            WeatherLog.debug(TAG, "updateNightWarningSwitchStatus: sleepModeEnable: " + sleepModeEnable + ", nightWarningStatus: " + nightWarningSwitch);
        }
        boolean dotNeedShow = PreferenceUtils.getBoolean2("earthquake_night_reminder_dot_need_show", false);
        int reminderDot = PreferenceUtils.getInt2("earthquake_setting_night_reminder_dot", 0);
        // Either trigger starts the highlight. Both preferences are reset first, so it plays once
        // per trigger.
        if (dotNeedShow || reminderDot == 3) {
            PreferenceUtils.putBoolean2("earthquake_night_reminder_dot_need_show", false);
            PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot");
            // Briefly highlight the night reminder item
            View itemView = this.nightReminderItem;
            Context context = this.context;
            if (itemView != null && context != null) {
                // Falls back to an app colour resource when the named highlight colour is not
                // available.
                int identifier = VResUtils.getIdentifier(context, "color_list_item_background_highlight", "color", "vivo");
                int color = VResUtils.getColor(context, !VResUtils.isAvailableResId(identifier) ? 2131101123 : identifier);
                // The fade keeps the colour's RGB and changes only alpha, clamped to 0..255. A
                // colour of 0xFF3366CC gives rgb 0x3366CC, a start of 0x003366CC, and an end of
                // 0x333366CC, since 51 is 0x33.
                int startAlpha = Math.min(255, Math.max(0, (int) 0.0F)) << 24;
                int rgb = color & 0xffffff;
                int startColor = startAlpha + rgb;
                int endColor = (Math.min(255, Math.max(0, (int) 51.0F)) << 24) + rgb;
                // The current background is saved so it can be restored once the highlight ends.
                Drawable background = itemView.getBackground();
                // An animator duration scale of zero means animations are turned off. The end
                // colour is then set directly and the saved background is restored after 700ms,
                // the same total as the two 350ms animations.
                boolean animatorDisabled = Settings.Global.getFloat(context.getContentResolver(),
                        "animator_duration_scale", 1.0f) == 0.0f;
                StringHelper.appendAndLog(new StringBuilder("hidlightBackgroundInternal: animatorDurationScaleDisable = ")
                        .append(animatorDisabled).append(";mHighlightColorStart = ").append(startColor)
                        .append(";mHighlightColorEnd = "), endColor, "HidLightUtil");
                if (animatorDisabled) {
                    // The static drawable set here is cleared in onDestroy.
                    VViewUtils.setBackground(itemView, PreferenceUtils.mTransparentDrawable = new ColorDrawable(endColor));
                    itemView.postDelayed(new DelayedTask(itemView, background, 12), 700L);
                } else {
                    // Fade-in and fade-out each run 350ms one after the other.
                    // RestoreBackgroundListener receives the saved background and is attached to
                    // the fade-out.
                    PathInterpolator interpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 0.1F);
                    ValueAnimator fadeIn = ValueAnimator.ofArgb(startColor, endColor);
                    fadeIn.setInterpolator(interpolator);
                    fadeIn.setDuration(350L);
                    fadeIn.addUpdateListener(new ColorAnimatorUpdateListener(0, itemView));
                    PathInterpolator interpolator2 = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
                    ValueAnimator fadeOut = ValueAnimator.ofArgb(endColor, startColor);
                    fadeOut.setInterpolator(interpolator2);
                    fadeOut.setDuration(350L);
                    fadeOut.addUpdateListener(new ColorAnimatorUpdateListener(1, itemView));
                    fadeOut.addListener(new RestoreBackgroundListener(itemView, background));
                    AnimatorSet set = new AnimatorSet();
                    set.playSequentially(fadeIn, fadeOut);
                    set.start();
                }
            }
        }
    }

    /**
     * Dismisses periodDialog whenever it is set, but the tips dialog only if it is showing. Both
     * references are then cleared. The app listener and the state listener are removed, even on
     * ROMs where the state listener was never added.
     */
    @Override
    public final void onDestroy() {
        WeatherLog.debug(TAG, "onDestroy");
        super.onDestroy();
        if (this.periodDialog != null) {
            this.periodDialog.dismiss();
            this.periodDialog = null;
        }
        if (this.nightWarningTipsDialog != null && this.nightWarningTipsDialog.isShowing()) {
            this.nightWarningTipsDialog.dismiss();
        }
        this.nightWarningTipsDialog = null;
        // The app listener list can be null, so removal is guarded.
        if (WeatherApplication.instance.appListeners != null) {
            WeatherApplication.instance.appListeners.remove(this.appListener);
        }
        WeatherApplication.instance.removeStateListener(this.stateListener);
        PreferenceUtils.mTransparentDrawable = null;
    }

    /**
     * When the host activity has a toolbar, title clicks go to ClickListener with tag 2. Scroll
     * changes go to a listener built with both the fragment and the toolbar.
     */
    @Override
    public final void onViewCreated(View view2, Bundle bundle) {
        if (getActivity() != null) {
            VToolbar vToolbar = null;
            if (getActivity() instanceof EarthquakeRouterActivity) {
                vToolbar = ((EarthquakeRouterActivity) getActivity()).toolbar;
            } else if (getActivity() instanceof EarthquakeRouterPadSearchActivity) {
                vToolbar = ((EarthquakeRouterPadSearchActivity) getActivity()).toolbar;
            }
            if (vToolbar != null) {
                vToolbar.setOnTitleClickListener(new ClickListener(this, 2));
                if (this.scrollView != null) {
                    this.scrollView.setOnScrollChangeListener(new ToolbarScrollListener(this, vToolbar, 2));
                }
            }
        }
    }
}
