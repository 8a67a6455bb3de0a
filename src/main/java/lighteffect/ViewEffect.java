/*
 * Holds per-view lighting state: weak references to the view and to its border, trail and ambient
 * effects, plus style settings. It runs Consumer actions against whichever of these is still
 * alive. Each applyTo method skips the action when its reference is unset, when DeviceUtils
 * reports system effects disabled, or when the referent was collected. Effects are attached by
 * creator consumers run against the view, such as BorderEffectCreator from addBorderHighLight,
 * which store the new reference back here. Border and trail actions reach an effect only after
 * that. The public methods log with effectId and often send one action to the border effect and
 * one to the trail effect, so whichever is attached receives it.
 */
package lighteffect;

import android.view.View;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import app.ambient.EffectFlagSetter;
import app.ambient.EffectParamsApplier;
import app.ambient.ViewStateAction;
import animation2.AnimationDispatcher;
import app.display.DeviceUtils;
import app.display.DisplayHdrUtils;
import app.effect.SystemEffectConfig;
import pager.StringHelper;

public final class ViewEffect {
    public WeakReference viewRef;
    /**
     * The border, trail and ambient references stay null until a creator consumer fills them.
     */
    public WeakReference borderEffectRef;
    public WeakReference trailEffectRef;
    public WeakReference ambientEffectRef;
    public WeakReference fpsListenerRef;

    public int fps;
    /**
     * Defaults to 2 in create and is passed to the border and trail effects when they are applied
     * to the view.
     */
    public int lightStyle;
    /**
     * Defaults to 1 in create; it is the ambient effect's apply argument and the input to
     * BorderEffectCreator's mode mapping.
     */
    public int innerMode;
    public String effectId;
    /**
     * -1 means the border version has not been read yet; addBorderHighLight reads it once and
     * caches it.
     */
    public int borderVersion;

    /**
     * A process-wide counter that grows on each create and becomes the suffix of effectId. For
     * example, after two earlier creates, a TextView gets "[LightEffect]TextView2".
     */
    public static int instanceCount;

    public static ViewEffect create(View view) {
        DisplayHdrUtils.checkHdrSupport(view.getContext());
        ViewEffect instance = new ViewEffect();
        instance.fpsListenerRef = null;
        instance.fps = 0;
        instance.lightStyle = 2;
        instance.innerMode = 1;
        instance.effectId = null;
        instance.borderVersion = -1;
        instance.viewRef = new WeakReference<>(view);
        String viewName = view.getClass().getSimpleName();
        int count = instanceCount;
        instanceCount = count + 1;
        instance.effectId = "[LightEffect]" + viewName + count;
        com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect", "builder id:" + instance.effectId);
        com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect", "setFPS fps:60 id:" + instance.effectId);
        if (instance.fpsListenerRef != null) {
            AnimationDispatcher listener = (AnimationDispatcher) instance.fpsListenerRef.get();
            if (listener != null) {
                listener.setFrameRate(60);
            }
        }
        instance.fps = 60;
        // EffectPropertySetter mode 6 takes its default case, setFps(60). It reaches a border
        // effect only if borderEffectRef is set, and applyToBorderEffect skips it otherwise.
        instance.applyToBorderEffect(new EffectPropertySetter(60, 6));
        return instance;
    }

    public final void addBorderHighLight() {
        if (!SystemEffectConfig.isBorderEnabled()) {
            return;
        }
        if (this.borderVersion == -1) {
            this.borderVersion = SystemEffectConfig.getBorderVersion();
        }
        com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect", "addBorderHL id:" + this.effectId + ", Version:" + this.borderVersion);
        int version = this.borderVersion;
        // Version 1 attaches the border highlight and version 2 the trail stroke; any other
        // version attaches nothing.
        if (1 == version) {
            applyToView(new BorderEffectCreator(this, 0));
        } else if (2 == version) {
            applyToView(new BorderEffectCreator(this, 1));
        }
    }

