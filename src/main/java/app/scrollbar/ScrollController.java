package app.scrollbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.core.util.Consumer;

import com.torviria.widget.scrollbar.R;

import app.task.AttachStateDispatcher;
import app.ui.image.CompositeBridge;

/**
 * The fast scroller of a scrolling view, built by FastScrollerBuilder over a FastViewHelper
 * (RecyclerView, list, scroll view or nested scroll view). Two views live in the helper's overlay:
 * the thin thumb, which follows the scroll position and fades out when scrolling stops, and the
 * scroller handle, which the user drags to jump through the content. Lengths are in pixels.
 */
public final class ScrollController {
    /** Time the views stay shown after the last scroll, in milliseconds. */
    private static final long HIDE_DELAY = 1500L;

    public final String tag = "VFastScroller";
    public final Context context;
    public final ViewGroup hostView;
    public final FastViewHelper viewHelper;
    public final AnimationHelper visibilityAnimator;
    public final View thumbView;
    public final View scrollerView;
    public final View.OnAttachStateChangeListener attachListener;
    public final Vibrator vibrator;
    /** Padding of the track inside the host; null follows the host's own padding. */
    public Rect padding;

    public boolean enabled;
    public boolean thumbEnabled;
    public boolean scrollerEnabled;
    public boolean thumbActivated;
    public boolean hapticEnabled = true;
    public boolean animationEnabled = true;
    public boolean editingMode;
    public boolean textPopupViewEnabled;
    public boolean dragging;

    /** Space kept free above the track (for a toolbar) and below it. */
    public int trackPaddingTop;
    public int trackPaddingBottom;
    /** Extra gap between the top padding and the track. */
    public int trackMarginTop;
    /** Moves the track top down while the content is pulled past its top. */
    public int trackTopOffset;
    public int thumbLeft;
    public int thumbTop;
    public int thumbRight;
    public int thumbBottom;
    /** Last scroll delta the helper reported. */
    public int scrollDy;
    private int lastOffset = -1;
    /** Spring displacement of the content; the views move along with it. */
    public float overScroll;
    public int scrollBarColor;

    private final Drawable thumbDrawable;
    private final ScrollAction hideAction = new ScrollAction(this, 2);
    private final int touchSlop;
    private boolean attached;
    private float dragOffset;

    public ScrollController(ViewGroup view, FastViewHelper viewHelper, Rect padding, Drawable trackDrawable, Drawable thumbDrawable, Consumer popupStyle, AnimationHelper animationHelper) {
        this.hostView = view;
        this.context = view.getContext();
        this.viewHelper = viewHelper;
        this.padding = padding;
        this.visibilityAnimator = animationHelper;
        this.thumbDrawable = thumbDrawable;
        this.scrollBarColor = context.getColor(R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.vibrator = context.getSystemService(Vibrator.class);
        this.thumbView = new View(context);
        this.thumbView.setBackground(trackDrawable);
        this.thumbView.setAlpha(0.0f);
        this.scrollerView = new View(context);
        this.scrollerView.setBackground(thumbDrawable);
        this.scrollerView.setAlpha(0.0f);
        updateColors();
        this.attachListener = new AttachStateDispatcher(this, 6);
        view.addOnAttachStateChangeListener(attachListener);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> updateLayout());
        if (viewHelper != null) {
            viewHelper.setScrollListener(new ScrollAction(this, 1));
            // The bridge only carries this controller to the helper's touch forwarding.
            viewHelper.setStyleCallback(new CompositeBridge(this, 9));
        }
        setEnabled(true);
    }

