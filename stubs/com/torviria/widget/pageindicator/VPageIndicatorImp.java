// Stand-in for the UI kit's com.torviria.widget.pageindicator.VPageIndicatorImp: the dots of a page
// indicator (one per page, the current one wider and in the theme's main colour). Callers move it by
// setting currentPage (previousPage, selectionChanged, pendingAnimation) and calling updatePage().
// A touch fades in a highlight behind the dots (touchDownAnimator, app/gesture/DeferredActionRunnable).
// Pager events reach it through V0 (app/pageindicator/listeners, which use the kit's R8 member names).
package com.torviria.widget.pageindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.pageindicator.listeners.IndicatorDeferredUpdate;
import app.pageindicator.listeners.IndicatorThemeColorListener;
import app.pageindicator.listeners.PageChangeDispatcher;

public class VPageIndicatorImp extends View {
    private static final int DOT_COLOR = 0x33000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dot;
    private final float gap;
    public int pageCount;
    public int currentPage;
    public int previousPage;
    public boolean selectionChanged;
    public boolean pendingAnimation;
    public boolean animationStarted;
    /** The selected dot takes the system colour (when the system has one) instead of the theme's. */
    public boolean followSystemColor = true;
    /** 0..1: how far the selection has moved from previousPage to currentPage. */
    private float progress = 1f;
    private ValueAnimator animator;
    public static boolean DEBUG = false;
    public static final Interpolator TOUCH_INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    /** The touch highlight's full colour, and the colour drawn now (its alpha animated from 0). */
    public int touchColor = 0x1A000000;
    public int touchDrawColor;
    public boolean touched;
    public ValueAnimator touchDownAnimator;
    public ValueAnimator touchUpAnimator;
    public Runnable touchUpRunnable;
    /** The touch handler sets hapticEnabled only when vibrator is present; it turns on the haptic tick. */
    public Vibrator vibrator;
    public boolean hapticEnabled;
    /** Colours and radii of the selected dot's scale animation. */
    public int fadeColor;
    public int fadeReverseColor;
    public float scaleRadius;
    public float scaleReverseRadius;
    /** V0: hands pager events to this indicator. */
    public final PageChangeDispatcher V0 = new PageChangeDispatcher(0, this);
    /** D: the selected page (currentPage once shown); k0: the page a scroll moves towards; r0: a scroll is on. */
    public int D;
    public int k0;
    public boolean r0;
    /** K, L: the selected and the other dots' colours; f0: alpha(K) - alpha(L); q0, p0: the colours of D and k0 while scrolling. */
    public int K;
    public int L;
    public float f0;
    public int q0;
    public int p0;
    /** Y0, Z0: the selected and the other dots' colours of the dynamic palette (0: none). */
    public static int Y0;
    public static int Z0;
    /** E0: the layout runs right to left. */
    public boolean E0 = VDisplayUtils.isRtl();
    /** V, W: start and end x (from the dots' left) of the worm drawn in the selected colour; a0: it grows to the right. */
    public float V;
    public float W;
    public boolean a0;

    public VPageIndicatorImp(Context context) {
        this(context, null);
    }

    public VPageIndicatorImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = VPixelUtils.dp2Px(context, 6f);
        gap = VPixelUtils.dp2Px(context, 6f);
        vibrator = context.getSystemService(Vibrator.class);
        u();
    }

    /** Takes the dot colours anew (palette, system or theme colour); true when they changed. */
    public boolean u() {
        Y0 = 0;
        Z0 = 0;
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new IndicatorThemeColorListener(this));
        int system = followSystemColor ? VThemeIconUtils.getSystemPrimaryColor() : -1;
        int k = Y0 != 0 ? Y0 : system != -1 ? system : VThemeIconUtils.getThemeMainColor(getContext());
        int l = Z0 != 0 ? Z0 : DOT_COLOR;
        boolean changed = k != K || l != L;
        K = k;
        L = l;
        f0 = Color.alpha(K) - Color.alpha(L);
        return changed;
    }

    /** The pager selected position: moves the selection there, animated. */
    public static void a(VPageIndicatorImp imp, int position) {
        int page = Math.max(0, Math.min(position, imp.pageCount - 1));
        imp.selectionChanged = page != imp.currentPage;
        imp.previousPage = imp.currentPage;
        imp.currentPage = page;
        imp.pendingAnimation = true;
        imp.updatePage();
    }

    /** The pager's adapter changed: shows the current page again. */
    public void t(boolean animate) {
        pendingAnimation = animate;
        updatePage();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        post(new IndicatorDeferredUpdate(0, this));
    }

    /** color with its alpha replaced by alpha (kept within 0..255). */
    public static int withAlpha(int color, int alpha) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0xFFFFFF);
    }

    public void playTouchFeedback() {
        if (hapticEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    public void setPageCount(int count) {
        pageCount = Math.max(0, count);
        currentPage = Math.min(currentPage, Math.max(0, pageCount - 1));
        requestLayout();
        invalidate();
    }

    /** Shows the change from previousPage to currentPage (animated when pendingAnimation is set). */
    public void updatePage() {
        if (animator != null) {
            animator.cancel();
        }
        D = currentPage;
        if (pendingAnimation && selectionChanged) {
            animationStarted = true;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(250);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
        pendingAnimation = false;
        selectionChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(pageCount, 1);
        int w = Math.round(count * dot + (count - 1) * gap + 2 * dot) + getPaddingLeft() + getPaddingRight();
        int h = Math.round(dot) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float widthOf(int page) {
        if (page == currentPage) {
            return dot + 2 * dot * progress;
        }
        if (page == previousPage) {
            return dot + 2 * dot * (1f - progress);
        }
        return dot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 0) {
            return;
        }
        if (Color.alpha(touchDrawColor) != 0) {
            paint.setColor(touchDrawColor);
            rect.set(0f, 0f, getWidth(), getHeight());
            canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, paint);
        }
        float total = 0f;
        for (int i = 0; i < pageCount; i++) {
            total += widthOf(i) + (i > 0 ? gap : 0f);
        }
        boolean rtl = E0;
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - dot) / 2f;
        float left = x;
        for (int n = 0; n < pageCount; n++) {
            int i = rtl ? pageCount - 1 - n : n;
            float w = widthOf(i);
            rect.set(x, top, x + w, top + dot);
            paint.setColor(r0 && i == D ? q0 : r0 && i == k0 ? p0 : i == currentPage ? K : L);
            canvas.drawRoundRect(rect, dot / 2f, dot / 2f, paint);
            x += w + gap;
        }
        if (W > V) {
            paint.setColor(K);
            rect.set(left + V, top, left + W, top + dot);
            canvas.drawRoundRect(rect, dot / 2f, dot / 2f, paint);
        }
    }
}
