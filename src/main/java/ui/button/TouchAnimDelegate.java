/*
 * Drives the press-and-release feedback of a touchable ViewGroup. Style attributes, read once in
 * the constructor, fix the durations, interpolators, target scale and alpha, colours and stroke
 * widths. handleTouch builds a fresh AnimatorSet on each press and on each release, and the bits
 * of animType pick which properties it animates. cancelAnimators stops any set still running
 * before a new one starts. drawStroke paints the optional outline at currentStrokeWidth, so the
 * owning view must call it from its drawing code for the stroke to be seen.
 */
package ui.button;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.R;

public final class TouchAnimDelegate {
    public final int strokeWidth;
    public final int strokeEndWidth;
    public int strokeColor;
    /**
     * The sets started by the last press and release are kept so that a later touch can cancel
     * them and release can read how far the press set had played.
     */
    public AnimatorSet downAnimator, upAnimator;

    /**
     * Read on release as the start values of the return animations, so release continues from the
     * state the press had reached.
     */
    public float startScaleX, startScaleY;
    public float startAlpha;
    public int startColor;

    public final int shadowColorEnd;
    /**
     * Bit mask: 1 scale, 2 shadow colour, 4 alpha, 8 stroke width; 5 animates scale and alpha
     * only, and a value whose low four bits are all zero turns the feedback off.
     */
    public int animType;
    public float pressScaleX, pressScaleY;
    public float currentStrokeWidth;
    public float alphaEnd;

    public boolean enableAnim;
    public long currentPlayTime;
    public final int durationDown;
    public final int durationUp;
    public boolean strokeEnabled;
    public final PathInterpolator interpolatorUp, interpolatorDown;
    public final ViewGroup view;

    public Paint strokePaint;
    public static final int DEFAULT_SHADOW_COLOR = Color.parseColor("#B2B2B2");

    public boolean strokeAnimEnabled;

