/*
 * Checkbox preference drawn with a custom row containing a title, summary, icon and toggle switch.
 * onBindViewHolder caches those views and applies the current checked state, then styles the row
 * as a rounded card on newer ROM versions or pads it otherwise. setChecked keeps the cached switch
 * in step with the stored state after binding. showDialog builds a non-cancelable agreement dialog
 * around createSwitchView. It also creates a background colour animator that the show and dismiss
 * listeners both receive.
 */
package com.vivo.weather.banner;

import com.vivo.weather.utils.PreferenceUtils;

import pager.StringHelper;

import app.ad.binding.ClickDispatcher;
import app.dialog.VDialog;
import app.dialog.VDialogBuilder;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ViewClickDispatcher;
import androidx.appcompat.widget.IndentToggleCallback;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import banner.BannerColorUpdateListener;
import banner.BannerDismissListener;
import banner.BannerSwitchShowListener;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.listitem.VComponentProxy;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;
import com.vivo.weather.DialogClickHandler;
import com.vivo.weather.R;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import outline.ThemeRadiusUtil;

import java.util.Locale;

import settings.userexp.FragmentRef;

public class WeatherBannerSwitchPreference extends CheckBoxPreference {
    private static final String TAG = "WeatherBannerSwitchPreference";
    /**
     * Used for inflation and resources; on pads createSwitchView casts it to Activity, so there it
     * must be an Activity.
     */
    public final Context context;
    /**
     * Holds the dialog from the most recent showDialog call; each call replaces it.
     */
    public VDialog dialog;
    public FragmentRef bannerData;
    /**
     * Passed to BannerColorUpdateListener in showDialog.
     */
    public static final int DEFAULT_FLAG = 0;

    public WeatherBannerSwitchPreference(Context context) {
        this(context, null);
    }

