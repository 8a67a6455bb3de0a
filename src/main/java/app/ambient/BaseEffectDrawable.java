/*
 * Wraps an optional NorroTraDrawable layer as an Android Drawable, forwarding drawing, bounds,
 * alpha and colour filter to the layer when it is set and ignoring them otherwise. Every
 * GradientFactory method returns null at this level, so any effect must come from a subtype such
 * as AmbientLightDrawable. A weak reference to a host view lets ifViewNotNUll run view work
 * without keeping the view alive, gated by the device-wide system effect setting.
 */
package app.ambient;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.AppEnvironmentUtils;
import app.display.DeviceUtils;
import norrotra.NorroTraDrawable;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public class BaseEffectDrawable extends Drawable implements GradientFactory {
    /**
     * Holds a View behind a raw WeakReference, cast on read; EffectDrawableWrapper.create sets it
     * for types 0 and 1 and leaves it null otherwise.
     */
    public WeakReference viewRef;
    /**
     * While null, every forwarding method here does nothing and opacity reports UNKNOWN.
     */
    public NorroTraDrawable layer;

    @Override
    public final void draw(Canvas canvas) {
        if (layer != null) {
            layer.draw(canvas);
        }
    }

    /**
     * Each factory method in this class returns null; EffectDrawableWrapper calls several of them
     * and discards the result.
     */
    @Override
    public AmbientLightDrawable createBlur() {
        return null;
    }

    @Override
    public AmbientLightDrawable createBloom() {
        return null;
    }

    @Override
    public AmbientLightDrawable createFlare() {
        return null;
    }

    @Override
    public AmbientLightDrawable createMist() {
        return null;
    }

    @Override
    public AmbientLightDrawable createRipple(float k) {
        return null;
    }

    @Override
    public AmbientLightDrawable createCircle(int type) {
        return null;
    }

    @Override
    public AmbientLightDrawable createHalo() {
        return null;
    }

    @Override
    public AmbientLightDrawable createRing(int ringCount) {
        return null;
    }

    @Override
    public AmbientLightDrawable createSpotlight(int radius, float x1, float y1, float x2, float y2, float cx, float cy, float x3, float y3) {
        return null;
    }

    @Override
    public AmbientLightDrawable createTwoTone(int color1, int color2) {
        return null;
    }

    @Override
    public AmbientLightDrawable createGradient(int angle, int[] colors, float[] weights, float[] stops) {
        return null;
    }

    @Override
    public AmbientLightDrawable createPattern(int patternType) {
        return null;
    }

    @Override
    public AmbientLightDrawable createNoise() {
        return null;
    }

    @Override
    public AmbientLightDrawable createSweep(int[] colors, float[] positions) {
        return null;
    }

    @Override
    public AmbientLightDrawable createGlow() {
        return null;
    }

    @Override
    public AmbientLightDrawable createWave(int amplitude, float angle) {
        return null;
    }

    @Override
    public AmbientLightDrawable createShadow(int color, float offsetX, float offsetY, float blurRadius, float spreadRadius) {
        return null;
    }

    @Override
    public AmbientLightDrawable createOffset(float dx, float dy) {
        return null;
    }

    /**
     * Runs the consumer on the host view only when viewRef is set, the system effect is enabled
     * and the view has not been garbage-collected; the first two failures are logged, while a
     * collected view is skipped silently.
     */
    public final void ifViewNotNUll(Consumer<View> consumer) {
        if (viewRef == null || !DeviceUtils.getInstance().isSystemEffectEnabled()) {
            AppEnvironmentUtils.u("BaseEffectDrawable", "ifViewNotNUll: mViewRef is null");
            return;
        }
        View targetView = (View) viewRef.get();
        if (targetView != null) {
            consumer.accept(targetView);
        }
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (layer != null) {
            layer.setBounds(bounds);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        if (layer != null) {
            layer.setAlpha(alpha);
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        if (layer != null) {
            layer.setColorFilter(colorFilter);
        }
    }

    /**
     * Reports TRANSLUCENT whenever a layer exists, without asking the layer, and UNKNOWN when
     * there is none.
     */
    @Override
    public final int getOpacity() {
        if (layer != null) {
            return PixelFormat.TRANSLUCENT;
        }
        return PixelFormat.UNKNOWN;
    }
}
