/*
 * Shows the earthquake alert switch as a card-style preference row. The row holds a loading
 * switch, alert text with one clickable range, a location-services tip and a background highlight
 * animation. Setters such as setAlertDetail and setDetailVisible store their arguments in fields
 * and touch views only after onBindViewHolder has looked the views up. onBindViewHolder then
 * replays that stored state, so calls made before the first bind still take effect. Each instance
 * adds a listener to the application when it is built and removes it in onDetached. launchWebPage
 * opens EarthquakeWebActivity with the stored link URL and sends a trace event.
 */
package com.vivo.weather.earthquake;

import pager.StringHelper;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.IndentToggleCallback;
import androidx.appcompat.widget.AccessibilityRoleDelegate;
import androidx.core.view.ViewCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.quadedor.news.adapter.SpanClickAction;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.listitem.VComponentProxy;
import com.torviria.widget.listitem.ClickableSpanTextView;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;
import com.vivo.adsdk.R;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.earthquake.EarthquakeSwitchClickListener;
import app.earthquake.LocationSettingsClickListener;
import app.earthquake.SwitchColorAnimatorListener;
import app.earthquake.SwitchCallback;
import app.earthquake.SwitchCheckedListener;
import app.earthquake.TaggedListener;
import app.task2.ActionTask;
import outline.ThemeRadiusUtil;
import anim.RestoreBackgroundListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * Checked state is kept by CheckBoxPreference; the switch view only mirrors it, through setChecked
 * and the bind step.
 */
public class EarthquakeSwitchPreference extends CheckBoxPreference {
    private static final String TAG = "EarthquakeSwitchPreference";
    public static final int DEFAULT_FLAG;
    /**
     * Holds whichever context the constructor received, not necessarily the application context;
     * it is used for resources, system services and starting activities.
     */
    public final Context appContext;
    public String linkUrl;
    public ClickSelectorDrawable cardDrawable;
    public VLoadingMoveBoolButton switchButton;
    public View iconView;
    public View extraView;
    public ClickableSpanTextView alertTextView;
    public RelativeLayout cardLayout;
    public RelativeLayout locationTipLayout;
    public SpannableString alertSpannable;
    /**
     * Start and end of the clickable, coloured range in alertSpannable, recomputed on every
     * setAlertDetail call that reaches the views; both are 0 until then.
     */
    public int spanStart;
    public int spanEnd;
    public View rootView;
    public LinearLayout detailLayout;
    public View alertContainer;
    public View highlightView;

    public SwitchCallback pendingTask;
    public ColorDrawable highlightDrawable;
    /**
     * Both phases last 350 ms, so a full highlight takes 700 ms whether it is animated or not.
     */
    public final long animDuration;
    public final long fadeOutDuration;
    public final TaggedListener weatherListener;
    /**
     * Starts true, so the detail layout is shown unless setDetailVisible(false) is called.
     */
    public boolean detailVisible;
    /**
     * String resource id of the alert text; setAlertDetail replaces it, and onBindViewHolder
     * passes the current value back into setAlertDetail.
     */
    public int titleResId;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Delegates with null attributes to the two-argument constructor.
     */
    public EarthquakeSwitchPreference(Context context) {
        this(context, null);
    }

    /**
     * Static, taking the preference as a parameter, so a listener holding a reference can call it.
     * It reads linkUrl as it is at call time, which is null if setAlertDetail has never run.
     */
    public static void launchWebPage(EarthquakeSwitchPreference source) {
        Intent webAction = new Intent(source.appContext,
                EarthquakeWebActivity.class);

        webAction.putExtra("PAGE", "3");
        webAction.putExtra("URL", source.linkUrl);
        source.appContext.startActivity(webAction);

        // Records the web-page open with a fixed event id and parameter.
        HashMap<String, String> param = new HashMap<>();
        param.put("name", "8");
        VcdcTracker.getInstance().sendTraceEvent("014|6|6|10", param);
    }

    @Override
    public final void setChecked(boolean z) {
        super.setChecked(z);
        // The switch exists only after onBindViewHolder() has run. Before that, only the superclass state
        // changes.
        if (this.switchButton != null) {
            StringHelper.logBoolInfo("setChecked", z, TAG);
            this.switchButton.setChecked(z);
        }
    }

