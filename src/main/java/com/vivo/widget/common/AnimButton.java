/*
 * Adds a press effect to a Button: touch down scales the view toward pressScaleX and pressScaleY
 * and animates a "color" property from opaque white toward endTintColor, while release or cancel
 * animates both back from currentScaleX, currentScaleY and currentColor. Scales, timing, easing
 * and tint come from styled attributes, and a reflective version probe at construction decides
 * whether animation is on by default. onLayout must run before touches animate, since it builds
 * the press set and lowers the press scale for narrow buttons. onTouchEvent replays that set on
 * each down and builds a new release set on each up.
 */
package com.vivo.widget.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.Button;

import java.lang.reflect.Method;

import app.widget.anim.AnimButtonListener;
import animation4.ButtonTintListener;
import app.loadmore.MultiAnimatorListener;

@Deprecated
public class AnimButton extends Button {

    /**
     * Start values for the release animation; currentScaleX also sets how long that animation
     * runs.
     */
    public float currentScaleX;
    public float currentScaleY;
    public int currentColor;
    public AnimatorSet upAnimatorSet; // 松手动画
    public AnimatorSet downAnimatorSet; // 按下动画
    public boolean romSupportsAnim; // ROM 版本 >= 12 时启用动画
    public int screenWidth;
    /**
     * Each AnimButton keeps its own values, set by its constructor and onLayout.
     */
    public float pressScaleX;
    public float pressScaleY;
    public int upDuration;
    public int downDuration;
    public int endTintColor;
    public PathInterpolator upInterpolator;
    public PathInterpolator downInterpolator;
    // 按钮宽度小于屏幕宽度的该比例时，使用更小的缩放
    public final float smallButtonRatio = 0.67f;

    /**
     * ORed with romSupportsAnim on each touch, so it only matters when the probe read a version
     * below 12.
     */
    public boolean allowAnim = false;

    public AnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public AnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * Fallbacks are 0.95 scales, 250 ms up, 300 ms down and tint 0xFFCACACA. Both interpolator
     * resources are cast to PathInterpolator, so any other interpolator class throws
     * ClassCastException here.
     */
    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.AnimButton, 0, R.style.AnimButton);
        pressScaleX = a.getFloat(R.styleable.AnimButton_X_SCALE, 0.95f);
        pressScaleY = a.getFloat(R.styleable.AnimButton_Y_SCALE, 0.95f);
        upInterpolator = (PathInterpolator)AnimationUtils.loadInterpolator(context, a.getResourceId(
                R.styleable.AnimButton_UP_INTERPOLATOR, R.anim.vigour_anim_layout_touch_up_interpolator));
        downInterpolator = (PathInterpolator)AnimationUtils.loadInterpolator(context, a.getResourceId(
                R.styleable.AnimButton_DOWN_INTERPOLATOR, R.anim.vigour_anim_layout_touch_down_interpolator));
        upDuration = a.getInteger(R.styleable.AnimButton_UP_DURATION, 250);
        downDuration = a.getInteger(R.styleable.AnimButton_DOWN_DURATION, 300);
        endTintColor = a.getColor(R.styleable.AnimButton_END_TINT_COLOR, 0xFFCACACA);
        a.recycle();
        // Stays 12 if FtBuild or getRomVersion can't be found or called, or if the result isn't a
        // Float, since each of those throws into the empty catch; romSupportsAnim then comes out
        // true.
        float romVersion = 12.0f;
        try {
            Method method = Class.forName("android.os.FtBuild").getMethod("getRomVersion");
            romVersion = (float)method.invoke(null);
        } catch (Exception e) {
        }
        romSupportsAnim = (romVersion >= 12.0f);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public void setListener(AnimButtonListener listener) {
    }

    public void setAllowAnim(boolean allow) {
        allowAnim = allow;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Buttons narrower than 0.67 of the screen width press to 0.85. On a 1080 px wide screen
        // that means widths below 723.6 px. This writes this button's press scale, and nothing here
        // sets it back to 0.95 for wider buttons.
        if (getWidth() < (screenWidth * smallButtonRatio)) {
            pressScaleX = 0.85f;
            pressScaleY = 0.85f;
        }

        // The press set is rebuilt on every layout pass, so it uses the values current at
        // that time. It stays null until the first layout, which onTouchEvent checks for.
        final ValueAnimator tintColor = ObjectAnimator.ofArgb(this, "color", 0xFFFFFFFF, endTintColor);
        final ValueAnimator scaleAnimX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, pressScaleX);
        final ValueAnimator scaleAnimY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, pressScaleY);

        // Start values are fixed at scale 1.0 and white, so every press plays from rest, not from
        // wherever a release had reached.
        downAnimatorSet = new AnimatorSet();
        downAnimatorSet.setDuration(downDuration);
        downAnimatorSet.setInterpolator(downInterpolator);
        downAnimatorSet.playTogether(tintColor, scaleAnimX, scaleAnimY);

        tintColor.addUpdateListener(new ButtonTintListener(this,0));
        scaleAnimX.addUpdateListener(new ButtonTintListener(this,1));
        scaleAnimY.addUpdateListener(new ButtonTintListener(this,2));

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled() && (romSupportsAnim || allowAnim)) {
                    // Null before the first layout, so touches that early get no effect.
                    // Cancelling first makes a still-running set restart from its beginning.
                    if (downAnimatorSet != null) {
                        downAnimatorSet.cancel();
                        downAnimatorSet.start();
                    }
                }
                break;
            // CANCEL shares the UP path so the button is restored when a parent takes the gesture
            // away.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isEnabled() && (romSupportsAnim || allowAnim)) {
                    if (downAnimatorSet != null) {
                        downAnimatorSet.cancel();
                    }

                    final ValueAnimator tintColorUp = ObjectAnimator.ofArgb(this, "color", currentColor,
                            0xFFFFFFFF);
                    final ValueAnimator scaleAnimXUp = ObjectAnimator.ofFloat(this, "scaleX", currentScaleX,
                            1.0f);
                    final ValueAnimator scaleAnimYUp = ObjectAnimator.ofFloat(this, "scaleY", currentScaleY,
                            1.0f);
                    upAnimatorSet = new AnimatorSet();
                    // With upDuration 250 and pressScaleX 0.95, a currentScaleX of 0.95 gives 250
                    // ms, and 0.97 gives 250 × 0.97 / 0.95 ≈ 255.3, which the cast cuts to 255.
                    upAnimatorSet.setDuration((int) (upDuration * currentScaleX / pressScaleX));
                    upAnimatorSet.setInterpolator(upInterpolator);
                    upAnimatorSet.playTogether(tintColorUp, scaleAnimXUp, scaleAnimYUp);

                    tintColorUp.addUpdateListener(new ButtonTintListener(this,3));
                    // Only the tint animator gets listeners: update tag 3 and
                    // MultiAnimatorListener tag 11. The scale animators have none.
                    tintColorUp.addListener(new MultiAnimatorListener(this,11));

                    upAnimatorSet.start();
                }
                break;
        }

        // The effect never consumes the event; Button's own handling decides clicks and the
        // result.
        return super.onTouchEvent(event);
    }
}
