/*
 * Fades a single night image layer in and out with vertical scroll, capped at 40 percent opacity.
 * onFinishInflate binds imageView at alpha 0 and must run before the image can appear.
 * onScrollChanged starts the animation at the top (unless the user scrolled there) and sets a
 * quadratic fade target inside the threshold. Beyond the threshold it stops the animation and sets
 * the target to 0. startAnimation ramps the alpha from 0 to 0.4 and posts hideTask once the ramp
 * ends; stopAnimation and release remove that task. The animating flag makes repeated start or
 * stop calls do nothing.
 */
package com.vivo.weather.dynamic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.R;
import com.vivo.weather.dynamic.view.DynamicImageView;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.utils.WeatherLog;

import adbase.WeatherUtils;

public class SandNightLayout extends DynamicLayout {
    private final String TAG = "SandNightLayout";
    public DynamicImageView imageView = null;
    public boolean animating = false;
    public float alpha = 0.0f;
    public int scrollY = 0;
    public long lastUpdateTime = 0;
    public final int duration = 350;
    /**
     * Built with this layout as both arguments. release calls checkWeakLayout on it and then drops
     * the reference.
     */
    public TaskRunnable hideTask = new TaskRunnable(this, this);

    public SandNightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the raw target but writes the eased value times 0.4 to the view. This keeps the image
     * at no more than 40 percent of whatever easeOutCubic returns.
     */
    private void setDynamicAlpha(float a) {
        if (Float.compare(a, alpha) == 0) {
            return;
        }
        alpha = a;
        float f = alpha;
        f = DynamicLayout.easeOutCubic(f);
        f *= 0.4f;
        if (imageView != null) {
            WeatherUtils.setViewAlpha(imageView, f);
        }
    }

    @Override
    public final void onScrollOffset(int offset) {
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean fromUser) {
        if (scrollY == 0) {
            if (!fromUser) {
                startAnimation();
            } else {
                // A user scroll to the top skips the fade-in, but the alpha is still set to full
                // on the next line.
                WeatherLog.debug(TAG, "isBack is " + fromUser + ", startanimation fail for save power");
            }
            setDynamicAlpha(1.0f);
        } else {
            if (scrollY <= scrollThreshold) {
                // With scrollThreshold 400 and scrollY 200, f is 0.5 and the raw target is 0.25.
                // That target is then eased and scaled by 0.4.
                float f = 1.0f - (float) scrollY / scrollThreshold;
                setDynamicAlpha(f * f);
            } else {
                stopAnimation();
                setDynamicAlpha(0.0f);
            }
        }
    }

    @Override
    public final void release() {
        WeatherLog.verbose(TAG, "dynamic layout release ");
        if (hideTask != null) {
            removeCallbacks(hideTask);
            hideTask.checkWeakLayout();
            hideTask = null;
        }
        if (imageView != null) {
            imageView.clearAnimation();
            imageView.setBackground(null);
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public final void startAnimation() {
        if (!animating) {
            View view = imageView;
            if (view != null) {
                animating = true;
                if (view != null) {
                    // Hiding the view during the reset lets it reappear at translation 0 and alpha
                    // 0, where the ramp begins.
                    view.setVisibility(View.GONE);
                    view.setTranslationX(0.0f);
                    view.setAlpha(0.0f);
                    view.setVisibility(View.VISIBLE);
                }
                // The ramp ends at 0.4, the same cap that setDynamicAlpha applies.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 0.4f);
                animator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
                animator.setDuration(duration);
                animator.addUpdateListener(animation -> {
            if (imageView != null) {
                imageView.setAlpha((float) animation.getAnimatedValue());
            }
        });
                animator.start();
                // Cancelling before posting keeps a single hideTask, timed to the end of the 350
                // ms ramp.
                removeCallbacks(hideTask);
                postDelayed(hideTask, duration);
                WeatherLog.verbose(TAG, "dynamic layout StartAnimation ");
            }
        }
    }

    @Override
    public final void stopAnimation() {
        if (animating && imageView != null) {
            animating = false;
            removeCallbacks(hideTask);
            imageView.clearAnimation();
            imageView.setVisibility(View.GONE);
            imageView.setTranslationX(0);
            WeatherLog.verbose(TAG, "dynamic layout StopAnimation ");
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The layout must provide a DynamicImageView with id dy_view, because it is used here
        // without a null check.
        imageView = (DynamicImageView) findViewById(R.id.dy_view);
        imageView.setAlpha(0.0f);
    }
}
