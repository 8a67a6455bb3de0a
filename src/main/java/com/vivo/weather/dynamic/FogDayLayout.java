/*
 * Fog day background drawn by a PAG animation loaded from assets. onScrollChanged records the
 * offset and maps it to a fade value, which setDynamicAlpha eases with easeOutCubic before
 * applying it to the PAG view. startAnimation fades the view in from 0 over 350 ms and posts
 * animRunnable for when the fade ends, while stopAnimation cancels that post and hides the view.
 * Both return at once after release, which nulls pagView.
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

public class FogDayLayout extends DynamicLayout {
    public final int animationDurationMs;
    public PAGView pagView;
    public TaskRunnable animRunnable;
    public boolean isAnimating;
    /**
     * Last un-eased scroll alpha; startAnimation eases it again to choose its fade target.
     */
    public float lastAlpha;
    public int scrollY;
    public long startTimeMs;
    public long durationMs;

    public FogDayLayout(Context context, AttributeSet attrs) {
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
        // Stored first, so startAnimation below sees the new offset and fades to 1 at the top.
        this.scrollY = scrollY;
        if (scrollY == 0) {
            if (!isBack) {
                startAnimation();
            } else {
                WeatherLog.debug("FogDayLayout", "isBack is " + isBack + ", startanimation fail for save power");
            }
            setDynamicAlpha(1.0f);
        } else if (scrollY <= this.scrollThreshold) {
            // Only the top band starts the animation, and no band here stops it. Example:
            // threshold 216 and offset 108 give 0.25, shown as 0.578125 after easing.
            float f = 1.0f - (scrollY / ((float) this.scrollThreshold));
            setDynamicAlpha(f * f);
        } else {
            setDynamicAlpha(0.0f);
        }
    }

    private void setDynamicAlpha(float newAlpha) {
        // Equal values are skipped, so the eased alpha is pushed to the view only when it changes.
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
        // Reads the view's live alpha, which both the fade animator and setDynamicAlpha write.
        return this.pagView != null && this.pagView.getAlpha() != 0.0f;
    }

    @Override
    public final void release() {
        WeatherLog.verbose("FogDayLayout", "dynamic layout release ");
        if (this.animRunnable != null) {
            // This removeCallbacks belongs to the layout itself and matches the postDelayed in
            // startAnimation.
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
        // Returns when already running or after release; isAnimating is set before the animator
        // starts, so a repeated call during the fade does nothing.
        if (this.isAnimating || this.pagView == null) {
            return;
        }
        this.isAnimating = true;
        this.pagView.setAlpha(0.0f);
        this.pagView.setVisibility(View.VISIBLE);
        // The target is 1 at the top, otherwise the eased last scroll alpha. If that is 0, the view
        // stays transparent.
        float targetAlpha = this.scrollY == 0 ? 1.0f : easeOutCubic(lastAlpha);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f,  targetAlpha);
        animator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        animator.setDuration(this.animationDurationMs);
        // The listener reads the field on every frame, so frames after release nulls pagView are
        // skipped.
        animator.addUpdateListener(animation -> {
            if (pagView != null) {
                pagView.setAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.start();
        removeCallbacks(animRunnable);
        // Any earlier post is removed first, so animRunnable runs once, when the fade ends.
        postDelayed(animRunnable, this.animationDurationMs);
        WeatherLog.verbose("FogDayLayout", "dynamic layout StartAnimation ");
    }

    @Override
    public final void stopAnimation() {
        if (!this.isAnimating || this.pagView == null) {
            return;
        }
        this.isAnimating = false;
        removeCallbacks(animRunnable);
        // Stops PAG playback and any view animation before hiding the view, and resets
        // startTimeMs.
        this.pagView.stop();
        this.pagView.clearAnimation();
        this.pagView.setVisibility(View.GONE);
        startTimeMs = 0;
        WeatherLog.verbose("FogDayLayout", "dynamic layout StopAnimation ");
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // 33 ms replaces the 16 ms default set by DynamicLayout.
        this.frameIntervalMs = 33;
        this.pagView = findViewById(R.id.main_pag_bg_view);
        PAGFile mFile = PAGFile.Load(this.mContext.getAssets(), "fog_day_fps20.pag");
        this.durationMs = mFile.duration();
        this.pagView.setComposition(mFile);
        this.pagView.setScaleMode(PAGScaleMode.Zoom);
    }

}
