/*
 * Hosts one Lottie animation view for a dynamic weather background and ties its playback and
 * opacity to page scrolling. onFinishInflate finds the view and sets repeat, render and scale
 * options, and setLottieFile or setLottieFileFromLocal then load an animation. onScrollChanged
 * starts, fades or stops playback, with the starting and paused flags deciding whether a start
 * posts a delayed first play or resumes. release drops the view, after which start, stop, alpha
 * and loading calls do nothing.
 */
package com.vivo.weather.theme.lottie;

import pager.StringHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.earthquake.alert.WeatherTaskRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.RenderMode;
import com.vivo.weather.R;
import com.vivo.weather.dynamic.DynamicLayout;
import com.vivo.weather.utils.WeatherLog;

import java.io.FileNotFoundException;

import adbase.WeatherUtils;

public class LottieAnimationLayout extends DynamicLayout {
    private static final String TAG = "LottieAnimationLayout";
    public LottieAnimationView animationView;
    /**
     * Set when a delayed first play is posted and cleared by stopAnimation, so repeated starts
     * before a stop post only one task.
     */
    public boolean starting = false;
    /**
     * Set by stopAnimation; while true the next startAnimation resumes from the paused frame
     * instead of posting a fresh play.
     */
    public boolean paused = false;

    public LottieAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollOffset(int offset) {
    }

    @Override
    public final void onScrollChanged(int offset, boolean isBack) {
        // Example with scrollThreshold 200: offset 0 gives alpha 1, offset 50 gives (1 - 0.25)^2 =
        // 0.5625 before easing, and offset 250 stops playback and sets alpha 0.
        if (offset == 0) {
            if (!isBack) {
                startAnimation();
            } else {
                WeatherLog.d(TAG, "isBack is " + isBack + ", startanimation fail for save power");
            }
            setDynamicAlpha(1f);
        } else if (offset <= scrollThreshold) {
            float progress = 1f - (float) offset / (float) scrollThreshold;
            setDynamicAlpha(progress * progress);
        } else {
            stopAnimation();
            setDynamicAlpha(0f);
        }
    }

    private void setDynamicAlpha(float alpha) {
        if (animationView == null) {
            return;
        }

        // Skips the update when the view's alpha is already within 1e-7 of the requested value;
        // the requested value is compared before DynamicLayout.easeOutCubic is applied.
        if (Math.abs(animationView.getAlpha() - alpha) >= 1e-07) { //range:0.0f-1.0f
            alpha = DynamicLayout.easeOutCubic(alpha);
            WeatherUtils.setViewAlpha(animationView, alpha);
        }
    }

    @Override
    public final void release() {
        WeatherLog.d(TAG, "release");
        if (animationView != null) {
            animationView.pauseAnimation();
            animationView.clearAnimation();
            animationView = null;
        }
    }

    @Override
    public final void startAnimation() {
        WeatherLog.d(TAG, "startAnimation");
        if (paused && animationView != null) {
            WeatherLog.d(TAG, "resumeAnimation");
            paused = false;
            animationView.resumeAnimation();
        } else if (!starting && animationView != null) {
            starting = true;
            WeatherLog.d(TAG, "playAnimation");
            // The view stays GONE until the task posted with code 10 runs 300 ms later.
            animationView.setVisibility(View.GONE);
            postDelayed(new WeatherTaskRunnable(this, 10), 300);
        }
    }

    @Override
    public final void stopAnimation() {
        WeatherLog.d(TAG, "stopAnimation");
        if (animationView != null) {
            starting = false;
            animationView.pauseAnimation();
            paused = true;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        animationView = this.findViewById(R.id.animation_view);
        // When the shared WeatherUtils setting is enabled the animation loops forever; otherwise a
        // repeat count of 0 plays it once.
        if (com.vivo.weather.utils.WeatherUtils.getInstance().getEnabled()) {
            animationView.setRepeatCount(LottieDrawable.INFINITE);
        } else {
            animationView.setRepeatCount(0);
        }
        animationView.setRenderMode(RenderMode.HARDWARE);
        animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setLottieFile(String file) {
        StringHelper.logTextWith("setLottieFile, ", file, TAG);
        if (animationView != null && !TextUtils.isEmpty(file)) {
            animationView.setAnimation(file);
        }
    }

    public void setLottieFileFromLocal(String path) {
        StringHelper.logTextWith("setAnimationFromLocal ", path, TAG);
        if (animationView != null && !TextUtils.isEmpty(path)) {
            try {
                // The path doubles as Lottie's cache key; a missing file is only logged and the
                // current animation stays.
                animationView.setAnimation(new java.io.FileInputStream(path), path);
            } catch (FileNotFoundException e) {
                WeatherLog.e(TAG, "setLottieFileFromLocal FileNotFoundException", e);
            }
        }
    }

    public void setCategory(String category) {

    }
}
