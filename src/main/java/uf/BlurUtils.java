/*
 * Gives card and panel views a system blur "material" through reflective View calls, gated on
 * system blur support and an integer version read from a feature attribute. When the material is
 * not applied, a plain rounded or resource background is used instead. applyCardBlurEffect records
 * its outcome in the static isMateriallighterApplied flag, which its finally block reads to choose
 * that fallback. clearCardBlur and clearViewBlur undo the material using version checks that match
 * the apply side. Reflective Method lookups and two fallback drawables live in static fields,
 * shared by every view and call.
 */
package uf;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.FtFeature;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.dynamic.opengl.BackGroundSurfaceView;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.reflect.Method;

import app.background.BackgroundEffectParams;

/***************************************************************************************************
 * 工具类: 模糊相关
 **************************************************************************************************/
public abstract class BlurUtils {
    private static final String TAG = "BlurUtils";

    /**
     * 应用模糊效果。
     */
    public static void applyCardBlurEffect(View view, Context context, float radius, int cardRadius) {
        if (view == null || context == null) {
            return;
        }
        // The flag is static and shared, so it is reset first; otherwise a true left from an
        // earlier call would suppress this call's fallback background in the finally block.
        isMateriallighterApplied = false;
        try {
            // Material is tried only for a WeatherDynamicActivity context with system blur support
            // and DeviceUtils.isPd2362() false; every other case leaves the flag false and goes
            // straight to the fallback.
            if (context instanceof WeatherDynamicActivity && VBlurUtils.isSystemSupportBlur(WeatherApplication.getInstance()) && !DeviceUtils.isPd2362()) {
                String versionStr = FtFeature.getFeatureAttribute("vivo.software.spacesystem", "version", "1");
                // A non-numeric attribute makes parseInt throw; the catch logs it and the finally
                // block still installs the fallback.
                int version = Integer.parseInt(versionStr);

                if (version >= 3) {
                    // Only a true return goes on to the customized material; a false return, or a
                    // null that fails unboxing and is caught, leaves the flag false and leads to
                    // the fallback.
                    isMateriallighterApplied = (Boolean) ReflectionUtils.invokeMethod(view, "setMaterial", 0, 2);
                    if (isMateriallighterApplied) {
                        WeatherDynamicActivity weatherDynamicActivity = (WeatherDynamicActivity) context;
                        int cardType = weatherDynamicActivity.getSceneType();
                        BackgroundEffectParams params = weatherDynamicActivity.getBackgroundParams();
                        // Defaults used when the activity has no background params, so with null
                        // params a cardType of 2 still gets the raised opacity below.
                        int backgroundTime = 2;
                        int backgroundSceneType = 1;
                        if (params != null) {
                            backgroundTime = params.getTimePeriod();
                            backgroundSceneType = params.getBackgroundType();
                        }
                        float feature_highlight_light_mask_opacity;
                        // Example: wide gamut, cardType 7, background type 2 and time 3 give 0.11;
                        // the same inputs without wide gamut give 0.05, since there only cardType
                        // 2 with time 2 or 3 gets 0.1.
                        if (DensityUtils2.isWideColorGamut()) {
                            if (cardType == 5 || cardType == 6) {
                                feature_highlight_light_mask_opacity = 0.08f;
                            } else if ((cardType == 2 && (backgroundTime == 2 || backgroundTime == 3))
                                    || (cardType == 7 && backgroundSceneType == 2 && (backgroundTime == 2 || backgroundTime == 3))
                                    || (cardType == 8 && backgroundTime == 2)
                                    || (cardType == 3 && backgroundTime == 2)) {
                                feature_highlight_light_mask_opacity = 0.11f;
                            } else {
                                //其他
                                feature_highlight_light_mask_opacity = 0.05f;
                            }
                        } else {
                            if (cardType == 2 && (backgroundTime == 2 || backgroundTime == 3)) {
                                feature_highlight_light_mask_opacity = 0.1f;
                            } else {
                                //其他
                                feature_highlight_light_mask_opacity = 0.05f;
                            }
                        }
                        ReflectionUtils.invokeMethod(view, "setMaterialCustomized",
                                1.0f,
                                30.0f,
                                Color.rgb(170, 170, 170),
                                0.25f, 0,
                                Color.rgb(229, 229, 229),
                                0.4f, 2,
                                Color.rgb(0, 0, 0), feature_highlight_light_mask_opacity,
                                0, 1.0f,
                                0);
                        ReflectionUtils.invokeMethod(view, "setMaterialCornerRadius", radius);
                        ReflectionUtils.invokeMethod(view, "setFallbackMaskOpacity", 0.0f);
                        ReflectionUtils.invokeMethod(view, "setMaterialForceUpdateBg", false);
                        ReflectionUtils.invokeMethod(view, "setMaterialGroupID", 100);
                        VBlurUtils.setMaterialG2Style(view, true);
                        // Default is 30; with high refresh the value is 1000 divided by the
                        // surface frame rate in integer division, so 60 gives 16 and 120 gives 8.
                        // A frame rate of 0 throws ArithmeticException after the flag is already
                        // true, so the catch logs it and no fallback is set.
                        int materialFps = 30;
                        boolean isHighRefreshEnabled = WeatherMain.isHighRefreshEnabled();
                        if (isHighRefreshEnabled) {
                            materialFps = 1000 / BackGroundSurfaceView.getFrameRate();
                        }
                        ReflectionUtils.invokeMethod(view, "setMaterialFPS", materialFps);
                        // Pass the same rate to the view root's global material recording via reflection
                        if (viewRootImplMethod == null) {
                            Class<?> viewClass = Class.forName("android.view.View");
                            viewRootImplMethod = viewClass.getDeclaredMethod("getViewRootImpl");
                        }
                        if (viewRootImplMethod != null) {
                            viewRootImplMethod.setAccessible(true);
                            Object viewRootImpl = viewRootImplMethod.invoke(view);
                            if (viewRootImpl != null) {
                                if (materialFrameRateMethod == null) {
                                    // getDeclaredMethod searches only the runtime class of the
                                    // first view root seen, not its superclasses.
                                    materialFrameRateMethod = viewRootImpl.getClass().getDeclaredMethod("setMaterialGlobalRecordingFrameRate", int.class);
                                }
                                if (materialFrameRateMethod != null) {
                                    materialFrameRateMethod.setAccessible(true);
                                    materialFrameRateMethod.invoke(viewRootImpl, materialFps);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable from the reflective chain is logged rather than propagated, and the
            // finally block then decides the background.
            WeatherLog.debugWithThrowable(TAG, "applyCardBlurEffect exception！", t);
        } finally {
            // The cardRadius value acts as a style code: 0, 3 and 4 build a new rounded drawable
            // per call in different colors, 1 and 2 reuse cached drawables, 5 uses a drawable
            // resource, and any other value leaves the background unchanged.
            if (!isMateriallighterApplied) {
                if (cardRadius == 0) {
                    VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(radius, ContextCompat.getColor(context, R.color.cardview_component_systembackground_new));
                    vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                    view.setBackground(vRoundedCornerDrawable);
                } else if (cardRadius == 1) {
                    // Built once with the first call's radius and color, then shared by every
                    // later view given code 1 whatever radius it passes; code 2 uses cardDrawable
                    // the same way.
                    if (altCardDrawable == null) {
                        altCardDrawable = new VRoundedCornerDrawable(radius, ContextCompat.getColor(context, R.color.cardview_component_systembackground_new));
                        altCardDrawable.setDrawG2RoundRectRadii(true);
                    }
                    view.setBackground(altCardDrawable);
                } else if (cardRadius == 2) {
                    if (cardDrawable == null) {
                        cardDrawable = new VRoundedCornerDrawable(radius, ContextCompat.getColor(context, R.color.cardview_component_systembackground_new));
                        cardDrawable.setDrawG2RoundRectRadii(true);
                    }
                    view.setBackground(cardDrawable);

                } else if (cardRadius == 3) {
                    VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(radius, ContextCompat.getColor(context, R.color.aw_daily_card_layer_gray));
                    vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                    view.setBackground(vRoundedCornerDrawable);
                } else if (cardRadius == 4) {
                    VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(radius, ContextCompat.getColor(context, R.color.aw_daily_card_layer_gray_dark));
                    vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                    view.setBackground(vRoundedCornerDrawable);
                } else if (cardRadius == 5) {
                    // The gray variant is chosen only when WeatherUtils.overseas is set and the
                    // context is foldable.
                    if (WeatherUtils.overseas && WeatherUtils.isFoldable(context)) {
                        //自定义背景色变灰
                        view.setBackgroundResource(R.drawable.frameset_three_left_back_gray_corner_20dp);
                    } else {
                        view.setBackgroundResource(R.drawable.frameset_three_left_back_corner_20dp);
                    }
                }
            }
        }
    }

    /**
     * Picks one material and vibrancy pair by isColorDark; foldable contexts get any material
     * cleared instead, and nothing is set without system blur support or with a version below 2.
     */
    public static void applyBlurEffect(View view, boolean isColorDark) {
        if (view == null) {
            return;
        }
        if (view.getContext() != null && WeatherUtils.isFoldable(view.getContext())) {
            clearViewBlur(view);
            return;
        }
        try {
            //版本号
            if (!VBlurUtils.isSystemSupportBlur(WeatherApplication.getInstance())) {
                return;
            }
            String versionStr = FtFeature.getFeatureAttribute("vivo.software.spacesystem", "version", "1");
            int version = Integer.parseInt(versionStr);
            if (version < 2) {
                return;
            }
            if (isColorDark) {
                ReflectionUtils.invokeMethod(view, "setMaterial", 331, 2);
                ReflectionUtils.invokeMethod(view, "setVibrancyEffect", 331, 1);
            } else {
                ReflectionUtils.invokeMethod(view, "setMaterial", 381, 2);
                ReflectionUtils.invokeMethod(view, "setVibrancyEffect", 381, 1);
            }
            ReflectionUtils.invokeMethod(view, "setFallbackMaskOpacity", 0.0f);
        } catch (Throwable t) {
            WeatherLog.debugWithThrowable(TAG, "applyEffect exception！", t);
        }
    }

    /**
     * The background is removed unconditionally, then the material is cleared under the same
     * version 3 and isPd2362 checks applyCardBlurEffect uses, undoing either of its outcomes.
     */
    public static void clearCardBlur(View view) {
        if (view != null) {
            view.setBackground(null);
            try {
                if (isGradientBlurSupported() && !DeviceUtils.isPd2362()) {
                    ReflectionUtils.invokeMethod(view, "clearMaterial");
                }
            } catch (Throwable t) {
                WeatherLog.errorWithThrowable(TAG, "clearCardBgAndBlurEffect exception！", t);
            }
        }
    }

    /**
     * Outcome of the latest applyCardBlurEffect call, public to all callers; it becomes true only
     * when setMaterial returned true.
     */
    public static boolean isMateriallighterApplied;
    public static VRoundedCornerDrawable altCardDrawable;
    public static VRoundedCornerDrawable cardDrawable;
    /**
     * Reflective handles filled lazily by applyCardBlurEffect and never reset.
     */
    public static Method viewRootImplMethod;
    public static Method materialFrameRateMethod;

    /**
     * 清除模糊效果。
     */
    public static void clearViewBlur(View newView) {
        try {
            if (newView != null && VBlurUtils.isSystemSupportBlur(WeatherApplication.getInstance())) {
                String versionStr = FtFeature.getFeatureAttribute("vivo.software.spacesystem", "version", "1");
                // An empty version string returns before parsing; versions below 2 return too, the
                // same threshold applyBlurEffect uses before setting material.
                if (TextUtils.isEmpty(versionStr)) {
                    return;
                }
                int version = Integer.parseInt(versionStr);
                if (version < 2) {
                    return;
                }
                ReflectionUtils.invokeMethod(newView, "clearMaterial");
            }
        } catch (Throwable throwable) {
            WeatherLog.error(TAG, "clearViewBlurEffect exception！" + throwable.getMessage());
        }
    }

    /**
     * 是否支持渐变模糊
     */
    public static boolean isGradientBlurSupported() {
        // True only when blur is supported and the version parses to 3 or more; a parse failure is
        // caught as an Exception and yields false.
        boolean isSystemSupportGradientBlur = false;
        try {
            if (VBlurUtils.isSystemSupportBlur(WeatherApplication.getInstance())) {
                String versionStr = FtFeature.getFeatureAttribute("vivo.software.spacesystem", "version", "1");
                int version = Integer.parseInt(versionStr);
                if (version >= 3) {
                    isSystemSupportGradientBlur = true;
                }
            }
        } catch (Exception e) {
            WeatherLog.errorWithException(TAG, "isSystemSupportGradientBlur error!", e);
        }
        return isSystemSupportGradientBlur;
    }

}
