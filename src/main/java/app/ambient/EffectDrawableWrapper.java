/*
 * Wraps a BaseEffectDrawable chosen by type and forwards every Drawable call and several setters
 * to it, discarding whatever the factory methods return. Instances must come from create, because
 * every method dereferences effect without a null check.
 */
package app.ambient;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public final class EffectDrawableWrapper extends Drawable {
    public BaseEffectDrawable effect;

    /**
     * Type 0 or 1 builds an AmbientLightDrawable of that type, bound weakly to the target view;
     * any other type builds a plain BaseEffectDrawable with no view, so its ifViewNotNUll always
     * logs and returns.
     */
    public static EffectDrawableWrapper create(int type, View targetView) {
        EffectDrawableWrapper wrapper = new EffectDrawableWrapper();
        
            BaseEffectDrawable inner;
            if (type == 0) {
                inner = new AmbientLightDrawable(0);
                inner.viewRef = new WeakReference(targetView);
            } else if (type == 1) {
                inner = new AmbientLightDrawable(1);
                inner.viewRef = new WeakReference(targetView);
            } else {
                inner = new BaseEffectDrawable();
            }
            wrapper.effect = inner;
        
        return wrapper;
    }

    /**
     * Reorders the arguments into createSweep(colors, positions).
     */
    public void setColorStops(float[] positions, int[] colors) {
        
            BaseEffectDrawable d = this.effect;
            
                d.createSweep(colors, positions);
            
        
    }

    public void setOffset(float dx, float dy) {
        
            BaseEffectDrawable d = this.effect;
            
                d.createOffset(dx, dy);
            
        
    }

    /**
     * Passes width and height as the two int arguments of createTwoTone.
     */
    public void setSize(int width, int height) {
        
            BaseEffectDrawable d = this.effect;
            
                d.createTwoTone(width, height);
            
        
    }

    @Override
    public void draw(Canvas canvas) {
        
            this.effect.draw(canvas);
        
    }

    public void setShadow(int color, float offsetX, float offsetY, float blurRadius, float spreadRadius) {
        
            BaseEffectDrawable d = this.effect;
            
                d.createShadow(color, offsetX, offsetY, blurRadius, spreadRadius);
            
        
    }

    @Override
    public int getOpacity() {
        
            return this.effect.getOpacity();
        
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Updates this wrapper's bounds first, then forwards the same rectangle to the inner
        // effect, which passes it on to its layer.
        super.onBoundsChange(bounds);
        BaseEffectDrawable effectDrawable = this.effect;
        
            effectDrawable.onBoundsChange(bounds);
        
    }

    @Override
    public void setAlpha(int alpha) {
        
            this.effect.setAlpha(alpha);
        
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        
            this.effect.setColorFilter(colorFilter);
        
    }
}
