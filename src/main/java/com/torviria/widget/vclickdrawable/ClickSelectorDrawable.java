/*
 * Builds a two-layer click and highlight background for a view. Layer 0 holds the background (a
 * card colour, a ripple or the drawable passed in) and layer 1 holds a rounded highlight. State
 * changes go through onStateChange to setSelectorActive. That starts an alpha fade-in on the
 * current effect, or moves the effect to the exiting array with a fade-out, and draw paints every
 * such effect over the layers with the selector paint. Radius setters change the corner flags and
 * then rebuild both layers through updateDrawables. highlightBackgroundInternal separately flashes
 * the highlight layer's colour in and out.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import androidx.fragment.app.LogStringUtils;

import app.albevan.ActionRunnable;

import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClickSelectorDrawable extends LayerDrawable {
    /**
     * Layer indexes: each constructor builds exactly two layers, background at 0 and highlight at
     * 1.
     */
    private static final int BACKGROUND_DRAWABLE_INDEX = 0;
    private static final float ANIMATION_OFF_VALUE = 0.0f;
    private static final float ANIMATION_ON_VALUE = 1.0f;
    private static final int HIGHLIGHT_DRAWABLE_INDEX = 1;
    /**
     * Refreshed from layer 1 on every highlightBackgroundInternal call, and null when that layer
     * is not a VRoundedCornerDrawable.
     */
    public VRoundedCornerDrawable mColorDrawale = new VRoundedCornerDrawable(0, 0);
    /**
     * Both highlight colours share the RGB of the requested colour; the start has alpha 0 and the
     * end has alpha 38.
     */
    private int mHighlightColorStart = 0;
    private int mHighlightColorEnd = 0;
    /**
     * Plays the fade-in animator and then the fade-out animator; a new set is built on each
     * animated highlight call.
     */
    private AnimatorSet hidlightInOut;
    /**
     * 350 ms in plus 350 ms out gives 700 ms, the same delay the no-animation path waits before
     * posting its runnable.
     */
    private final long mHighlightInDuration = 350;
    private final long mHighlightOutDuration = 350;
    /**
     * Bound to the main looper, so the runnable posted by highlightBackgroundInternal runs on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = "vclickdrawable_6.0.0.5";
    public static final int DEFAULT_COLOR = Color.rgb(242, 242, 242);
    public static final int CARD_DEFAULT_COLOR = Color.rgb(255, 255, 255);
    /**
     * Capacity of the exiting-effect array; startEnterAnimation does nothing once this many
     * effects are still fading out.
     */
    private static final int MAX_SELECTORES = 10;
    private static final boolean DEBUG = VLogUtils.sIsDebugOn;
    /**
     * Static and rewritten by every isVos6 call, so onStateChange sees the result of the most
     * recent check from any instance.
     */
    private static boolean mIsVos6 = false;
    private static RippleDrawable mRippleDrawable;
    /**
     * Set only when layer 0 is the ripple this instance's createLayers call made, so setColor
     * never retints another instance's ripple.
     */
    private RippleDrawable mOwnRippleDrawable;
    /**
     * Settings keys for the three system animation scales; animation counts as disabled only when
     * all three are zero.
     */
    static final List<String> TOGGLE_ANIMATION_TARGETS = Arrays.asList("window_animation_scale",
            "transition_animation_scale", "animator_duration_scale");
    Context mContext;
    /**
     * Source of the selector paint colour for the current state; it is replaced by the inflated
     * click_color attribute or by setColor.
     */
    ColorStateList mColor = ColorStateList.valueOf(DEFAULT_COLOR);
    /**
     * Transparent by default; updateDrawables builds a card background only when this list's
     * default colour is non-zero.
     */
    ColorStateList mCardColorList = ColorStateList.valueOf(Color.TRANSPARENT);
    ColorStateList mDefaultColorList;
    int mClickedBackgroundColorResId;
    /**
     * Allocated on the first exit and filled from index 0; only the first mExitingSelectoresCount
     * slots are in use.
     */
    private ClickEffect[] mExitingSelectores;
    /**
     * The effect for the current active state; it is null when inactive, and setSelectorActive
     * hands it to the exiting array on release.
     */
    private RippleClickEffect mVivoSelector;
    private boolean mSelectorActive;
    private int mExitingSelectoresCount = 0;
    /**
     * Alpha of the pressed colour taken in setColor; fades run between 0 and this value, so it
     * stays 0 until setColor is called.
     */
    private int mPressAlpha = 0;
    private Drawable mBackgroundDrawable;
    private Paint mPaint;
    private boolean mForceSoftware = false;
    protected boolean isCardMode;
    protected boolean isApplyGlobalTheme;
    /**
     * When false, onStateChange never changes the selector's active state.
     */
    private boolean mIsSelectState = true;
    private boolean isNeedSelectorStateBg = true;
    /**
     * Radius in pixels used by updateDrawables and by rounded effect drawing.
     */
    private int mDefaultRadius;
    /**
     * The four corner flags, in the order left-top, right-top, right-bottom, left-bottom, as
     * passed to setCorner.
     */
    private boolean mLeftTopCorner;
    private boolean mRightTopCorner;
    private boolean mRightBottomCorner;
    private boolean mLeftBottomCorner;
    /**
     * When true, draw paints effects as plain bounds rectangles even if corner flags are set.
     */
    boolean mIsOS4_0 = true;
    Bitmap mGlobalThemeBitmap;
    // 圆角类型：全部、顶部、底部、无
    public static final int RADIUS_TYPE_ALL = 1;
    public static final int RADIUS_TYPE_TOP = 2;
    public static final int RADIUS_TYPE_BOTTOM = 3;
    public static final int RADIUS_TYPE_NO = 4;
    /**
     * -1 until applyRadiusType stores one of the RADIUS_TYPE values.
     */
    int mRadiusType = -1;
    /**
     * Custom timing values are copied onto the effect when each enter or exit fade starts, so
     * changes affect only later fades.
     */
    private PathInterpolator customEnterInterpolator;
    private PathInterpolator customExitInterpolator;
    private int customEnterDuration = 0;
    private int customExitDuration = 0;
    private int customDurationType = 0;
    private boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    private boolean mFollowSystemHighLightColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Fallback colour used by highlightBackgroundInternal when it is given 0.
     */
    int mDefaultHightColor;
    /**
     * When false, the hovered state is ignored by onStateChange.
     */
    private boolean isHover = true;

    /**
     * Corner flags alone do not change the layers, so updateDrawables runs afterwards to rebuild
     * them.
     */
    public void setRadiusType(int RadiusType) {
        this.applyRadiusType(RadiusType);
        updateDrawables();
    }

    /**
     * Updates only the type and the four flags. RADIUS_TYPE_NO and any unknown value clear all
     * corners; for example, 3 sets only the two bottom corners.
     */
    public final void applyRadiusType(int RadiusType) {
        mRadiusType = RadiusType;
        switch (RadiusType) {
            case RADIUS_TYPE_ALL:
                mLeftTopCorner = true;
                mRightTopCorner = true;
                mRightBottomCorner = true;
                mLeftBottomCorner = true;
                break;
            case RADIUS_TYPE_TOP:
                mLeftTopCorner = true;
                mRightTopCorner = true;
                mRightBottomCorner = false;
                mLeftBottomCorner = false;
                break;
            case RADIUS_TYPE_BOTTOM:
                mLeftTopCorner = false;
                mRightTopCorner = false;
                mRightBottomCorner = true;
                mLeftBottomCorner = true;
                break;
            default:
                mLeftTopCorner = false;
                mRightTopCorner = false;
                mRightBottomCorner = false;
                mLeftBottomCorner = false;
                break;
        }
    }

    /**
     * 可点击效果
     *
     * @param context
     */
    public ClickSelectorDrawable(Context context) {
        // Domestic style uses rom13_5 when the ROM counts as OS 4.0 and the device is not
        // overseas, and rom15_0 otherwise. Other devices use the vos6 or vos5 colour depending on
        // isVos6.
        this(context, VResUtils.getColor(context, isDomesticStyle(context) ? (VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(context)) && !VReflectionUtils.isOverSeas() ? R.color.torviria_vclickdrawable_background_rom13_5 : R.color.torviria_vclickdrawable_background_rom15_0) : (isVos6(context) ? R.color.torviria_vclickdrawable_background_vos6 : R.color.torviria_vclickdrawable_background_vos5)));
    }

    /**
     * 自定义点击颜色
     *
     * @param context
     * @param backgroundColor 点击颜色
     */
    public ClickSelectorDrawable(Context context, int backgroundColor) {
        // Starts with an empty ColorDrawable as background, which createLayers may swap for a
        // ripple.
        this(context, ColorStateList.valueOf(backgroundColor), new ColorDrawable());
    }

    /**
     * 自定义点击颜色
     * 自定义背景
     *
     * @param context                    context
     * @param color                      点击颜色
     * @param clickedBackgroundColorResId 背景
     */
    public ClickSelectorDrawable(Context context, ColorStateList color, Drawable clickedBackgroundColorResId) {
        // Use the given drawable as background
        super(createLayers(context, color, clickedBackgroundColorResId));
        // Comparing layer 0 with the static ripple tells whether this construction created that
        // ripple; if it did not, setColor leaves every ripple alone.
        mOwnRippleDrawable = getDrawable(BACKGROUND_DRAWABLE_INDEX) == mRippleDrawable ? mRippleDrawable : null;
        this.mContext = context;
        if (color == null) {
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        }
        // The default click colours are stored before updateIndicatorColor runs, matching the
        // other constructors.
        mDefaultColorList = color;
        isCardMode = false;
        updateIndicatorColor(context);
        VLogUtils.d(TAG, TAG);
    }

    /**
     * 卡片背景
     *
     * @param context
     * @param clickedBackgroundColor 点击颜色
     * @param cardBackgroundColor    卡片背景颜色
     */
    public ClickSelectorDrawable(Context context, int clickedBackgroundColor, int cardBackgroundColor) {
        // Layer 0 is a plain ColorDrawable in the card colour, and the highlight layer starts with
        // radius 0 and colour 0.
        super(new Drawable[]{new ColorDrawable(cardBackgroundColor), new VRoundedCornerDrawable(0, 0)});
        // Kept so setCardBackgroundColor can recolour this ColorDrawable later.
        mBackgroundDrawable = getDrawable(BACKGROUND_DRAWABLE_INDEX);
        this.mContext = context;
        this.mClickedBackgroundColorResId = clickedBackgroundColor;
        ColorStateList color = ColorStateList.valueOf(clickedBackgroundColor);
        if (color == null) {
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        }
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Under a global theme, both the card colour and the click colour come from theme
        // resources instead of the arguments.
        if (isApplyGlobalTheme) {
            cardBackgroundColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background_global_theme);
            setCardBackgroundColor(cardBackgroundColor);
            color = ColorStateList.valueOf(VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background));
        }
        mDefaultColorList = color;
        isCardMode = true;
        updateIndicatorColor(context);
        // The card colour list is stored after updateIndicatorColor, and it reflects any
        // global-theme override made above.
        mCardColorList = ColorStateList.valueOf(cardBackgroundColor);
        VLogUtils.d(TAG, TAG);
    }

    /**
     * Colours are re-applied only when the flag actually changes.
     */
    public void setFollowSystemColor(Context context, boolean followSystemColor) {
        if (mFollowSystemColor != followSystemColor) {
            mFollowSystemColor = followSystemColor;
            updateIndicatorColor(context);
        }
    }

    /**
     * Passes the follow flag, plus a SystemColorApplier bound to this drawable and context, to
     * VThemeIconUtils.setSystemColorOS4.
     */
    public void updateIndicatorColor(Context context) {
        VThemeIconUtils.setSystemColorOS4(context, mFollowSystemColor, new SystemColorApplier(this, context));
    }

    /**
     * Both layers start as card-coloured rounded drawables built with the same radius type.
     */
    public ClickSelectorDrawable(Context context, int radiusType, boolean isSelectState) {
        super(new Drawable[]{createCardDrawable(radiusType, context), createCardDrawable(radiusType, context)});
        this.mContext = context;
        mIsSelectState = isSelectState;
        mDefaultRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
        applyRadiusType(radiusType);
        // Example: a domestic ROM 14.0 gives mIsOS4_0 true (rectangle drawing) and 15.0 gives
        // false; overseas, 6.0 gives true and 6.5 gives false.
        float version = VRomVersionUtils.getMergedRomVersion(context);
        if (VReflectionUtils.isOverSeas()) {
            mIsOS4_0 = version <= 6;
        } else {
            mIsOS4_0 = version < 15;
        }
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        mClickedBackgroundColorResId = R.color.torviria_vclickdrawable_card_click_background;
        int cardClickBackgroundColor = VResUtils.getColor(context, mClickedBackgroundColorResId);
        int cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
        if (isApplyGlobalTheme) {
            cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background_global_theme);
            // A zero theme colour means no usable resource, so the colour is derived from the
            // system gray setting instead.
            if (cardColor == 0) {
                cardColor = getWidgetsGlobalCardColor(context);
            }
        }
        mCardColorList = ColorStateList.valueOf(cardColor);
        mDefaultColorList = ColorStateList.valueOf(cardClickBackgroundColor);
        isCardMode = true;
        updateIndicatorColor(context);
        VLogUtils.d(TAG, TAG);
    }

    /**
     * highlightBackgroundInternal animates only if the new layer is a VRoundedCornerDrawable;
     * other drawables make it return false.
     */
    public static void setHighlightDrawable(ClickSelectorDrawable drawable, Drawable highlight) {
        drawable.setDrawable(HIGHLIGHT_DRAWABLE_INDEX, highlight);
        drawable.invalidateSelf();
    }

    /**
     * Any getPixel failure, such as a recycled bitmap, is rethrown as a RuntimeException without
     * the cause.
     */
    public static int getCentralPixelColorFromBitmap(ClickSelectorDrawable drawable, Bitmap bitmap) {
        // The centre uses half the size rounded down: width 4 gives x 2, width 5 gives x 2.
        int centerX = bitmap.getWidth() / 2;
        int centerY = bitmap.getHeight() / 2;
        int pixel;
        try {
            pixel = bitmap.getPixel(centerX, centerY);
        } catch (Exception e) {
            throw new RuntimeException("Failed to read pixel color from bitmap");
        }
        VLogUtils.i(TAG, "getCentralPixelColorFromBitmap title pixelValue:" + Integer.toHexString(pixel));
        return pixel;
    }

    public static int getHighlightColor(ClickSelectorDrawable drawable) {
        int identifier;
        // Side effect: refreshes the drawable's isApplyGlobalTheme flag before choosing the
        // resource.
        drawable.isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(drawable.mContext);
        if (drawable.isApplyGlobalTheme) {
            identifier = VResUtils.getIdentifier(drawable.mContext, "color_list_item_background_highlight", "color", "vivo");
        } else {
            identifier = 0;
        }
        // With no global theme the identifier is 0, so the choice depends on the ROM version: 15.0
        // and above uses rom15_0, and 14.5 uses rom13_5.
        if (!VResUtils.isAvailableResId(identifier)) {
            if (VRomVersionUtils.getMergedRomVersion(drawable.mContext) >= 15.0f) {
                identifier = R.color.torviria_vclickdrawable_item_high_light_background_rom15_0;
            } else {
                identifier = R.color.torviria_vclickdrawable_item_high_light_background_rom13_5;
            }
        }
        return VResUtils.getColor(drawable.mContext, identifier);
    }

    /**
     * The highlight colour by default (global theme first, then the ROM's resource).
     */
    public final int getDefaultHightColor() {
        return getHighlightColor(this);
    }

    /**
     * The colour of the global theme's selected background: the middle pixel of its bitmap.
     */
    public final int getSelectedColorStateList(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Radius comes from the dimension resource; any type other than all, top or bottom uses radius
     * 0.
     */
    public static VRoundedCornerDrawable createCardDrawable(int radiusType, Context context) {
        int radius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
        VRoundedCornerDrawable cardDrawable;
        int cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
        switch (radiusType) {
            case RADIUS_TYPE_ALL:
                cardDrawable = new VRoundedCornerDrawable(radius, cardColor);
                break;
            case RADIUS_TYPE_TOP:
                cardDrawable = new VRoundedCornerDrawable(radius, cardColor);
                cardDrawable.setCorner(true, true, false, false);
                break;
            case RADIUS_TYPE_BOTTOM:
                cardDrawable = new VRoundedCornerDrawable(radius, cardColor);
                cardDrawable.setCorner(false, false, true, true);
                break;
            default:
                cardDrawable = new VRoundedCornerDrawable(0, cardColor);
                cardDrawable.setCorner(false, false, true, true);
                break;
        }
        return cardDrawable;
    }

    /**
     * Picks the card colour from the system gray setting and the gray of the theme's primary text
     * colour.
     */
    private static int getWidgetsGlobalCardColor(Context context) {
        int widgetCardBgColor;
        int titleColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_text_color_primary_light", "color", "vivo"));
        int windowBgDrawableGray = -1;
        try {
            // A missing setting, or an exception while reading it, leaves -1, which falls to the
            // default colour bucket.
            windowBgDrawableGray = Settings.System.getInt(context.getContentResolver(), "theme_gray_value", -1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                LogStringUtils.q(e, new StringBuilder("getWindowBgDrawableGray"), "CardStyleUtils");
            }
        }
        int globalGray = VColorUtils.getColorGray(titleColor);
        // Example: setting gray 200 with a title gray of 230 selects the 190–255 light colour;
        // gray 150 with title gray 100 selects the 140–190 dark colour.
        if (windowBgDrawableGray >= 190 && windowBgDrawableGray <= 255) {
            if (globalGray > 215) {
                widgetCardBgColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0);
            } else {
                widgetCardBgColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0);
            }
        } else if (windowBgDrawableGray >= 140 && windowBgDrawableGray < 190) {
            if (globalGray > 215) {
                widgetCardBgColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0);
            } else {
                widgetCardBgColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0);
            }
        } else {
            if (globalGray > 215) {
                widgetCardBgColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_light_rom15_0);
            } else {
                widgetCardBgColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_dark_rom15_0);
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("CardStyleUtils", "getCardColor windowBgDrawableGray:" + windowBgDrawableGray +
                    " titleColorGray:" + globalGray + " cardColor:" + Integer.toHexString(widgetCardBgColor));
        }
        return widgetCardBgColor;
    }

    /**
     * The passed drawable is kept as layer 0 unless the style is not domestic and not vos6; in
     * that case a RippleDrawable with a white mask replaces it.
     */
    private static Drawable[] createLayers(Context context, ColorStateList color, Drawable clickedBackgroundColorResId) {
        Drawable[] layers = new Drawable[2];
        if (!isDomesticStyle(context)) {
            if (isVos6(context)) {
                VLogUtils.d(TAG, "isVos6");
            } else {
                VLogUtils.d(TAG, " not isVos6");
                // mRippleDrawable is static, so it refers to the ripple made by the most recently
                // built instance; setColor changes only the ripple its own instance built.
                clickedBackgroundColorResId = mRippleDrawable = new RippleDrawable(color, null, new ColorDrawable(Color.WHITE));
            }
        }
        layers[BACKGROUND_DRAWABLE_INDEX] = clickedBackgroundColorResId;
        // The highlight layer starts with radius 0 and colour 0.
        layers[HIGHLIGHT_DRAWABLE_INDEX] = new VRoundedCornerDrawable(0, 0);
        return layers;
    }

    /**
     * True only when the merged ROM version is above 5 and the OS name equals "vos" ignoring case;
     * the result is also stored in the static field.
     */
    public static boolean isVos6(Context context) {
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        String osName = VRomVersionUtils.getCurrentOsName();
        mIsVos6 = ((romVersion > 5f && "vos".equalsIgnoreCase(osName)));
        return mIsVos6;
    }

    /**
     * False only for overseas devices with a ROM version of 6 or lower; for example, overseas 6.5
     * counts as domestic style.
     */
    public static boolean isDomesticStyle(Context context) {
        return !VReflectionUtils.isOverSeas() || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6);
    }

    /**
     * Without a theme, attributes resolve from raw resources; with one, they resolve against the
     * theme with no default style attribute or resource.
     */
    public static TypedArray obtainAttributes(final Resources res, final Resources.Theme theme, final AttributeSet set, final int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Cancels and forgets every fading effect; when the array was never allocated the count is 0,
     * so the loop never reads it.
     */
    public final void clearExitingSelectors() {
        int n = mExitingSelectoresCount;
        ClickEffect[] exiting = mExitingSelectores;
        for (int i = 0; i < n; i++) {
            exiting[i].cancel();
        }
        if (exiting != null) {
            Arrays.fill(exiting, 0, n, null);
        }
        mExitingSelectoresCount = 0;
        invalidateSelf(false);
    }

    /**
     * An exit effect whose fade ended: it is dropped from the exiting list and the rest move up.
     */
    public final void removeExitingSelector(ClickEffect effect) {
        for (int i = 0; i < mExitingSelectoresCount; i++) {
            if (mExitingSelectores[i] == effect) {
                // Example: with three entries and the match at 0, two entries shift left, slot 2
                // is nulled and the count becomes 2.
                System.arraycopy(mExitingSelectores, i + 1, mExitingSelectores, i, mExitingSelectoresCount - i - 1);
                mExitingSelectores[--mExitingSelectoresCount] = null;
                invalidateSelf(false);
                return;
            }
        }
    }

    /**
     * Reuses the current effect if there is one, so a repeated press restarts its fade instead of
     * stacking a second effect.
     */
    public final void startEnterAnimation() {
        if (mExitingSelectoresCount >= MAX_SELECTORES) {
            return;
        }
        if (mVivoSelector == null) {
            mVivoSelector = new RippleClickEffect(this);
        }
        RippleClickEffect selector = mVivoSelector;
        selector.enterDuration = customEnterDuration;
        selector.enterInterpolator = customEnterInterpolator;
        selector.durationType = customDurationType;
        selector.owner.invalidateSelf(false);
        // The start time is read by setSelectorActive to hold back the exit fade until the enter
        // has run for 100 ms.
        selector.enterStartTime = AnimationUtils.currentAnimationTimeMillis();
        ArrayList animators = selector.runningAnimators;
        // Running fades on this effect, including an exit fade, are cancelled so the new enter
        // fade does not compete with them.
        for (int i = 0; i < animators.size(); i++) {
            ((Animator) animators.get(i)).cancel();
        }
        animators.clear();
        // Fades the effect's alpha from 0 up to the pressed colour's alpha.
        ObjectAnimator animator = ObjectAnimator.ofInt(selector, RippleClickEffect.ALPHA_PROPERTY, 0, selector.owner.getPressAlpha());
        RippleClickEffect.configureAnimator(animator, selector.durationType, selector.enterDuration, selector.enterInterpolator, true);
        animator.start();
        animators.add(animator);
    }

    public boolean highlightBackgroundInternal() {
        // Passing 0 selects mDefaultHightColor.
        return highlightBackgroundInternal(0);
    }

    @Override
    public void invalidateSelf() {
        // Routes the no-argument form through the boolean overload, which ends in
        // LayerDrawable.invalidateSelf.
        invalidateSelf(true);
    }

    public void invalidateSelf(boolean z) {
        super.invalidateSelf();
    }

    /**
     * Returns true when a highlight was started, and false when layer 1 cannot be recoloured.
     */
    public boolean highlightBackgroundInternal(int color) {
        if (color == 0) {
            color = mDefaultHightColor;
        }
        int highlightColor = color;
        float alphaRatio = 0.0f;
        // Alpha ratio 0 gives alpha 0, so the start colour is the plain RGB with full
        // transparency.
        int alpha = Math.min(255, Math.max(0, (int) (alphaRatio * 255.0f))) << 24;
        // Only the RGB bits are kept, so adding an alpha byte above them never carries into the
        // colour bits.
        int colorRgb = 0x00ffffff & highlightColor;
        mHighlightColorStart = alpha + colorRgb;


        alphaRatio = 0.15f;
        // 0.15 × 255 = 38.25, truncated to 38 (0x26); for example, 0xFF3366FF gives a start of
        // 0x003366FF and an end of 0x263366FF.
        alpha = Math.min(255, Math.max(0, (int) (alphaRatio * 255.0f))) << 24;
        mHighlightColorEnd = alpha + colorRgb;
        Drawable hightLight = getDrawable(HIGHLIGHT_DRAWABLE_INDEX);
        mColorDrawale = hightLight instanceof VRoundedCornerDrawable ? (VRoundedCornerDrawable) hightLight : null;
        boolean animatorDurationScaleDisable = true;
        // Missing settings read as 1; any positive scale ends the loop and enables the animated
        // path.
        for (String name : TOGGLE_ANIMATION_TARGETS) {
            if (Settings.Global.getFloat(mContext.getContentResolver(), name, 1f) > 0.0f) {
                animatorDurationScaleDisable = false;
                break;
            }
        }
        VLogUtils.d(TAG, "highlightBackgroundInternal: animatorDurationScaleDisable = " + animatorDurationScaleDisable + ";mHighlightColorStart = " + mHighlightColorStart + ";mHighlightColorEnd = " + mHighlightColorEnd + ";mColorDrawale = " + mColorDrawale);
        if (mColorDrawale == null) {
            return false;
        }
        // With animations off, the end colour is set at once and an ActionRunnable is posted 700
        // ms later.
        if (animatorDurationScaleDisable) {
            mColorDrawale.setColor(mHighlightColorEnd);
            setDrawable(HIGHLIGHT_DRAWABLE_INDEX, mColorDrawale);
            invalidateSelf();
            long highlightTime = 350 * 2;
            mHandler.postDelayed(new ActionRunnable(this, 22), highlightTime);
            return true;
        } else {
            // 先渐变到高亮颜色
            // 在渐变到非高亮颜色
            PathInterpolator inR = new PathInterpolator(0.25f, 0.10f, 0.25f, 0.10f);
            ValueAnimator valueIn = ValueAnimator.ofArgb(mHighlightColorStart, mHighlightColorEnd);
            valueIn.setInterpolator(inR);
            valueIn.setDuration(mHighlightInDuration);
            valueIn.addUpdateListener(new ColorAnimatorUpdateListener(this, 0));
            valueIn.addListener(new ColorAnimatorListener(this, 0));

            PathInterpolator outP = new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f);
            ValueAnimator valueOut = ValueAnimator.ofArgb(mHighlightColorEnd, mHighlightColorStart);
            valueOut.setInterpolator(outP);
            valueOut.setDuration(mHighlightOutDuration);
            valueOut.addUpdateListener(new ColorAnimatorUpdateListener(this, 1));
            valueOut.addListener(new ColorAnimatorListener(this, 1));

            hidlightInOut = new AnimatorSet();
            // Sequential play makes the fade-out start only when the fade-in has ended.
            hidlightInOut.playSequentially(valueIn, valueOut);
            hidlightInOut.start();
            return true;
        }
    }

    /**
     * @param resources Resources used to resolve attribute values
     * @param parser    XML parser
     * @param attrs     Base set of attribute values
     * @param theme     Theme to apply, may be {@code null}
     * @see #obtainAttributes(android.content.res.Resources, Resources.Theme,
     * AttributeSet, int[])
     */
    @Override
    public void inflate(final Resources resources, final XmlPullParser parser, final AttributeSet attrs, final Resources.Theme theme) throws IOException, XmlPullParserException {
        // Attributes are obtained before super.inflate parses the layer items, and they are
        // recycled only after click_color has been read.
        final TypedArray types = obtainAttributes(resources, theme, attrs, R.styleable.ColorDrawable);
        setPaddingMode(PADDING_MODE_STACK);
        super.inflate(resources, parser, attrs, theme);
        final ColorStateList color = types.getColorStateList(R.styleable.ColorDrawable_click_color);
        // An absent click_color leaves the current mColor unchanged.
        if (color != null) {
            mColor = color;
        }
        types.recycle();
    }

    public ColorStateList getColor() {
        return mColor;
    }

    /**
     * A list whose default colour is 0 makes updateDrawables put null in layer 0.
     */
    public void setBackgroundDrawableColor(ColorStateList color) {
        this.mCardColorList = color;
        this.updateDrawables();
    }

    /**
     * Affects only a ColorDrawable background stored by the card constructor; otherwise it does
     * nothing.
     */
    public void setCardBackgroundColor(int color) {
        Drawable background = this.mBackgroundDrawable;
        if (background != null && background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }
    }

    public void setCustomRadius(int radius) {
        this.mDefaultRadius = radius;
        this.updateDrawables();
    }

    public void setFollowSystemHighLightColor(boolean followSystemColor){
        this.mFollowSystemHighLightColor = followSystemColor;
    }

    public void setNeedSelectorStateBg(boolean isNeedSelectorStateBg){
        // Read on the next state change to decide whether selected or activated states turn the
        // selector on.
        this.isNeedSelectorStateBg = isNeedSelectorStateBg;
    }

    public void setCustomRadius(int radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        this.mDefaultRadius = radius;
        this.mLeftTopCorner = leftTopCorner;
        this.mRightTopCorner = rightTopCorner;
        this.mRightBottomCorner = rightBottomCorner;
        this.mLeftBottomCorner = leftBottomCorner;
        this.updateDrawables();
    }

    /**
     * The argument is resolved as a dimension resource id against the stored context.
     */
    public void setCustomRadiusResId(int isCardMode) {
        this.mDefaultRadius = VResUtils.getDimensionPixelSize(mContext, isCardMode);
        this.updateDrawables();
    }

    public void setHoverEffect(boolean hoverEffect) {
        // Takes effect on the next state change; a hover already in progress is not undone.
        this.isHover = hoverEffect;
    }

    public void setCustomEnterInterpolator(PathInterpolator customEnterInterpolator) {
        this.customEnterInterpolator = customEnterInterpolator;
    }

    public void setCustomExitInterpolator(PathInterpolator customExitInterpolator) {
        this.customExitInterpolator = customExitInterpolator;
    }

    public void setCustomEnterDuration(int customEnterDuration) {
        this.customEnterDuration = customEnterDuration;
    }

    public void setCustomExitDuration(int customExitDuration) {
        this.customExitDuration = customExitDuration;
    }

    public void setCustomDurationType(int customDurationType) {
        this.customDurationType = customDurationType;
    }

    public void setSelectState(boolean state) {
        // Read on each state change; already running effects are not stopped.
        this.mIsSelectState = state;
    }

    @Override
    public boolean setDrawableByLayerId(int id, Drawable drawable) {
        return super.setDrawableByLayerId(id, drawable);
    }

    /**
     * Rebuilds both layers from the current radius, corner flags and card colour, reusing the
     * existing rounded drawables where they exist.
     */
    public final void updateDrawables() {
        Drawable background = null;
        // With a zero card colour, background stays null, so layer 0 is emptied, which replaces
        // any ripple or ColorDrawable there.
        if (mCardColorList.getDefaultColor() != 0) {
            Drawable drawable = getDrawable(BACKGROUND_DRAWABLE_INDEX);
            if (drawable instanceof VRoundedCornerDrawable) {
                background = (VRoundedCornerDrawable) drawable;
            }
            if (background == null) {
                background = new VRoundedCornerDrawable(mDefaultRadius, mCardColorList.getDefaultColor());
                ((VRoundedCornerDrawable) background).setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
            } else {
                ((VRoundedCornerDrawable) background).setRadius(mDefaultRadius);
                ((VRoundedCornerDrawable) background).setColor(mCardColorList.getDefaultColor());
                ((VRoundedCornerDrawable) background).setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
            }
        }
        setDrawable(BACKGROUND_DRAWABLE_INDEX, background);
        Drawable drawable = getDrawable(HIGHLIGHT_DRAWABLE_INDEX);
        VRoundedCornerDrawable mForegroundDrawable = null;
        if (drawable instanceof VRoundedCornerDrawable) {
            mForegroundDrawable = (VRoundedCornerDrawable) drawable;
        }
        if (mForegroundDrawable == null) {
            mForegroundDrawable = new VRoundedCornerDrawable(mDefaultRadius, 0);
            mForegroundDrawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        } else {
            mForegroundDrawable.setRadius(mDefaultRadius);
            // The highlight layer's colour is reset to 0 on every rebuild.
            mForegroundDrawable.setColor(0);
            mForegroundDrawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        }
        setDrawable(HIGHLIGHT_DRAWABLE_INDEX, mForegroundDrawable);
        invalidateSelf();
    }

    /**
     * Changes the color used to tint pressed state 改变按下状态的颜色
     *
     * @param color Color used to tint pressed state
     */
    public void setColor(final ColorStateList color) {
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null");
        }
        mColor = color;
        // Uses the pressed-state colour, falling back to the default; for example, 0x1A000000
        // gives mPressAlpha 26.
        int pressColor = color.getColorForState(new int[]{android.R.attr.state_pressed}, color.getDefaultColor());
        mPressAlpha = Color.alpha(pressColor);
        if (DEBUG) {
            VLogUtils.d(TAG, "pressColor:" + Integer.toHexString(pressColor) + "  mPressAlpha:" + mPressAlpha + " this:" + this);
        }
        // Only a ripple built by this instance is retinted.
        if (mOwnRippleDrawable != null) {
            mOwnRippleDrawable.setAlpha(mPressAlpha);
            mOwnRippleDrawable.setColor(color);
        }
        invalidateSelf();
    }

    /**
     * Returns the alpha of the pressed color 获取按压状态颜色的透明度
     *
     * @return alpha of the color used to tint pressed state
     */
    public int getPressAlpha() {
        return mPressAlpha;
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so the view forwards every state change to onStateChange.
        return true;
    }

    @Override
    public boolean onStateChange(final int[] state) {
        boolean enabled = false;
        boolean pressed = false;
        boolean focused = false;
        boolean hovered = false;
        boolean actived = false;
        boolean selected = false;
        // Only hovered depends on a setting: it counts only while hover is enabled; active and
        // selected both count as selected.
        for (final int s : state) {
            if (s == android.R.attr.state_enabled) {
                enabled = true;
            } else if (s == android.R.attr.state_focused) {
                focused = true;
            } else if (s == android.R.attr.state_pressed) {
                pressed = true;
            } else if(s == android.R.attr.state_hovered){
                hovered = isHover;
            }else if (s == android.R.attr.state_activated) {
                actived = true;
            }else if(s == android.R.attr.state_active || s == android.R.attr.state_selected){
                selected = true;
            }
        }
        if (DEBUG) {
            VLogUtils.d(TAG, "enabled:" + enabled + " focused:" + focused + " pressed:" + pressed + " hovered:" + hovered + " selected:" + selected + " activated:" + actived + " color:" + Integer.toHexString(mColor.getColorForState(getState(), DEFAULT_COLOR)));
        }
        if (mIsSelectState) {
            // In domestic or vos6 style a plain press turns the selector on. Otherwise press alone
            // does not, while hover, selected or activated still do. Example: enabled and pressed
            // gives active in domestic style and inactive overseas on non-vos6.
            if(isDomesticStyle(mContext) || mIsVos6){
                setSelectorActive((enabled && pressed) || (enabled && hovered) || (enabled && selected && isNeedSelectorStateBg) || (enabled && actived && isNeedSelectorStateBg));
            }else {
                setSelectorActive((enabled && hovered) || (enabled && selected && isNeedSelectorStateBg) || (enabled && actived && isNeedSelectorStateBg));
            }
        }
        return super.onStateChange(state);
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        if (mVivoSelector != null) {
            // Every stored exiting effect was added by setSelectorActive as a RippleClickEffect,
            // which makes the cast hold.
            mVivoSelector.owner.invalidateSelf(false);
        }
        int N = mExitingSelectoresCount;
        if (N > 0) {
            ClickEffect[] Exiting = mExitingSelectores;
            for (int i = 0; i < N; i++) {
                ClickEffect selector = Exiting[i];
                ((RippleClickEffect) selector).owner.invalidateSelf(false);
            }
        }
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        // Draw the exiting selectors
        ClickEffect[] activeSelectores = mExitingSelectores;
        int N = mExitingSelectoresCount;
        // Clean up finished selectors and shift the rest
        int pos = 0;
        for (int i = 0; i < N; i++) {
            ClickEffect selector = activeSelectores[i];
            // Entries whose active field is true are dropped, and the kept ones move to the front
            // in their original order.
            if (!selector.active) {
                activeSelectores[pos++] = selector;
            }
        }
        for (int i = pos; i < N; i++) {
            activeSelectores[i] = null;
        }
        mExitingSelectoresCount = pos;
        // Skips fetching the paint when there is no current effect and nothing left fading.
        if (mVivoSelector == null && pos <= 0) {
            return;
        }
        // Draw the selectors onto the selectors texture
        final Paint p = getSelectorPaint();
        if (pos > 0) {
            for (int i = 0; i < pos; i++) {
                // Rounded drawing is used only when some corner is set and mIsOS4_0 is false;
                // otherwise the whole bounds rectangle is filled.
                if ((mLeftTopCorner || mRightTopCorner || mRightBottomCorner || mLeftBottomCorner) && !mIsOS4_0) {
                    activeSelectores[i].draw(canvas, p, mDefaultRadius, mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
                } else {
                    RippleClickEffect selector = (RippleClickEffect) activeSelectores[i];
                    selector.removeFinishedAnimators();
                    // Setting the paint alpha after getSelectorPaint set the state colour replaces
                    // that colour's alpha with the effect's animated alpha.
                    p.setAlpha(selector.alpha);
                    final Rect b = selector.owner.getBounds();
                    canvas.drawRect(b, p);
                }
            }
        }
        final RippleClickEffect activeSelector = mVivoSelector;
        if (activeSelector != null) {
            if ((mLeftTopCorner || mRightTopCorner || mRightBottomCorner || mLeftBottomCorner) && !mIsOS4_0) {
                activeSelector.draw(canvas, p, mDefaultRadius, mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
            } else {
                activeSelector.removeFinishedAnimators();
                p.setAlpha(activeSelector.alpha);
                final Rect b = activeSelector.owner.getBounds();
                canvas.drawRect(b, p);
            }
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Hiding cancels the current effect and clears the active flag, so the next qualifying
        // state change starts a fresh effect.
        final boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            if (mVivoSelector != null) {
                mVivoSelector.cancel();
                mVivoSelector = null;
                mSelectorActive = false;
            }
            clearExitingSelectors();
        } else if (changed) {
            // On becoming visible, an active selector restarts its enter fade, and
            // jumpToCurrentState then calls cancel on that effect.
            if (mSelectorActive) {
                startEnterAnimation();
            }
            jumpToCurrentState();
        }
        return changed;
    }

    @Override
    public void jumpToCurrentState() {
        super.jumpToCurrentState();
        if (mVivoSelector != null) {
            mVivoSelector.cancel();
        }
        clearExitingSelectors();
    }

    @Override
    public void setAlpha(int i) {
    }

    /**
     * Sets the paint's color filter to the specified value. 设置画笔的颜色过滤
     *
     * @param colorFilter The color filter to use for drawing.
     */
    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        getSelectorPaint().setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void setPaddingMode(int mode) {
        super.setPaddingMode(mode);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since effects are drawn with partial alpha over the layers.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(final Outline outline) {
        // The outline covers the full bounds, with its alpha scaled from 0–255 to 0–1.
        outline.setRect(getBounds());
        outline.setAlpha(getAlpha() / 255.0f);
    }

    /**
     * Acts only when the flag actually changes, so repeated state changes do not restart fades.
     */
    public void setSelectorActive(boolean active) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this + " setSelectorActive active=" + active + ",mSelectorActive=" + mSelectorActive);
        }
        if (mSelectorActive != active) {
            mSelectorActive = active;
            if (active) {
                startEnterAnimation();
            } else {
                RippleClickEffect p = mVivoSelector;
                if (p != null) {
                    if (mExitingSelectores == null) {
                        mExitingSelectores = new ClickEffect[MAX_SELECTORES];
                    }
                    // The released effect moves to the exiting array and fades from the press
                    // alpha down to 0, with its exitListener attached.
                    mExitingSelectores[mExitingSelectoresCount++] = p;
                    p.exitDuration = customExitDuration;
                    p.exitInterpolator = customExitInterpolator;
                    p.durationType = customDurationType;
                    ObjectAnimator animator = ObjectAnimator.ofInt(p, RippleClickEffect.ALPHA_PROPERTY, p.owner.getPressAlpha(), 0);
                    RippleClickEffect.configureAnimator(animator, p.durationType, p.exitDuration, p.exitInterpolator, false);
                    animator.addListener(p.exitListener);
                    // 进入动画不足100ms时延迟退出动画
                    long elapsed = AnimationUtils.currentAnimationTimeMillis() - p.enterStartTime;
                    // Example: released 30 ms after enter starts gives a 70 ms delay; at 150 ms,
                    // or at an elapsed time of 0, there is no delay.
                    animator.setStartDelay(elapsed > 0L && elapsed < 100L ? 100L - elapsed : 0L);
                    animator.start();
                    p.runningAnimators.add(animator);
                    // Clearing the current effect makes the next press create a new one while this
                    // one finishes fading.
                    mVivoSelector = null;
                }
            }
        }
    }

    /**
     * 获取按当前状态着色的选择器画笔
     *
     * @return 选择器画笔
     */
    public Paint getSelectorPaint() {
        // The paint is created once; its colour is recomputed from the current state on every
        // call, falling back to DEFAULT_COLOR.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
        }
        int color = mColor.getColorForState(getState(), DEFAULT_COLOR);
        mPaint.setColor(color);
        return mPaint;
    }

}
