/*
 * A TextView whose ClickableSpans fade when pressed. ACTION_DOWN finds the span under the finger,
 * and a press animator lowers its colour alpha from 1.0 to 0.3 over 200 ms. ACTION_UP or
 * ACTION_CANCEL raises the alpha back over 250 ms, with SpanAlphaListener repainting each frame.
 * dispatchTouchEvent turns a touch that leaves the view into one cancel so the release still runs.
 * spanColor starts as the theme colour and is re-resolved through SystemColorCallback on each
 * visibility change, after which setSpanColor repaints every span.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import app.toolbar.CommonUtils;
import com.torviria.core.utils.VThemeIconUtils;

public abstract class ClickableSpanTextView extends TextView
{
    public final Context context;
    /**
     * Colour that SystemColorCallback.setViewDefaultColor copies into spanColor; starts as the
     * theme main colour.
     */
    public int defaultColor;
    /**
     * Combined with VThemeIconUtils.getFollowSystemColor() in getSystemColor; both must be true
     * for the system-colour path to be requested.
     */
    public boolean followSystemColor;
    /**
     * Base span colour; animations scale its alpha each frame, and SystemColorCallback overwrites
     * it.
     */
    public int spanColor;
    /**
     * True once a cancel has been sent for the current touch outside the bounds, so only one is
     * sent until the touch comes back inside.
     */
    public boolean cancelSent;
    /**
     * Both animators are created on first use and reused; later events only swap their update
     * listeners and start values.
     */
    public ValueAnimator pressAnimator;
    public final PathInterpolator pressInterpolator;
    public final PathInterpolator releaseInterpolator;
    public ValueAnimator releaseAnimator;
    /**
     * Clickable spans under the last ACTION_DOWN, or null if that press landed past the end of the
     * text; later UP and CANCEL events reuse it.
     */
    public ClickableSpan[] touchedSpans;
    
    public ClickableSpanTextView(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }
    
    public ClickableSpanTextView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.pressInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
        this.releaseInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
        this.followSystemColor = true;
        this.context = context;
        // LinkMovementMethod lets the ClickableSpans receive taps, and a zero highlight colour
        // hides the selection tint so only the alpha animation shows.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setHighlightColor(0);
        final int themeMainColor = VThemeIconUtils.getThemeMainColor(this.getContext());
        this.defaultColor = themeMainColor;
        this.setSpanColor(this.spanColor = themeMainColor);
    }
    
    // Scales the colour's own alpha by the given factor, keeping its RGB part.
    public static int addSpanAlpha(final int n, final float n2) {
        // Example: colour 0xFF336699 with factor 0.3 gives alpha 255*0.3 = 76.5, truncated to 76
        // (0x4C), so the result is 0x4C336699.
        return (int)(Color.alpha(n) * n2) << 24 | 0xffffff & n;
    }
    
    public abstract int getsystemcolor();
    
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        final int width = this.getWidth();
        final int height = this.getHeight();
        // The test is strict, so a point exactly on an edge counts as outside; outside events are
        // not consumed.
        if (!(motionEvent.getX() > 0.0f && motionEvent.getX() < width && motionEvent.getY() > 0.0f && motionEvent.getY() < height)) {
            if (!this.cancelSent) {
                // The copy is dispatched with action 3 through the superclass and recycled after
                // use; cancelSent keeps later outside moves from repeating it.
                final MotionEvent obtain = MotionEvent.obtain(motionEvent);
                obtain.setAction(3);
                super.dispatchTouchEvent(obtain);
                obtain.recycle();
                this.cancelSent = true;
            }
            return false;
        }
        this.cancelSent = false;
        return super.dispatchTouchEvent(motionEvent);
    }
    
    public int getSystemColor() {
        // Returns spanColor as it stands after setSystemColorOS4 returns; the SystemColorCallback
        // setters are what write a new value into it.
        VThemeIconUtils.setSystemColorOS4(this.getContext(), VThemeIconUtils.getFollowSystemColor() && this.followSystemColor, new SystemColorCallback(this));
        return this.spanColor;
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // The superclass runs first so LinkMovementMethod still handles the tap; its result is
        // returned on the paths that do not animate.
        final boolean onTouchEvent = super.onTouchEvent(motionEvent);
        final int action = motionEvent.getAction();
        if (!(this.getText() instanceof Spannable)) {
            return onTouchEvent;
        }
        final Spannable spannable = (Spannable)this.getText();
        if (action == MotionEvent.ACTION_DOWN) {
            final int x = (int)motionEvent.getX();
            final int y = (int)motionEvent.getY();
            // Maps the touch into layout coordinates: e.g. x = 120 with 20 px total left padding
            // and scrollX 0 gives layoutX = 100.
            final int contentX = x - this.getTotalPaddingLeft();
            final int contentY = y - this.getTotalPaddingTop();
            final int layoutX = contentX + this.getScrollX();
            final int layoutY = contentY + this.getScrollY();
            final Layout layout = this.getLayout();
            final int lineForVertical = layout.getLineForVertical(layoutY);
            final float horizontal = layoutX;
            final int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, horizontal);
            // An offset at or past the text end that stays the same when probing one text size
            // further left means the touch is beyond the last character, so no span is recorded.
            if (offsetForHorizontal >= this.getText().length() && offsetForHorizontal == layout.getOffsetForHorizontal(lineForVertical, horizontal - this.getTextSize())) {
                this.touchedSpans = null;
                return onTouchEvent;
            }
            // A zero-length range returns the spans covering that offset; only the first is
            // animated.
            this.touchedSpans = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
            CommonUtils.logInt("OffsetForHorizontal off=", offsetForHorizontal, "vclickdrawable_6.0.0.5");
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL) {
            return onTouchEvent;
        }
        final ClickableSpan[] touchedSpans2 = this.touchedSpans;
        // With no span recorded the method returns false, even if the superclass consumed the
        // event.
        if (touchedSpans2 == null || touchedSpans2.length <= 0) {
            return false;
        }
        final ClickableSpan clickableSpan = touchedSpans2[0];
        final int spanStart = spannable.getSpanStart(clickableSpan);
        final int spanEnd = spannable.getSpanEnd(clickableSpan);
        if (spanStart < 0 || spanEnd < 0 || spanEnd < spanStart) {
            return onTouchEvent;
        }
        float pressFromAlpha = 1.0f;
        float releaseFromAlpha = 0.3f;
        if (action == MotionEvent.ACTION_DOWN) {
            new ForegroundColorSpan(addSpanAlpha(this.spanColor, 0.3f));
            final ValueAnimator pressAnimator = this.pressAnimator;
            if (pressAnimator == null) {
                this.pressAnimator = new ValueAnimator();
                this.pressAnimator.setDuration(200L);
                this.pressAnimator.setInterpolator(this.pressInterpolator);
                this.pressAnimator.removeAllUpdateListeners();
                this.pressAnimator.addUpdateListener(new SpanAlphaListener(this, spannable, spanStart, spanEnd, 0));
            }
            else {
                pressAnimator.removeAllUpdateListeners();
                this.pressAnimator.addUpdateListener(new SpanAlphaListener(this, spannable, spanStart, spanEnd, 1));
            }
            final ValueAnimator releaseAnimator = this.releaseAnimator;
            // If the release fade is still running, the press starts from its current alpha, e.g.
            // 0.65 down to 0.3, instead of jumping back to 1.0.
            if (releaseAnimator != null && releaseAnimator.isRunning()) {
                pressFromAlpha = (Float) this.releaseAnimator.getAnimatedValue("alpha");
                this.releaseAnimator.cancel();
            }
            final PropertyValuesHolder[] values = { PropertyValuesHolder.ofFloat("alpha", pressFromAlpha, 0.3f) };
            this.pressAnimator.setValues(values);
            this.pressAnimator.start();
        }
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            new ForegroundColorSpan(this.spanColor);
            final ValueAnimator releaseAnimator2 = this.releaseAnimator;
            if (releaseAnimator2 == null) {
                this.releaseAnimator = new ValueAnimator();
                this.releaseAnimator.setDuration(250L);
                this.releaseAnimator.setInterpolator(this.releaseInterpolator);
                this.releaseAnimator.removeAllUpdateListeners();
                this.releaseAnimator.addUpdateListener(new SpanAlphaListener(this, spannable, spanStart, spanEnd, 2));
            }
            else {
                releaseAnimator2.removeAllUpdateListeners();
                this.releaseAnimator.addUpdateListener(new SpanAlphaListener(this, spannable, spanStart, spanEnd, 3));
            }
            final ValueAnimator pressAnimator2 = this.pressAnimator;
            // Likewise the release starts from the press animator's current alpha, or from 0.3
            // when no press is running, and rises to 1.0.
            if (pressAnimator2 != null && pressAnimator2.isRunning()) {
                releaseFromAlpha = (Float) this.pressAnimator.getAnimatedValue("alpha");
                this.pressAnimator.cancel();
            }
            final PropertyValuesHolder[] values2 = { PropertyValuesHolder.ofFloat("alpha", releaseFromAlpha, 1.0f) };
            this.releaseAnimator.setValues(values2);
            this.releaseAnimator.start();
        }
        final ClickableSpan[] touchedSpans3 = this.touchedSpans;
        // Reached only with a non-empty touchedSpans, so this returns true and the event is
        // consumed.
        return touchedSpans3 != null && touchedSpans3.length != 0;
    }
    
    @Override
    public final void onVisibilityChanged(final View view, final int n) {
        super.onVisibilityChanged(view, n);
        this.setSpanColor(this.getSystemColor());
    }
    
    public void setDefaultColor(final int defaultColor) {
        this.defaultColor = defaultColor;
    }
    
    public void setFollowSystemColor(final boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
    }
    
    /**
     * Expects getText() to be a SpannableString; each clickable span's range gets a new
     * ForegroundColorSpan in the new colour.
     */
    public void setSpanColor(final int spanColor) {
        this.spanColor = spanColor;
        new ForegroundColorSpan(this.spanColor);
        final SpannableString spannableString = (SpannableString)this.getText();
        for (final ClickableSpan clickableSpan : spannableString.getSpans(0, spannableString.length(), ClickableSpan.class)) {
            spannableString.setSpan(new ForegroundColorSpan(this.spanColor), spannableString.getSpanStart(clickableSpan), spannableString.getSpanEnd(clickableSpan), 18);
        }
    }
}
