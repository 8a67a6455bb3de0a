/*
 * Routes draw, frame, animation-tick, update and end callbacks to one BaseSurfaceLightEffect.
 * callbackType picks the branch in onTime and onDraw. applyBounds pads the effect's t(), w(), x()
 * and s() values by Z on every side and writes them into W, V and c0. It then copies the unpadded
 * values into each loading effect's r0 and into a0. onTime moves e0 up or down and mirrors it into
 * the paint alpha. onUpdate and onEnd forward to c0.update() and o(2000).
 */
package app.lighteffect2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.AppEnvironmentUtils;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.panellight.LoadingLightEffect;

import java.util.Iterator;

import animation2.OnEndListener;
import animation2.OnTimeListener;
import animation2.OnUpdateListener;

import app.lighting.KeyboardLightPaint;

import lightcore.AdReporter;
import lightcore.DownloadServer;
import lightcore.FragmentCallback;

import lightshape.GlowAnimator;
import lightshape.ShapeUtils;
import lightshape.SurfaceShape;

public final class SurfaceEffectCallbacks implements AdReporter, FrameCallback, OnUpdateListener, OnTimeListener, OnEndListener {
    /**
     * In onTime, 4 selects the fade-in branch and any other value selects fade-out; onDraw clips
     * the same way for every value.
     */
    public final int callbackType;
    public final BaseSurfaceLightEffect surfaceEffect;

    public SurfaceEffectCallbacks(int callbackType, BaseSurfaceLightEffect baseSurfaceLightEffect) {
        this.callbackType = callbackType;
        this.surfaceEffect = baseSurfaceLightEffect;
    }

    @Override // app.lighteffect2.FrameCallback
    public final void applyBounds() {
        BaseSurfaceLightEffect baseSurfaceLightEffect = this.surfaceEffect;
        // Z is subtracted from the position and added twice to the size, so the padding is equal
        // on all sides: t()=10, x()=100, Z=5 gives position 5 and width 110.
        baseSurfaceLightEffect.W.setPosition(baseSurfaceLightEffect.t() - baseSurfaceLightEffect.Z, baseSurfaceLightEffect.w() - baseSurfaceLightEffect.Z);
        baseSurfaceLightEffect.W.setSize(baseSurfaceLightEffect.x() + (baseSurfaceLightEffect.Z * 2.0f), baseSurfaceLightEffect.s() + (baseSurfaceLightEffect.Z * 2.0f));
        FragmentCallback outerBounds = baseSurfaceLightEffect.V;
        float outerWidth = baseSurfaceLightEffect.x() + (baseSurfaceLightEffect.Z * 2.0f);
        float outerHeight = baseSurfaceLightEffect.s() + (baseSurfaceLightEffect.Z * 2.0f);
        outerBounds.width = outerWidth;
        outerBounds.height = outerHeight;
        SurfaceShape surfaceShape = baseSurfaceLightEffect.c0;
        DownloadServer.setSize(surfaceShape, baseSurfaceLightEffect.x() + (baseSurfaceLightEffect.Z * 2.0f), baseSurfaceLightEffect.s() + (baseSurfaceLightEffect.Z * 2.0f));
        // c0 gets its viewport from Q and R, then update() runs after both its size and viewport
        // are set.
        baseSurfaceLightEffect.c0.setViewportSize(baseSurfaceLightEffect.Q, baseSurfaceLightEffect.R);
        baseSurfaceLightEffect.c0.update();
        // b0 is the same path that onDraw clips against.
        baseSurfaceLightEffect.q(baseSurfaceLightEffect.b0, 0.0f);
        // Loading effects whose r0 is null are skipped; the rest get the unpadded bounds, not the
        // Z-padded ones.
        Iterator it = baseSurfaceLightEffect.p0.iterator();
        while (it.hasNext()) {
            LoadingLightEffect loadingLightEffect = (LoadingLightEffect) it.next();
            float t = baseSurfaceLightEffect.t();
            float w = baseSurfaceLightEffect.w();
            float x = baseSurfaceLightEffect.x();
            float s = baseSurfaceLightEffect.s();
            FragmentCallback fragmentCallback = loadingLightEffect.r0;
            if (fragmentCallback != null) {
                fragmentCallback.x = t;
                fragmentCallback.y = w;
                fragmentCallback.width = x;
                fragmentCallback.height = s;
            }
        }
        // a0 is optional. Its gradientShader is placed at 0,0 with size x() by s(), while a0
        // itself takes t() and w() as its position.
        KeyboardLightPaint keyboardLightPaint = baseSurfaceLightEffect.a0;
        if (keyboardLightPaint != null) {
            ShapeUtils.setPosition(keyboardLightPaint.gradientShader, 0.0f, 0.0f);
            KeyboardLightPaint keyboardLightPaint2 = baseSurfaceLightEffect.a0;
            float x2 = baseSurfaceLightEffect.x();
            float s2 = baseSurfaceLightEffect.s();
            GlowAnimator glowAnimator = keyboardLightPaint2.gradientShader;
            ShapeUtils.setSize(glowAnimator, x2, s2);
            FragmentCallback fragmentCallback2 = baseSurfaceLightEffect.a0;
            float t2 = baseSurfaceLightEffect.t();
            float w2 = baseSurfaceLightEffect.w();
            fragmentCallback2.x = t2;
            fragmentCallback2.y = w2;
            FragmentCallback fragmentCallback3 = baseSurfaceLightEffect.a0;
            float x3 = baseSurfaceLightEffect.x();
            float s3 = baseSurfaceLightEffect.s();
            fragmentCallback3.width = x3;
            fragmentCallback3.height = s3;
        }
    }

