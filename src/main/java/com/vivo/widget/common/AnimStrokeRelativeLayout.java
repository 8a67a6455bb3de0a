/*
 * Gives a RelativeLayout an animated border. With strokeEnable set, it paints a rounded rectangle
 * inset by half of strokeStartWidth. With strokeAnimEnable also set and the layout enabled, a
 * press moves the width toward strokeEndWidth, and a release or cancel returns it to
 * strokeStartWidth. Settings come from the AnimStrokeLayout attributes, with
 * R.style.AnimStrokeLayout as default style and grey #b2b2b2 as fallback colour. Touches are
 * watched in dispatchTouchEvent, so presses landing on child views animate the border too;
 * cancelAnimations stops whichever tracked set is running before the next one begins.
 */
package com.vivo.widget.common;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import animation4.StrokeRelativeLayoutAnimListener;

@Deprecated
public class AnimStrokeRelativeLayout extends RelativeLayout {

    public AnimatorSet pressAnimatorSet; // 按下动画
    public AnimatorSet restoreAnimatorSet; // 恢复正常

    public long pressPlayTime; // 按下动画已播放的时长

    public Paint strokePaint;
    public boolean strokeEnable = false; // 描边效果启用
    public boolean strokeAnimEnable = false; // 动画效果启用
    public int strokeStartWidth = 9; // 描边宽度(px)
    public int strokeEndWidth = 3; // 按下时的描边宽度(px)
    public int strokeColor = 0xFF579CF8; // 描边颜色
    public float animStrokeWidth; // 描边动画中的当前描边宽度

    public int cornerRadius = 0; // 圆角半径
    public final int strokeDurationDown; // strokeDurationDown
    public final int strokeDurationUp; // strokeDurationUp
    public final PathInterpolator strokeInterpolatorDown; // strokeInterpolatorDown
    public final PathInterpolator strokeInterpolatorUp; // strokeInterpolatorUp

