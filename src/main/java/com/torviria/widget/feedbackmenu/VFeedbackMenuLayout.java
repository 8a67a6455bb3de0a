/*
 * Draws a popup menu container with a pointer arrow: the first child holds the menu content, and
 * dispatchDraw paints the arrow over the children. The view measures itself as that child plus
 * padding plus one arrow height. arrowGravity and popupOrientation pick both the arrow image (in
 * setArrowGravity) and its anchor point (in getArrowTopPoint), which dispatchDraw turns into
 * drawable bounds. The background colour and rounded clipping go to this view on Android 13 and
 * later, and to the first child on older releases. A configuration change makes the owning popup
 * refresh its colours and list rows.
 */
package com.torviria.widget.feedbackmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.weather.handler.FeedbackMenuOutline;
import app.weather.handler.FeedbackMenuPopup;
import app.weather.handler.LayoutChangeListener;
import app.weather.handler.OwnerBinding;

import app.albevan.ActionRunnable;

public class VFeedbackMenuLayout extends RelativeLayout {
    /**
     * Arrow thickness along the direction it points; onMeasure adds it once to the measured
     * height.
     */
    public final int arrowHeight;
    public int arrowGravity = Gravity.BOTTOM;// 箭头位置，默认下方
    /**
     * Gap between the content edge and the near side of the arrow, used only by the four corner
     * gravities.
     */
    public final int arrowMargin;
    /**
     * Added to the anchor's x coordinate for every gravity, side gravities included; it is read on
     * the next draw, and the setter requests no redraw.
     */
    public int arrowOffset;

    public int popupOrientation = 0; // 弹窗摆放方向，1 时箭头位于侧边

    /**
     * Replaced by setArrowGravity and tinted again on every draw.
     */
    public Drawable arrowDrawable;
    /**
     * Arrow span across the direction it points, centred on the anchor point.
     */
    public final int arrowWidth;
    /**
     * Also used as the arrow tint, so the arrow blends into the body.
     */
    public int backgroundColor;
    public final int filletStyle = 2;
    public boolean followSystemRadius = true;
    /**
     * Recomputed on every updateOutline call.
     */
    public int filletRadius;
    public LayoutChangeListener layoutChangeListener;
    /**
     * First child as cached by setBackgroundColor on Android 12L and lower; stays null on newer
     * releases, where the outline goes on this view instead.
     */
    public View childView;