    @Override // lightcore.AdReporter
    public final void onDraw(Canvas canvas) {
        // Both branches clip to b0, so callbackType makes no difference to drawing.
        switch (this.callbackType) {
            case 0:
                canvas.clipPath(this.surfaceEffect.b0);
                return;
            default:
                canvas.clipPath(this.surfaceEffect.b0);
                return;
        }
    }

    @Override // animation2.OnTimeListener
    public final void onTime(int i) {
        switch (this.callbackType) {
            case 4:
                BaseSurfaceLightEffect baseSurfaceLightEffect = this.surfaceEffect;
                // e0 rises by (i/350)*d0 and is capped at 1: e0=0.5, i=35, d0=1 gives 0.6, so the
                // alpha is (int)(0.6*255)=153.
                float increased = baseSurfaceLightEffect.e0 + ((i / 350.0f) * baseSurfaceLightEffect.d0);
                baseSurfaceLightEffect.e0 = increased;
                baseSurfaceLightEffect.e0 = Math.min(1.0f, increased);
                Paint paint = baseSurfaceLightEffect.U;
                // Without a paint, e0 still changes; only the alpha write is skipped.
                if (paint != null) {
                    paint.setAlpha((int) (baseSurfaceLightEffect.e0 * 255.0f));
                    return;
                }
                return;
            default:
                BaseSurfaceLightEffect baseSurfaceLightEffect2 = this.surfaceEffect;
                // The fade-out divides by f0.b instead of 350 and floors at 0: e0=1, i=100,
                // f0.b=500, d0=1 gives 0.8, so the alpha is 204.
                float decreased = baseSurfaceLightEffect2.e0 - ((((float) i) / baseSurfaceLightEffect2.f0.b) * baseSurfaceLightEffect2.d0);
                baseSurfaceLightEffect2.e0 = decreased;
                baseSurfaceLightEffect2.e0 = Math.max(0.0f, decreased);
                Paint paint2 = baseSurfaceLightEffect2.U;
                if (paint2 != null) {
                    paint2.setAlpha((int) (baseSurfaceLightEffect2.e0 * 255.0f));
                    return;
                }
                return;
        }
    }

    @Override // animation2.OnUpdateListener
    public final void onUpdate(float f) {
        // The fraction f is ignored; every tick just refreshes c0.
        this.surfaceEffect.c0.update();
    }

    @Override // animation2.OnEndListener
    public final void onEnd() {
        BaseSurfaceLightEffect baseSurfaceLightEffect = this.surfaceEffect;
        AppEnvironmentUtils.i("BaseSurfaceLightEffect", "alpha exit anim end; id:" + baseSurfaceLightEffect.A);
        baseSurfaceLightEffect.o(2000);
    }
}
