/*
 * Rounded, optionally blurred sheet container that works out its corner radius from an explicit
 * override, the ROM version and the system corner level, then pushes that radius to the blur
 * utilities. The background comes either from the last drawable given to setBackground or from the
 * overridden ISystemColorRom14 methods, all of which end in setBackgroundColor, where a stored
 * dynamic color wins over the requested one. Blur settings are plain fields read when
 * setBlurEnable builds a BlurState, so they must be set before that call; a successful blur
 * re-applies the background. A change in laid-out size triggers the shadow setup, and a
 * configuration change recomputes the corner radius.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.dialog.SplitLayoutListener;
import app.zalrinix.BlurState;
import app.zalrinix.Vec4;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * @Description : 自定义弹框
 */
public class VCustomRoundRectLayout extends LinearLayout implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * -1 means no dynamic color; any other value replaces every color later passed to
     * setBackgroundColor.
     */
    public int dynamicColor = -1; // 动态取色值
    /**
     * -1 means no override; any other value is taken as the radius the next time
     * updateCornerRadius runs.
     */
    public int cornerRadiusOverride = -1;
    /**
     * When non-null, getBlurParams returns this object unchanged and every blur field below is
     * ignored for the effect.
     */
    public BlurState blurParams; // 模糊参数配置
    public boolean blurEnabled = false;
    /**
     * While false, updateCornerRadius, updateBlurClip and getBlurParams force the blur corner
     * radius to 0, and setBlurEnable clears the background to transparent.
     */
    public boolean blurWindow = false;
    public boolean blurAutoClipToOutline = false;
    /**
     * Chooses which of the two setBlurEffect calls setBlurEnable makes; only setBlurNightMode sets
     * it.
     */
    public boolean blurNightModeSet = false;
    public boolean blurNightMode = false;
    /**
     * While false, getBlurParams leaves the BlurState content type at its own default.
     */
    public boolean blurContentTypeSet = false;
    public int blurContentType = 0;
    public int blurType = 0;
    /**
     * -1 means unset; any other value overrides the computed blur corner radius wherever it is
     * applied.
     */
    public int blurRadius = -1;
    /**
     * Starts at 0; updateCornerRadius writes it and calls the blur utilities only when the new
     * value differs.
     */
    public int cornerRadius; // 该字段不可被业务直接使用，使用前需要先调用 getSystemRadius 进行更新
    public boolean globalThemeApplied = false;
    public Drawable backgroundDrawable; // 背景
    /**
     * Together with layoutHeight, cached by onLayout so the shadow setup reruns only when the size
     * actually changes.
     */
    public int layoutWidth = 0; // 当前自身宽度
    public int layoutHeight = 0; // 当前自身高度
    public boolean shadowEffect = true; // 是否需要阴影
    public boolean followSystemRadius = true; // 是否跟随系统圆角
    public boolean followSystemColor = true; // 是否跟随系统颜色
    public boolean cardStyle = false;
    public int maxFilletLevel = 3;
    public boolean hasInputView;
    public boolean fullScreenStyle;
    public SplitLayoutListener R_2; // 分屏变化回调 (setSplitChangedCallback)
    public boolean W; // 是否按分屏布局
    public Object filletChangeListener;

    public VCustomRoundRectLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers have run before this body, so updateCornerRadius sees followSystemRadius
     * true and blurWindow false, which ends with a blur corner radius of 0 whenever the computed
     * radius differs from 0.
     */
    public VCustomRoundRectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        int minHeight = VResUtils.dp2Px(150);
        ResponsiveDisplayUtils.calculateContextState(context);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        updateCornerRadius();
        setMinimumHeight(minHeight);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.2.2");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, true, "GridView");
    }

    /**
     * With followSystemColor the color is left to setSystemColorOS4, which gets this view as its
     * ISystemColorRom14 target; otherwise the stored drawable is applied again, and that may be
     * null.
     */
    public final void updateBackground() {
        if (followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor /* 是否跟随手机屏幕色 */, this);
        } else {
            setBackground(backgroundDrawable);
        }
    }

    /**
     * Worked cases: with no override, ROM 15 or later asks getFilletByStyle; on ROM 14 with
     * followSystemRadius, system level 2 gives the leve2 dimension and an unlisted level such as 5
     * falls to leve1; below ROM 14, or with followSystemRadius off, leve1 is used.
     */
    public final void updateCornerRadius() {
        int radius = cornerRadiusOverride;
        if (radius == -1) {
            if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 15) {
                radius = VThemeIconUtils.getFilletByStyle(getContext(), 103, followSystemRadius);
            } else {
                radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
                if (followSystemRadius && VRomVersionUtils.getMergedRomVersion(getContext()) >= 14) {
                    switch (VThemeIconUtils.getSystemFilletLevel()) {
                        case 0:
                            radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve0);
                            break;
                        case 3:
                            radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve3);
                            break;
                        case 2:
                            radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve2);
                            break;
                        case 1:
                        default:
                            radius = getResources().getDimensionPixelOffset(R.dimen.torviria_sheet_corner_radius_leve1);
                            break;
                    }
                }
            }
        }
        // The blur calls overwrite one another in order: full or top-only corners by clip mode,
        // then 0 for a non-window blur, then blurRadius; e.g. blurWindow false and blurRadius 20
        // ends at 20.
        if (cornerRadius != radius) {
            cornerRadius = radius;
            if (blurAutoClipToOutline) {
                VBlurUtils.setBlurCornerRadius(this, cornerRadius);
            } else {
                VBlurUtils.setBlurCornerRadius(this, cornerRadius, cornerRadius, 0, 0);
            }
            if (!blurWindow) {
                VBlurUtils.setBlurCornerRadius(this, 0);
            }
            if (blurRadius != -1) {
                VBlurUtils.setBlurCornerRadius(this, blurRadius);
            }
        }
    }
    /**
     * Does nothing unless blur is on and the clip mode really changes; toggles the material clip,
     * then reapplies the radii in the same overwrite order as updateCornerRadius.
     */
    public final void updateBlurClip(boolean isClip) {
        if (!blurEnabled || blurAutoClipToOutline == isClip) {
            return;
        }
        blurAutoClipToOutline = isClip;
        if (blurAutoClipToOutline) {
            VBlurUtils.setMaterialClip(this, true);
            VBlurUtils.setBlurCornerRadius(this, cornerRadius);
        } else {
            VBlurUtils.setMaterialClip(this, false);
            VBlurUtils.setBlurCornerRadius(this, cornerRadius, cornerRadius, 0, 0);
        }
        if (!blurWindow) {
            VBlurUtils.setBlurCornerRadius(this, 0);
        }
        if (blurRadius != -1) {
            VBlurUtils.setBlurCornerRadius(this, blurRadius);
        }
    }

    /**
     * 获取系统圆角
     */
    public int getSystemRadius() {
        // Nothing is recomputed here; because the override is written into cornerRadius without
        // blur calls, a following updateCornerRadius with the same override finds no change and
        // makes none.
        if (cornerRadiusOverride != -1) {
            cornerRadius = cornerRadiusOverride;
        }
        return cornerRadius;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ResponsiveDisplayUtils.calculateContextState(getContext());
        updateCornerRadius();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout passes at an unchanged size skip the reflection and elevation work below.
        if (layoutHeight != (bottom - top) || layoutWidth != (right - left)) {
            layoutHeight = bottom - top;
            layoutWidth = right - left;
            if (shadowEffect) {
                try {
                    if (VRomVersionUtils.getCurrentRomVersion() >= 14.0f) {
                        // getMethod throws when the platform lacks these View methods; the catch
                        // then falls back to a plain 12 dp elevation.
                        Method setLightSourceGeometry = View.class.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
                        Method setLightSourceAlpha = View.class.getMethod("setLightSourceAlpha", float.class, float.class);
                        // 46 * 3 = 138 raw pixels, not converted from dp like the fallback; it is
                        // set before the reflective calls, so if they fail the catch replaces it
                        // with 12 dp.
                        setElevation(46 * 3);
                        setLightSourceGeometry.setAccessible(true);
                        setLightSourceGeometry.invoke(this, 0f, 1200f, 10000f, 5650f);
                        setLightSourceAlpha.setAccessible(true);
                        setLightSourceAlpha.invoke(this, 0f, 0.28f);
                        invalidate();
                    } else {
                        setElevation(VPixelUtils.dp2Px(12f));
                    }
                } catch (Exception e) {
                    //兼容性处理
                    setElevation(VPixelUtils.dp2Px(12f));
                }
            }

        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Keeps the drawable so updateBackground can restore it when the system color is not
        // followed.
        super.setBackground(background);
        backgroundDrawable = background;
    }

    public void setBackgroundCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Once dynamicColor is set the argument is ignored, so setViewDefaultColor and the
        // transparent clear in setBlurEnable both paint the dynamic color.
        if (dynamicColor != -1) {
            super.setBackgroundColor(dynamicColor);
            backgroundDrawable = new ColorDrawable(dynamicColor);
        } else {
            super.setBackgroundColor(color);
            backgroundDrawable = new ColorDrawable(color);
        }
    }

    /**
     * 设置裁切模式开关
     */
    public void setBlurAutoClipToOutline(boolean isAutoClipToOutline) {
        // Only stores the flag; unlike updateBlurClip it applies no clip or radius, which take
        // effect at the next setBlurEnable.
        blurAutoClipToOutline = isAutoClipToOutline;
    }

    public void setBlurContentType(int contentType) {
        blurContentTypeSet = true;
        blurContentType = contentType;
    }

    /**
     * 设置模糊开关
     *
     * @param isEnable 是否开启模糊
     */
    public void setBlurEnable(boolean isEnable) {
        // Reads blurParams and every blur field now through getBlurParams, so configure them
        // before this call.
        blurEnabled = isEnable;
        // Only a non-window blur clears the background; the clear goes through setBackgroundColor
        // and so yields to dynamicColor.
        if (!blurWindow) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        BlurState blurState = getBlurParams();
        if (this.blurNightModeSet) {
            VBlurUtils.setBlurEffect(this, 4, blurState, blurWindow, blurEnabled, globalThemeApplied, blurNightMode, false, 1, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isSuccess) {
                    // On success the background is re-applied, either from the system color or
                    // from the stored drawable.
                    if (isSuccess) {
                        updateBackground();// 更新背景色
                    }
                    return null;
                }
            });
        } else {
            VBlurUtils.setBlurEffect(this, 4, blurState, blurWindow, blurEnabled, globalThemeApplied, false, 0, 1, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isSuccess) {
                    if (isSuccess) {
                        updateBackground();// 更新背景色
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 指定背景的模糊配置是否使用夜间模式
     */
    public void setBlurNightMode(boolean nightMode) {
        blurNightModeSet = true;
        blurNightMode = nightMode;
    }

    public void setBlurRadius(int radius) {
        // Stored only; applied by the next setBlurEnable, updateBlurClip, or updateCornerRadius
        // that finds a changed radius.
        blurRadius = radius;
    }

    public void setBlurType(int type) {
        blurType = type;
    }

    public void setBlurWindow(boolean isBlurWindow) {
        blurWindow = isBlurWindow;
    }

    /**
     * 动态设置圆角，优先级高于 setFollowSystemRadius
     *
     * @link #setFollowSystemRadius(boolean)
     */
    public void setCornerRadius(int radius) {
        // Stored only; takes effect at the next updateCornerRadius, such as from
        // setFollowSystemRadius, a(), f() or a configuration change.
        cornerRadiusOverride = radius;
    }

    /**
     * Largest system corner level (0-3) the frame follows; a larger system level is capped to it.
     */
    public void setMaxFilletLevel(int level) {
        maxFilletLevel = level;
    }

    /**
     * The dialog holds an input field, so the frame stays above the soft keyboard.
     */
    public void setHasInputView(boolean hasInputView) {
        this.hasInputView = hasInputView;
    }

    /**
     * Full-screen style: the frame fills its window and keeps only its top corners round.
     */
    public void setFullScreenStyle(boolean fullScreen) {
        fullScreenStyle = fullScreen;
        requestLayout();
    }

    /**
     * Told (through split-layout callbacks of the dialog) when the window is split or joined.
     */
    public void setSplitChangedCallback(SplitLayoutListener callback) {
        R_2 = callback;
    }

    /**
     * Told when the corner (fillet) level changes; this frame keeps its level, so it only stores it.
     */
    public void setOnFilletChangeListener(Object listener) {
        filletChangeListener = listener;
    }

    /**
     * The context whose window decides the split-screen check.
     */
    public static Context b(VCustomRoundRectLayout layout) {
        return layout.getContext();
    }

    /**
     * Applies the current theme: corner radius, then background.
     */
    public final void a() {
        updateCornerRadius();
        updateBackground();
    }

    /**
     * Blur clip mode (see updateBlurClip).
     */
    public final void c(boolean isClip) {
        updateBlurClip(isClip);
    }

    /**
     * Re-reads what depends on the configuration (corner radius) and lays the frame out again.
     */
    public final void f(Configuration newConfig) {
        // newConfig is not read and, unlike onConfigurationChanged, the display state is not
        // recomputed.
        updateCornerRadius();
        requestLayout();
    }

    /**
     * A global layout of the frame: the corner radius follows its new size and window.
     */
    public static void handleGlobalLayout(VCustomRoundRectLayout layout) {
        layout.updateCornerRadius();
    }

    /**
     * Largest height the frame may take: the display height less the status bar.
     */
    public int getMaxHeight() {
        int screen = getResources().getDisplayMetrics().heightPixels;
        // Example: a 2400 px display with an 80 px status bar gives 2320.
        return screen - VStatusBarUtils.getStatusBarHeight(getContext());
    }

    /**
     * 是否跟随系统颜色
     */
    public void setFollowSystemColor(boolean viewFollowSystemColor) {
        followSystemColor = viewFollowSystemColor;
    }

    /**
     * 是否跟随系统圆角
     */
    public void setFollowSystemRadius(boolean viewFollowSystemRadius) {
        followSystemRadius = viewFollowSystemRadius;
        // Recomputes at once, unlike setCornerRadius; an override still takes precedence over the
        // system level.
        updateCornerRadius();
    }

    /**
     * 使用动态取色
     */
    @Override
    public final void setMyDynamicColor() {
        int color = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
        // dynamicColor is assigned before the call, so setBackgroundColor takes its dynamic branch
        // with this same color.
        setBackgroundColor(dynamicColor = color);
    }

    /**
     * 设置深色模式下默认背景色
     */
    @Override
    public final void setMyDynamicColorNightMode() {
        setViewDefaultColor();
    }

    public void setShadowEffect(boolean shadowEffect) {
        this.shadowEffect = shadowEffect;
    }

    /**
     * Rom14系统日间模式下使用默认背景色
     *
     * @param colors 颜色信息
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // The colors array is not read; the default color is used as in the other theme overrides.
        setViewDefaultColor();
    }

    /**
     * Rom14系统设置深色模式下默认背景色
     *
     * @param colors 颜色信息
     */
    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        setViewDefaultColor();
    }

    /**
     * Rom13以及Rom14以下版本使用默认背景色
     *
     * @param bgColorLuminance 背景色的亮度值
     */
    @Override
    public void setSystemColorRom13AndLess(float bgColorLuminance) {
        setViewDefaultColor();
    }

    /**
     * 模糊参数配置项
     *
     * @param blurParams 要设置的参数配置
     */
    public void setUseCustomBlurParams(BlurState blurParams) {
        this.blurParams = blurParams;
    }

    /**
     * 设置其他情况使用默认背景颜色
     */
    @Override
    public final void setViewDefaultColor() {
        // cardStyle only picks the color resource; setBackgroundCardStyle stores the flag without
        // repainting, so a repaint needs this method again.
        if (cardStyle) {

            setBackgroundColor(getContext().getResources().getColor(R.color.torviria_sheet_layout_card_color_rom14_0));
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.torviria_sheet_layout_color_rom14_0));
        }
    }

    // 返回模糊效果的配置
    private BlurState getBlurParams() {
        // Custom parameters are returned as given, with no corner, type or content settings
        // applied.
        BlurState params = blurParams;
        if (params != null) {
            return params;
        }
        params = new BlurState();
        Vec4 cornerR = null;
        if (blurAutoClipToOutline) {
            params.isEnabled = true;
            params.clipToOutline = true;
            cornerR = new Vec4(cornerRadius);
        } else {
            params.isEnabled = true;
            params.clipToOutline = false;
            cornerR = new Vec4(0, cornerRadius, cornerRadius, 0, 0);
        }
        // 非窗口模式默认无圆角
        Vec4 radius = blurWindow ? cornerR : new Vec4(0f);
        if (blurRadius != -1) {
            radius = new Vec4(blurRadius);
        }
        params.vector = radius;
        // 0 leaves the blur type that BlurState starts with.
        if (blurType != 0) {
            params.blurType = blurType;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VBlurUtils", "setBlurType");
            }
        }
        if (blurContentTypeSet) {
            params.setContentType(blurContentType);
        }
        params.mode = 0;
        return params;
    }

}
