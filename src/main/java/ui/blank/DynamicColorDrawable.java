/*
 * Holds a drawable and its current colour, and recolours it when the theme reports a colour
 * change. create() picks a Lottie-backed subclass when the animation name ends in ".json",
 * otherwise a mutated drawable from the resource id, or no drawable at all. Each theme callback
 * computes a colour and passes it to applyColor, which ignores a repeat of the current colour and,
 * under a style and path-list gate, fills every named vector path with it. Animation start and
 * stop act only on animated vector drawables here.
 */
package ui.blank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.bridge.ContextBridge;

import java.util.HashMap;
import java.util.List;

import eventbus.MultiListener;

public class DynamicColorDrawable implements VThemeIconUtils.ISystemColorRom14 {
    public Context context;
    public Drawable drawable;
    public Animatable2.AnimationCallback animationCallback;
    /**
     * When non-null, applyColor skips the per-path fill entirely.
     */
    public HashMap fillColorMap;
    // Lottie 着色表：KeyPath 与颜色的对应
    public HashMap tintMap;
    // 矢量图中需要着色的 path 名称列表
    public List pathNames;
    // Lottie 组件中需要着色的 KeyPath 列表
    public List keyPaths;
    /**
     * Starts transparent, so a first applyColor(Color.TRANSPARENT) returns at once and changes
     * nothing.
     */
    public int color = Color.TRANSPARENT;

    public DynamicColorDrawable(ContextBridge context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
    }

    public static DynamicColorDrawable create(ContextBridge context, int resId, String animJson) {
        // Example: "empty.json" selects Lottie, while "icon.png", an empty name or null falls
        // through to the resource id.
        boolean isUseLottie = !TextUtils.isEmpty(animJson) && animJson.endsWith(".json");
        if (isUseLottie) {
            // The subclass is built with nulls, then given its context here and its drawable
            // below.
            DynamicColorDrawable vColorDrawable = new LottieColorDrawable(null,null);
            vColorDrawable.context = context;
            LottieDrawable animDrawable = new LottieDrawable();
            LottieCompositionFactory.fromAsset(context, animJson);
            LottieComposition.Factory.fromAssetFileName(context, animJson, new MultiListener(vColorDrawable,animDrawable, 10));
            vColorDrawable.drawable = animDrawable;
            return vColorDrawable;

        } else if (resId > 0) {
            // mutate() gives this drawable its own state, so recolouring it doesn't change other
            // drawables loaded from the same resource id.
            return new DynamicColorDrawable(context, context.getDrawable(resId).mutate());
        } else {
            // With no Lottie file and an id of 0 or less there is no drawable, so applyColor
            // matches neither vector type and only records the colour.
            return new DynamicColorDrawable(context, null);
        }
    }

    public void applyColor(int color) {
        // The colour is stored before the gate below, so a call that fails the gate still counts
        // as applied and a repeat of it returns here.
        if (this.color == color) return;
        this.color = color;
        // All four conditions must hold: the domestic style 16 check, a non-null context, no
        // fillColorMap, and at least one path name.
        if (VRomVersionUtils.isDomesticStyle16(context) && context != null && fillColorMap == null && !VCollectionUtils.isEmpty(pathNames)) {
            HashMap<String, Integer> colorMap = new HashMap<>();
            // Every path gets the same colour, e.g. paths ["a", "b"] with red give {a: red, b:
            // red}.
            for (String pathName : (List<String>) pathNames) {
                    colorMap.put(pathName, color);
            }
            // Drawables of any other type are left uncoloured.
            if (drawable instanceof AnimatedVectorDrawable) {
                VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(drawable, colorMap);
            } else if (drawable instanceof VectorDrawable) {
                VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, colorMap);
            }
        }
    }

    public void setTintMap(HashMap tintMap) {
        this.tintMap = tintMap;
    }

    public void startAnimation() {
        if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).start();
        }
    }

    public void stopAnimation() {
        // The callback is unregistered only when the animation was running and is stopped here.
        if (drawable instanceof AnimatedVectorDrawable && ((AnimatedVectorDrawable) drawable).isRunning() ) {
            ((AnimatedVectorDrawable) drawable).stop();
            unregisterCallback();
        }
    }

    public final void unregisterCallback() {
        if (drawable instanceof AnimatedVectorDrawable && animationCallback != null) {
            ((AnimatedVectorDrawable) drawable).unregisterAnimationCallback(animationCallback);
        }
    }

    @Override
    public final void setMyDynamicColor() {
        applyColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40));
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        applyColor(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80));
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        // The colour arrays must have at least three entries; day mode takes index 2.
        applyColor(colors[2]);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        // Night mode uses index 1 for a black system colour, otherwise index 2 overlaid with
        // white.
        if (VThemeIconUtils.isBlackSystemColor(colors)) {
            applyColor(colors[1]);
        } else {
            applyColor(VThemeIconUtils.overlayColorWhite(colors[2]));
        }
    }

    @Override
    public final void setViewDefaultColor() {
        // Without a system or dynamic colour, the theme's main colour is used.
        applyColor(VThemeIconUtils.getThemeMainColor(context));
    }
}
