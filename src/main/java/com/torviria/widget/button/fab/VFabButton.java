/*
 * Builds a circular floating action button from stacked child views: a drawn shadow, a fill layer,
 * a blur layer, a highlight layer, a centered icon and a white mask shown only when disabled. The
 * constructor reads the styleable attributes once. On a domestic style 16 ROM with the global
 * light effect on, new ambient light supported and no global theme, it creates a FabState and
 * renders fill and shadow through shaders and ViewEffect dispatchers; otherwise it uses a plain
 * rounded drawable and VFabShadowView. refreshFillColor and the setters push fillColor and
 * currentShadowColor into whichever path is active, onSizeChanged builds the border highlights,
 * and onTouchEvent drives the scale animations.
 */
package com.torviria.widget.button.fab;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RuntimeShader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AccessibilityRoleDelegate;
import androidx.fragment.app.LogStringUtils;

import com.bumptech.glide.AppEnvironmentUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.R;
import com.vivo.adsdk.ads.splash.LogLineUtils;

import java.util.ArrayList;

import shadoweffect.MaskFilterOp;
import shadoweffect.ShadowFloatOp;
import shadoweffect.ShadowGradientOp;
import shadoweffect.ShadowIntOp;
import shadoweffect.ShadowShapeOp;

import lighteffect.AmbientLightAction;
import vieweffect.DrawOrderAction;
import lighteffect.EffectParamSetter;
import vieweffect.ShadowVisibleAction;
import lighteffect.ViewEffect;

import shader.ShaderFactory;

import fab.animation.FabAnimUpdateListener;
import fab.animation.FabAnimUtils;
import fab.animation.FabColorCallback;
import fab.animation.FabState;
import fabhelper.OnFabClickListener;

import vibrancy.ShaderConfig;
import vibrancy.ShaderLayer;
import vibrancy.VibrancyShader;

public class VFabButton extends FrameLayout {
    private static final String TAG = "vbutton_6.0.2.1";

    /**
     * Non-null only when the constructor picks the light-effect path; every method that must
     * choose between shader effects and the plain drawable tests this field.
     */
    public FabState absFabButtonHelper;
    /**
     * Diameter in pixels shared by every layer and used for the corner radius (half of it);
     * defaults to 46dp, truncated to int.
     */
    public int  fabSize = 0;
    /**
     * -1 means the icon view wraps its drawable instead of getting a fixed square size.
     */
    public int iconSize = 0;
    public VFabShadowView shadowView;
    public VRoundedCornerDrawable fillDrawable;
    public View fillView;
    public View shadowBlurView;
    public View highlightView;
    public ImageView iconView;
    public View disabledMaskView;

    /**
     * Shadow blur extent in pixels, sent to the effect dispatcher as a ShadowFloatOp; defaults to
     * 15dp.
     */
    public float shadowLimit;

    /**
     * Horizontal offset added to the shadow center in applyShadowEffects; defaults to 1dp.
     */
    public float shadowDx;

    /**
     * Vertical offset added to the shadow center in applyShadowEffects; defaults to 8dp.
     */
    public float shadowDy;

    public int fillColor;

    /**
     * Kept equal to fillColor by every assignment in this class.
     */
    public int backgroundColor;

    /**
     * Color actually applied to the shadow; setFabShadowColor compares against it to skip repeated
     * values.
     */
    public int currentShadowColor;

    public int shadowColor;

    /**
     * -1 marks the attribute as unset; any other value makes the button clickable.
     */
    public int shadowBackColorClicked;

    /**
     * Resource ID of the fill color attribute, or 0 when absent or given as a literal color;
     * onConfigurationChanged re-resolves the color from it.
     */
    public int fillColorResId;

    public int shadowColorResId;

    /**
     * When true, onInterceptTouchEvent keeps every event from the children and onTouchEvent
     * consumes every event it does not reject earlier.
     */
    public boolean interceptTouch;
    public Drawable iconDrawable;
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public final boolean globalThemeApplied;

