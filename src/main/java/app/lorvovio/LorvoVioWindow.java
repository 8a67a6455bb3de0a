package app.lorvovio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.torviria.widget.tipspopupwindow.VTipsContainer;
import com.torviria.widget.tipspopupwindow.VTipsLayout;

import app.loadmore.MultiAnimatorListener;
import app.sheet.AnchorOutlineProvider;
import app.task.AttachStateDispatcher;
import ui.button.WindowAttachDispatcher;

/**
 * A tips bubble shown as a popup next to an anchor view, with an arrow pointing at the anchor.
 * The bubble (contentView) gives up arrowHeight on the arrow's side; AnchorOutlineProvider cuts
 * the round body and the arrow out of it. Arrow gravity is absolute: 3/5 on the left/right edge,
 * 48/51/53 on the top edge (centre, start inset, end inset), 80/83/85 on the bottom edge. When
 * the anchor's window attaches, the bubble grows out of its arrow; it shrinks away on dismiss.
 */
public class LorvoVioWindow extends PopupWindow {
    /** Distance from the bubble's side to an arrow placed near a corner. */
    public static int arrowEdgeOffset;

    public final Context context;
    public final VTipsLayout popupLayout;
    public final VTipsContainer contentView;
    /** An optional inner tips layout; none by default. */
    public VTipsLayout tipsLayout;
    public final ViewTreeObserver.OnWindowAttachListener windowAttachListener;
    public final View.OnAttachStateChangeListener anchorAttachListener;

    /** The bubble's root: its window attaching starts the show animation. */
    public final View anchorView;
    /** The window view around the root, faded in with animMode 1. */
    public View parentView;
    private View anchor;
    public int arrowGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    public int arrowOffset;
    public int customRadius;
    public boolean followSystemRadius;
    public boolean followSystemColor = true;
    /** 1: the anchor's parent fades in with the bubble. */
    public int animMode;
    public boolean isShowing;
    /** The bubble goes away at once when its anchor leaves the window. */
    public boolean isAutoFollow;
    public boolean animating;
    public boolean cancelled;

    private final int arrowHeight;
    private final int arrowHalfWidth;

    public LorvoVioWindow(Context context) {
        super(context);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        arrowHeight = Math.round(6 * density);
        arrowHalfWidth = Math.round(8 * density);
        arrowEdgeOffset = Math.round(24 * density);
        customRadius = Math.round(12 * density);
        popupLayout = new VTipsLayout(context);
        contentView = new VTipsContainer(context);
        contentView.tipsBackground = this;
        contentView.cornerRadius = customRadius;
        contentView.setBackgroundColor(0xFF333333);
        contentView.setClipToOutline(true);
        contentView.setOutlineProvider(new AnchorOutlineProvider(customRadius, 1, this));
        popupLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(popupLayout);
        anchorView = popupLayout;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        windowAttachListener = new WindowAttachDispatcher(this, 3);
        anchorAttachListener = new AttachStateDispatcher(this, 7);
        applyArrowPadding();
    }

    /** Puts view into the bubble. */
    public void setContent(View view) {
        contentView.removeAllViews();
        contentView.addView(view);
    }

    /** Gravity may be relative (START/END); it is resolved against the layout direction. */
    public void setArrowGravity(int gravity) {
        arrowGravity = Gravity.getAbsoluteGravity(gravity, context.getResources().getConfiguration().getLayoutDirection());
        applyArrowPadding();
    }

