/*
 * Draws a pill-shaped outline, and optionally a filled pill, behind the button text and animates
 * them on touch. Pressing runs enterAnimator from 0 to 1 and releasing runs exitAnimator from 1 to
 * 0; both report to one shared update listener. applyScale turns animFraction into the current
 * outline width and the view's scale, and every setter calls it so a change is redrawn. onLayout
 * fixes the corner radius and press scale from the laid-out size, and onDraw reads colours, widths
 * and radius each frame, fading both layers when the view is disabled.
 */
package com.vivo.vivowidget;

import pager.StringHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;
import android.widget.Button;

import com.google.android.material.appbar.AnimatorUpdateDispatcher;

import java.lang.reflect.Method;

public class AnimRoundRectButton extends Button {
    /**
     * Static, so every instance and both of its animators use the same curve.
     */
    public static final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    public float animFraction = 0.0f;
    public int bgColor;
    public int bgLineColor;
    public float currentLineWidth;
    public float cornerRadius;
    public final ValueAnimator enterAnimator;
    public final ValueAnimator exitAnimator;
    public float lineMaxWidth;
    public float lineMinWidth;
    public float pressScale = 1.0f;
    public boolean romSupported;
    public float scale;
    public boolean showLineBg;
    public boolean showRoundRectBg;
    public final Paint paint;
    /**
     * Always true, so the touch checks reduce to isEnabled() and romSupported never blocks the
     * animation.
     */
    public final boolean alwaysAllowTouch = true;
    /**
     * One listener object is added to both animators, so press and release updates go through the
     * same path.
     */
    public final AnimatorUpdateDispatcher updateListener = new AnimatorUpdateDispatcher(this, 16);

