/*
 * Fog night background drawn by a PAG animation loaded from assets. Scroll offsets become a fade
 * value that setDynamicAlpha eases with easeOutCubic and writes to the PAG view. startAnimation
 * fades the view in from 0 over 350 ms and posts animRunnable to run when the fade completes, and
 * stopAnimation stops playback, cancels the post and hides the view. After release nulls pagView,
 * both animation methods do nothing.
 */
package com.vivo.weather.dynamic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.weather.R;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.utils.WeatherLog;

import adbase.WeatherUtils;

import org.libpag.PAGFile;
import org.libpag.PAGScaleMode;
import org.libpag.PAGView;

public class FogNightLayout extends DynamicLayout {
    public final int animationDurationMs;
    public PAGView pagView;
    public TaskRunnable animRunnable;
    public boolean isAnimating;
    /**
     * Un-eased alpha from the last scroll; startAnimation eases it again when the offset is not at
     * the top.
     */
    public float lastAlpha;
    public int scrollY;
    public long startTimeMs;
    public long durationMs;
    public FogNightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagView = null;
        animationDurationMs = 350;
        isAnimating = false;
        lastAlpha = 0.0f;
        scrollY = 0;
        animRunnable = new TaskRunnable(this, this);
    }

    @Override
    public final void onScrollOffset(int scrollY) {
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean isBack) {
        // Recorded before the bands, so the startAnimation call at the top sees offset 0 and
        // targets full opacity.
        this.scrollY = scrollY;
        if (scrollY == 0) {
            if (!isBack) {
                startAnimation();
            } else {
                WeatherLog.debug("FogNightLayout", "isBack is " + isBack + ", startanimation fail for save power");
            }
            setDynamicAlpha(1.0f);
        } else if (scrollY <= this.scrollThreshold) {
            // Only offset 0 starts the animation, and nothing here stops it. Example: threshold
            // 216 and offset 54 give 0.5625, eased to about 0.9163.
            float f = 1.0f - (scrollY / ((float) this.scrollThreshold));
            setDynamicAlpha(f * f);
        } else {
            setDynamicAlpha(0.0f);
        }

    }

    private void setDynamicAlpha(float newAlpha) {
        // Unchanged values are ignored, so the view alpha is written only on a change.
        if (Float.compare(newAlpha, this.lastAlpha) == 0) {
            return;
        }
        this.lastAlpha = newAlpha;
        float easedAlpha = easeOutCubic(newAlpha);
        if (this.pagView != null) {
            WeatherUtils.setViewAlpha(this.pagView, easedAlpha);
        }
    }

    @Override
    public final boolean hasVisibleContent() {
        // True only when the view exists and its current alpha, set by the animator or by
        // setDynamicAlpha, is non-zero.
        return this.pagView != null && this.pagView.getAlpha() != 0.0f;
    }

    @Override
    public final void release() {
        WeatherLog.verbose("FogNightLayout", "dynamic layout release ");
        // Removes the layout's own pending post before dropping the runnable, so this block runs
        // once.
        if (this.animRunnable != null) {
            removeCallbacks(this.animRunnable);
            this.animRunnable.checkWeakLayout();
            this.animRunnable = null;
        }
        if (this.pagView != null) {
            this.pagView.clearAnimation();
            this.pagView = null;
        }
    }

    @Override
    public final void startAnimation() {
        // Skipped while already animating or after release; setting isAnimating first makes
        // repeated calls during the fade return at once.
        if (!this.isAnimating && this.pagView != null) {
            this.isAnimating = true;
            this.pagView.setAlpha(0.0f);
            this.pagView.setVisibility(View.VISIBLE);
            // Fades to 1 at the top, otherwise to the eased last scroll alpha, possibly 0.
            float targetAlpha = this.scrollY == 0 ? 1F : easeOutCubic(lastAlpha);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, targetAlpha);


            animator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
            animator.setDuration(this.animationDurationMs);
            // pagView is read on each frame, so updates arriving after release nulls it are
            // ignored.
            animator.addUpdateListener(animation -> {
            if (pagView != null) {
                pagView.setAlpha((float) animation.getAnimatedValue());
            }
        });
            animator.start();
            // Clearing earlier posts leaves a single animRunnable, timed to the end of the fade.
            removeCallbacks(animRunnable);
            postDelayed(animRunnable, this.animationDurationMs);
            WeatherLog.verbose("FogNightLayout", "dynamic layout StartAnimation ");
        }
    }

    @Override
    public final void stopAnimation() {
        if (this.isAnimating && this.pagView != null) {
            this.isAnimating = false;
            // Stops PAG playback and cancels the pending post before the view is hidden;
            // startTimeMs returns to 0.
            this.pagView.stop();
            removeCallbacks(animRunnable);
            this.pagView.setVisibility(View.GONE);
            startTimeMs = 0;
            WeatherLog.verbose("FogNightLayout", "dynamic layout StopAnimation ");
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // 33 ms overrides the 16 ms that DynamicLayout sets by default.
        this.frameIntervalMs = 33;
        this.pagView = findViewById(R.id.main_pag_bg_view);
        PAGFile mFile = PAGFile.Load(this.mContext.getAssets(), "fog_night_fps20.pag");
        this.durationMs = mFile.duration();
        this.pagView.setComposition(mFile);
        this.pagView.setScaleMode(PAGScaleMode.Zoom);
    }

}