    /**
     * Source of resources chosen by ROM version; the typed array, colors and theme lookups all go
     * through it rather than the raw context.
     */
    public final ContextBridge contextBridge;
    /**
     * Holds the press and release animators across touches so a new touch can read and cancel a
     * running animation.
     */
    public final FabAnimUtils touchAnimHelper = new FabAnimUtils();
    public boolean shouldAutoRefreshFollowColor;
    public boolean shouldAutoRefreshModeColor;
    public String contentDescription = "";

    /**
     * Copied into FabState.isVisible; decides whether applyShadowEffects shows the effect shadow.
     */
    public boolean shadowShow = true;
    /**
     * Copied into FabState.isEnabled; when set, applyShadowEffects sends an extra ShadowIntOp.
     */
    public boolean shadowAnimClose = false;

    public VFabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before any child is created, because fabSize, the colors and the
     * icon size configure those children. The default style resource is fixed at 0.
     */
    public VFabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        boolean isApplyGlobalLightEffect = VLightEffectUtils.getGlobalLightEffectEnabled(getContext());
        boolean isSupportNewAmbientLight = VLightEffectUtils.isSupportNewAmbientLight();

        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        contextBridge = ResMapManager.byRomVer(context);

        // Fallback values in dp, converted to pixels only when the matching attribute is missing.
        float defDp_shadowLimit = 15.0f;
        float defDp_shadowDx = 1.0f;
        float defDp_shadowDy = 8.0f;
        // If no typed array comes back, the attribute fields keep their initializers: fabSize and
        // iconSize stay 0, so every layer is added at 0×0.
        TypedArray ta = ResMapManager.obtainTypedArray(contextBridge, attrs, R.styleable.VFabButton, defStyleAttr, 0);
        if (ta != null) {
            try {
                shadowLimit = ta.getDimension(R.styleable.VFabButton_vShadowLimit,VPixelUtils.dp2Px(defDp_shadowLimit));
                shadowDx = ta.getDimension(R.styleable.VFabButton_vShadowDx,VPixelUtils.dp2Px(defDp_shadowDx));
                shadowDy = ta.getDimension(R.styleable.VFabButton_vShadowDy,VPixelUtils.dp2Px(defDp_shadowDy));
                // The default fill and shadow color starts from a resource, and the theme color
                // replaces it unless a global theme is applied.
                int fab_default_alpha = contextBridge.getResources().getColor(R.color.torviria_button_fab_fill_main_color_rom16_0);
                if(!globalThemeApplied) {
                    fab_default_alpha = VThemeIconUtils.getThemeColor(contextBridge, "torviria.button.main_color", fab_default_alpha);
                }
                fillColorResId = ta.getResourceId(R.styleable.VFabButton_vFabFillColor, 0);
                fillColor = ta.getColor(R.styleable.VFabButton_vFabFillColor, fab_default_alpha);
                backgroundColor = fillColor;

                shadowColorResId = ta.getResourceId(R.styleable.VFabButton_vShadowColor, 0);
                shadowColor = ta.getColor(R.styleable.VFabButton_vShadowColor, fab_default_alpha);
                currentShadowColor = shadowColor;
                // -1 is the sentinel default checked just below.
                shadowBackColorClicked = ta.getColor(R.styleable.VFabButton_vShadowBackColorClicked, -1);
                interceptTouch = ta.getBoolean(R.styleable.VFabButton_vShadowIsIntercept, true);
                fabSize = (int) ta.getDimension(R.styleable.VFabButton_vFabSize, VPixelUtils.dp2Px(46.0f));
                // The -1.0f default becomes int -1, which the icon layout code treats as wrap
                // content.
                iconSize = (int) ta.getDimension(R.styleable.VFabButton_vFabIconSize, -1.0f);
                iconDrawable = ta.getDrawable(R.styleable.VFabButton_vFabIcon);
                followSystemColor = ta.getBoolean(R.styleable.VFabButton_vFollowColor, VThemeIconUtils.getFollowSystemColor());

                if (shadowBackColorClicked != -1) {
                    setClickable(true);
                }

                if (ta.hasValue(R.styleable.VFabButton_android_contentDescription)) {
                    contentDescription = ta.getString(R.styleable.VFabButton_android_contentDescription);
                }
                shadowShow = ta.getBoolean(R.styleable.VFabButton_vShadowShow, true);
                shadowAnimClose = ta.getBoolean(R.styleable.VFabButton_vShadowAnimClose, false);

                shouldAutoRefreshModeColor = ta.getBoolean(R.styleable.VFabButton_vShouldAutoRefreshModeColor, true);
                shouldAutoRefreshFollowColor = ta.getBoolean(R.styleable.VFabButton_vShouldAutoRefreshFollowColor, true);
            } finally {
                ta.recycle();
            }
        }