    /**
     * Sets field defaults, then the row and widget layouts, before registering the listener.
     */
    public EarthquakeSwitchPreference(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.titleResId = 2131689916;
        this.detailVisible = true;
        this.spanStart = 0;
        this.spanEnd = 0;
        this.highlightView = null;
        this.highlightDrawable = null;
        this.animDuration = 350L;
        this.fadeOutDuration = 350L;
        this.weatherListener = new TaggedListener(this, 0);

        setLayoutResource(2131492988);
        setWidgetLayoutResource(2131493316);

        // Every instance registers a listener with the application. It must be removed in onDetached(), or
        // the application keeps this preference alive.
        WeatherApplication.instance.addAppListener(this.weatherListener);
        this.appContext = context;
    }

    /**
     * Same initialisation as the three-argument constructor; a change to one must be mirrored in
     * the other.
     */
    public EarthquakeSwitchPreference(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.titleResId = 2131689916;
        this.detailVisible = true;
        this.spanStart = 0;
        this.spanEnd = 0;
        this.highlightView = null;
        this.highlightDrawable = null;
        this.animDuration = 350L;
        this.fadeOutDuration = 350L;
        this.weatherListener = new TaggedListener(this, 0);

        setLayoutResource(2131492988);
        setWidgetLayoutResource(2131493316);

        WeatherApplication.instance.addAppListener(this.weatherListener);
        this.appContext = context;
    }

    /**
     * Fades the highlight view's background in to a tint and back out, then restores the
     * background it had before.
     */
    public final void playHighlightAnimation() {
        // highlightView is assigned at the end of onBindViewHolder(), so before the first bind this method does
        // nothing.
        if (this.highlightView == null) {
            return;
        }
        Context context = getContext();
        // Looks up a named system colour first and falls back to the app's own colour resource
        // when the lookup yields no usable id.
        int identifier = VResUtils.getIdentifier(context, "color_list_item_background_highlight",
                "color", "vivo");
        int highlightColor = VResUtils.getColor(context,
                !VResUtils.isAvailableResId(identifier) ? 2131101123 : identifier);
        // Both colours keep the RGB of highlightColor and replace only its alpha, clamped to
        // 0..255. For 0xFF123456 the start is 0x00123456 (alpha 0) and the end is 0x33123456
        // (alpha 51, from 255 * 0.2).
        int highlightColorStart = (Math.min(Math.max(0, (int) 0.0f), 255) << 24)
                | (highlightColor & 0x00FFFFFF);
        int highlightColorEnd = (Math.min(Math.max(0, (int) (255 * 0.2f)),
                255) << 24) | (highlightColor & 0x00FFFFFF);

        // Captured before any change so both the animated and the static path can put it back.
        Drawable originalBackground = this.highlightView.getBackground();
        boolean isDurationZero = Settings.Global.getFloat(context.getContentResolver(),
                "animator_duration_scale", 1.0f) == 0.0f;
        StringHelper.appendAndLogInt(new StringBuilder("hidlightBackgroundInternal: animatorDurationScaleDisable = ").append(isDurationZero).append(";mHighlightColorStart = ").append(highlightColorStart).append(";mHighlightColorEnd = "), highlightColorEnd, TAG);
        // Only a scale of zero counts as disabled. An unset or unparseable value takes the
        // animated path below.
        if (isDurationZero) {
            // Animations are disabled: show the highlight, then restore the background after the full duration
            this.highlightDrawable = new ColorDrawable(highlightColorEnd);
            VViewUtils.setBackground(this.highlightView, this.highlightDrawable);
            this.highlightView.postDelayed(
                    new TaskRunnable(this, 26, originalBackground),
                    this.animDuration + this.fadeOutDuration);
            return;
        }

        // The enter and exit animators run one after the other, 350 ms each, and the restore
        // listener sits on the exit animator, so the original background returns only after the
        // fade-out.
        PathInterpolator pathInterpolator1 = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
        ValueAnimator bgEnterAnimator = ValueAnimator.ofArgb(highlightColorStart, highlightColorEnd);
        bgEnterAnimator.setInterpolator(pathInterpolator1);
        bgEnterAnimator.setDuration(this.animDuration);
        bgEnterAnimator.addUpdateListener(new SwitchColorAnimatorListener(this, 0));

        PathInterpolator pathInterpolator2 = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        ValueAnimator bgExitAnimator = ValueAnimator.ofArgb(highlightColorEnd, highlightColorStart);
        bgExitAnimator.setInterpolator(pathInterpolator2);
        bgExitAnimator.setDuration(this.fadeOutDuration);
        bgExitAnimator.addUpdateListener(new SwitchColorAnimatorListener(this, 1));
        bgExitAnimator.addListener(new RestoreBackgroundListener(this.highlightView, originalBackground));

        AnimatorSet highlightAnimSet = new AnimatorSet();
        highlightAnimSet.playSequentially(bgEnterAnimator, bgExitAnimator);
        highlightAnimSet.start();
    }