    public AnimStrokeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimStrokeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // R.style.AnimStrokeLayout is passed as defStyleRes both here and to
        // obtainStyledAttributes, so it supplies whatever attrs and defStyleAttr leave out.
        super(context, attrs, defStyleAttr, R.style.AnimStrokeLayout);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimStrokeLayout,
                defStyleAttr, R.style.AnimStrokeLayout);

        this.strokeDurationDown = a.getInteger(R.styleable.AnimStrokeLayout_strokeDurationDown, 250);
        // Both default to 250 ms; the up value is used only when a release has no press play time
        // to reuse.
        this.strokeDurationUp = a.getInteger(R.styleable.AnimStrokeLayout_strokeDurationUp, 250);

        this.strokeInterpolatorDown = (PathInterpolator) AnimationUtils.loadInterpolator(context, a.getResourceId(
                R.styleable.AnimStrokeLayout_strokeInterpolatorDown, R.anim.vigour_anim_layout_touch_down_interpolator));
        this.strokeInterpolatorUp = (PathInterpolator) AnimationUtils.loadInterpolator(context, a.getResourceId(
                R.styleable.AnimStrokeLayout_strokeInterpolatorUp, R.anim.vigour_anim_layout_touch_up_interpolator));

        this.strokeStartWidth = a.getDimensionPixelSize(R.styleable.AnimStrokeLayout_lStrokeWidth, 9);
        this.strokeEndWidth = a.getDimensionPixelSize(R.styleable.AnimStrokeLayout_lStrokeEndWidth, 3);
        this.strokeEnable = a.getBoolean(R.styleable.AnimStrokeLayout_lStrokeEnable, strokeEnable);
        this.strokeAnimEnable = a.getBoolean(R.styleable.AnimStrokeLayout_lStrokeAnimEnable, strokeAnimEnable);
        // The border draws at full start width until a press animation changes it.
        this.animStrokeWidth = this.strokeStartWidth;

        this.cornerRadius = a.getDimensionPixelSize(R.styleable.AnimStrokeLayout_lCornerRadius, 0);
        // #b2b2b2 parses to opaque 0xFFB2B2B2, which the disabled branch of onDraw turns into
        // 0x4CB2B2B2.
        this.strokeColor = a.getColor(R.styleable.AnimStrokeLayout_lStrokeColor, Color.parseColor("#b2b2b2"));

        a.recycle();

    }


    /**
     * Only running sets are cancelled; both may be null before the first touch.
     */
    public final void cancelAnimations() {
        if (pressAnimatorSet != null && pressAnimatorSet.isRunning()) {
            pressAnimatorSet.cancel();
        }
        if (restoreAnimatorSet != null && restoreAnimatorSet.isRunning()) {
            restoreAnimatorSet.cancel();
        }
    }

    /**
     * The layout sees each event routed to it before any child does, including events a child goes
     * on to consume. ACTION_CANCEL arrives here when an ancestor intercepts the gesture.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled() && strokeEnable && strokeAnimEnable) {
                    cancelAnimations();

                    AnimatorSet upAnim = new AnimatorSet();
                    // The press starts from the current animated width, so it continues from
                    // wherever a restore stopped.
                    ValueAnimator strokeWidth = ValueAnimator.ofFloat(animStrokeWidth, strokeEndWidth);

                    upAnim.playTogether(strokeWidth);
                    upAnim.setDuration(strokeDurationDown);
                    upAnim.setInterpolator(strokeInterpolatorDown);

                    // Press updates report with tag 0; the restore animator uses tag 1.
                    strokeWidth.addUpdateListener(new StrokeRelativeLayoutAnimListener(this,0));

                    pressAnimatorSet = upAnim;

                    pressAnimatorSet.start();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isEnabled() && strokeEnable && strokeAnimEnable) {
                    if (pressAnimatorSet != null) {
                        // Taken before cancelAnimations stops the press: a release 80 ms into it
                        // restores over 80 ms.
                        pressPlayTime = pressAnimatorSet.getCurrentPlayTime();
                    } else {
                        pressPlayTime = 0;
                    }

                    cancelAnimations();


                    float stroke = strokeStartWidth;
                    AnimatorSet downAnim = new AnimatorSet();

                    ValueAnimator strokeWidth = ValueAnimator.ofFloat(animStrokeWidth, stroke);

                    downAnim.playTogether(strokeWidth);
                    // A play time of 0, including when no press set exists yet, falls back to
                    // strokeDurationUp.
                    if (pressPlayTime > 0) {
                        downAnim.setDuration(pressPlayTime);
                    } else {
                        downAnim.setDuration(strokeDurationUp);
                    }
                    downAnim.setInterpolator(strokeInterpolatorUp);

                    strokeWidth.addUpdateListener(new StrokeRelativeLayoutAnimListener(this,1));
                    restoreAnimatorSet = downAnim;
                    restoreAnimatorSet.start();

                }
                break;
        }
        // The event is always passed on, so children and the layout handle it as usual; the border
        // animation consumes nothing.
        return super.dispatchTouchEvent(event);
    }

    /**
     * A ViewGroup reaches onDraw only when it is not marked willNotDraw, for example once it has a
     * background. The border is painted before the children, which draw over it.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeEnable) {
            if (strokePaint == null) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            // 不可用时描边透明度降为 30%
            final int bColor =
                    isEnabled() ? strokeColor :
                            (int) (Color.alpha(strokeColor) * 0.3f) << 24 | (strokeColor & 0x00FFFFFF);
            strokePaint.setColor(bColor);
            strokePaint.setStrokeWidth(animStrokeWidth);
            // Integer division: the default 9 px start width gives a 4 px inset. The inset does
            // not follow the animated width, so the border's centre line stays fixed.
            final float offset = strokeStartWidth / 2;
            canvas.drawRoundRect(
                    offset,
                    offset, // offset for stroke outside widget bounds
                    getWidth() - offset,
                    getHeight() - offset, // offset for stroke outside widget bounds
                    cornerRadius, cornerRadius, strokePaint
            );
        }
    }

    /**
     * Stored without invalidate, so a change shows on the next redraw; the animation switch is
     * read at the next touch.
     */
    public void setStrokeEnable(boolean enable) {
        strokeEnable = enable;
    }

    public void setStrokeAnimEnable(boolean enable) {
        strokeAnimEnable = enable;
    }

    public void setStrokeColor(int col) {
        strokeColor = col;
    }
}