        // 支持新环境光时，使用光效渲染代替普通阴影
        if (VRomVersionUtils.isDomesticStyle16(contextBridge) && !globalThemeApplied && isApplyGlobalLightEffect && isSupportNewAmbientLight) {
            FabState helper = new FabState();
            Color.parseColor("#dedede");
            helper.outerBorderColor = Color.parseColor("#ffffff");
            helper.innerBorderColor = Color.parseColor("#f2f2f2");
            helper.context = contextBridge;
            // The config is stored in the static ShaderConfig.instance, so the most recently
            // constructed button's config is the one read back. Entry 3 of layers is the one
            // applyBlurBackground retints with the fill color.
            ShaderConfig config = new ShaderConfig();
            config.baseLayers = new ShaderLayer[]{
                    new ShaderLayer(0, new int[]{255, 255, 255}, 0.0f),
                    new ShaderLayer(0, new int[]{255, 255, 255}, 0.0f),
                    new ShaderLayer(0, new int[]{255, 255, 255}, 0.0f)};
            config.blurRatio = 0.04f;
            ArrayList<ShaderLayer> layers = new ArrayList<>();
            layers.add(new ShaderLayer(6, new int[]{153, 153, 153}, 0.99f));
            layers.add(new ShaderLayer(13, new int[]{255, 255, 255}, 0.99f));
            layers.add(new ShaderLayer(0, new int[]{255, 255, 255}, 0.5f));
            layers.add(new ShaderLayer(11, new int[]{0, 122, 255}, 0.99f));
            layers.add(new ShaderLayer(4, new int[]{255, 255, 255}, 0.1f));
            config.layers = layers;
            ShaderConfig.instance = config;
            helper.vibrancyShader = new VibrancyShader(contextBridge);
            // isPressed always receives true here, because the branch requires the light effect
            // flag. It later enables both border highlight effects in onSizeChanged.
            absFabButtonHelper = helper;
            absFabButtonHelper.isPressed = isApplyGlobalLightEffect;
            absFabButtonHelper.isEnabled = shadowAnimClose;
            absFabButtonHelper.isVisible = shadowShow;
        }

        // 添加阴影层
        if (shadowView == null) {
            shadowView = new VFabShadowView(contextBridge, null);
            shadowView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(shadowView, new LayoutParams(fabSize, fabSize));
        }
        // Half the size as corner radius makes the drawable a circle. The constructor does not
        // attach it; refreshFillColor, setFabFillColor or the blur fallback install it as
        // fillView's background.
        if (fillDrawable == null) {
            fillDrawable = new VRoundedCornerDrawable();
            fillDrawable.setCornerRadius(fabSize / 2f);
            fillDrawable.setSize(fabSize, fabSize);
            fillDrawable.setColor(fillColor);
        }
        if (fillView == null) {
            fillView = new View(getContext());
            fillView.setId(View.generateViewId());
            fillView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(fillView, new LayoutParams(fabSize, fabSize));
        }
        if (shadowBlurView == null) {
            shadowBlurView = new View(getContext());
            shadowBlurView.setId(View.generateViewId());
            shadowBlurView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(shadowBlurView, new LayoutParams(fabSize, fabSize));
        }

