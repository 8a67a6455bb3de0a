/*
 * Same scroll-driven GL layout as SunDayLayout: handleScrollY starts the animation at the top,
 * fades it quadratically within fadeDistance, and past it sets alpha 0 and stops the animation. It
 * differs in three ways: setDynamicAlpha forwards every value without comparing it to the previous
 * one, fadeOut hides the surface view with GONE instead of delegating to it, and setLevel logs the
 * level after the superclass handles it. stopAnimation and release remove the view's frame
 * callback from its handler, and release also drops the callback reference.
 * setmBackgroundEffectParams passes the parameters to the view and rebuilds its render manager
 * from the effect type.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.weather.FrameCallback;
import com.vivo.weather.R;
import com.vivo.weather.dynamic.opengl.WeatherGLSurfaceView;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;

import w7.BackgroundEffectParams; import com.vivo.weather.utils.WeatherUtils;

public class SunNightLayout extends DynamicLayout {
    /**
     * Assigned in onFinishInflate; null-checked everywhere because it is absent before inflation.
     */
    public WeatherGLSurfaceView glView;
    public boolean animating = false;
    /**
     * Previous scroll offset; decides whether passing fadeDistance forces a frame or stops the
     * animation.
     */
    public int scrollY = 0;

    public SunNightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        glView = findViewById(R.id.surfaceView);
        // Rendering happens only on explicit request, not continuously.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public final void release() {
        WeatherLog.info("SunNightLayout", "dynamic layout release ");
        if (glView != null) {
            FrameCallback frameCallback = glView.frameCallback;
            if (frameCallback != null) {
                Handler handler = glView.handler;
                if (handler != null) {
                    handler.removeCallbacks(frameCallback);
                }
                glView.frameCallback = null;
            }
        }
    }

    @Override
    public void setLevel(int level) {
        super.setLevel(level);
        WeatherLog.info("SunNightLayout", "setLevel ********** level = " + level);
    }

    @Override
    public void setmBackgroundEffectParams(BackgroundEffectParams backgroundEffectParams) {
        super.setmBackgroundEffectParams(backgroundEffectParams);
        if (glView != null) {
            glView.setmBackgroundEffectParams(mBackgroundEffectParams);
            // The render manager is recreated on every parameter update, discarding the previous
            // one.
            glView.createRenderManager(0, mBackgroundEffectParams.effectType);
        }
    }

    @Override
    public final void fadeOut(DynamicLayout dynamicLayout) {
        if (glView != null) {
            // The view is hidden outright rather than faded, and the dynamicLayout argument is
            // ignored.
            glView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void handleScrollY(int scrollY, boolean isBack) {
        // With isBack true the animation stays stopped to save power, while the alpha is still set
        // to 1.
        if (scrollY == 0) {
            if (!isBack) {
                startAnimation();
            } else {
                WeatherLog.warn("SunNightLayout",
                        "isBack is " + isBack + ", startanimation fail for save power");
            }
            setDynamicAlpha(1.0f);
            this.scrollY = scrollY;
            return;
        }

        if (scrollY <= this.fadeDistance) {
            if (!isBack) {
                startAnimation();
            }
            // Example: fadeDistance 300 and scrollY 150 give 1 - 0.5 = 0.5, squared to an alpha of
            // 0.25.
            float alpha = 1.0f - ((float) scrollY / this.fadeDistance);
            setDynamicAlpha(alpha * alpha);
            this.scrollY = scrollY;
            return;
        }

        setDynamicAlpha(0.0f);

        // Jumping from the top straight past fadeDistance keeps the animation running and forces
        // the render manager to draw the next frame.
        if (this.scrollY == 0 && scrollY > this.fadeDistance) {
            WeatherLog.debug("SunNightLayout",
                    "handleScrollY scrollY=" + scrollY + " mScrollY=" + this.scrollY);
            if (glView != null && glView.renderManager != null) {
                glView.renderManager.forceRenderNextFrame = true;
            }
        } else {
            // A final render is requested when leaving the fade range, so the zero alpha is drawn
            // before the frame callback is removed.
            if (this.scrollY < this.fadeDistance && glView != null) {
                glView.requestRender();
            }
            stopAnimation();
        }
        this.scrollY = scrollY;
    }

    /**
     * Returns -1 when the view has not been inflated.
     */
    public int getPeriod() {
        return glView != null ? glView.getTimePeriod() : -1;
    }

    private void setDynamicAlpha(float alpha) {
        // Unlike SunDayLayout, repeated identical values are passed to the view each time.
        if (glView != null) {
            glView.setShowAlpha(alpha);
        }
    }

    @Override
    public final void stopAnimation() {
        if (animating) {
            animating = false;
            WeatherLog.info("SunNightLayout", "dynamic layout StopAnimation ");
            if (glView != null) {
                Handler handler = glView.handler;
                if (handler != null) {
                    handler.removeCallbacks(glView.frameCallback);
                }
            }
        }
    }

    @Override
    public final void startAnimation() {
        if (!animating) {
            animating = true;
            WeatherLog.info("SunNightLayout", "dynamic layout StartAnimation ");
            // The flag is set even if nothing starts, so a repeated call is a no-op until
            // stopAnimation resets it.
            if (WeatherUtils.getInstance().enabled &&
                    glView != null) {
                glView.startAnimation();
            }
        }
    }

    @Override
    public final void onLevelChanged(int level) {
    }
}
