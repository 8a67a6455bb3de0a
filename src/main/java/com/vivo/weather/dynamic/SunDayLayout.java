/*
 * Hosts a GL surface view whose animation and opacity follow the page's vertical scroll offset.
 * handleScrollY drives everything: at the top the view is fully opaque and animating; within
 * fadeDistance it fades quadratically and keeps animating; beyond it the alpha is 0 and the
 * animation stops. startAnimation and stopAnimation are guarded by the animating flag, and
 * stopAnimation and release remove the view's frame callback from its handler.
 * setmBackgroundEffectParams forwards new effect parameters to the view and rebuilds its render
 * manager, so the view must already be inflated for it to take effect.
 */
package com.vivo.weather.dynamic;

import android.content.ContentResolver;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;

import com.vivo.weather.FrameCallback;
import com.vivo.weather.R;
import com.vivo.weather.dynamic.opengl.WeatherGLSurfaceView;
import com.vivo.weather.utils.CompatFlags;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;

import w7.BackgroundEffectParams; import com.vivo.weather.utils.WeatherUtils;

public class SunDayLayout extends DynamicLayout {
    /**
     * Looked up in onFinishInflate and null before then, which is why every method checks it.
     */
    public WeatherGLSurfaceView glView;
    public boolean animating = false;
    /**
     * Last alpha sent to the view; setDynamicAlpha skips a call when the new value equals it
     * exactly.
     */
    public float alpha = 0;
    /**
     * Previous scroll offset, used to tell a jump straight from the top past fadeDistance apart
     * from a gradual scroll.
     */
    public int scrollY = 0;


    public SunDayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getContext();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ContentResolver unusedResolver = WeatherUtils.contentResolver;
        String unused = CompatFlags.DYNAMIC_LAYOUT_TAG;
        WeatherLog.info("SunDayLayout", "dynamic layout initView ");
        glView = findViewById(R.id.surfaceView);
        // Frames are drawn only on request rather than continuously.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public final void release() {
        WeatherLog.info("SunDayLayout", "dynamic layout release ");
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
    public final void fadeOut(DynamicLayout dynamicLayout) {
        if (glView != null) {
            glView.fadeOut(dynamicLayout);
        }
    }

    @Override
    public final void handleScrollY(int scrollY, boolean isBack) {
        // At the top the alpha is always 1, but with isBack true the animation is not started, to
        // save power.
        if (scrollY == 0) {
            if (!isBack) {
                startAnimation();
            } else {
                WeatherLog.warn("SunDayLayout",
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
            // Example: fadeDistance 200 and scrollY 50 give 1 - 0.25 = 0.75, squared to 0.5625, so
            // the fade is steeper near the top than a linear one.
            float scrollProgress = 1.0f - ((float) scrollY / this.fadeDistance);
            setDynamicAlpha(scrollProgress * scrollProgress);
            this.scrollY = scrollY;
            return;
        }
        setDynamicAlpha(0.0f);

        // A jump from the top straight past fadeDistance does not stop the animation; it flags the
        // render manager to force the next frame instead.
        if (this.scrollY == 0 && scrollY > this.fadeDistance) {
            WeatherLog.debug("SunDayLayout",
                    "handleScrollY scrollY=" + scrollY + " mScrollY=" + this.scrollY);
            if (glView != null && glView.renderManager != null) {
                glView.renderManager.forceRenderNextFrame = true;
            }
        } else {
            // When the previous offset was inside the fade range, one more render is requested so
            // the zero alpha reaches the screen under on-demand rendering, then the animation
            // stops.
            if (this.scrollY < this.fadeDistance && glView != null) {
                glView.requestRender();
            }
            stopAnimation();
        }
        this.scrollY = scrollY;
    }

    public int getPeriod() {
        // Returns -1 until the view has been inflated.
        return glView != null ? glView.getTimePeriod() : -1;
    }

    private void setDynamicAlpha(float alpha) {
        if (Float.compare(alpha, this.alpha) == 0) {
            return;
        }
        this.alpha = alpha;
        if (glView != null) {
            glView.setShowAlpha(alpha);
        }
    }

    @Override
    public final void stopAnimation() {
        if (animating) {
            animating = false;
            if (glView != null) {
                Handler handler = glView.handler;
                if (handler != null) {
                    handler.removeCallbacks(glView.frameCallback);
                }
            }
            WeatherLog.info("SunDayLayout", "dynamic layout StopAnimation ");
        }
    }

    @Override
    public final void startAnimation() {
        if (!animating) {
            animating = true;
            // animating is set even when animation is disabled or the view is missing, so later
            // calls do nothing until stopAnimation clears it.
            if (WeatherUtils.getInstance().enabled &&
                    glView != null) {
                glView.startAnimation();
            }
            WeatherLog.info("SunDayLayout", "startAnimation **********");
        }
    }

    @Override
    public final void onLevelChanged(int level) {
    }

    @Override
    public void setmBackgroundEffectParams(BackgroundEffectParams backgroundEffectParams) {
        super.setmBackgroundEffectParams(backgroundEffectParams);
        if (glView != null) {
            glView.setmBackgroundEffectParams(mBackgroundEffectParams);
            // The render manager is recreated with 0 and the effect type each time parameters are
            // set.
            glView.createRenderManager(0, mBackgroundEffectParams.effectType);
        }
    }
}