        if (highlightView == null) {
            highlightView = new View(getContext());
            highlightView.setId(View.generateViewId());
            highlightView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(highlightView, new LayoutParams(fabSize, fabSize));
        }
        // 添加图标
        if (iconView == null) {
            iconView = new ImageView(getContext());
            iconView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            LayoutParams iconViewParams;
            // A fixed icon size gives square params; otherwise the icon keeps its drawable's own
            // size. Either way it is centered by gravity.
            if (iconSize != -1) {
                iconViewParams = new LayoutParams(iconSize, iconSize);
            } else {
                iconViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Runs before addView, but iconView already exists, so a null attribute drawable hides
            // the icon from the start.
            setIcon(iconDrawable);
            iconViewParams.gravity = Gravity.CENTER;
            addView(iconView, iconViewParams);
        }
        // A white circle at 30% alpha stays hidden until setFabEnabled(false) shows it over the
        // other layers.
        if (disabledMaskView == null) {
            VRoundedCornerDrawable rounded = new VRoundedCornerDrawable();
            rounded.setCornerRadius(fabSize / 2f);
            rounded.setSize(fabSize, fabSize);
            rounded.setColor(Color.parseColor("#ffffff"));

            disabledMaskView = new View(getContext());
            disabledMaskView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            disabledMaskView.setBackground(rounded);
            disabledMaskView.setAlpha(0.3f);
            disabledMaskView.setVisibility(GONE);

            addView(disabledMaskView, new LayoutParams(fabSize, fabSize));
        }
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setAccessibilityDelegate(new AccessibilityRoleDelegate(this, 3));

    }

    /**
     * Reapplies the current colors to whichever rendering path is active. On the effect path both
     * the shadow effects and the blur background are rebuilt. On the plain path the drawable
     * becomes fillView's background and the drawn shadow is switched on; VFabShadowView draws
     * nothing before this or setFabShadowColor enables it.
     */
    public static void refreshFillColor(VFabButton border) {
        border.fillDrawable.setColor(border.fillColor);
        if(border.absFabButtonHelper != null) {
            border.applyShadowEffects();
            border.applyBlurBackground();
        }else {
            border.fillView.setBackground(border.fillDrawable);
            VFabShadowView view = border.shadowView;
            view.shadowColor = border.currentShadowColor;
            view.shadowEnabled = true;
            view.invalidate();
        }
    }

    /**
     * Only valid when absFabButtonHelper is non-null. The fill view's own background is removed
     * first so the drawable does not paint beneath the shader effect. If any reflective call or
     * shader step throws, the drawable is restored as the background instead.
     */
    public final void applyBlurBackground() {
        if(fillView.getBackground() != null) {
            fillView.setBackground(null);
        }
        FabState helper = absFabButtonHelper;
        View view = fillView;
        int[] rgb = new int[3];
        int color = fillColor;
        int size = fabSize;
        VRoundedCornerDrawable fallback = fillDrawable;
        try {
            ArrayList layers = ShaderConfig.instance.layers;
            // 第4层的颜色替换为填充色
            ShaderLayer tintLayer = (ShaderLayer) layers.get(3);
            // The RGB channels are split out of the packed ARGB fill color, dropping alpha; for
            // example 0xFF3366CC gives {51, 102, 204} for the tint layer.
            rgb[0] = color >> 16 & 0xff;
            rgb[1] = color >> 8 & 0xff;
            rgb[2] = color & 0xff;
            tintLayer.rgb = rgb;
            VReflectionUtils.invokeMethodAll(view, "setMaterial", 0, 1);
            float sizeF = size;
            // For fabSize 138 the radius is 69, applied to all four shader corners so the shader
            // matches the circular fill.
            float radius = sizeF / 2.0f;
            VReflectionUtils.invokeMethodAll(view, "setMaterialCornerRadius", new Object[]{radius});
            // prepare runs before the layers are applied and the shader is read, and the finished
            // shader is handed to the view last.
            VibrancyShader.prepare(view);
            helper.vibrancyShader.applyLayers(layers);
            RuntimeShader shader = helper.vibrancyShader.shader;
            ShaderFactory.setCornerRadii(shader, radius, radius, radius, radius);
            ShaderFactory.setWidth(shader, sizeF);
            ShaderFactory.setHeight(shader, sizeF);
            VReflectionUtils.invokeMethodAll(view, "setVibrancyEffect", helper.vibrancyShader.shader, 1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
            }
            view.setBackground(fallback);
        }
    }

