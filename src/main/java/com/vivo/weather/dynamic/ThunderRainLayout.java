/*
 * Shows a thunderstorm scene with two child views: a PAG lightning animation and a rain image
 * whose alpha follows a fixed AnimatorSet. onFinishInflate finds both views and moves their top
 * margins on pads and foldable devices. It also loads one of three lightning files at random and
 * builds the alpha sequence. startAnimation and stopAnimation then show, run, cancel and hide the
 * views, and release drops them. setDynamicAlpha lets an outer fade pause the sequence and scale
 * the rain image while that fade is below 1. startAnimation does nothing until onFinishInflate has
 * built animatorSet.
 */
package com.vivo.weather.dynamic;

import com.vivo.weather.utils.PreferenceUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.PostedTaskDispatcher;

import com.vivo.weather.R;
import com.vivo.weather.dynamic.view.DynamicImageView;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.Random;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import app.dynamic.tasks.ThunderRainAnimListener;

public class ThunderRainLayout extends BaseRainLayout {

    public PAGView lightningView = null;
    public long animationStartTime = 0;
    public static final int DEFAULT_LEVEL = 0;
    public DynamicImageView rainImageView = null;
    /**
     * Guards startAnimation and stopAnimation so each body runs once per start and stop pair; a
     * second start while playing is ignored.
     */
    public boolean isPlaying = false;
    /**
     * Drives the rain image's alpha through 0, 1, 0.4, 1, 0.4, 1, 0 over 500+300+300+300+300+500 =
     * 2200 ms; it is null before inflate and after release.
     */
    public AnimatorSet animatorSet = null;
    /**
     * Holds the rain image alpha captured when setDynamicAlpha first pauses the sequence; -1 means
     * no such pause is in effect.
     */
    private float pausedBaseAlpha = -1f;

    public Random random;
    public long lastFlashTime = 0;
    public long flashIntervalMs = 4900;
    /**
     * Timers of the thunder frame tick (androidx.activity.PostedTaskDispatcher kind 28, posted by prepareRain on
     * each 30 ms frame of the rain loop, TaskRunnable 19): the milliseconds one tick adds, and the
     * time built up since the last flash, bolt move and PAG start.
     */
    public long frameInterval = 30;
    public long flashElapsed = 0;
    public long moveElapsed = 0;
    public long pagElapsed = 0;
    public final String[] flashFiles = {"flashLight1.pag", "flashLight2.pag", "flashLight3.pag"};

    public ThunderRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 创建透明度动画
     * @param target 动画目标
     * @param startAlpha 起始透明度
     * @param endAlpha 结束透明度
     * @param duration 持续时间（毫秒）
     * @return ObjectAnimator
     */
    public static ObjectAnimator createAlphaAnimator(DynamicImageView target, float startAlpha, float endAlpha, long duration) {
        // Works on View.ALPHA, so while it runs it overwrites any alpha set on target by other
        // code.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ALPHA, startAlpha, endAlpha);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 检查是否有可见内容
     * @return 是否有可见内容
     */
    @Override
    public final boolean hasVisibleContent() {
        // Zero alpha counts as nothing to show, which is the image's state at both ends of the
        // alpha sequence and right after startAnimation.
        return rainImageView != null && rainImageView.getAlpha() != 0;
    }

    /**
     * 释放资源
     */
    @Override
    public final void release() {
        super.release();
        // Cancelling before nulling stops pending alpha updates on the image; afterwards
        // startAnimation always returns early, since it needs animatorSet.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (rainImageView != null) {
            rainImageView.clearAnimation();
            rainImageView.setImageBitmap(null);
            rainImageView.setBackground(null);
        }
        if (lightningView != null) {
            lightningView.clearAnimation();
            lightningView = null;
        }
        WeatherLog.v("ThunderRainDyLayout","dynamic layout release ");
    }

    /**
     * 开始动画
     */
    @Override
    public final void startAnimation() {
        if (isPlaying || rainImageView == null || animatorSet == null) {
            return;
        }
        isPlaying = true;
        // A new start discards any base alpha kept from an earlier outer fade, so setDynamicAlpha
        // reads the image alpha afresh next time.
        pausedBaseAlpha = -1f;
        // 重置雨景ImageView状态
        rainImageView.setTranslationX(0);
        rainImageView.setAlpha(0);
        rainImageView.setVisibility(VISIBLE);
        // lightningView is not null-checked here; it is set by onFinishInflate, and release nulls
        // it together with animatorSet, which the guard above rejects.
        lightningView.setVisibility(VISIBLE);
        if (WeatherUtils.getInstance().enabled) {
            // 动画启动前确保透明度为0
            rainImageView.setAlpha(0);
            animatorSet.start();
        }
        super.startAnimation();
        WeatherLog.v("ThunderRainDyLayout","dynamic layout StartAnimation ");
    }

    /**
     * 停止动画
     */
    @Override
    public final void stopAnimation() {
        // The base class is stopped before the isPlaying guard, so its stop runs even when this
        // layout never started.
        super.stopAnimation();
        if (!isPlaying) {
            return;
        }
        isPlaying = false;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (rainImageView != null) {
            rainImageView.setTranslationX(0);
            rainImageView.setVisibility(GONE);
        }
        if (lightningView != null) {
            lightningView.clearAnimation();
            lightningView.setVisibility(GONE);
        }
        WeatherLog.v("ThunderRainDyLayout","dynamic layout StopAnimation ");
    }