    private void applyArrowPadding() {
        int h = arrowHeight;
        switch (arrowGravity) {
            case 3:
                contentView.setPadding(h, 0, 0, 0);
                break;
            case 5:
                contentView.setPadding(0, 0, h, 0);
                break;
            case 48:
            case 51:
            case 53:
                contentView.setPadding(0, h, 0, 0);
                break;
            default:
                contentView.setPadding(0, 0, 0, h);
                break;
        }
        contentView.invalidateOutline();
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    /** The arrow's tip in the bubble's coordinates. */
    public PointF getArrowTopPoint() {
        int width = contentView.getWidth();
        int height = contentView.getHeight();
        PointF tip = new PointF();
        switch (arrowGravity) {
            case 3:
                tip.set(0, height / 2f + arrowOffset);
                break;
            case 5:
                tip.set(width, height / 2f + arrowOffset);
                break;
            case 48:
                tip.set(width / 2f + arrowOffset, 0);
                break;
            case 51:
                tip.set(arrowEdgeOffset + arrowOffset, 0);
                break;
            case 53:
                tip.set(width - arrowEdgeOffset + arrowOffset, 0);
                break;
            case 83:
                tip.set(arrowEdgeOffset + arrowOffset, height);
                break;
            case 85:
                tip.set(width - arrowEdgeOffset + arrowOffset, height);
                break;
            default:
                tip.set(width / 2f + arrowOffset, height);
                break;
        }
        return tip;
    }

    /** Adds the arrow triangle with its tip at tip, its base arrowHeight inside the bubble. */
    public static void buildArrowPath(LorvoVioWindow window, Path path, PointF tip, View view) {
        float h = window.arrowHeight;
        float half = window.arrowHalfWidth;
        switch (window.arrowGravity) {
            case 3:
                path.moveTo(tip.x + h, tip.y - half);
                path.lineTo(tip.x, tip.y);
                path.lineTo(tip.x + h, tip.y + half);
                break;
            case 5:
                path.moveTo(tip.x - h, tip.y - half);
                path.lineTo(tip.x, tip.y);
                path.lineTo(tip.x - h, tip.y + half);
                break;
            case 48:
            case 51:
            case 53:
                path.moveTo(tip.x - half, tip.y + h);
                path.lineTo(tip.x, tip.y);
                path.lineTo(tip.x + half, tip.y + h);
                break;
            default:
                path.moveTo(tip.x - half, tip.y - h);
                path.lineTo(tip.x, tip.y);
                path.lineTo(tip.x + half, tip.y - h);
                break;
        }
    }

    /**
     * Shows the bubble by anchor: below it when the arrow is on the top edge, above it when the
     * arrow is on the bottom edge, beside it for side arrows; then moved by (xOff, yOff).
     */
    public void showAnchored(View anchor, boolean autoFollow, int xOff, int yOff) {
        this.anchor = anchor;
        isAutoFollow = autoFollow;
        popupLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupLayout.getMeasuredWidth();
        int popupHeight = popupLayout.getMeasuredHeight();
        int x;
        int y;
        switch (arrowGravity) {
            case 3:
                x = anchor.getWidth();
                y = -(anchor.getHeight() + popupHeight) / 2;
                break;
            case 5:
                x = -popupWidth;
                y = -(anchor.getHeight() + popupHeight) / 2;
                break;
            case 48:
            case 51:
            case 53:
                x = anchorAlignedX(anchor, popupWidth);
                y = 0;
                break;
            default:
                x = anchorAlignedX(anchor, popupWidth);
                y = -(anchor.getHeight() + popupHeight);
                break;
        }
        contentView.setVisibility(View.INVISIBLE);
        anchorView.getViewTreeObserver().addOnWindowAttachListener(windowAttachListener);
        anchor.addOnAttachStateChangeListener(anchorAttachListener);
        isShowing = true;
        showAsDropDown(anchor, x + xOff, y + yOff);
    }

    /** Puts the arrow's tip over the anchor's centre. */
    private int anchorAlignedX(View anchor, int popupWidth) {
        int centre = anchor.getWidth() / 2;
        switch (arrowGravity) {
            case 51:
            case 83:
                return centre - arrowEdgeOffset - arrowOffset;
            case 53:
            case 85:
                return centre - popupWidth + arrowEdgeOffset - arrowOffset;
            default:
                return centre - popupWidth / 2 - arrowOffset;
        }
    }

    /** The anchor's parent fades in with the bubble. */
    public void setupEnterAnimation(View parent) {
        parent.animate().alpha(1.0f).setDuration(300L).start();
    }

    /** The grow animation is over: the bubble stays fully shown. */
    public void onShowAnimationEnd() {
        contentView.setVisibility(View.VISIBLE);
        contentView.setScaleX(1.0f);
        contentView.setScaleY(1.0f);
        contentView.setAlpha(1.0f);
        animating = false;
    }

    /** Shrinks the bubble into its arrow, then dismisses it. */
    public void dismissAnimated() {
        if (!isShowing() || animating) {
            return;
        }
        PointF tip = getArrowTopPoint();
        contentView.setPivotX(tip.x);
        contentView.setPivotY(tip.y);
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(200L);
        animator.addUpdateListener(a -> {
            float value = (Float) a.getAnimatedValue();
            contentView.setAlpha(value);
            contentView.setScaleX(0.8f + 0.2f * value);
            contentView.setScaleY(0.8f + 0.2f * value);
        });
        animator.addListener(new MultiAnimatorListener(this, 7));
        animator.start();
    }

    public void dismissPopup() {
        dismissAnimated();
    }

    public void dismissImmediately() {
        dismiss();
    }

    public static void handleAnimationEnd(LorvoVioWindow window) {
        window.dismiss();
    }

    public static void handleAnimationCancel(LorvoVioWindow window) {
        window.cancelled = true;
        window.dismiss();
    }

    @Override
    public void dismiss() {
        isShowing = false;
        anchorView.getViewTreeObserver().removeOnWindowAttachListener(windowAttachListener);
        if (anchor != null) {
            anchor.removeOnAttachStateChangeListener(anchorAttachListener);
        }
        super.dismiss();
    }
}
