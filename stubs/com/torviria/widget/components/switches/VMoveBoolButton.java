// Stand-in for the UI kit's com.torviria.widget.components.switches.VMoveBoolButton: an on/off switch (a
// round track with a sliding knob). A tap toggles it and reports the new state to the ToggleCallback
// (setCompatCheckedChangedListener). In "wait" mode (setNotWait(false) with a wait listener) a tap does
// not toggle: the switch shows it is busy and hands itself to the MoveBoolButtonListener, and the app
// then sets the state with setChecked, which ends the wait.
package com.torviria.widget.components.switches;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;
import android.widget.Switch;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;

import switches.listeners.MoveBoolButtonListener;
import switches.listeners.ToggleCallback;

public class VMoveBoolButton extends View implements Checkable {
    private static final int OFF_TRACK = 0x33000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int trackWidth;
    private final int trackHeight;
    private boolean checked;
    private boolean notWait = true;
    private boolean waiting;
    private boolean checkedCallBack;
    private boolean followSystemColor;
    private float knobPosition;
    private float spinAngle;
    private ToggleCallback toggleCallback;
    private MoveBoolButtonListener waitListener;
    /** The kit's animated vector drawable of the switch (L), restarted by progress.drawable.ViewAction when its animation
     * ends; this stand-in draws the switch itself, so it has none. */
    public AnimatedVectorDrawableCompat L;

    public VMoveBoolButton(Context context) {
        this(context, null);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackWidth = VPixelUtils.dp2Px(context, 44f);
        trackHeight = VPixelUtils.dp2Px(context, 24f);
        setClickable(true);
        setFocusable(true);
        setOnClickListener(v -> onTap());
    }

    private void onTap() {
        if (!isEnabled() || waiting) {
            return;
        }
        if (!notWait && waitListener != null) {
            waiting = true;
            invalidate();
            waitListener.onButtonChanged(this);
            return;
        }
        toggle();
        if (!checkedCallBack && toggleCallback != null) {
            toggleCallback.onStateChanged(checked);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        waiting = false;
        knobPosition = checked ? 1f : 0f;
        invalidate();
        if (changed) {
            sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_CLICKED);
            if (checkedCallBack && toggleCallback != null) {
                toggleCallback.onStateChanged(checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** Whether the switch waits for the app (true: it is busy until setChecked). */
    public boolean isWaiting() {
        return waiting;
    }

    /** false: a tap asks the wait listener instead of toggling. */
    public void setNotWait(boolean notWait) {
        this.notWait = notWait;
    }

    public void setOnWaitListener(MoveBoolButtonListener listener) {
        waitListener = listener;
    }

    public void setCompatCheckedChangedListener(ToggleCallback callback) {
        toggleCallback = callback;
    }

    /** true: every state change, setChecked included, is reported; false: only the user's taps. */
    public void setCheckedCallBack(boolean callBack) {
        checkedCallBack = callBack;
    }

    /** The "on" colour follows the system colour. */
    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
        invalidate();
    }

    private int onColor() {
        if (followSystemColor && VThemeIconUtils.getSystemPrimaryColor() != -1) {
            return VThemeIconUtils.getSystemPrimaryColor();
        }
        return VThemeIconUtils.getThemeMainColor(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(trackWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(trackHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - trackWidth) / 2f;
        float top = (getHeight() - trackHeight) / 2f;
        rect.set(left, top, left + trackWidth, top + trackHeight);
        float r = trackHeight / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? onColor() : OFF_TRACK);
        paint.setAlpha(isEnabled() ? Color.alpha(paint.getColor()) : Color.alpha(paint.getColor()) * 4 / 10);
        canvas.drawRoundRect(rect, r, r, paint);
        float knobR = r - VPixelUtils.dp2Px(getContext(), 2f);
        float cx = left + r + knobPosition * (trackWidth - 2 * r);
        float cy = top + r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, knobR, paint);
        if (waiting) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(VPixelUtils.dp2Px(getContext(), 1.5f));
            paint.setColor(onColor());
            float ar = knobR * 0.6f;
            canvas.drawArc(cx - ar, cy - ar, cx + ar, cy + ar, spinAngle, 270f, false, paint);
            spinAngle = (spinAngle + 12f) % 360f;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Switch.class.getName());
        info.setCheckable(true);
        info.setChecked(checked);
    }
}