    @Override
    public final void prepareRain() {
        // post puts the task on this view's message queue, so it runs later on the UI thread
        // rather than inside the caller.
        post(new PostedTaskDispatcher(this, 28));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        random = new Random();
        lightningView = (PAGView) findViewById(R.id.dynamic_rain_manual_icon);
        if(WeatherUtils.isPad(getContext())){
            // On pads the lightning view sits at the tab bar height plus a -200 dp offset; a 150
            // px tab bar with dpToPx(-200f) giving -600 yields -450. The cast needs the parent to
            // supply MarginLayoutParams.
            int mTopMargin=context.getResources().getDimensionPixelSize(R.dimen.tabBarHeight) + PreferenceUtils.dpToPx(-200f, getContext());
            MarginLayoutParams layoutParams = (MarginLayoutParams) lightningView.getLayoutParams();
            layoutParams.topMargin = mTopMargin;
            lightningView.setLayoutParams(layoutParams);
        }else if(DeviceUtils.IS_FOLDABLE_DEVICE){
            int mTopMargin=context.getResources().getDimensionPixelSize(R.dimen.tabBarHeight);
            MarginLayoutParams layoutParams = (MarginLayoutParams) lightningView.getLayoutParams();
            layoutParams.topMargin = mTopMargin;
            lightningView.setLayoutParams(layoutParams);
        }
        int flashIndex = random.nextInt(3);
        PAGFile file = PAGFile.Load(context.getAssets(), flashFiles[flashIndex]);
        lightningView.setComposition(file);
        lightningView.addListener(new ThunderRainAnimListener(this));
        rainImageView = (DynamicImageView) findViewById(R.id.dynamic_rain_manual_rain);
        if(WeatherUtils.isPad(getContext())){
            // On pads the rain image is lifted by a -50 dp top margin; other devices keep the
            // margin from the layout.
            int mTopMargin=PreferenceUtils.dpToPx(-50f, getContext());
            MarginLayoutParams layoutParams = (MarginLayoutParams) rainImageView.getLayoutParams();
            layoutParams.topMargin = mTopMargin;
            rainImageView.setLayoutParams(layoutParams);
        }else {
            String deviceType = DeviceUtils.getDeviceType();
        }
        WeatherUtils.getScreenWidth(context);
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WeatherLog.v("ThunderRainDyLayout","dynamic layout onFinishInflate ");
        animatorSet = new AnimatorSet();
        ObjectAnimator fadeIn = createAlphaAnimator(rainImageView, 0f, 1f, 500);
        ObjectAnimator dip1 = createAlphaAnimator(rainImageView, 1f, 0.4f, 300);
        ObjectAnimator rise1 = createAlphaAnimator(rainImageView, 0.4f, 1f, 300);
        ObjectAnimator dip2 = createAlphaAnimator(rainImageView, 1f, 0.4f, 300);
        ObjectAnimator rise2 = createAlphaAnimator(rainImageView, 0.4f, 1f, 300);
        ObjectAnimator fadeOut = createAlphaAnimator(rainImageView, 1f, 0f, 500);
        // Each animator starts at the value where the previous one ends, so the image alpha never
        // jumps during the 2200 ms run.
        animatorSet.playSequentially(fadeIn, dip1, rise1, dip2, rise2, fadeOut);
    }

    @Override
    public void setDynamicAlpha(float alpha) {
        super.setDynamicAlpha(alpha);
        Animator animator = animatorSet;
        if (animator != null) {
            // The first call below 1.0 reads the image's alpha as the base and keeps it until
            // alpha returns to 1.0 or the sequence starts again. Example: paused at 0.4, alpha
            // 0.5 gives 0.2; a second call with 0.5 gives 0.2 again.
            float currentAlpha = 1.0f;
            if (alpha < 1.0f) {
                if (pausedBaseAlpha < 0f) {
                    if (!animator.isPaused()) {
                        animatorSet.pause();
                    }
                    pausedBaseAlpha = rainImageView != null ? rainImageView.getAlpha() : 1.0f;
                }
                currentAlpha = pausedBaseAlpha;
                if (rainImageView != null) {
                    rainImageView.setAlpha(currentAlpha * alpha);
                }
            } else {
                // Back at full alpha, the image is set to the captured base before resuming, so
                // the sequence continues from where it paused; a base of 0.4 shown as 0.2 returns
                // to 0.4.
                if (pausedBaseAlpha >= 0f && rainImageView != null) {
                    rainImageView.setAlpha(pausedBaseAlpha);
                }
                pausedBaseAlpha = -1f;
                if (animator.isPaused()) {
                    animatorSet.resume();
                }
            }
        }
        if (lightningView != null) {
            // The lightning view takes the outer alpha directly, with no base, and is updated even
            // when animatorSet is null.
            lightningView.setAlpha(alpha);//更改雷电视图的透明度
        }
    }

    @Override
    public void setLevel(int level) {
        WeatherLog.v("ThunderRainDyLayout","setLevel = " + level);
    }

}