    /**
     * Requires absFabButtonHelper to be non-null, and its callers check that first. The draw order
     * and ambient light actions are installed before any shadow op is sent. The ViewEffect is
     * stored in the helper so setFabShadowRadius and setFabShadowShow can later send single ops
     * without rebuilding everything.
     */
    public final void applyShadowEffects() {
        FabState helper = absFabButtonHelper;
        float size = fabSize;
        ViewEffect effect = ViewEffect.of(this);
        AppEnvironmentUtils.i("ViewEffect", "setEffectDrawOrder effectType:4 drawOrder:0 id:" + effect.id);
        effect.runAction(new DrawOrderAction(effect));
        AppEnvironmentUtils.i("ViewEffect", "addAmbientLight id:" + effect.id);
        effect.runAction(new AmbientLightAction(effect));
        helper.effectDispatcher = effect;
        // The shadow circle uses 0.7 of the half-size as radius and is offset by shadowDx and
        // shadowDy. For example, width and size 138, dx 3 and dy 24 give center (72, 93) and
        // radius 48.3. Before layout getWidth() is 0, so centerX is just shadowDx.
        float centerX = getWidth() / 2.0f + shadowDx;
        effect.dispatchShadow(new ShadowShapeOp(getId(), size, size, 0.7f * size / 2.0f, centerX, size / 2.0f + shadowDy, 1));
        helper.effectDispatcher.dispatchShadow(new ShadowFloatOp(getId(), shadowLimit, 2));
        if (helper.isEnabled) {
            helper.effectDispatcher.dispatchShadow(new ShadowIntOp(getId(), 0, 2));
        }
        if (helper.effectDispatcher != null) {
            int[] colors = {currentShadowColor, currentShadowColor};
            // Both gradient stops use the same color and only the alpha changes: 0.2 to 0.6 in
            // night mode, 0.7 to 1.0 otherwise.
            float[] alphas = VNightModeUtils.isNightMode(helper.context) ? new float[]{0.2f, 0.6f} : new float[]{0.7f, 1.0f};
            float[] positions = {0.0f, 1.0f};
            helper.effectDispatcher.dispatchShadow(new ShadowGradientOp(getId(), colors, alphas, positions, 1));
        }
        if (helper.isVisible) {
            ViewEffect shadowEffect = helper.effectDispatcher;
            shadowEffect.dispatchShadow(new ShadowVisibleAction(shadowEffect, getId(), 1));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
            LogLineUtils.v(new StringBuilder("fab onConfigurationChanged----mShouldAutoRefreshModeColor:").append(shouldAutoRefreshModeColor).append("---mShouldAutoRefreshFollowColor:"), shouldAutoRefreshFollowColor, TAG);
        if (shouldAutoRefreshModeColor) {
            int fab_default_nightton_color = contextBridge.getResources().getColor(R.color.torviria_button_fab_fill_main_color_rom16_0);
            if(!globalThemeApplied) {
                fab_default_nightton_color = VThemeIconUtils.getThemeColor(contextBridge,"torviria.button.main_color",fab_default_nightton_color);
            }
            if (fillColorResId != 0) {
                fillColor = contextBridge.getResources().getColor(fillColorResId);
                backgroundColor = fillColor;
            } else {
                fillColor = fab_default_nightton_color;
                backgroundColor = fab_default_nightton_color;
            }
            if (shadowColorResId != 0) {
                shadowColor = contextBridge.getResources().getColor(shadowColorResId);
                currentShadowColor = shadowColor;
            } else {
                shadowColor = fab_default_nightton_color;
                currentShadowColor = fab_default_nightton_color;
            }
                if (VLogUtils.sIsDebugOn) {
                    StringBuilder builder = new StringBuilder("refreshNightModeColor-----mShadowColor:");
                    LogStringUtils.o(currentShadowColor, builder, "-------mBackGroundColor:");
                    VLogUtils.d(TAG, builder.append(Integer.toHexString(fillColor)).toString());
                }
        }
        if(shouldAutoRefreshFollowColor) {
            VThemeIconUtils.setSystemColorOS4(contextBridge, followSystemColor, new FabColorCallback(this), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setClipToPadding(false);
        setClipChildren(false);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipToPadding(false);
            ((ViewGroup) parent).setClipChildren(false);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            if(absFabButtonHelper != null) {
                // 填充层的内描边高光
                FabState helper = absFabButtonHelper;
                BlurMaskFilter filter = new BlurMaskFilter(VPixelUtils.dp2Px(22.0f), BlurMaskFilter.Blur.NORMAL);
                ViewEffect innerEffect = ViewEffect.of(fillView);
                // Each size change clears the effect before configuring it again. commit comes
                // after all parameters are dispatched, and enabling comes after commit.
                innerEffect.clear();
                innerEffect.setEffectType(0, 1);
                AppEnvironmentUtils.i("ViewEffect", "setBorderHLInnerAlpha id:" + innerEffect.id);
                innerEffect.dispatchBorder(new EffectParamSetter(240, 0));
                innerEffect.dispatchBorderLayer(new EffectParamSetter(240, 1));
                AppEnvironmentUtils.i("ViewEffect", "setBorderHLInnerBlurMaskFilter id:" + innerEffect.id);
                innerEffect.dispatchBorder(new MaskFilterOp(filter, 3));
                AppEnvironmentUtils.i("ViewEffect", "setBorderHLInnerColor id:" + innerEffect.id);
                int innerColor = helper.innerBorderColor;
                innerEffect.dispatchBorder(new EffectParamSetter(innerColor, 2));
                innerEffect.dispatchBorderLayer(new EffectParamSetter(innerColor, 3));
                innerEffect.commit();
                innerEffect.setEffectEnabled(helper.isPressed);
                helper.releaseBorderEffectDispatcher = innerEffect;
                try {
                    VReflectionUtils.invokeMethodAll(fillView, "setMaterialCustomized", 0.22f, 0.0f, absFabButtonHelper.innerBorderColor, 0.99f, 11, 0,
                            0.0f, 0, 0, 0.0f, 0, 1.0f, 0, 1);
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
                    }
                }

                // 模糊层的外描边高光
                ViewEffect outerEffect = ViewEffect.of(shadowBlurView);
                outerEffect.clear();
                outerEffect.setEffectType(2, 2);
                outerEffect.commit();
                outerEffect.setEffectEnabled(absFabButtonHelper.isPressed);
                absFabButtonHelper.pressBorderEffectDispatcher = outerEffect;
                try {
                    VReflectionUtils.invokeMethodAll(shadowBlurView, "setMaterialCustomized", 0.1f, 0.4f, absFabButtonHelper.outerBorderColor, 0.4f, 6, 0,
                            0.0f, 0, 0, 0.0f, 0, 1.0f, 0, 1);
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
                    }
                }
            }
            VThemeIconUtils.setSystemColorOS4(contextBridge, followSystemColor, new FabColorCallback(this), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FabAnimUtils animHelper = touchAnimHelper;
        if (!isEnabled()){
            return false;
        }
            // 测量触摸点是否在视图范围内
            int action = event.getAction();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    float touchX = event.getX();
                    float touchY = event.getY();
                    Rect bounds = new Rect();
                    fillView.getHitRect(bounds);
                    if (!bounds.contains((int) touchX, (int) touchY)) {
                        if (VLogUtils.sIsDebugOn) { VLogUtils.d(TAG, "touch point not on view");}
                        return false; // 触摸点不在视图范围内，返回false
                    }
                    // The down animator is created once, lazily, with a 200 ms duration and the
                    // helper's interpolator, then reused for every later press.
                    if (animHelper.releaseAnimator==null){
                        animHelper.releaseAnimator = new ValueAnimator();
                        animHelper.releaseAnimator.setDuration(200L);
                        animHelper.releaseAnimator.setInterpolator(animHelper.releaseInterpolator);
                        animHelper.releaseAnimator.addUpdateListener(new FabAnimUpdateListener(animHelper,this,0));
                    }

                    float scaleXStart = 1f;
                    float scaleYStart = 1f;
                    // If the up animation is still running, the new press starts from its current
                    // scale and cancels it to avoid a jump. For example, a tap at scale 0.95
                    // animates 0.95 to 0.9.
                    ValueAnimator targetAnimator = animHelper.pressAnimator;
                    if (targetAnimator!=null&&targetAnimator.isRunning()){
                        scaleXStart = (float)targetAnimator.getAnimatedValue("scaleX");
                        scaleYStart = (float)targetAnimator.getAnimatedValue("scaleY");
                        targetAnimator.cancel();
                    }

                    ArrayList<PropertyValuesHolder> buttonValues = new ArrayList<>();
                    buttonValues.add(PropertyValuesHolder.ofFloat("scaleX", scaleXStart, 0.9f));
                    buttonValues.add(PropertyValuesHolder.ofFloat("scaleY", scaleYStart, 0.9f));

                    // Only scale continues from the live value; the other holders restart from
                    // fixed values on every press. The shadow values start at the constructor's dp
                    // defaults (dx 1, dy 8, limit 15) and the 0.7 radius factor of
                    // applyShadowEffects, not at the attribute values.
                    buttonValues.add(PropertyValuesHolder.ofFloat("alphaAnimator", 0.1f, 0.15f));
                    buttonValues.add(PropertyValuesHolder.ofFloat("blurAnimator", 0.04f, 0.03f));

                    //阴影动画
                    buttonValues.add(PropertyValuesHolder.ofFloat("mLimitX", 1.0f, 1.0f));
                    buttonValues.add(PropertyValuesHolder.ofFloat("mLimitY", 8.0f, 5.0f));
                    buttonValues.add(PropertyValuesHolder.ofFloat("mRadiusBlur", 15.0f, 12.0f));
                    buttonValues.add(PropertyValuesHolder.ofFloat("mRadiusProportional", 0.7f, 0.82f));
                    buttonValues.add(PropertyValuesHolder.ofFloat("mArgbEvaluatorOffset", 0.0f, 1.0f));

                    // setValues replaces the previous holders, so the animator never keeps stale
                    // start values from an earlier press.
                    animHelper.releaseAnimator.setValues(buttonValues.toArray(new PropertyValuesHolder[0]));
                    animHelper.releaseAnimator.start();
                    break;

                // Up, cancel and outside all start the helper's return animation.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    animHelper.startPressAnim(this);
                    break;
            }
        if (interceptTouch) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setOnFabClickListener(OnFabClickListener onFabClickListener) {
    }


    /**
     * The argument is in dp and converted to pixels. Nothing happens without the effect helper.
     * Before applyShadowEffects has run, the dispatcher is null and only the field changes.
     */
    public void setFabShadowRadius(float shadowLimit) {
        if(absFabButtonHelper != null){
            this.shadowLimit = VPixelUtils.dp2Px(shadowLimit);
            ViewEffect effect = absFabButtonHelper.effectDispatcher;
            if(effect != null){
                effect.dispatchShadow(new ShadowFloatOp(getId(), this.shadowLimit, 2));
            }
            invalidate();
        }
    }

    /**
     * Repeating the current color does nothing. On the effect path the whole shadow chain is
     * rebuilt with the new color; otherwise the drawn shadow is recolored and switched on.
     */
    public void setFabShadowColor(int shadowColor) {
        if (currentShadowColor != shadowColor){
            currentShadowColor = shadowColor;
            this.shadowColor = shadowColor;
            if(absFabButtonHelper != null){
                applyShadowEffects();
            }else {
                if (shadowView != null) {
                    shadowView.shadowColor = shadowColor;
                    shadowView.shadowEnabled = true;
                    shadowView.invalidate();
                }
            }
        }
    }

    /**
     * Repeating the current color does nothing. On the effect path the shader is retinted;
     * otherwise the updated drawable is reinstalled as fillView's background.
     */
    public void setFabFillColor(int fabFillColor) {
        if (fillColor != fabFillColor){
            VLogUtils.d(TAG, "setFabFillColor:"+Integer.toHexString(fabFillColor));
            fillColor = fabFillColor;
            backgroundColor = fabFillColor;
            fillDrawable.setColor(fillColor);
            if(absFabButtonHelper != null) {
                applyBlurBackground();

            }else {
                fillView.setBackground(fillDrawable);
            }
        }
    }

    /**
     * The color request is sent again only when the flag actually changes.
     */
    public void setFollowColor(boolean isFollowSystemColor) {
        if (followSystemColor != isFollowSystemColor){
            followSystemColor = isFollowSystemColor;
            VThemeIconUtils.setSystemColorOS4(contextBridge, followSystemColor, new FabColorCallback(this), 0);
        }
    }

    public void setInterceptTouchEvent(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    /**
     * A null drawable hides the icon view instead of leaving an empty view. The call is ignored
     * before the icon view exists.
     */
    public void setIcon(Drawable fabIcon) {
        if (iconView!=null){
            if (fabIcon == null) {
                iconView.setVisibility(GONE);
            }else{
                iconView.setVisibility(VISIBLE);
                iconView.setImageDrawable(fabIcon);
            }
        }
    }

    /**
     * Disabling shows the white mask and turns off interception. Together with onTouchEvent
     * returning false while disabled, this lets events pass through the button.
     */
    public void setFabEnabled(boolean isEnabled) {
        setEnabled(isEnabled);
        if (disabledMaskView != null) {
            disabledMaskView.setVisibility(isEnabled ? GONE : VISIBLE);
        }
        setInterceptTouchEvent(isEnabled);

    }

    public ImageView getIconView() {
        return iconView;
    }

    public FabState getAbsFabButtonHelper() {
        return absFabButtonHelper;
    }

    /**
     * The outer highlight dispatcher exists only after onSizeChanged has run with a positive size
     * on the effect path; before that, or without the helper, this does nothing.
     */
    public void setFabBorderHLShow(boolean isShow){
        if (absFabButtonHelper !=null && absFabButtonHelper.pressBorderEffectDispatcher != null){
            if(isShow){
                absFabButtonHelper.pressBorderEffectDispatcher.showBorderHighLight();
            }else{
                absFabButtonHelper.pressBorderEffectDispatcher.hideBorderHighLight();
            }
        }
    }

    /**
     * Toggles the inner highlight on fillView that onSizeChanged created. It has no effect until
     * then or without the helper.
     */
    public void setFabInnerShadowShow(boolean isShow){
        if (absFabButtonHelper != null && absFabButtonHelper.releaseBorderEffectDispatcher != null){
            if(isShow){
                absFabButtonHelper.releaseBorderEffectDispatcher.showBorderHighLight();
            }else{
                absFabButtonHelper.releaseBorderEffectDispatcher.hideBorderHighLight();
            }
        }
    }

    /**
     * Without the effect helper even the shadowShow field is left unchanged. With it, the
     * visibility is stored for later rebuilds and sent immediately if a dispatcher exists.
     */
    public void setFabShadowShow(boolean isShow){
        if (absFabButtonHelper != null){
            shadowShow = isShow;
            absFabButtonHelper.isVisible = isShow;
            ViewEffect effect = absFabButtonHelper.effectDispatcher;
            if (effect != null) {
                effect.dispatchShadow(new ShadowVisibleAction(effect, getId(), isShow ? 1 : 0));
            }
        }
    }

}
