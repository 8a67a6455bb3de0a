/*
 * Layers a RainView over a Lottie animation and drives both from scroll events. onFinishInflate
 * looks up the two views; the rain view may be absent, so every rain step is null-checked.
 * Scrolling fades both views together; startAnimation either resumes paused playback and requeues
 * the rain refresh task or hides both views and posts a delayed first play, while stopAnimation
 * pauses Lottie, unqueues the rain task and hides both. release tears down the Lottie view and the
 * rain view's task, drops, bitmap cache and bitmap.
 */
package com.vivo.weather.theme.lottie;

import pager.StringHelper;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.vivo.weather.dynamic.view.RainView;
import com.vivo.weather.dynamic.view.BitmapCache;
import com.vivo.weather.dynamic.view.BitmapReference;
import com.vivo.weather.utils.WeatherLog;

import java.io.FileNotFoundException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;

import adbase.WeatherUtils;

import app.dynamic.tasks.ViewRefreshTask;

/**
 * 带下雨动画的Lottie动画布局
 */
public class LottieThunderRainLayout extends DynamicLayout {
    private static final String TAG = "LottieThunderRainLayout";
    public LottieAnimationView animationView;
    public RainView rainView;  // 下雨
    public boolean starting = false;   // 防止重复开始播放
    /**
     * Set by stopAnimation so the following start resumes both views rather than replaying from
     * the start.
     */
    public boolean paused = false;

    public LottieThunderRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollOffset(int offset) {

    }

    @Override
    public final void onScrollChanged(int offset, boolean isBack) {
        if (offset == 0) {
            if (!isBack) {
                startAnimation();
            } else {
                WeatherLog.d(TAG, "isBack is " + isBack + ", startanimation fail for save power");
            }
            setDynamicAlpha(1f);
        } else if (offset <= scrollThreshold) {
            // With scrollThreshold 100 and offset 30, progress is 0.7 and alpha 0.49 before
            // easing; beyond the threshold both views stop and go to alpha 0.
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

        // Exact float comparison; the eased alpha goes to both views so the rain and Lottie layers
        // fade in step.
        if (animationView.getAlpha() != alpha) {
            alpha = DynamicLayout.easeOutCubic(alpha);
            WeatherUtils.setViewAlpha(animationView, alpha);
            if (rainView != null)
                WeatherUtils.setViewAlpha(rainView, alpha);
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

        if (rainView != null) {
            // 停止下雨刷新任务
            ViewRefreshTask refreshTask = rainView.refreshTask;
            if (refreshTask != null) {
                // Removing the queued task before dropping the reference keeps it from firing on a
                // released view.
                rainView.removeCallbacks(refreshTask);
                Reference<?> viewRef = rainView.refreshTask.viewRef;
                if (viewRef != null) {
                    RainView view = (RainView) viewRef.get();
                }
                rainView.refreshTask = null;
            }
            ArrayList<?> rainDrops = rainView.drops;
            if (rainDrops != null) {
                rainDrops.clear();
            }
            // 清空位图缓存
            BitmapCache bitmapCache = rainView.bitmapCache;
            if (bitmapCache != null) {
                HashMap<?, ?> cacheMap = bitmapCache.bitmapMap;
                if (cacheMap != null) {
                    // Drains the reference queue first, removing each dequeued entry's resId key,
                    // then clears whatever remains.
                    while (true) {
                        BitmapReference reference = (BitmapReference) bitmapCache.referenceQueue.poll();
                        if (reference == null) {
                            break;
                        }
                        cacheMap.remove(Integer.valueOf(reference.resId));
                    }
                    cacheMap.clear();
                }
                // This static field is shared, so nulling it affects every user of
                // BitmapCache.singleton, not only this view.
                BitmapCache.singleton = null;
            }
            Bitmap rainBitmap = rainView.rainBitmap;
            // The isRecycled check keeps a second release from recycling the same bitmap twice;
            // the field is then nulled.
            if (rainBitmap != null && !rainBitmap.isRecycled()) {
                rainView.rainBitmap.recycle();
                rainView.rainBitmap = null;
            }
        }
    }

    @Override
    public final void startAnimation() {
        WeatherLog.d(TAG, "startAnimation");
        // On resume both views are shown again, and the Lottie view and the rain refresh restart.
        if (paused && animationView != null) {
            WeatherLog.d(TAG, "resumeAnimation");
            paused = false;
            animationView.setVisibility(View.VISIBLE);
            animationView.resumeAnimation();
            if (rainView != null) {
                rainView.setVisibility(View.VISIBLE);
                rainView.animating = true;
                ViewRefreshTask refreshTask = rainView.refreshTask;
                // Removing before posting leaves at most one copy of the refresh task queued on
                // the rain view.
                if (refreshTask != null) {
                    rainView.removeCallbacks(refreshTask);
                    rainView.post(refreshTask);
                }
            }
        } else if (!starting && animationView != null) {
            starting = true;
            WeatherLog.d(TAG, "playAnimation");
            // Both views stay invisible until the task posted with code 11 runs 300 ms later.
            animationView.setVisibility(View.INVISIBLE);
            if (rainView != null)
                rainView.setVisibility(View.INVISIBLE);

            postDelayed(new WeatherTaskRunnable(this, 11), 300);
        }
    }

    @Override
    public final void stopAnimation() {
        WeatherLog.d(TAG, "stopAnimation");
        if (animationView != null) {
            starting = false;

            paused = true;
            animationView.pauseAnimation();
            animationView.setVisibility(View.GONE);
        }
        // Runs even when animationView is null, so rain is still stopped after release has dropped
        // the Lottie view.
        if (rainView != null) {
            // stopAnimation clears animating and unqueues the refresh task; the resume branch of
            // startAnimation reverses both.
            rainView.animating = false;
            ViewRefreshTask refreshTask = rainView.refreshTask;
            if (refreshTask != null) {
                rainView.removeCallbacks(refreshTask);
            }
            rainView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // init animation
        rainView = this.findViewById(R.id.rain_view);
        animationView = this.findViewById(R.id.animation_view);
        if (com.vivo.weather.utils.WeatherUtils.getInstance().getEnabled()) {
            animationView.setRepeatCount(LottieDrawable.INFINITE);
        } else {
            animationView.setRepeatCount(0);
        }
        animationView.setRenderMode(RenderMode.HARDWARE);
        animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setLottieFile(String file) {
        StringHelper.logTextWith("setLottieFile ", file, TAG);
        if (animationView != null && !TextUtils.isEmpty(file)) {
            animationView.setAnimation(file);
        }
    }

    public void setLottieFileFromLocal(String path) {
        StringHelper.logTextWith("setLottieFileFromLocal ", path, TAG);
        if (animationView != null && !TextUtils.isEmpty(path)) {
            try {
                // A missing file is logged and leaves the current composition; the path is passed
                // as Lottie's cache key.
                animationView.setAnimation(new java.io.FileInputStream(path), path);
            } catch (FileNotFoundException e) {
                WeatherLog.e(TAG, "setLottieFileFromLocal FileNotFoundException", e);
            }
        }
    }

    @Override
    public void setLevel(int level) {
        // The level goes to DynamicLayout first, then to the rain view when one exists.
        super.setLevel(level);

        if (rainView != null)
            rainView.setLevel(level);
    }

    public void setCategory(String category) {

    }
}