    public TouchAnimDelegate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, ViewGroup view) {
        int defaultStrokeWidth = VPixelUtils.dp2Px(3.0f);
        int defaultStrokeEndWidth = VPixelUtils.dp2Px(2.0f);
        animType = 0;
        pressScaleX = 0.95f;
        pressScaleY = 0.95f;
        alphaEnd = 0.3f;
        strokeEnabled = false;
        strokeAnimEnabled = false;

        // Each value below falls back to the shown default when the attribute is absent;
        // enableAnim defaults to false and animType to 0, and either one left unset means no touch
        // animation.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimLayout, defStyleAttr, defStyleRes);
        durationDown = typedArray.getInteger(R.styleable.AnimLayout_durationDown, 200);
        durationUp = typedArray.getInteger(R.styleable.AnimLayout_durationUp, 200);

        this.view = view;
        // The loaded interpolator is cast to PathInterpolator, so a resource holding another
        // interpolator type throws ClassCastException here.
        interpolatorDown = (PathInterpolator) AnimationUtils.loadInterpolator(context, typedArray.getResourceId(R.styleable.AnimLayout_interpolatorDown, R.anim.vigour_anim_layout_touch_down_interpolator));
        interpolatorUp = (PathInterpolator) AnimationUtils.loadInterpolator(context, typedArray.getResourceId(R.styleable.AnimLayout_interpolatorUp, R.anim.vigour_anim_layout_touch_up_interpolator));
        pressScaleX = typedArray.getFloat(R.styleable.AnimLayout_scaleX, 0.95f);
        pressScaleY = typedArray.getFloat(R.styleable.AnimLayout_scaleY, 0.95f);
        enableAnim = typedArray.getBoolean(R.styleable.AnimLayout_enableAnim, false);
        alphaEnd = typedArray.getFloat(R.styleable.AnimLayout_alpahEnd, 0.3f);
        shadowColorEnd = typedArray.getColor(R.styleable.AnimLayout_shadowColorEnd, Color.parseColor("#b2b2b2"));

        animType = typedArray.getInt(R.styleable.AnimLayout_animType, animType);

        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, defaultStrokeWidth);
        strokeEndWidth = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, defaultStrokeEndWidth);
        strokeEnabled = typedArray.getBoolean(R.styleable.AnimLayout_strokeEnable, false);
        strokeAnimEnabled = typedArray.getBoolean(R.styleable.AnimLayout_strokeAnimEnable, false);
        currentStrokeWidth = strokeWidth;
        typedArray.getBoolean(R.styleable.AnimLayout_filletEnable, false);
        typedArray.getDimensionPixelSize(R.styleable.AnimLayout_cornerFillet, 0);
        strokeColor = typedArray.getColor(R.styleable.AnimLayout_strokeColor, 0xff579cf8);

        typedArray.recycle();
    }

    public final void handleTouch(MotionEvent event) {
        final View view = this.view;
        // Checked on every event, release included.
        if (!view.isEnabled() || !enableAnim || (animType & 0xf) == 0) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN ->// 按下状态
            {
                // Any running press or release set is cancelled first, so two sets never write
                // scaleX, scaleY or alpha at the same time.
                cancelAnimators();

                AnimatorSet anim = new AnimatorSet();

                // The colour and stroke animators have no target and reach the view only through
                // their update listeners, while the ObjectAnimators write the view's scaleX,
                // scaleY and alpha directly.
                ValueAnimator animatorColor = ValueAnimator.ofArgb(DEFAULT_SHADOW_COLOR, shadowColorEnd);
                ValueAnimator animatorStrokeWidth = ValueAnimator.ofFloat(strokeWidth, strokeEndWidth);
                ValueAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, pressScaleX);
                ValueAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, pressScaleY);
                ValueAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, alphaEnd);
                // Only animators added through playTogether run; the others are built but never
                // started.
                if ((animType & 1) != 0) {
                    anim.playTogether(animatorScaleX);
                    anim.playTogether(animatorScaleY);
                }
                if ((animType & 4) != 0) {
                    anim.playTogether(animatorAlpha);
                }
                if ((animType & 2) != 0)
                    anim.playTogether(animatorColor);

                if ((animType & 8) != 0 && strokeEnabled && strokeAnimEnabled)
                    anim.playTogether(animatorStrokeWidth);

                anim.setDuration(durationDown);
                anim.setInterpolator(interpolatorDown);

                // Each animator gets its own ButtonTintUpdateListener, told apart only by the
                // number passed: 0 to 4 on press.
                animatorColor.addUpdateListener(new ButtonTintUpdateListener(this, 0));
                animatorStrokeWidth.addUpdateListener(new ButtonTintUpdateListener(this, 1));
                animatorScaleX.addUpdateListener(new ButtonTintUpdateListener(this, 2));
                animatorScaleY.addUpdateListener(new ButtonTintUpdateListener(this, 3));
                animatorAlpha.addUpdateListener(new ButtonTintUpdateListener(this, 4));

                downAnimator = anim;
                anim.start();
            }
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                if (downAnimator != null) {
                    // The press set's play time is captured before cancelAnimators stops that set.
                    currentPlayTime = downAnimator.getCurrentPlayTime();
                } else {
                    currentPlayTime = 0;
                }
                cancelAnimators();

                AnimatorSet anim = new AnimatorSet();

                // Each release animator starts from the stored start fields or currentStrokeWidth
                // and returns to the resting values: scale 1, alpha 1, DEFAULT_SHADOW_COLOR and
                // strokeWidth.
                ValueAnimator animatorColor = ValueAnimator.ofArgb(startColor, DEFAULT_SHADOW_COLOR);
                ValueAnimator animatorStrokeWidth = ValueAnimator.ofFloat(currentStrokeWidth, this.strokeWidth);
                ValueAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", startScaleX, 1f);
                ValueAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", startScaleY, 1f);
                ValueAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1.0f);
                if ((animType & 1) != 0) {
                    anim.playTogether(animatorScaleX);
                    anim.playTogether(animatorScaleY);
                }
                if ((animType & 4) != 0) {
                    anim.playTogether(animatorAlpha);
                }

                if ((animType & 2) != 0)
                    anim.playTogether(animatorColor);

                if ((animType & 8) != 0 && strokeEnabled && strokeAnimEnabled)
                    anim.playTogether(animatorStrokeWidth);

                // release lasts as long as the press animation had run, if it had
                if (currentPlayTime > 0) {
                    // A tap that ends before the press set has advanced yields 0 and falls back to
                    // durationUp; a release 80 ms into a 200 ms press returns over 80 ms.
                    anim.setDuration(currentPlayTime);
                } else {
                    anim.setDuration(durationUp);
                }
                anim.setInterpolator(interpolatorUp);

                // On release only the colour and stroke animators get listeners, because the scale
                // and alpha ObjectAnimators change the view themselves.
                animatorColor.addUpdateListener(new ButtonTintUpdateListener(this, 5));
                animatorStrokeWidth.addUpdateListener(new ButtonTintUpdateListener(this, 6));
                upAnimator = anim;
                anim.start();
            }
        }
    }

    public final void drawStroke(Canvas canvas) {
        if (strokeEnabled) {
            if (strokePaint == null) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            int color = strokeColor;
            boolean isEnabled = view.isEnabled();
            if (!isEnabled) {
                // A disabled view keeps the RGB and scales the alpha to 30%: the default
                // 0xff579cf8 has alpha 255, giving (int) 76.5 = 76, so the colour becomes
                // 0x4c579cf8.
                color = (0xffffff & color) | ((int) (0.3f * Color.alpha(color)) << 24);
            }
            strokePaint.setColor(color);
            strokePaint.setStrokeWidth(currentStrokeWidth);
            // The rectangle is inset by half of strokeWidth, using integer division, so a centred
            // stroke of that width stays inside the view; strokeWidth 9 gives an inset of 4. Both
            // corner radii are 0, so the outline has square corners.
            canvas.drawRoundRect(strokeWidth / 2, strokeWidth / 2, view.getWidth() - strokeWidth / 2, view.getHeight() - strokeWidth / 2, 0, 0, strokePaint);
        }
    }

    /**
     * Only sets that are still running are cancelled; a null or finished set is left alone.
     */
    public final void cancelAnimators() {
        if (downAnimator != null && downAnimator.isRunning()) {
            downAnimator.cancel();
        }
        if (upAnimator != null && upAnimator.isRunning()) {
            upAnimator.cancel();
        }
    }

}
