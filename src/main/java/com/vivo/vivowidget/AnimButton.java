/*
 * Gives a button press feedback: on touch down it shrinks and tints toward endTintColor, and on
 * release or cancel it animates back to full size and white. loadAttributes reads scales,
 * interpolators, durations and tint from XML with defaults, and decides whether the device ROM
 * enables the effect. onLayout must run before any down animation exists, since it builds
 * downAnimatorSet from the scales, which it may first lower for narrow buttons. onTouchEvent then
 * replays that set on press or builds a fresh release set, while still passing every event to
 * Button.
 */
package com.vivo.vivowidget;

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

import app.loadmore.MultiAnimatorListener;

import com.vivo.vivoblurview.R;

import app.widget.anim.AnimButtonListener;
import app.widget.anim.AnimButtonUpdateListener;

public class AnimButton extends Button {
    /**
     * Each AnimButton keeps its own values, set by its constructor and onLayout.
     */
    public float xScale;
    public float yScale;
    /**
     * Values the release animation starts from: the colour and the X and Y scale it animates back
     * to white and 1.0.
     */
    public int startColor;
    public float startScaleX;
    public float startScaleY;
    public int upDuration;
    public int downDuration;
    public int endTintColor;
    public PathInterpolator upInterpolator;
    public PathInterpolator downInterpolator;
    public boolean romSupported;
    /**
     * downAnimatorSet is rebuilt on every layout pass and stays null until the first one;
     * upAnimatorSet is replaced on every release.
     */
    public AnimatorSet downAnimatorSet;
    public AnimatorSet upAnimatorSet;
    /**
     * Buttons narrower than this fraction of the screen width get the stronger 0.85 shrink in
     * onLayout.
     */
    public final float minWidthRatio = 0.67f;
    public int screenWidth;
    /**
     * Lets animation run even when the ROM check reports an unsupported version; changed through
     * setAllowAnim.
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

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // Styled attributes fall back to the AnimButton style, then to the literal defaults below;
        // the array must be recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimButton, 0, R.style.AnimButton);
        xScale = ta.getFloat(R.styleable.AnimButton_X_SCALE, 0.95f);
        yScale = ta.getFloat(R.styleable.AnimButton_Y_SCALE, 0.95f);
        int defaultResUp = R.anim.vigour_button_touch_up_interpolator;
        int upInterResId = ta.getResourceId(R.styleable.AnimButton_UP_INTERPOLATOR, defaultResUp);
        // The cast requires the interpolator resource to load as a PathInterpolator, otherwise a
        // ClassCastException is thrown.
        upInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, upInterResId);
        int defaultResDown = R.anim.vigour_button_touch_down_interpolator;
        int downIterResId = ta.getResourceId(R.styleable.AnimButton_DOWN_INTERPOLATOR, defaultResDown);
        downInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, downIterResId);
        upDuration = ta.getInteger(R.styleable.AnimButton_UP_DURATION, 250);
        downDuration = ta.getInteger(R.styleable.AnimButton_DOWN_DURATION, 300);
        endTintColor = ta.getColor(R.styleable.AnimButton_END_TINT_COLOR, 0xFFCACACA);
        ta.recycle();

        // Animations are enabled on ROM 12 and later; if the version cannot be read, 12 is assumed
        float romVersion = 12.0f;
        try {
            // getRomVersion is looked up by reflection as a static method, hence the null
            // receiver; any exception, including the class not existing, leaves the default.
            romVersion = (Float) Class.forName("android.os.FtBuild").getMethod("getRomVersion").invoke(null);
        } catch (Exception e) {
        }
        romSupported = romVersion >= 12.0f;

        // Screen width in pixels is read once here, so onLayout compares against the width seen at
        // construction.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public void setListener(AnimButtonListener listener) {
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: on a 1080 px wide screen the threshold is 723.6 px, so a 600 px button shrinks
        // to 0.85 instead of the 0.95 default; the overwrite persists, so a later wider layout
        // keeps 0.85.
        if (getWidth() < screenWidth * minWidthRatio) {
            xScale = yScale = 0.85f;
        }
        // Each layout replaces the down animators: colour goes from white to endTintColor while
        // both axes go from full size to the chosen scale, over downDuration with
        // downInterpolator.
        ValueAnimator colorAnim = ObjectAnimator.ofArgb(this, "color", new int[]{0xFFFFFFFF, endTintColor});
        ValueAnimator xAnim = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0f, xScale});
        ValueAnimator yAnim = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0f, yScale});
        downAnimatorSet = new AnimatorSet();
        downAnimatorSet.setDuration(downDuration);
        downAnimatorSet.setInterpolator(downInterpolator);
        downAnimatorSet.playTogether(colorAnim, xAnim, yAnim);
        colorAnim.addUpdateListener(new AnimButtonUpdateListener(this, 0));
        xAnim.addUpdateListener(new AnimButtonUpdateListener(this, 1));
        yAnim.addUpdateListener(new AnimButtonUpdateListener(this, 2));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled() && (romSupported || allowAnim)) {
                    if (downAnimatorSet != null) {
                        // Cancelling before start restarts the press from its first frame even if
                        // a previous press is still animating; before the first layout the set is
                        // null and nothing plays.
                        downAnimatorSet.cancel();
                        downAnimatorSet.start();
                    }
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled() && (romSupported || allowAnim)) {
                    if (downAnimatorSet != null) {
                        // The press animation is stopped so it no longer drives scale and colour
                        // while the release animation runs.
                        downAnimatorSet.cancel();
                    }
                    ObjectAnimator colorAnim = ObjectAnimator.ofArgb(this, "color", new int[]{startColor, 0xFFFFFFFF});
                    ObjectAnimator xAnim = ObjectAnimator.ofFloat(this, "scaleX", new float[]{startScaleX, 1.0f});
                    ObjectAnimator yAnim = ObjectAnimator.ofFloat(this, "scaleY", new float[]{startScaleY, 1.0f});
                    upAnimatorSet = new AnimatorSet();
                    // Release time scales with startScaleX: with upDuration 250 and xScale 0.95, a
                    // startScaleX of 0.95 gives 250 ms and 0.9 gives 236 ms after truncation.
                    upAnimatorSet.setDuration((int) ((startScaleX * upDuration) / xScale));
                    upAnimatorSet.setInterpolator(upInterpolator);
                    upAnimatorSet.playTogether(colorAnim, xAnim, yAnim);
                    colorAnim.addUpdateListener(new AnimButtonUpdateListener(this, 3));
                    colorAnim.addListener(new MultiAnimatorListener(this, 8));
                    upAnimatorSet.start();
                    break;
                }
                break;
        }
        // Returning Button's own result keeps click handling working whether or not an animation
        // played.
        return super.onTouchEvent(event);
    }

    public void setAllowAnim(boolean allowAnim) {
        this.allowAnim = allowAnim;
    }
}