    public AnimRoundRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showLineBg = true;
        showRoundRectBg = false;
        scale = 1.0f;
        bgLineColor = -11035400;
        bgColor = 167772160;
        // The animators and paint are final, so each constructor must create them before initView
        // configures them.
        enterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        exitAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initView();
    }

    public AnimRoundRectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showLineBg = true;
        showRoundRectBg = false;
        scale = 1.0f;
        bgLineColor = -11035400;
        bgColor = 167772160;
        enterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        exitAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initView();
    }

    public final void applyScale() {
        // Line width moves linearly from lineMaxWidth at fraction 0 to lineMinWidth at fraction 1;
        // with density 3 that is 9 px down to 6 px, passing 7.5 px at 0.5.
        currentLineWidth = lineMaxWidth - ((lineMaxWidth - lineMinWidth) * animFraction);
        scale = StringHelper.scaleFromRange(1.0f, pressScale, 1.0f - animFraction, pressScale);
        // Pivot at the centre so scaling shrinks the button toward its middle rather than its
        // top-left corner.
        setPivotX((float) (getWidth() / 2));
        setPivotY((float) (getHeight() / 2));
        setScaleX(scale);
        setScaleY(scale);
        // A redraw is needed because onDraw reads currentLineWidth.
        invalidate();
    }

    public final void initView() {
        try {
            Class<?> ftBuildClz = Class.forName("android.os.FtBuild");
            Method method = ftBuildClz.getMethod("getRomVersion");
            Float romVersion = (Float) method.invoke(null);
            // The threshold here is 13, and any exception, such as the class missing, counts as
            // supported.
            romSupported = romVersion >= 13f;
        } catch (Exception e) {
            romSupported = true;
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        // Outline widths are 3 dp and 2 dp in pixels; the outline starts at its widest.
        lineMaxWidth = density * 3f;
        currentLineWidth = lineMaxWidth;
        lineMinWidth = density * 2f;
        paint.setColor(bgLineColor);
        enterAnimator.setDuration(200);
        enterAnimator.setInterpolator(interpolator);
        enterAnimator.addUpdateListener(updateListener);
        exitAnimator.setDuration(250);
        exitAnimator.setInterpolator(interpolator);
        exitAnimator.addUpdateListener(updateListener);
        // Removing the default background leaves onDraw's outline and fill as the only background.
        setBackground(null);
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBgLineColor() {
        return bgLineColor;
    }

    public float getLineMaxWidth() {
        return lineMaxWidth;
    }

    public float getLineMinWidth() {
        return lineMinWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Shapes are inset by half the widest stroke because a stroke is centred on its path,
        // which keeps the widest outline inside the view bounds.
        float strokeWidth = lineMaxWidth / 2.0f;
        // The fill is drawn before the outline so the outline sits over it, and super.onDraw runs
        // last so the text is on top.
        if (showRoundRectBg) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (isEnabled()) {
                paint.setColor(bgColor);
            } else {
                int originColor = bgColor;
                // The disabled colour keeps the RGB bits (mask 0xFFFFFF) and cuts alpha to 30
                // percent, so alpha 255 becomes 76.
                paint.setColor((((int) (((float) Color.alpha(originColor)) * 0.3f)) << 24) | (16777215 & originColor));
            }
            canvas.drawRoundRect(strokeWidth, strokeWidth, ((float) getWidth()) - strokeWidth, ((float) getHeight()) - strokeWidth, cornerRadius, cornerRadius, paint);
        }
        if (showLineBg) {
            paint.setStyle(Paint.Style.STROKE);
            if (isEnabled()) {
                paint.setColor(bgLineColor);
            } else {
                int originColor = bgLineColor;
                paint.setColor((((int) (((float) Color.alpha(originColor)) * 0.3f)) << 24) | (16777215 & originColor));
            }
            paint.setStrokeWidth(currentLineWidth);
            canvas.drawRoundRect(strokeWidth, strokeWidth, ((float) getWidth()) - strokeWidth, ((float) getHeight()) - strokeWidth, cornerRadius, cornerRadius, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Half the height, with integer division, gives fully rounded ends; a 41 px tall button
        // gets radius 20.
        cornerRadius = (float) (getHeight() / 2);
        // Buttons under 67 percent of the screen width press to 0.9 and wider ones to 0.95; on a
        // 1080 px screen the cut-off is 723.6 px.
        pressScale = (((float) getWidth()) < ((float) getResources().getDisplayMetrics().widthPixels) * 0.67f ? 1 : 0) != 0 ? 0.9f : 0.95f;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled() && (romSupported || alwaysAllowTouch)) {
                    if (exitAnimator != null && exitAnimator.isRunning()) {
                        exitAnimator.cancel();
                    }
                    if (enterAnimator != null) {
                        // Starting at the current animFraction lets a press that interrupts a
                        // release continue from where it is instead of jumping back to 0.
                        enterAnimator.setCurrentFraction(animFraction);
                        enterAnimator.start();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled() && (romSupported || alwaysAllowTouch)) {
                    if (enterAnimator != null && enterAnimator.isRunning()) {
                        enterAnimator.cancel();
                    }
                    if (exitAnimator != null) {
                        // The exit animator counts 1 to 0, so its fraction is mirrored:
                        // animFraction 0.4 starts it at fraction 0.6.
                        exitAnimator.setCurrentFraction(1.0f - animFraction);
                        exitAnimator.start();
                        break;
                    }
                }
                break;
        }
        // Button still receives every event, so click handling runs whether or not an animation
        // started.
        return super.onTouchEvent(event);
    }

    /**
     * Each setter calls applyScale, which recomputes width and scale and invalidates, so the new
     * value shows on the next draw.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        applyScale();
    }

    public void setBgLineColor(int bgLineColor) {
        this.bgLineColor = bgLineColor;
        applyScale();
    }

    public void setLineMaxWidth(float lineMaxWidth) {
        this.lineMaxWidth = lineMaxWidth;
        applyScale();
    }

    public void setLineMinWidth(float lineMinWidth) {
        this.lineMinWidth = lineMinWidth;
        applyScale();
    }

    public void setShowLineBg(boolean showLineBg) {
        this.showLineBg = showLineBg;
        applyScale();
    }

    public void setShowRoundRectBg(boolean showRoundRectBg) {
        this.showRoundRectBg = showRoundRectBg;
        applyScale();
    }
}
