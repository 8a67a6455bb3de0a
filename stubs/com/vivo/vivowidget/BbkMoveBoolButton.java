// Stand-in for the OEM widget SDK's com.vivo.vivowidget.BbkMoveBoolButton: the older on/off switch, a round
// track with a sliding thumb. Its animators (kit code, through app.widget.anim.BoolButtonUpdateListener and
// AnimButtonAnimatorListener) write how far the thumb has gone: onProgress while switching on, offProgress while
// switching off (0..1 each), extraProgress the press stretch; the normal style (or the alternate one, a light
// thumb on the coloured track) then draws the thumb there.
package com.vivo.vivowidget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

public class BbkMoveBoolButton extends View {
    public float onProgress, offProgress, extraProgress;
    /** Where the on and off animations start from. */
    public float onStartProgress, offStartProgress;
    public boolean isAnimating;
    public final ValueAnimator onAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator offAnimator = ValueAnimator.ofFloat(0f, 1f);
    /** The animators' curve, put back when an animation ends. */
    public TimeInterpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    /** A finger is down on the switch; animeY is the thumb's press offset then. */
    public boolean isPressed;
    public float animeY;
    public boolean alternateStyle;
    /** The thumb's place on the track (0 off .. 1 on). */
    private float thumb;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int trackColor, thumbColor;

    public BbkMoveBoolButton(Context context) {
        this(context, null);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshNormalStyle();
    }

    /** Places the thumb after the running animation and draws the switch in its normal colours. */
    public void refreshNormalStyle() {
        refresh();
        trackColor = thumb > 0.5f ? 0xFF3A7BF0 : 0xFFE9EBEF;
        thumbColor = 0xFFFFFFFF;
        invalidate();
    }

    /** Places the thumb after the running animation and draws the switch in the alternate colours. */
    public void refreshAlternateStyle() {
        refresh();
        trackColor = thumb > 0.5f ? 0xFFFFFFFF : 0x33FFFFFF;
        thumbColor = 0xFF3A7BF0;
        invalidate();
    }

    private void refresh() {
        if (onAnimator.isRunning()) {
            thumb = onProgress;
        } else if (offAnimator.isRunning()) {
            thumb = 1f - offProgress;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2f;
        paint.setColor(trackColor);
        canvas.drawRoundRect(0f, 0f, w, h, r, r, paint);
        paint.setColor(thumbColor);
        float stretch = extraProgress * r / 2f;
        float cx = r + thumb * (w - 2f * r);
        canvas.drawRoundRect(cx - r * 0.8f - stretch, r * 0.2f + animeY, cx + r * 0.8f + stretch, h - r * 0.2f + animeY, r * 0.8f, r * 0.8f, paint);
    }
}