    /** Attaches the views to the helper's overlay (enabled) or takes them away (disabled). */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            if (!attached && viewHelper != null) {
                ViewGroupOverlay overlay = viewHelper.getOverlay2();
                overlay.add(thumbView);
                overlay.add(scrollerView);
                attached = true;
            }
            refresh();
        } else {
            release();
        }
    }

    public void setScrollBarEnabled(boolean enabled) {
        thumbEnabled = enabled;
        if (!enabled) {
            fade(thumbView, false);
        }
        refresh();
    }

    public void setFastScrollerEnabled(boolean enabled) {
        scrollerEnabled = enabled;
        if (!enabled) {
            slide(scrollerView, false);
        }
        refresh();
    }

    public void setScrollBarShow(boolean show) {
        if (show && thumbEnabled) {
            fade(thumbView, true);
            postHide();
        } else {
            fade(thumbView, false);
        }
    }

    public void setFastScrollerShow(boolean show) {
        if (show && scrollerEnabled) {
            slide(scrollerView, true);
            postHide();
        } else {
            slide(scrollerView, false);
        }
    }

    /** With animations off the views show and hide at once. */
    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    private void fade(View view, boolean in) {
        if (in) {
            visibilityAnimator.fadeIn(view);
        } else {
            visibilityAnimator.fadeOut(view);
        }
        if (!animationEnabled) {
            view.animate().cancel();
            view.setAlpha(in ? 1.0f : 0.0f);
        }
    }

    private void slide(View view, boolean in) {
        if (in) {
            visibilityAnimator.slideIn(view);
        } else {
            visibilityAnimator.slideOut(view);
        }
        if (!animationEnabled) {
            view.animate().cancel();
            view.setAlpha(in ? 1.0f : 0.0f);
        }
    }

    public void setScrollBarColor(int color) {
        scrollBarColor = color;
        updateColors();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (padding == null) {
            padding = new Rect();
        }
        padding.set(left, top, right, bottom);
        refresh();
    }

    public void setTrackTopOffset(int offset) {
        trackTopOffset = offset;
        updateLayout();
    }

    public void resetTrackTopOffset() {
        setTrackTopOffset(0);
    }

    /** The content is pulled by a spring: the thumb and the handle move with it. */
    public void onOverScroll(float offset) {
        overScroll = offset;
        thumbView.setTranslationY(offset);
        scrollerView.setTranslationY(offset);
    }

    /** Thumb colour for the current theme: the bar is drawn in scrollBarColor. */
    public void updateColors() {
        thumbView.setBackground(ThumbUtils.createTrackDrawable(context, hostView.getLayoutDirection(), scrollBarColor));
        if (thumbDrawable != null) {
            thumbDrawable.setTint(scrollBarColor);
        }
    }

    public void handleConfigurationChanged() {
        updateColors();
        refresh();
    }

    public void refresh() {
        updateLayout();
    }

    private int paddingTop() {
        return padding != null ? padding.top : hostView.getPaddingTop();
    }

    private int paddingBottom() {
        return padding != null ? padding.bottom : hostView.getPaddingBottom();
    }

    private int trackTop() {
        return paddingTop() + trackPaddingTop + trackMarginTop + trackTopOffset;
    }

    private int trackBottom() {
        return hostView.getHeight() - paddingBottom() - trackPaddingBottom;
    }

    /** Lays the handle out against the end edge; then places the thumb. */
    public void updateLayout() {
        if (!attached) {
            return;
        }
        boolean rtl = hostView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int width = hostView.getWidth();
        int scrollerWidth = Math.max(thumbDrawable != null ? thumbDrawable.getIntrinsicWidth() : 0, 0);
        int scrollerHeight = Math.max(thumbDrawable != null ? thumbDrawable.getIntrinsicHeight() : 0, 0);
        int end = width - (padding != null ? (rtl ? padding.left : padding.right) : 0);
        int left = rtl ? width - end : end - scrollerWidth;
        scrollerView.layout(left, trackTop(), left + scrollerWidth, trackTop() + scrollerHeight);
        int thumbWidth = Math.max(thumbView.getBackground() != null ? thumbView.getBackground().getIntrinsicWidth() : 0, 0);
        thumbLeft = rtl ? width - end : end - thumbWidth;
        thumbRight = thumbLeft + thumbWidth;
        updateScroll();
    }

    /**
     * Places the thumb and the handle for the helper's scroll offset: offset 0 puts them at the
     * track top, the largest offset at the track bottom. Content that fits hides both.
     */
    public void updateScroll() {
        if (!attached || viewHelper == null) {
            return;
        }
        int range = viewHelper.getViewHeight();
        int extent = viewHelper.getScrollRange();
        int offset = viewHelper.getThumbHeight();
        int top = trackTop();
        int trackLength = trackBottom() - top;
        if (!enabled || range <= extent || trackLength <= 0) {
            hideNow();
            return;
        }
        // The thumb is never shorter than the handle.
        int thumbLength = Math.max(trackLength * extent / range, scrollerView.getHeight());
        thumbLength = Math.min(thumbLength, trackLength);
        float fraction = Math.max(0.0f, Math.min(1.0f, (float) offset / (range - extent)));
        thumbTop = top + Math.round((trackLength - thumbLength) * fraction);
        thumbBottom = thumbTop + thumbLength;
        thumbView.layout(thumbLeft, thumbTop, thumbRight, thumbBottom);
        int scrollerHeight = scrollerView.getHeight();
        int scrollerTop = top + Math.round((trackLength - scrollerHeight) * fraction);
        scrollerView.layout(scrollerView.getLeft(), scrollerTop, scrollerView.getRight(), scrollerTop + scrollerHeight);
        // Shown when the content moved since the last update; the hide timer restarts.
        if (offset != lastOffset || dragging) {
            if (lastOffset != -1 || dragging) {
                setScrollBarShow(true);
                setFastScrollerShow(true);
            }
            lastOffset = offset;
        }
    }

    private void postHide() {
        hostView.removeCallbacks(hideAction);
        if (!dragging) {
            hostView.postDelayed(hideAction, HIDE_DELAY);
        }
    }

    private void hideNow() {
        hostView.removeCallbacks(hideAction);
        fade(thumbView, false);
        slide(scrollerView, false);
    }

    public void setThumbActivated(boolean activated) {
        thumbActivated = activated;
        thumbView.setActivated(activated);
    }

    /** Moves the thumb's left and right edges to the given bounds. */
    public void animateThumbBounds(Rect bounds, Animator.AnimatorListener listener) {
        ValueAnimator left = ValueAnimator.ofInt(thumbView.getLeft(), bounds.left);
        left.addUpdateListener(new EdgeUpdateListener(this, 0));
        ValueAnimator right = ValueAnimator.ofInt(thumbView.getRight(), bounds.right);
        right.addUpdateListener(new EdgeUpdateListener(this, 1));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(left, right);
        set.setDuration(animationEnabled ? 150L : 0L);
        set.addListener(listener);
        set.start();
    }

    /**
     * Dragging the handle scrolls the content to the matching place. Returns true while a drag
     * is under way, so the host leaves the gesture to the scroller.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!enabled || !scrollerEnabled || editingMode || viewHelper == null) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollerView.getAlpha() > 0.0f && event.getX() >= scrollerView.getLeft() - touchSlop
                        && event.getX() <= scrollerView.getRight() + touchSlop
                        && y >= scrollerView.getTop() + overScroll - touchSlop
                        && y <= scrollerView.getBottom() + overScroll + touchSlop) {
                    dragging = true;
                    dragOffset = y - scrollerView.getTop();
                    if (hostView.getParent() != null) {
                        hostView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    hostView.post(new ScrollAction(this, 3));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                scrollTo(y - dragOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                setThumbActivated(false);
                thumbView.layout(thumbLeft, thumbTop, thumbRight, thumbBottom);
                postHide();
                return true;
            default:
                return dragging;
        }
    }

    /** Scrolls so that the handle's top lands on handleTop. */
    private void scrollTo(float handleTop) {
        int top = trackTop();
        int travel = trackBottom() - top - scrollerView.getHeight();
        if (travel <= 0) {
            return;
        }
        float fraction = Math.max(0.0f, Math.min(1.0f, (handleTop - top) / travel));
        if (viewHelper instanceof ListScrollDelegate && ((ListScrollDelegate) viewHelper).kind == 0) {
            // The list maps a touch position on its track to an item itself.
            viewHelper.setPosition(0, Math.round(top + fraction * travel));
        } else {
            int scrollable = viewHelper.getViewHeight() - viewHelper.getScrollRange();
            viewHelper.setPosition(0, Math.round(fraction * scrollable) - viewHelper.getThumbHeight());
        }
        updateScroll();
    }

    /** Takes the views out of the overlay and drops pending hides. */
    public void release() {
        hostView.removeCallbacks(hideAction);
        if (attached && viewHelper != null) {
            ViewGroupOverlay overlay = viewHelper.getOverlay2();
            overlay.remove(thumbView);
            overlay.remove(scrollerView);
        }
        attached = false;
    }
}