    /**
     * Views cached by the last onBindViewHolder; all are null until the first bind.
     */
    public View itemView;
    public TextView titleView;
    public TextView summaryView;
    public ImageView iconView;
    public VLoadingMoveBoolButton switchButton;
    /**
     * Kept across binds so later binds only recolour it instead of allocating a new drawable.
     */
    public ClickSelectorDrawable cardDrawable;
    public WeatherBannerSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutResource(R.layout.vigour_preference_dialog_checkbox);
        // Foldable devices record 0 when WeatherUtils.isPad reports a pad and 1 otherwise; other
        // devices keep -1.
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            status = WeatherUtils.isPad(context) ? 0 : 1;
        }
    }

    /**
     * Before the first bind only the stored state changes, and onBindViewHolder later pushes it to
     * the switch.
     */
    @Override
    public final void setChecked(boolean checked) {
        super.setChecked(checked);
        if (switchButton != null) {
            StringHelper.logBoolean("onBannerSwitch: setChecked =", checked, TAG);
            switchButton.setChecked(checked);
        }
    }

    /**
     * Field initializers run before the constructor body, so the foldable value set there is not
     * overwritten by this later-declared -1.
     */
    public int status = -1;

    public final View createSwitchView() {
        View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.banner_switch_dialog_layout, null);
        ImageView cover = view.findViewById(R.id.cover);
        ImageView background = (ImageView) view.findViewById(R.id.background);
        FrameLayout train_frame_layout = (FrameLayout) view.findViewById(R.id.trian_frame_layout);
        TextView banner_intro = (TextView) view.findViewById(R.id.banner_intro);
        // Fixed dialog height for density index 4 on non-foldable devices
        if (DensityUtils2.getDensityIndex(context) == 4 && !DeviceUtils.IS_FOLDABLE_DEVICE) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.app_dialog_height));
            view.setLayoutParams(params);
        }
        // On pads the docked-window height is applied first and the multi-window height
        // afterwards. For example, a left-docked one-third window that is also in multi-window
        // ends with the multi-window height.
        if (WeatherUtils.isPad(context)) {
            if (cover != null) {
                cover.setImageResource(R.drawable.alert_bulletin);
            }
            if (train_frame_layout != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) train_frame_layout.getLayoutParams();
                layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.banner_content_bottom_margin);
            }
            int simpleDialogHeight = context.getResources().getDimensionPixelSize(R.dimen.banner_simple_dialog_height);
            if (ActivityWindowUtils.isDockedLeftOrTop((Activity) context)) {
                ActivityWindowState windowState = ActivityWindowUtils.getWindowState((Activity) context);
                if (windowState == ActivityWindowState.HORIZONTAL_ONE_SECOND) {
                    simpleDialogHeight = context.getResources().getDimensionPixelSize(R.dimen.banner_dialog_height_1_2);
                }
                if (windowState == ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                    simpleDialogHeight = context.getResources().getDimensionPixelSize(R.dimen.banner_dialog_height_1_3_2_3);
                }
                if (windowState == ActivityWindowState.HORIZONTAL_TWO_THIRDS) {
                    simpleDialogHeight = context.getResources().getDimensionPixelSize(R.dimen.banner_dialog_height_2_3);
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, simpleDialogHeight);
                view.setLayoutParams(params);
            }
            if (WeatherUtils.isInMultiWindow((Activity) context)) {
                simpleDialogHeight = context.getResources().getDimensionPixelSize(2131165383);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, simpleDialogHeight);
                view.setLayoutParams(params);
            }
        }
        // Text size is the dimension divided by getDisplayMagnification; for example, 30 px at a
        // magnification of 1.5 gives 20 px.
        banner_intro.setTextLocale(new Locale("zh", "CN"));
        banner_intro.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.banner_dialog_intro_text) / DensityUtils2.getDisplayMagnification(context));
        return view;
    }

    public final void showDialog() {
        View dialogView = createSwitchView();
        ImageView background = (ImageView) dialogView.findViewById(R.id.background);
        FrameLayout train_frame_layout = (FrameLayout) dialogView.findViewById(R.id.trian_frame_layout);
        int startColor = Color.TRANSPARENT;
        // The dim colour is translucent black, lighter on pads (alpha 0x80) than on phones (alpha
        // 0x99). It fades in over 700 ms after a 500 ms delay.
        int endColor = WeatherUtils.isPad(context) ? Color.parseColor("#80000000") : Color.parseColor("#99000000");
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(startColor, endColor);
        colorAnimator.addUpdateListener(new BannerColorUpdateListener(background, DEFAULT_FLAG));
        colorAnimator.setInterpolator(new android.view.animation.PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
        colorAnimator.setDuration(700);
        colorAnimator.setStartDelay(500);

        VDialogBuilder builder =
                new VDialogBuilder(context, -1);
        builder.applyTitleRes(R.string.banner_dialog_title);
        builder.flags |= 0x80000;
        // The scroll container is created on demand before contentLayout receives the dialog view
        // and the scroll view becomes the custom view.
        if (builder.scrollView == null) {
			builder.initScrollContainer();
		}
		builder.contentLayout.addView(dialogView);
		builder.setCustomView(builder.scrollView);
		builder.applyPositiveButtonRes(R.string.str_agree_button,
                new DialogClickHandler(1));
		dialog = builder.createDialog();
        // Outside taps cannot dismiss the dialog, so it closes through its button or the dismiss
        // paths the dialog provides.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setSlideLocked(false);

        // The same animator goes to both listeners, which share it across show and dismiss.
        dialog.setOnShowListener(
                new BannerSwitchShowListener(this, train_frame_layout, colorAnimator));
        dialog.setOnDismissListener(
                new BannerDismissListener(this, colorAnimator, 0));
        dialog.show();
    }

    /**
     * 绑定视图控件元素。
     *
     * @param view 绑定视图实现。
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        itemView = view;
        // The row itself is not clickable; a row click handler is installed at the end only when
        // WeatherUtils.isSupportClickable allows it.
        itemView.setClickable(false);

        titleView = (TextView) view.findViewById(2131297020);
        // The bold top text view shows the preference summary, and the switchSummary view below
        // shows the preference title.
        titleView.setText(getSummary());
        VTextWeightUtils.setTextWeight60(titleView);
        summaryView = (TextView) view.findViewById(R.id.switchSummary);
        summaryView.setTextColor(OsUtils.getSubtitleColor(context));
        summaryView.setText(getTitle());

        iconView = (ImageView) view.findViewById(R.id.iconImg);
        switchButton = (VLoadingMoveBoolButton) view.findViewById(R.id.vigour_checkBox);
        iconView.setOnClickListener(new ClickDispatcher(this, 4));
        if (switchButton != null) {
            switchButton.setFollowSystemColor(OsUtils.isRomVersionAtLeast14());
            switchButton.setCheckedCallBack(true);
            // On a view's first bind no listener from this class is attached yet, so this sync
            // cannot trigger it.
            switchButton.setChecked(isChecked());
            switchButton.setCompatCheckedChangedListener(new IndentToggleCallback(this, 3));
        }

        if (OsUtils.isRomVersionAtLeast15()) {
            int cardSelectorColor = VResUtils.getColor(
                    context,
                    VComponentProxy.getCardClickColorResId());
            int cardBackgroundColor = VResUtils.getColor(
                    context,
                    VComponentProxy.getCardBgColorResId());
            if (cardDrawable == null) {
                cardDrawable = new ClickSelectorDrawable(context, cardSelectorColor, cardBackgroundColor);
            } else {
                cardDrawable.setColor(ColorStateList.valueOf(cardSelectorColor));
                cardDrawable.setCardBackgroundColor(cardBackgroundColor);
            }
            cardDrawable.setSelectState(true);
            view.setBackground(cardDrawable);
            if (itemView != null) {
                float defaultRadius = 12;
                int[] filletRadii = {4, 12, 17, 24};
                int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
                // The fillet level wraps over four radii in dp; for example, level 5 gives index 1
                // and 12 dp, level 2 gives 17 dp, and -1 keeps the 12 dp default.
                if (filletLevel != -1) {
                    int leadIndex = filletLevel % filletRadii.length;
                    defaultRadius = filletRadii[leadIndex];
                }
                defaultRadius = PreferenceUtils.dpToPx(defaultRadius, context);
                G2CornerUtil.setViewG2Corner(itemView, defaultRadius, true, true, true, true);
            }
        } else {
            // Older ROMs get 10 dp of horizontal padding, while the top and bottom padding stay
            // unchanged.
            int padding = PreferenceUtils.dpToPx(10, context);
            itemView.setPadding(padding, itemView.getPaddingTop(), padding, itemView.getPaddingBottom());
        }
        view.setAccessibilityDelegate(new androidx.appcompat.widget.AccessibilityRoleDelegate(this, 7));
        if (context != null && WeatherUtils.isSupportClickable(context)) {
        view.setOnClickListener(new ViewClickDispatcher(this, 21));
        }
    }

}