    public VFeedbackMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFeedbackMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default image is the one setArrowGravity picks for BOTTOM, matching the initial
        // arrowGravity.
        arrowDrawable = VResUtils.getDrawable(context, R.drawable.torviria_vfeedback_menu_arrow_top_rom14_0);
        arrowWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vfeedback_menu_arrow_width_rom13_5);
        arrowHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vfeedback_menu_arrow_height_rom13_5);
        arrowMargin = VResUtils.dp2Px(28);
        backgroundColor = context.getResources().getColor(R.color.torviria_vfeedback_menu_background_rom15_0);
        // This runs before any child is attached, so on Android 12L and lower childView is still
        // null and the colour is only stored.
        setBackgroundColor(backgroundColor);
        // On Android 12L and lower this does nothing here, because childView is still null.
        updateOutline();
    }

    /**
     * Only read by updateOutline, so a change takes effect the next time the outline is rebuilt.
     */
    public void setFollowSystemRadius(boolean followSystemRadius) {
        this.followSystemRadius = followSystemRadius;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // On API 32 and lower the colour and the outline clipping go to the first child rather
        // than to this view; if there is no child yet, only the field changes.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            childView = getChildAt(0);
            if (childView != null) {
                childView.setBackgroundColor(backgroundColor);
                updateOutline();
            }
        } else {
            super.setBackgroundColor(backgroundColor);
        }
    }

    public final void updateOutline() {
        // The radius is looked up again on each call, so a changed followSystemRadius is picked up
        // here.
        filletRadius = VThemeIconUtils.getFilletByStyle(mContext, 101, followSystemRadius, filletStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setOutlineProvider(new FeedbackMenuOutline(this, 0));
            setClipToOutline(true);
        } else {
            if (childView != null) {
                childView.setOutlineProvider(new FeedbackMenuOutline(this, 1));
                childView.setClipToOutline(true);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener must be an OwnerBinding, or the cast throws ClassCastException; with no
        // listener set, nothing is refreshed.
        if (layoutChangeListener != null) {
            OwnerBinding binding = (OwnerBinding) layoutChangeListener;
            FeedbackMenuPopup popup = binding.owner;
            // The popup's system colours are re-applied first. Then a follow-up action is posted
            // to the menu layout, which runs on a later pass of the UI thread. Finally the adapter
            // rebinds its rows.
            VThemeIconUtils.setSystemColorOS4(popup.context, true, popup);
            ActionRunnable refreshAction = new ActionRunnable(binding, 11);
            popup.menuLayout.post(refreshAction);
            BaseAdapter adapter = popup.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the arrow is painted on top of the content.
        super.dispatchDraw(canvas);
        VNightModeUtils.setCanvasNightMode(canvas, 0);

        PointF arrowPoint = getArrowTopPoint();
        // SRC_IN keeps the drawable's alpha shape and replaces its colour with backgroundColor.
        arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);// 箭头颜色与背景色一致

        // Bounds depend on the direction the arrow points. For up or down arrows, the rect is
        // arrowWidth wide, centred on x, and runs from y down by arrowHeight. For START the rect
        // lies left of x; for END it lies right of x. Either way it is arrowWidth tall and centred
        // on y. Example: anchor (100,0), arrowWidth 20, arrowHeight 10 gives (90,0,110,10). An
        // unmatched gravity leaves the previous bounds.
        switch (arrowGravity) {
            case Gravity.TOP:
                arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2f), (int) arrowPoint.y,
                        (int) (arrowPoint.x + arrowWidth / 2f), (int) (arrowPoint.y + arrowHeight));
                break;
            case Gravity.BOTTOM:
                arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2f), (int) arrowPoint.y,
                        (int) (arrowPoint.x + arrowWidth / 2f), (int) (arrowPoint.y + arrowHeight));
                break;
            case Gravity.END:
                arrowDrawable.setBounds((int) arrowPoint.x, (int) (arrowPoint.y - arrowWidth / 2f),
                        (int) (arrowPoint.x + arrowHeight), (int) (arrowPoint.y + arrowWidth / 2f));
                break;
            case Gravity.START:
                arrowDrawable.setBounds((int) (arrowPoint.x - arrowHeight), (int) (arrowPoint.y - arrowWidth / 2f),
                        (int) arrowPoint.x, (int) (arrowPoint.y + arrowWidth / 2f));
                break;
            case Gravity.START | Gravity.TOP:
                // When popupOrientation is 1, corner gravities place the arrow on a side rather
                // than on the top or bottom edge.
                if (popupOrientation != 1) {
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2f), (int) arrowPoint.y,
                            (int) (arrowPoint.x + arrowWidth / 2f), (int) (arrowPoint.y + arrowHeight));
                } else {
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowHeight), (int) (arrowPoint.y - arrowWidth / 2f),
                            (int) arrowPoint.x, (int) (arrowPoint.y + arrowWidth / 2f));
                }
                break;
            case Gravity.END | Gravity.TOP:
                if (popupOrientation != 1) {
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2f), (int) arrowPoint.y,
                            (int) (arrowPoint.x + arrowWidth / 2f), (int) (arrowPoint.y + arrowHeight));
                } else {
                    arrowDrawable.setBounds((int) arrowPoint.x, (int) (arrowPoint.y - arrowWidth / 2f),
                            (int) (arrowPoint.x + arrowHeight), (int) (arrowPoint.y + arrowWidth / 2f));
                }
                break;
            case Gravity.START | Gravity.BOTTOM:
                if (popupOrientation != 1) {
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2f), (int) arrowPoint.y,
                            (int) (arrowPoint.x + arrowWidth / 2f), (int) (arrowPoint.y + arrowHeight));
                } else {
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowHeight), (int) (arrowPoint.y - arrowWidth / 2f),
                            (int) arrowPoint.x, (int) (arrowPoint.y + arrowWidth / 2f));
                }
                break;
            case Gravity.END | Gravity.BOTTOM:
                if (popupOrientation != 1) {
                    arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2f), (int) arrowPoint.y,
                            (int) (arrowPoint.x + arrowWidth / 2f), (int) (arrowPoint.y + arrowHeight));
                } else {
                    arrowDrawable.setBounds((int) arrowPoint.x, (int) (arrowPoint.y - arrowWidth / 2f),
                            (int) (arrowPoint.x + arrowHeight), (int) (arrowPoint.y + arrowWidth / 2f));
                }
                break;
        }
        arrowDrawable.draw(canvas);
    }

    /**
     * popupOrientation must be set before this call, because the image choice depends on it.
     * dispatchDraw and getArrowTopPoint read popupOrientation live, so changing it afterwards can
     * pair one image with the other orientation's bounds. Gravities outside the eight cases keep
     * the previous image.
     */
    public void setArrowGravity(int arrowGravity) {
        this.arrowGravity = arrowGravity;
        switch (arrowGravity) {
            case Gravity.TOP:
                // TOP is drawn with the bottom image, and BOTTOM with the top image; the image
                // named for the opposite edge is used throughout.
                arrowDrawable = this.getResources()
                        .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_bottom_rom14_0);
                break;
            case Gravity.BOTTOM:
                arrowDrawable = this.getResources()
                        .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_top_rom14_0);
                break;
            case Gravity.START:
                arrowDrawable = this.getResources()
                        .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_right_rom14_0);
                break;
            case Gravity.END:
                arrowDrawable = this.getResources()
                        .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_left_rom14_0);
                break;
            case Gravity.START | Gravity.TOP:
                if (popupOrientation != 1) {
                    arrowDrawable = this.getResources()
                            .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_bottom_rom14_0);
                } else {
                    arrowDrawable = this.getResources()
                            .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_right_rom14_0);
                }
                break;
            case Gravity.END | Gravity.TOP:
                if (popupOrientation != 1) {
                    arrowDrawable = this.getResources()
                            .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_bottom_rom14_0);
                } else {
                    arrowDrawable = this.getResources()
                            .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_left_rom14_0);
                }
                break;
            case Gravity.START | Gravity.BOTTOM:
                if (popupOrientation != 1) {
                    arrowDrawable = this.getResources()
                            .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_top_rom14_0);
                } else {
                    arrowDrawable = this.getResources()
                            .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_right_rom14_0);
                }
                break;
            case Gravity.END | Gravity.BOTTOM:
                if (popupOrientation != 1) {
                    arrowDrawable = this.getResources()
                            .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_top_rom14_0);
                } else {
                    arrowDrawable = this.getResources()
                            .getDrawable(R.drawable.torviria_vfeedback_menu_arrow_left_rom14_0);
                }
                break;
        }
        // A new gravity moves the anchor, so layout and redraw are requested.
        requestLayout();
    }

    public void setArrowOffset(int arrowOffset) {
        this.arrowOffset = arrowOffset;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass lays out the remaining children as usual; the size it sets is then
        // replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View contentView = getChildAt(0);
        if (contentView == null) {
            // With no content the view collapses to zero size.
            setMeasuredDimension(0, 0);
            return;
        }
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int childWidth = contentView.getMeasuredWidth();
        int childHeight = contentView.getMeasuredHeight();

        int childState = contentView.getMeasuredState();
        int measureWidth = childWidth + getPaddingLeft() + getPaddingRight();
        // Room for one arrow is added to the height only; side arrows add nothing to the width.
        // Example: child 200x100 with no padding and arrowHeight 10 requests 200x110 before the
        // specs resolve it.
        int measureHeight = childHeight + getPaddingTop() + getPaddingBottom() + arrowHeight;
        setMeasuredDimension(
                resolveSizeAndState(measureWidth, widthMeasureSpec, childState),
                resolveSizeAndState(measureHeight, heightMeasureSpec, childState));
    }

    /**
     * Returns the arrow anchor in this view's coordinates, built from the first child's measured
     * size: the top-left point of the arrow for up and down arrows, and the edge-side centre for
     * side arrows. With no child it returns (arrowOffset, 0).
     */
    public PointF getArrowTopPoint() {
        PointF point = new PointF(0, 0);
        View contentView = getChildAt(0);
        if (contentView != null) {
            int childWidth = contentView.getMeasuredWidth();
            int childHeight = contentView.getMeasuredHeight();

            switch (arrowGravity) {
                case Gravity.TOP:
                    point.x = childWidth / 2f;
                    // On Android 13 and later the arrow rect starts at the measured bottom edge.
                    // Below that it occupies the last arrowHeight pixels.
                    point.y = getMeasuredHeight();
                    // 低于 Android 13 时减去箭头高度
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        point.y = point.y - arrowHeight;
                    }
                    break;
                case Gravity.BOTTOM:
                    point.x = childWidth / 2f;
                    point.y = 0;
                    break;
                case Gravity.START:
                    point.x = childWidth;
                    point.y = childHeight / 2f;
                    break;
                case Gravity.END:
                    point.x = 0;
                    point.y = childHeight / 2f;
                    break;
                case Gravity.START | Gravity.TOP:
                    if (popupOrientation != 1) {
                        // Corner example: arrowWidth 20 and arrowMargin 56 put the arrow centre at
                        // x = 66 from the left edge; END corners mirror this from childWidth.
                        point.x = arrowWidth / 2f + arrowMargin;
                        point.y = getMeasuredHeight();
                        // 低于 Android 13 时减去箭头高度
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            point.y = point.y - arrowHeight;
                        }
                    } else {
                        point.x = childWidth;
                        // When popupOrientation is 1, the same margin is measured down from the
                        // top edge on a side arrow.
                        point.y = arrowWidth / 2f + arrowMargin;
                    }
                    break;
                case Gravity.END | Gravity.TOP:
                    if (popupOrientation != 1) {
                        point.x = childWidth - arrowMargin - arrowWidth / 2f;
                        point.y = getMeasuredHeight();
                        // 低于 Android 13 时减去箭头高度
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            point.y = point.y - arrowHeight;
                        }
                    } else {
                        point.x = 0;
                        point.y = arrowWidth / 2f + arrowMargin;
                    }
                    break;
                case Gravity.START | Gravity.BOTTOM:
                    if (popupOrientation != 1) {
                        point.x = arrowWidth / 2f + arrowMargin;
                        point.y = 0;
                    } else {
                        point.x = childWidth;
                        point.y = childHeight - arrowMargin - arrowWidth / 2f;
                    }
                    break;
                case Gravity.END | Gravity.BOTTOM:
                    if (popupOrientation != 1) {
                        point.x = childWidth - arrowMargin - arrowWidth / 2f;
                        point.y = 0;
                    } else {
                        point.x = 0;
                        point.y = childHeight - arrowMargin - arrowWidth / 2f;
                    }
                    break;
            }
        }

        point.x+=arrowOffset;
        return point;
    }
    /**
     * Read live by getArrowTopPoint and dispatchDraw but only applied to the image by
     * setArrowGravity, so call this first.
     */
    public void setPopupOrientation(int popupOrientation) {
        this.popupOrientation = popupOrientation;
    }

    /**
     * The listener must be an OwnerBinding, or onConfigurationChanged throws when it casts it.
     */
    public void setLayoutChangeListener(LayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }

}