    /**
     * Builds the alert text with one tappable range and shows it in alertTextView.
     */
    public final void setAlertDetail(int i, String url) {
        // The id and URL are stored before the null check, so onBindViewHolder() can reapply them once the views
        // exist.
        this.titleResId = i;
        this.linkUrl = url;
        if (this.detailLayout == null || this.alertTextView == null) {
            return;
        }

        Context context = this.appContext;
        String text = context.getString(i);
        String suffix = context.getString(2131690677);
        // The span indexes below are computed on this builder, which holds exactly the text
        // string, so they are valid positions in alertSpannable.
        StringBuilder sb = StringHelper.createBuilder(text);
        // Clickable range: for some locales everything after the first full stop, otherwise the link text itself
        boolean isHk = WeatherUtils.isHkLocale();
        if (!isHk) {
            String language = Locale.getDefault().getLanguage();
            if (!StringHelper.logAndCompare("language= ", language, "WeatherUtils", "ru", language)) {
                String language2 = Locale.getDefault().getLanguage();
                if (!StringHelper.logAndCompare("language= ", language2, "WeatherUtils", "ko", language2)) {
                    String language3 = Locale.getDefault().getLanguage();
                    if (!StringHelper.logAndCompare("language= ", language3, "WeatherUtils", "it", language3)) {
                        String language4 = Locale.getDefault().getLanguage();
                        if (!StringHelper.logAndCompare("language= ", language4, "WeatherUtils", "ja", language4)
                                && !WeatherUtils.isLanguage("zh")) {
                            // If the suffix is not found, spanStart is -1, setSpan throws and the
                            // catch below logs it, leaving the text without spans.
                            this.spanStart = sb.indexOf(suffix);
                            this.spanEnd = this.spanStart + suffix.length();
                        } else {
                            // When the full stop is absent, indexOf returns -1 and the +1 makes
                            // the start 0, so the whole text becomes the span.
                            this.spanStart = sb.indexOf("。") + 1;
                            this.spanEnd = sb.length();
                        }
                    } else {
                        this.spanStart = sb.indexOf(".") + 1;
                        this.spanEnd = sb.length();
                    }
                } else {
                    this.spanStart = sb.indexOf(".") + 1;
                    this.spanEnd = sb.length();
                }
            } else {
                this.spanStart = sb.indexOf(".") + 1;
                this.spanEnd = sb.length();
            }
        } else {
            this.spanStart = sb.indexOf(".") + 1;
            this.spanEnd = sb.length();
        }

        this.alertSpannable = new SpannableString(sb);
        SpanClickAction newsAction = new SpanClickAction(this, 3);

        // Both spans share one try block, so if the click span fails the colour span is skipped as
        // well.
        try {
            this.alertSpannable.setSpan(newsAction, this.spanStart, this.spanEnd, 33);
            int themeColor = com.bumptech.glide.FloatAccessorUtils.getThemeColor(2131100170, context);
            this.alertSpannable.setSpan(new ForegroundColorSpan(themeColor), this.spanStart, this.spanEnd, 33);
        } catch (Exception e) {
            StringHelper.appendAndLogException(e, new StringBuilder("setSwitchAlertDetail setSpan error: "), TAG);
        }

        // LinkMovementMethod lets click spans in the text receive touch events.
        this.alertTextView.setLinksClickable(true);
        this.alertTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.alertTextView.setText(this.alertSpannable);
        // Checked on every call, so the accessibility listeners and delegate are set only when the
        // screen reader is on at that moment. A value of 2 is the framework's
        // IMPORTANT_FOR_ACCESSIBILITY_NO, which takes the alert container out of the reading
        // order.
        if (WeatherUtils.isTalkBackEnabled(context)) {
            this.alertTextView.setOnClickListener(new EarthquakeSwitchClickListener(this, 0));
            ViewCompat.setImportantForAccessibility(this.alertContainer, 2);
            this.cardLayout.setOnClickListener(
                    new EarthquakeSwitchClickListener(this, 1));
            this.cardLayout.setAccessibilityDelegate(
                    new AccessibilityRoleDelegate(this, 8));
        }
    }