    public final void enableBorderLightVibrancy(boolean supportVibrancy) {
        com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect",
            StringHelper.createBuilderWithBool("enableBorderLightVibrancy supportVibrancy:", supportVibrancy, " id:")
                .append(this.effectId).toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("enableBorderLightVibrancy2 supportVibrancy:");
        sb2.append(supportVibrancy);
        sb2.append(" id:");
        sb2.append(this.effectId);
        com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect", sb2.toString());
        // A spaceLevel of 0 means no vibrancy support, so the method only logs and returns.
        if (DeviceUtils.getInstance().spaceLevel == 0) {
            com.bumptech.glide.AppEnvironmentUtils.j("ViewEffect", "enableBorderLightVibrancy: 当前设备不支持透彩色");
            return;
        }
        // The first action reaches the border with style 3 and level 0, so the border is
        // reconfigured. The second reaches the trail with style 0 and level 3, so trail vibrancy
        // equals supportVibrancy.
        applyToView(new EffectDispatchAction(this, supportVibrancy, 3, 0, 0));
        applyToView(new EffectDispatchAction(this, supportVibrancy, 0, 3, 1));
    }

    public final void hideBorderHighLight() {
        com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect", "hideBorderHL id:" + this.effectId);
        // Hide and show send separate codes to the border and trail effects; an effect that is not
        // attached is skipped by its applyTo method.
        applyToBorderEffect(new ViewStateAction(5));
        applyToTrailEffect(new ViewStateAction(6));
    }

    public final void applyToAmbientLight(Consumer consumer) {
        if (this.ambientEffectRef != null) {
            DeviceUtils.getInstance();
            if (DeviceUtils.isSystemEffectEnabled()) {
                AmbientLightEffect ambientLightEffect = (AmbientLightEffect) this.ambientEffectRef.get();
                if (ambientLightEffect != null) {
                    consumer.accept(ambientLightEffect);
                }
            }
        }
    }

    public final void applyToBorderEffect(Consumer consumer) {
        if (this.borderEffectRef != null) {
            DeviceUtils.getInstance();
            if (DeviceUtils.isSystemEffectEnabled()) {
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) this.borderEffectRef.get();
                if (borderHighLightEffect != null) {
                    consumer.accept(borderHighLightEffect);
                }
            }
        }
    }

    public final void applyToTrailEffect(Consumer consumer) {
        if (this.trailEffectRef != null) {
            DeviceUtils.getInstance();
            if (DeviceUtils.isSystemEffectEnabled()) {
                TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) this.trailEffectRef.get();
                if (trailInnerStrokeEffect != null) {
                    consumer.accept(trailInnerStrokeEffect);
                }
            }
        }
    }

    public final void applyToView(Consumer consumer) {
        if (this.viewRef != null) {
            DeviceUtils.getInstance();
            if (DeviceUtils.isSystemEffectEnabled()) {
                View view = (View) this.viewRef.get();
                if (view != null) {
                    consumer.accept(view);
                }
            }
        }
    }

    public final void setBorderOpenClipPath() {
        com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect", "setBorderHLOpenClipPath id:" + this.effectId);
        applyToBorderEffect(new EffectFlagSetter(1));
    }

    public final void setBorderShapeType(int edgeConfig, int innerConfig) {
        StringBuilder sb = new StringBuilder();
        sb.append("setBorderHLShapeType id:");
        sb.append(this.effectId);
        sb.append(" shapeType: 1 edgeConfig:");
        sb.append(edgeConfig);
        sb.append(" innerConfig:");
        sb.append(innerConfig);
        sb.append(" gradientConfig:0");
        com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect", sb.toString());
        // The same edge and inner configs go to both effects, with the last argument telling the
        // border (1) from the trail (2).
        applyToBorderEffect(new EffectParamsApplier(1, edgeConfig, innerConfig, 1));
        applyToTrailEffect(new EffectParamsApplier(1, edgeConfig, innerConfig, 2));
    }

    public final void showBorderHighLight() {
        com.bumptech.glide.AppEnvironmentUtils.i("ViewEffect", "showBorderHL id:" + this.effectId);
        applyToBorderEffect(new ViewStateAction(3));
        applyToTrailEffect(new ViewStateAction(4));
    }
}