    /**
     * The tip appears only on API 31 or later while location services are off; on older versions
     * it is always hidden.
     */
    public final void updateLocationTip() {
        if (this.locationTipLayout == null) {
            return;
        }
        LocationManager locationManager = (LocationManager) this.appContext.getSystemService("location");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !locationManager.isLocationEnabled()) {
            this.locationTipLayout.setVisibility(View.VISIBLE);
        } else {
            this.locationTipLayout.setVisibility(View.GONE);
        }
    }

    public final void setDetailVisible(boolean visible) {
        // The flag is stored before the null check, so onBindViewHolder() can reapply it once the views are
        // bound.
        this.detailVisible = visible;
        if (this.cardLayout == null || this.detailLayout == null) {
            return;
        }
        // Each state has its own top and bottom padding pair from dimension resources; the start
        // and end padding are kept.
        Context context = this.appContext;
        if (visible) {
            int topPadding = context.getResources().getDimensionPixelSize(2131165787);
            int bottomPadding = context.getResources().getDimensionPixelSize(2131165786);
            this.cardLayout.setPadding(this.cardLayout.getPaddingStart(), topPadding, this.cardLayout.getPaddingEnd(), bottomPadding);
            this.detailLayout.setVisibility(View.VISIBLE);
        } else {
            int topPadding = context.getResources().getDimensionPixelSize(2131165655);
            int bottomPadding = context.getResources().getDimensionPixelSize(2131165705);
            this.cardLayout.setPadding(this.cardLayout.getPaddingStart(), topPadding, this.cardLayout.getPaddingEnd(), bottomPadding);
            this.detailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rounds the root view's corners by theme level and shows extraView only while checked.
     */
    public final void bindCardBackground(boolean checked) {
        if (this.rootView != null) {
            // The corner radius in dp is taken from this table by the fillet level modulo its
            // length, or is 12 dp when the level is -1. For example, level 2 gives 17 dp and level
            // 5 gives radii[1], 12 dp.
            int[] radii = {4, 12, 17, 24};
            int filletIndex = ThemeRadiusUtil.getInstance().getFilletLevel();
            int cornerRadius;
            if (filletIndex == -1) {
                cornerRadius = 12;
            } else {
                cornerRadius = radii[filletIndex % radii.length];
            }
            float cornerRadiusPx = PreferenceUtils.dpToPx((float) cornerRadius, this.appContext);
            // The first two corner flags are always true; the last two are true only when checked
            // is false.
            G2CornerUtil.setViewG2Corner(
                    this.rootView,
                    cornerRadiusPx,
                    true, true,
                    !checked,
                    !checked);
        }
        if (this.extraView != null) {
            this.extraView.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Looks up the views, styles the card, wires the switch, then replays the stored detail, alert
     * and location state.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        this.rootView = view;
        // With the item view not clickable, taps on the row background are not handled by the row
        // itself.
        view.setClickable(false);

        this.switchButton = (VLoadingMoveBoolButton) view.findViewById(R.id.checkbox);
        this.alertContainer = view.findViewById(2131297297);
        this.iconView = view.findViewById(R.id.icon);
        this.extraView = view.findViewById(R.id.icon_frame);
        this.cardLayout = (RelativeLayout) view.findViewById(2131297711);
        RelativeLayout titleContainer = (RelativeLayout) view.findViewById(2131297726);
        this.detailLayout = (LinearLayout) view.findViewById(2131296740);

        ReflectionUtils.setNightMode(this.iconView, 0);
        ReflectionUtils.setNightMode(this.extraView, 0);

        boolean isRomAtLeast15 = OsUtils.isRomVersionAtLeast15();
        Context context = this.appContext;

        // Newer ROM path: the card drawable is created once and recoloured on later binds instead
        // of being replaced.
        if (isRomAtLeast15) {
            int cardClickColor = VResUtils.getColor(context,
                    VComponentProxy.getCardClickColorResId());
            int cardBgColor = VResUtils.getColor(context,
                    VComponentProxy.getCardBgColorResId());

            if (this.cardDrawable == null) {
                this.cardDrawable = new ClickSelectorDrawable(context,
                        cardClickColor, cardBgColor);
            } else {
                this.cardDrawable.setColor(ColorStateList.valueOf(cardClickColor));
                this.cardDrawable.setCardBackgroundColor(cardBgColor);
            }
            this.cardDrawable.setSelectState(true);
            view.setBackground(this.cardDrawable);
            // The corner state comes from the stored preference value under
            // key_earthquake_switch_value, defaulting to false, not from isChecked().
            bindCardBackground(PreferenceUtils.getBoolean2(
                    "key_earthquake_switch_value", false));
        } else {
            // Older ROM path: indents the title only when its layout params support margins, hides
            // the icon and sets an 11 dp top padding on the card.
            ViewGroup.LayoutParams lp = titleContainer.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).setMarginStart(
                        context.getResources().getDimensionPixelSize(2131168417));
            }
            this.iconView.setVisibility(View.GONE);
            int paddingTop = PreferenceUtils.dpToPx(11.0f, context);
            this.cardLayout.setPadding(this.cardLayout.getPaddingStart(),
                    paddingTop,
                    this.cardLayout.getPaddingEnd(),
                    this.cardLayout.getPaddingBottom());
        }

        // Listeners and options are set before setChecked(isChecked()), so the switch is
        // configured when the preference's state is pushed to it.
        if (this.switchButton != null) {
            this.switchButton.setFollowSystemColor(OsUtils.isRomVersionAtLeast14());
            this.switchButton.setCheckedCallBack(true);
            this.switchButton.setNotWait(false);
            WeatherLog.debug(TAG, "onBindVivoHolder setNotWait false");
            this.switchButton.setOnWaitListener(new SwitchCheckedListener(this, 0));
            this.switchButton.setCompatCheckedChangedListener(
                    new IndentToggleCallback(this, 4));
            this.switchButton.setChecked(isChecked());
        }

        // Must follow the lookups of cardLayout and detailLayout above, or setDetailVisible
        // returns without applying anything.
        setDetailVisible(this.detailVisible);

        this.alertTextView = (ClickableSpanTextView) view.findViewById(2131296737);
        this.alertTextView.setTextColor(OsUtils.getSubtitleColor(context));
        // The padding is in pixels, not dp.
        this.alertTextView.setCompoundDrawablePadding(20);

        // Runs only after alertTextView is assigned, since setAlertDetail returns early while it
        // is null.
        setAlertDetail(this.titleResId, this.linkUrl);

        this.locationTipLayout = (RelativeLayout) view.findViewById(2131296736);
        updateLocationTip();

        VButton allowButton = (VButton) view.findViewById(2131297461);
        allowButton.setFontWeight(65);
        WeatherUtils.applyItemStyle(this.locationTipLayout);

        // The tip is read as a single item, built from four strings joined with commas.
        this.locationTipLayout.setContentDescription(context.getString(2131689895) + ","
                + context.getString(2131689999) + ","
                + context.getString(2131689745) + ","
                + context.getString(2131689644));
        // With the screen reader on, the whole tip is the click target; otherwise only the allow
        // button is.
        if (WeatherUtils.isTalkBackEnabled(getContext())) {
            this.locationTipLayout.setOnClickListener(
                    new LocationSettingsClickListener(this, 0));
        } else {
            allowButton.setOnClickListener(
                    new LocationSettingsClickListener(this, 1));
        }

        String deviceType = DeviceUtils.getDeviceType();
        // Assigned last, so playHighlightAnimation has no effect until a bind has finished.
        this.highlightView = view.findViewById(2131296929);
        // Posted rather than run directly, so the task runs later on the card's message queue,
        // after the current bind.
        this.cardLayout.post(new ActionTask(this, 20));
    }

    @Override
    public final void onDetached() {
        super.onDetached();
        // Removes the listener directly from the application's list, skipping the step when the
        // list is null.
        ArrayList listeners = WeatherApplication.instance.appListeners;
        if (listeners != null) {
            listeners.remove(this.weatherListener);
        }
    }
}
