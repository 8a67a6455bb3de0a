/*
 * Shows a feedback menu in a popup window with an arrow that points at an anchor view, and sizes
 * and places the window around that anchor. updateLayout runs a full layout pass: it measures the
 * adapter's item views to get a content size, picks the orientation and arrowGravity from the free
 * space around the anchor, and sizes the window. It then asks calculateShowPosition for the
 * drop-down offsets and either shows the window or updates it. calculateShowPosition stores
 * arrowOffset, which updatePivot later reads so the animated dismiss scales toward the arrow.
 * anchorView, adapter, listView, menuLayout and the margin fields must be set before updateLayout
 * runs.
 */
package app.weather.handler;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.LayoutChangeDispatcher;
import androidx.fragment.app.LogStringUtils;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.feedbackmenu.R;
import com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout;
import com.torviria.widget.feedbackmenu.VFeedbackMenuLayout;
import com.torviria.widget.scrollbar.VFastListView;

import app.scrollbar.ScrollController;
import com.vivo.adsdk.ads.splash.CommonUtils;
import pager.StringHelper;
import ui.button.WindowAttachDispatcher;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Acts as the popup and as the theme-callback target: updateLayout passes this object to
 * VThemeIconUtils.setSystemColorOS4, and the ISystemColorRom14 methods at the end recolour the
 * adapter and menuLayout.
 */
public final class FeedbackMenuPopup extends PopupWindow implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * In horizontal orientation the popup sits above or below the anchor, and the arrow is on its
     * top or bottom edge, so list padding goes on the top or bottom.
     */
    private static final int POPUP_ORIENTATION_HORIZONTAL = 0;
    /**
     * In vertical orientation the popup sits beside the anchor, and the arrow padding goes on the
     * left or right of the list.
     */
    private static final int POPUP_ORIENTATION_VERTICAL = 1;
    private static final String TAG = "VFeedbackMenu";
    // Distance kept between the arrow and the corner of the popup
    public static final int ARROW_SIZE = VResUtils.dp2Px(28);
    /**
     * Start value that dismiss gives arrowAnimator, which then runs from 0.3 to 1 while the window
     * scales and fades out.
     */
    private static final float ARROW_SCALE_START = 0.3f;

    public Context context;
    /**
     * When false, the dismiss override does nothing at all, and closing has to go through
     * dismissWindow or dismissDirectly.
     */
    public boolean animateDismiss;
    /**
     * Recomputed on every updateLayout pass. It is true once the measured content is taller than
     * the height the popup gets, and it is passed to the list's setSpringEffect.
     */
    public boolean isScrollable;
    public VFeedbackMenuLayout menuLayout;
    public FeedbackMenuAdapter adapter;
    public View anchorView;
    /**
     * Played together with dismissFadeAnimator in one AnimatorSet by dismiss, so both must be
     * non-null whenever animateDismiss is true.
     */
    public ValueAnimator dismissScaleAnimator;
    public ValueAnimator dismissFadeAnimator;
    public androidx.core.app.ListenerCallbackDispatcher animationHelper;
    /**
     * While true, dismiss starts no new animator set.
     */
    public boolean isDismissing;
    /**
     * Read from a dimension resource, so it may be fractional. The measuring loop stops once the
     * counted rows reach maxVisibleCount - 1.
     */
    public float maxVisibleCount;
    /**
     * Any item that measures wider than this is measured again with an AT_MOST spec of this width.
     */
    public int maxItemWidth;
    public ValueAnimator expandAnimator;
    /**
     * When true, updateLayout reads the with-second-item dimension for maxVisibleCount instead of
     * the phone or pad value.
     */
    public boolean hasSecondItem;
    /**
     * Lower bound on the content width, taken together with the widest item and the
     * padding-plus-spacing width.
     */
    public int minWidth;
    /**
     * lastWidth and lastHeight hold the size from the previous pass and let an update with an
     * unchanged size be detected.
     */
    public int lastWidth;
    public int lastHeight;
    public ValueAnimator showScaleAnimator;
    public ValueAnimator showFadeAnimator;

    /**
     * When true, dismiss also plays arrowAnimator, so it must then be non-null.
     */
    public boolean withArrowAnimation;
    public ValueAnimator arrowAnimator;
    /**
     * Passed to VThemeIconUtils.setSystemColorOS4 at the start of each layout pass.
     */
    public boolean isDarkMode;
    /**
     * The window-attach listener is registered on this view's ViewTreeObserver when showing, so it
     * must be non-null by then.
     */
    public View attachedView;
    /**
     * When true, the showAsDropDown override returns without showing anything.
     */
    public boolean skipShow;
    public WindowAttachDispatcher windowAttachListener;
    /**
     * In safe-area mode, updateLayout switches this from vertical to horizontal when the anchor
     * lacks room beside it for the vertical layout.
     */
    public int popupOrientation;
    /**
     * Requested gravity used outside safe-area mode. Its TOP and BOTTOM bits pick the side above
     * or below the anchor, and its START and END bits pick the side beside it.
     */
    public int baseGravity;

    // Smallest height that still fits the menu above or below the anchor
    public int minOffset;
    /**
     * Side margin used whenever customMargin holds -1.
     */
    public int defaultMargin;

    /**
     * Summed height of the measured rows from the last pass, including the partial row shown at
     * the cut-off.
     */
    public int contentHeight;
    /**
     * -1 means unset, and every reader then falls back to defaultMargin.
     */
    public int customMargin;

    /**
     * Space kept clear between the popup and the top or bottom limit of the window in every
     * available-height formula.
     */
    public int bottomSafeSpace;
    /**
     * Half of this plus ARROW_SIZE is how far a corner arrow's tip sits from the popup edge. Both
     * the offsets and the pivot use that distance.
     */
    public int triangleWidth;

    /**
     * Written by updateLayout and read by calculateShowPosition and updatePivot. TOP means the
     * popup is above the anchor, BOTTOM below it, START to its start side and END to its end side;
     * combined bits put the arrow near that corner.
     */
    public int arrowGravity;

    /**
     * Arrow shift from the last calculateShowPosition, already sign-flipped for RTL. updatePivot
     * adds it to the pivot x.
     */
    public int arrowOffset;
    /**
     * -1 means no override. Any other value replaces the computed y offset.
     */
    public float fixedYOffset;
    /**
     * Gets padding equal to paddingOffset on the edge that carries the arrow, so items are not
     * drawn under it.
     */
    public VFastListView listView;

    /**
     * Extra distance from the popup edge to a corner arrow, used only when placing the dismiss
     * pivot.
     */
    public int arrowSpaceBottom;
    /**
     * Pivot target below Android 13, where the window also gets its own rounded background and
     * elevation.
     */
    public View contentView;
    /**
     * Depth of the arrow. It is reserved as list padding and added to the popup size on the
     * arrow's axis.
     */
    public int paddingOffset;
    /**
     * A non-zero value replaces the measured root width in every horizontal-space calculation.
     */
    public int fixedWidth;
    public LayoutChangeDispatcher popupHelper;
    /**
     * Selects the updateLayout branch that compares the free space on all four sides of the
     * anchor. Otherwise baseGravity drives placement.
     */
    public boolean useSafeAreaLayout;
    /**
     * bottomAvoidHeight is taken off the space below the anchor in safe-area mode.
     */
    public int bottomAvoidHeight;
    /**
     * When non-zero, this replaces the status bar height in the space-above calculations instead
     * of adding to it.
     */
    public int topAvoidHeight;
    /**
     * Gap between the arrow tip and the anchor. It is added to the offsets and taken off the
     * available space.
     */
    public int arrowGap;
    // Set by the news feedback menu (KNNewsBaseView.showFeedbackMenu) when it configures the popup.
    public boolean autoDismiss;
    public int arrowMargin;
    public int triangleMargin;
    public Object selectedItem;
    public boolean expanded;
    public boolean expanding;
    public boolean layoutPending;
    public boolean systemColorApplied;
    public float arrowOffsetRatio = -1.0f;
    public int extraOffset;
    // The show step on window attach (ui.button.WindowAttachDispatcher kind 2): the view that fades
    // in and takes popupHelper as its layout listener.
    public View animatedView;
    /** Whether the show fades the anchor's parent in from alpha 0 (off unless set). */
    public static boolean fadeInEnabled;

    /**
     * Closes the window at once through PopupWindow.dismiss, bypassing the animated override.
     */
    public static void dismissDirectly(FeedbackMenuPopup popup) {
        popup.superDismiss();
    }

    public static boolean isFadeInEnabled() {
        return fadeInEnabled;
    }

    /**
     * On window detach, the mirror of the attach step: the layout listener comes off the faded view
     * and the show animators stop.
     */
    public final void release() {
        if (animatedView != null && popupHelper != null) {
            animatedView.removeOnLayoutChangeListener(popupHelper);
        }
        if (showScaleAnimator != null) {
            showScaleAnimator.cancel();
        }
        if (showFadeAnimator != null) {
            showFadeAnimator.cancel();
        }
        // The expand animator is stopped here as well as the two show animators.
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
    }

    /**
     * API 33 is the cut-over. Earlier releases pivot on contentView and give the window its own
     * shadowed background.
     */
    public static boolean isBeforeAndroid13() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isLayoutRtl(Context context) {
        // A null context counts as left-to-right.
        return context != null && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns the x and y offsets for showAsDropDown or update, relative to the default drop-down
     * spot below the anchor's left edge. It also sets arrowOffset and pushes the arrow shift to
     * menuLayout. contentWidth and contentHeight are the window size that updateLayout chose.
     */
    public final Point calculateShowPosition(int contentWidth, int contentHeight) {
        VLogUtils.d(TAG, "calculateShowPosition-mFingerX=0.0");
        int[] anchorLoc = new int[2];
        int[] anchorSize = {anchorView.getMeasuredWidth(), anchorView.getMeasuredHeight()};
        anchorView.getLocationInWindow(anchorLoc);

        // -1 in customMargin falls back to defaultMargin, the same rule updateLayout uses.
        int margin = customMargin;
        if (margin == -1) {
            margin = defaultMargin;
        }
        int anchorRootWidth = getAnchorRootWidth();
        // pointViewInWindowLeft is the room left of the anchor and pointViewInWindowRight the room
        // right of it, each minus the margin. The right side also loses the stable right inset.
        int pointViewInWindowLeft = anchorLoc[0] - margin;
        int pointViewInWindowRight = anchorRootWidth - anchorLoc[0] - anchorSize[0] - margin;
        if (anchorView.getRootWindowInsets() != null) {
            pointViewInWindowRight -= anchorView.getRootWindowInsets().getStableInsetRight();
        }
        if (anchorView.getRootWindowInsets() != null) {
            anchorView.getRootWindowInsets().getStableInsetRight();
            anchorView.getRootWindowInsets().getStableInsetLeft();
        }
        Context context = this.context;
        // In RTL the two spaces trade places so that "right" always means the end side in the math
        // below.
        if (isLayoutRtl(context)) {
            int swap = pointViewInWindowLeft;
            pointViewInWindowLeft = pointViewInWindowRight;
            pointViewInWindowRight = swap;
        }
        int gravity = this.arrowGravity;
        // START and END are mirrored in a local copy only. The arrowGravity field keeps its value.
        if (isLayoutRtl(context)) {
            if ((gravity & Gravity.START) == Gravity.START) {
                gravity = (gravity & ~Gravity.START) | Gravity.END;
            } else if ((gravity & Gravity.END) == Gravity.END) {
                gravity = (gravity & ~Gravity.END) | Gravity.START;
            }
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        boolean isAboveAnchor = false;
        // Calls the platform's hidden PopupWindow.findDropDownPosition by reflection with zero
        // offsets and the content size. Its result tells whether the platform would place the
        // window above the anchor, and each y formula below corrects for that.
        try {
            Class[] clsArr = new Class[8];
            clsArr[0] = View.class;
            clsArr[1] = WindowManager.LayoutParams.class;
            clsArr[2] = Integer.TYPE;
            clsArr[3] = Integer.TYPE;
            clsArr[4] = Integer.TYPE;
            clsArr[5] = Integer.TYPE;
            clsArr[6] = Integer.TYPE;
            clsArr[7] = Boolean.TYPE;
            Method declaredMethod = PopupWindow.class.getDeclaredMethod("findDropDownPosition", clsArr);
            declaredMethod.setAccessible(true);
            isAboveAnchor = (Boolean) declaredMethod.invoke(this, anchorView, layoutParams, 0, 0, contentWidth, contentHeight, 0, Boolean.TRUE);
            VLogUtils.i(TAG, "findDropDownPosition");
        } catch (Exception e10) {
            VLogUtils.e(TAG, "findDropDownPosition error", e10);
        }
        StringBuilder builder = new StringBuilder("calculateShowPosition-anchorLoc[0]=");
        builder.append(anchorLoc[0]);
        builder.append(",anchorSize[0]=");
        StringHelper.appendValues(builder, anchorSize[0], ",pointViewInWindowLeft=", pointViewInWindowLeft, ",pointViewInWindowRight=");
        StringHelper.appendValues(builder, pointViewInWindowRight, ",contentWidth=", contentWidth, ",yOffset=");
        CommonUtils.logInt(builder, arrowGap, TAG);

        int triangle = triangleWidth;
        int xOffset;
        int yOffset;
        int arrowShift;
        switch (gravity) {
            // Popup above the anchor with the arrow at the middle of its bottom edge. By default
            // it is centred, with xOffset equal to minus half the width overhang.
            case Gravity.TOP: {
                int twiceMinSpace = Math.min(pointViewInWindowLeft, pointViewInWindowRight) * 2;
                int anchorWidth = anchorSize[0];
                int halfOverflow = (contentWidth - anchorWidth) / 2;
                xOffset = -halfOverflow;
                // When the popup cannot be centred within the margins, its edge is pinned on the
                // tighter side. Example: content 600, anchor 100, left 400, right 50 gives xOffset
                // -450 and arrowShift 200, which moves the arrow back over the anchor centre.
                if (contentWidth > twiceMinSpace + anchorWidth) {
                    if (pointViewInWindowRight < pointViewInWindowLeft) {
                        xOffset = -(contentWidth - pointViewInWindowRight - anchorWidth);
                        arrowShift = halfOverflow - pointViewInWindowRight;
                    } else {
                        xOffset = -pointViewInWindowLeft;
                        arrowShift = -(halfOverflow - pointViewInWindowLeft);
                    }
                } else {
                    arrowShift = 0;
                }
                // Moving up by anchor height plus content height takes the popup from below the
                // anchor to above it. If the platform already flipped it, no move is needed.
                yOffset = isAboveAnchor ? 0 : -(anchorSize[1] + contentHeight);
                break;
            }
            // Same horizontal rules as TOP. y stays 0 below the anchor, or moves back down by
            // anchor height plus content height if the platform flipped the window above.
            case Gravity.BOTTOM: {
                int twiceMinSpace = Math.min(pointViewInWindowLeft, pointViewInWindowRight) * 2;
                int anchorWidth = anchorSize[0];
                int halfOverflow = (contentWidth - anchorWidth) / 2;
                xOffset = -halfOverflow;
                if (contentWidth > twiceMinSpace + anchorWidth) {
                    if (pointViewInWindowRight < pointViewInWindowLeft) {
                        xOffset = -(contentWidth - pointViewInWindowRight - anchorWidth);
                        arrowShift = halfOverflow - pointViewInWindowRight;
                    } else {
                        xOffset = -pointViewInWindowLeft;
                        arrowShift = -(halfOverflow - pointViewInWindowLeft);
                    }
                } else {
                    arrowShift = 0;
                }
                yOffset = isAboveAnchor ? anchorSize[1] + contentHeight : 0;
                break;
            }
            // Popup on the start side. xOffset is the negation of the larger of contentWidth and
            // anchor width plus right space. With -contentWidth, the popup's end edge meets the
            // anchor's left edge.
            case Gravity.START: {
                int space = anchorSize[0] + pointViewInWindowRight;
                xOffset = -space;
                if (contentWidth > space) {
                    xOffset = -contentWidth;
                }
                // Centres the popup on the anchor's middle. Example: content 300 and anchor 60
                // give -180 below the anchor, which puts the popup top at anchor centre minus 150.
                if (isAboveAnchor) {
                    yOffset = (int) (contentHeight / 2.0F + anchorSize[1] / 2.0F);
                } else {
                    yOffset = (int) -(contentHeight / 2.0F + anchorSize[1] / 2.0F);
                }
                arrowShift = 0;
                break;
            }
            // Popup on the end side, with its left edge at the anchor's right edge and the same
            // vertical centring as START.
            case Gravity.END:
                xOffset = anchorSize[0];
                yOffset = isAboveAnchor ? (int) (contentHeight / 2.0F + anchorSize[1] / 2.0F)
                        : (int) -(contentHeight / 2.0F + anchorSize[1] / 2.0F);
                arrowShift = 0;
                break;
            // In vertical orientation the popup sits beside the anchor with the arrow near its top
            // corner.
            case Gravity.START | Gravity.TOP: {
                if (popupOrientation == POPUP_ORIENTATION_VERTICAL) {
                    int space = anchorSize[0] + pointViewInWindowRight;
                    xOffset = -space;
                    if (contentWidth > space) {
                        xOffset = -contentWidth;
                    }
                    if (isAboveAnchor) {
                        yOffset = anchorSize[1] / 2 + (contentHeight - ARROW_SIZE - triangle / 2);
                    } else {
                        // The popup top moves to the anchor centre minus ARROW_SIZE plus half the
                        // triangle, so the corner arrow lands on the centre.
                        yOffset = (int) -(anchorSize[1] / 2.0F + ARROW_SIZE + triangle / 2);
                    }
                    arrowShift = 0;
                    break;
                }
                // In horizontal orientation the popup is above the anchor with the arrow near its
                // start corner, ARROW_SIZE plus half the triangle in from the left. By default the
                // arrow tip is placed over the anchor centre.
                int halfTriangle = triangle / 2;
                int available = contentWidth - halfTriangle - ARROW_SIZE;
                int anchorWidth = anchorSize[0];
                int halfAnchor = anchorWidth / 2;
                // If the popup would then pass the right limit, its right edge is pinned there and
                // the arrow shifts. Example with ARROW_SIZE plus half the triangle equal to 40,
                // anchor 100, right 200, content 500: xOffset -200 and arrowShift 210, so the
                // arrow sits 250 in, at the anchor centre.
                if (available > halfAnchor + pointViewInWindowRight) {
                    xOffset = anchorWidth + pointViewInWindowRight - contentWidth;
                    arrowShift = contentWidth - pointViewInWindowRight - halfAnchor - ARROW_SIZE - halfTriangle;
                } else {
                    xOffset = halfAnchor - ARROW_SIZE - halfTriangle;
                    if (xOffset < 0) {
                        xOffset = -(contentWidth - available - halfAnchor);
                    }
                    arrowShift = 0;
                }
                yOffset = isAboveAnchor ? 0 : -(anchorSize[1] + contentHeight);
                break;
            }
            // Popup above the anchor with the arrow near its end corner, or, in vertical
            // orientation, beside it on the end side with the arrow near the top.
            case Gravity.END | Gravity.TOP: {
                if (popupOrientation == POPUP_ORIENTATION_VERTICAL) {
                    xOffset = anchorSize[0];
                    if (isAboveAnchor) {
                        yOffset = anchorSize[1] / 2 + (contentHeight - ARROW_SIZE - triangle / 2);
                    } else {
                        yOffset = (int) -(anchorSize[1] / 2.0F + ARROW_SIZE + triangle / 2);
                    }
                    arrowShift = 0;
                    break;
                }
                int anchorWidth = anchorSize[0];
                int halfAnchor = anchorWidth / 2;
                int rightToCenter = halfAnchor + pointViewInWindowRight;
                int halfTriangle = triangle / 2;
                int available = contentWidth - halfTriangle - ARROW_SIZE;
                int leftToCenter = halfAnchor + pointViewInWindowLeft;
                xOffset = -(rightToCenter - ARROW_SIZE + halfTriangle);
                // Applies only when content is wider than anchor plus right space. If the anchor
                // centre is closer to the right limit than the arrow corner, the right edge is
                // pinned. If the arrow corner can reach beyond the left space, the left edge is
                // pinned and the arrow shifts toward the start. Otherwise the end-corner arrow
                // goes over the anchor centre.
                if (contentWidth > anchorWidth + pointViewInWindowRight) {
                    if (rightToCenter < halfTriangle + ARROW_SIZE) {
                        xOffset = -(contentWidth - anchorWidth - pointViewInWindowRight);
                        arrowShift = 0;
                    } else if (available > leftToCenter) {
                        xOffset = -pointViewInWindowLeft;
                        arrowShift = -(contentWidth - pointViewInWindowLeft - halfAnchor - ARROW_SIZE - halfTriangle);
                    } else {
                        // The popup's right edge goes to the anchor centre plus ARROW_SIZE plus
                        // half the triangle, which puts the end-corner arrow exactly over the
                        // centre.
                        xOffset = -(contentWidth - halfAnchor - ARROW_SIZE - halfTriangle);
                        arrowShift = 0;
                    }
                } else {
                    arrowShift = 0;
                }
                yOffset = isAboveAnchor ? 0 : -(anchorSize[1] + contentHeight);
                break;
            }
            // Mirror of START|TOP with the arrow near the bottom corner, or, horizontally, with
            // the popup below the anchor.
            case Gravity.START | Gravity.BOTTOM: {
                if (popupOrientation == POPUP_ORIENTATION_VERTICAL) {
                    int space = anchorSize[0] + pointViewInWindowRight;
                    xOffset = -space;
                    if (contentWidth > space) {
                        xOffset = -contentWidth;
                    }
                    if (isAboveAnchor) {
                        yOffset = triangle / 2 + (anchorSize[1] / 2 + ARROW_SIZE);
                    } else {
                        // The popup bottom moves to the anchor centre plus ARROW_SIZE plus half
                        // the triangle, so the bottom corner arrow meets the centre.
                        yOffset = -(anchorSize[1] / 2 + (contentHeight - ARROW_SIZE - triangle / 2));
                    }
                    arrowShift = 0;
                    break;
                }
                int halfTriangle = triangle / 2;
                int available = contentWidth - halfTriangle - ARROW_SIZE;
                int anchorWidth = anchorSize[0];
                int halfAnchor = anchorWidth / 2;
                if (available > halfAnchor + pointViewInWindowRight) {
                    xOffset = anchorWidth + pointViewInWindowRight - contentWidth;
                    arrowShift = contentWidth - pointViewInWindowRight - halfAnchor - ARROW_SIZE - halfTriangle;
                } else {
                    xOffset = halfAnchor - ARROW_SIZE - halfTriangle;
                    if (xOffset < 0) {
                        xOffset = -(contentWidth - available - halfAnchor);
                    }
                    arrowShift = 0;
                }
                yOffset = isAboveAnchor ? anchorSize[1] + contentHeight : 0;
                break;
            }
            // Mirror of END|TOP with the arrow near the bottom corner, or, horizontally, with the
            // popup below the anchor.
            case Gravity.END | Gravity.BOTTOM: {
                if (popupOrientation == POPUP_ORIENTATION_VERTICAL) {
                    xOffset = anchorSize[0];
                    if (isAboveAnchor) {
                        yOffset = triangle / 2 + (anchorSize[1] / 2 + ARROW_SIZE);
                    } else {
                        yOffset = -(anchorSize[1] / 2 + (contentHeight - ARROW_SIZE - triangle / 2));
                    }
                    arrowShift = 0;
                    break;
                }
                int anchorWidth = anchorSize[0];
                int halfAnchor = anchorWidth / 2;
                int rightToCenter = halfAnchor + pointViewInWindowRight;
                int halfTriangle = triangle / 2;
                xOffset = -(halfTriangle + (rightToCenter - ARROW_SIZE));
                int available = contentWidth - halfTriangle - ARROW_SIZE;
                int leftToCenter = halfAnchor + pointViewInWindowLeft;
                if (contentWidth > anchorWidth + pointViewInWindowRight) {
                    if (rightToCenter < halfTriangle + ARROW_SIZE) {
                        xOffset = -(contentWidth - anchorWidth - pointViewInWindowRight);
                        arrowShift = 0;
                    } else if (available > leftToCenter) {
                        xOffset = -pointViewInWindowLeft;
                        arrowShift = -(contentWidth - pointViewInWindowLeft - halfAnchor - ARROW_SIZE - halfTriangle);
                    } else {
                        xOffset = -(contentWidth - halfAnchor - ARROW_SIZE - halfTriangle);
                        arrowShift = 0;
                    }
                } else {
                    arrowShift = 0;
                }
                yOffset = isAboveAnchor ? anchorSize[1] + contentHeight : 0;
                break;
            }
            // Any other gravity leaves the popup at the default drop-down spot with no arrow
            // shift.
            default:
                yOffset = 0;
                arrowShift = 0;
                xOffset = 0;
                break;
        }

        // arrowGap pushes the popup away from the anchor along the arrow's axis: down for BOTTOM,
        // up for TOP, right for END and left otherwise. Example: a gap of 8 with BOTTOM adds 8 to
        // yOffset.
        if (popupOrientation == POPUP_ORIENTATION_HORIZONTAL) {
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                yOffset += arrowGap;
            } else {
                yOffset -= arrowGap;
            }
        } else if ((gravity & Gravity.END) == Gravity.END) {
            xOffset += arrowGap;
        } else {
            xOffset -= arrowGap;
        }
        // All the math above ran in left-to-right terms, so for RTL both the x offset and the
        // arrow shift flip sign.
        if (isLayoutRtl(context)) {
            xOffset = -xOffset;
            arrowShift = -arrowShift;
        }
        // Stored for updatePivot, so a later dismiss scales around the shifted arrow.
        arrowOffset = arrowShift;
        menuLayout.setArrowOffset(arrowShift);
        float fixedY = this.fixedYOffset;
        // A fixed y offset wins over everything computed above, including the gap.
        if (fixedY != -1.0F) {
            yOffset = (int) fixedY;
        }
        VLogUtils.d(TAG,
                LogStringUtils.l("final xOffset=", xOffset, ",yOffset=", yOffset, ",arrowOffset=").append(arrowShift).toString());
        return new Point(xOffset, yOffset);
    }

    /**
     * Closes without the dismiss animation.
     */
    public final void dismissWindow() {
        super.dismiss();
    }

    /**
     * A non-zero fixedWidth wins. Otherwise the anchor's root view width is used, falling back to
     * the screen width when the anchor or its root is missing.
     */
    public final int getAnchorRootWidth() {
        int width = fixedWidth;
        if (width != 0) {
            return width;
        }
        View view = anchorView;
        int measuredWidth;
        if (view != null && view.getRootView() != null) {
            measuredWidth = anchorView.getRootView().getMeasuredWidth();
        } else {
            measuredWidth = -1;
        }
        return measuredWidth == -1 ? VDeviceUtils.getScreenWidth(context) : measuredWidth;
    }

    @Override
    public final void dismiss() {
        // Plays the scale and fade dismiss animators together after the pivot is moved to the
        // arrow. AnimatorStateListener kind 1 receives the set's events.
        if (animateDismiss && !isDismissing) {
            // Must run before the animators start, or the shrink would centre on a stale pivot.
            updatePivot();

            AnimatorSet anim = new AnimatorSet();

            anim.addListener(new AnimatorStateListener(this, 1));

            AnimatorSet.Builder with = anim.play(dismissScaleAnimator).with(dismissFadeAnimator);
            if (withArrowAnimation) {
                // The arrow animation restarts from 0.3 each time so that repeated dismisses
                // behave the same.
                arrowAnimator.setFloatValues(ARROW_SCALE_START, 1.0f);
                with.with(arrowAnimator);
            }
            anim.start();
        }
    }

    public final View getPivotTarget() {
        // Below Android 13 the pivot goes on contentView, and from 13 on it goes on menuLayout.
        if (isBeforeAndroid13()) {
            return contentView;
        } else {
            return menuLayout;
        }
    }

    /**
     * Puts the scale pivot on the arrow tip in the popup's own coordinates, from the current
     * window size, arrowGravity and orientation, then adds arrowOffset to x.
     */
    public final void updatePivot() {
        PointF point = new PointF(0.0F, 0.0F);
        int w = getWidth();
        int h = getHeight();
        int gravity = arrowGravity;
        int arrowHeight = paddingOffset;
        int triangle = triangleWidth;
        int i = arrowSpaceBottom;

        switch (gravity) {
            // Above the anchor, the arrow tip is at the bottom centre. Below API 33 the pivot
            // moves up by paddingOffset.
            case Gravity.TOP: {
                point.x = w / 2.0F;
                float bottom = point.y = h;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    point.y = bottom - arrowHeight;
                }
                break;
            }
            case Gravity.BOTTOM:
                point.x = w / 2.0F;
                point.y = 0.0F;
                break;
            // Beside the anchor, the arrow is at the middle of the edge facing it: the right edge
            // for START and the left edge for END.
            case Gravity.START:
                point.x = w;
                point.y = h / 2.0F;
                break;
            case Gravity.END:
                point.x = 0.0F;
                point.y = h / 2.0F;
                break;
            // For a corner arrow the pivot is half the triangle plus arrowSpaceBottom in from the
            // near corner, along the edge that faces the anchor.
            case Gravity.START | Gravity.TOP: {
                if (popupOrientation == POPUP_ORIENTATION_VERTICAL) {
                    point.x = w;
                    point.y = triangle / 2.0F + i;
                    break;
                }
                point.x = triangle / 2.0F + i;
                float bottom = point.y = h;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    point.y = bottom - arrowHeight;
                }
                break;
            }
            case Gravity.END | Gravity.TOP: {
                if (popupOrientation == POPUP_ORIENTATION_VERTICAL) {
                    point.x = 0.0F;
                    point.y = triangle / 2.0F + i;
                    break;
                }
                // End corner: the same distance measured back from the right edge. Example: width
                // 400, triangle 24, spacing 10 gives x = 378.
                point.x = w - i - triangle / 2.0F;
                float bottom = point.y = h;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    point.y = bottom - arrowHeight;
                }
                break;
            }
            case Gravity.START | Gravity.BOTTOM:
                if (popupOrientation == POPUP_ORIENTATION_VERTICAL) {
                    point.x = w;
                    point.y = h - i - triangle / 2.0F;
                    break;
                }
                point.x = triangle / 2.0F + i;
                point.y = 0.0F;
                break;
            case Gravity.END | Gravity.BOTTOM:
                if (popupOrientation == POPUP_ORIENTATION_VERTICAL) {
                    point.x = 0.0F;
                    point.y = h - i - triangle / 2.0F;
                    break;
                }
                point.x = w - i - triangle / 2.0F;
                point.y = 0.0F;
                break;
            default:
                break;
        }

        // The shift is added to x in every case, vertical orientations included. Example: TOP with
        // width 400 and arrowOffset 200 gives a pivot x of 400.
        point.x += (float) arrowOffset;
        if (getPivotTarget() != null) {
            getPivotTarget().setPivotX(point.x);
            getPivotTarget().setPivotY(point.y);
        }
    }

    /**
     * Measures the items, picks the size and the arrow side, and then shows the window (update
     * false) or resizes and moves the shown window (update true). Each pass starts by resetting
     * isScrollable and re-applying the theme colours.
     */
    public final void updateLayout(boolean update) {
        if (anchorView == null) {
            return;
        }

        if (!update) {
            // Only a first show scrolls the list back to the top. An update keeps the current
            // scroll position.
            listView.scrollTo(0, 0);
        }

        isScrollable = false;
        Context context = this.context;
        VThemeIconUtils.setSystemColorOS4(context, isDarkMode, this);

        // The pad dimension replaces the phone one, but hasSecondItem overrides both.
        int torviria_vfeedback_menu_maxshowitemcount_rom13_5 = R.dimen.torviria_vfeedback_menu_maxshowitemcount_rom13_5;
        if (VDeviceUtils.isPad()) {
            torviria_vfeedback_menu_maxshowitemcount_rom13_5 = R.dimen.torviria_vfeedback_menu_maxshowitemcount_pad_rom13_5;
        }

        maxVisibleCount = VResUtils.getDimensionNoMetrics(context,
                hasSecondItem
                        ? R.dimen.torviria_vfeedback_menu_maxshowitemcount_with_second_item_rom13_5
                        : torviria_vfeedback_menu_maxshowitemcount_rom13_5);

        // val holds the content width and height. It stays {0, 0} when there is no adapter.
        int[] val = new int[2];

        FeedbackMenuAdapter adapter1 = adapter;
        if (adapter1 != null) {
            int itemType = 0;
            int totalHeight = 0;
            int maxWidth = 0;
            int count = 0;
            View concernedView = null;
            FrameLayout parentView = null;

            int itemCount = adapter1.items.size();
            outer:
            for (int i = 0; i < itemCount; i++) {
                int itemViewType = adapter1.getItemViewType(i);
                // A view is reused as the convert view only while the item type stays the same. A
                // type change forces a fresh view.
                if (itemViewType != itemType) {
                    itemType = itemViewType;
                    concernedView = null;
                }
                // One throwaway FrameLayout serves as the parent for every getView call in the
                // loop.
                if (parentView == null) {
                    parentView = new FrameLayout(context);
                }
                concernedView = adapter1.getView(i, concernedView, parentView);

                int[] metrics = new int[3];
                ViewGroup.LayoutParams layoutParams = concernedView.getLayoutParams();
                // Views without layout params get wrap-content params so measure can read them.
                concernedView.setLayoutParams(layoutParams == null ? new ViewGroup.LayoutParams(-2, -2) : layoutParams);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                concernedView.measure(widthSpec, heightSpec);

                // The adapter's lastFlowLayout is read right after getView for this item, and its
                // line count is kept with the item's metrics.
                VFeedbackMenuFlowLayout flowLayout = adapter1.lastFlowLayout;
                int lineCount = flowLayout != null ? flowLayout.getLineCount() : 0;
                int width = concernedView.getMeasuredWidth();
                int itemWidthLimit = maxItemWidth;
                // Items wider than maxItemWidth are measured again with that width as an AT_MOST
                // bound, so the item's height is the one at the clamped width.
                if (width > itemWidthLimit) {
                    concernedView.measure(View.MeasureSpec.makeMeasureSpec(itemWidthLimit, View.MeasureSpec.AT_MOST), heightSpec);
                }
                metrics[0] = concernedView.getMeasuredWidth();
                int itemHeight = concernedView.getMeasuredHeight();
                metrics[1] = itemHeight;
                metrics[2] = lineCount;
                int itemWidth = metrics[0];
                if (itemWidth > maxWidth) {
                    maxWidth = itemWidth;
                }
                // At the cap, a partial last row is added through StringHelper.scaleFromRangeInt
                // and the list is marked scrollable. Example: maxVisibleCount 5.5 caps at count 5,
                // so items 0 to 4 count in full and item 5 is the partial one.
                if (count >= maxVisibleCount - 1.0f) {
                    View flowView = adapter1.lastFlowLayout;
                    totalHeight = StringHelper.scaleFromRangeInt(itemHeight,
                            flowView != null && flowView.getVisibility() == View.VISIBLE ? adapter1.lastFlowLayout.getMeasuredHeight() : 0,
                            2, totalHeight);
                    isScrollable = true;
                    break;
                }
                totalHeight += itemHeight;
                count++;
                // A visible flow layout counts one row per line rather than as one item. Its whole
                // height comes off and then each line's height is added back.
                VFeedbackMenuFlowLayout visibleFlowLayout = adapter1.lastFlowLayout;
                if (visibleFlowLayout != null && visibleFlowLayout.getVisibility() == View.VISIBLE) {
                    // Count the flow layout line by line instead of as one item
                    totalHeight -= visibleFlowLayout.getMeasuredHeight();
                    int lineCount1 = metrics[2];
                    if (lineCount1 != 0) {
                        List<Integer> lineHeightList = visibleFlowLayout.getLineHeights();
                        for (int j = 0; j < lineCount1; j++) {
                            if (count >= maxVisibleCount - 1.0f) {
                                // Hitting the cap inside a flow layout adds half of that line's
                                // height less the vertical spacing, so a partial line shows, and
                                // then ends the whole loop.
                                totalHeight += (lineHeightList.get(j).intValue() - visibleFlowLayout.getVerticalSpace()) / 2;
                                isScrollable = true;
                                break outer;
                            }
                            totalHeight += lineHeightList.get(j).intValue();
                            count++;
                        }
                    }
                }
            }
            // The minimum width is twice horizontalPadding plus (selectedItem - 1) times
            // itemSpacing. Example: 16, 8 and 4 give 32 + 24 = 56.
            int spacingWidth = (adapter1.selectedItem - 1) * adapter1.itemSpacing;
            int minContentWidth = adapter1.horizontalPadding * 2 + spacingWidth;
            contentHeight = totalHeight;
            int max = Math.max(minContentWidth, Math.max(maxWidth, minWidth));
            int rangeWidth = getAnchorRootWidth();
            int margin = customMargin;
            // The width is the largest of the minimums and the widest item, capped at root width
            // minus both margins. Example: root 1080 and margin 24 give a cap of 1032.
            val[0] = Math.min(max, rangeWidth - (margin == -1 ? defaultMargin : margin) * 2);
            val[1] = contentHeight;
        }
        View anchor = anchorView;
        int screenHeight;
        // Root view height, or the screen height when the anchor or its root is missing.
        if (anchor != null && anchor.getRootView() != null) {
            screenHeight = anchorView.getRootView().getMeasuredHeight();
        } else {
            screenHeight = -1;
        }
        if (-1 == screenHeight) {
            screenHeight = VDeviceUtils.getScreenHeight(context);
        }
        int anchorRootWidth2 = getAnchorRootWidth();
        int i10 = customMargin;
        if (i10 == -1) {
            i10 = defaultMargin;
        }

        if (adapter1 != null) {
            // Narrows the adapter's maxWidth to the root width minus both margins. It never widens
            // it.
            adapter1.maxWidth = Math.min(adapter1.maxWidth, anchorRootWidth2 - (i10 * 2));
        }

        // The status bar is subtracted only when no explicit top avoid height is given.
        int statusBarHeight = topAvoidHeight != 0 ? 0 : VStatusBarUtils.getStatusBarHeight(this.context);
        int[] point = new int[2];
        anchorView.getLocationInWindow(point);

        int[] pointArr = new int[2];
        int arrowHeight = paddingOffset;
        int height;
        int width;
        // Safe-area mode compares the four spaces around the anchor. i12 is the room on the left
        // and anchorWidth holds the room on the right. i13 is the room above, below the status bar
        // and top avoid height, and anchorHeight is the room below, less the bottom avoid height.
        if (useSafeAreaLayout) {
            // MAX_VALUE means unbounded until a branch caps it. It is later taken with Math.min
            // against the content size.
            int[] size = {Integer.MAX_VALUE, Integer.MAX_VALUE};
            int i11 = topAvoidHeight != 0 ? 0 : VStatusBarUtils.getStatusBarHeight(this.context);
            int i12 = point[0] - pointArr[0];
            int anchorWidth = anchorRootWidth2 - (anchorView.getMeasuredWidth() + i12);
            int anchorTop = point[1] - pointArr[1];
            int anchorBottomSpace = screenHeight - (anchorView.getMeasuredHeight() + anchorTop);
            int i13 = anchorTop - i11 - topAvoidHeight;
            int anchorHeight = anchorBottomSpace - bottomAvoidHeight;
            int margin = customMargin;
            if (margin == -1) {
                margin = defaultMargin;
            }
            StringBuilder append = LogStringUtils.l("leftSpace=", i12, ",rightSpace=", anchorWidth, ",topSpace=");
            StringHelper.appendValues(append, i13, ",bottomSpace=", anchorHeight, ",widthHeight[0]=");
            append.append(val[0]);
            append.append(",widthHeight[1]=");
            append.append(val[1]);
            append.append(",anchorViewLoC[1]=");
            append.append(point[1]);
            append.append(",popViewLoc[1]=");
            StringHelper.appendValues(append, pointArr[1], ",mFingerY=0.0,popRangeWidth", anchorRootWidth2, ",popRangeHeight=");
            StringHelper.appendValues(append, screenHeight, ",mBottomSafeSpace=", bottomSafeSpace, ",arrowHeight=");
            CommonUtils.logInt(append.append(arrowHeight).append(",statusBarHeight=")
                    .append(topAvoidHeight != 0 ? 0 : VStatusBarUtils.getStatusBarHeight(this.context)).append(",mTopAvoidHeight=")
                    .append(topAvoidHeight).append(",mBottomAvoidHeight="), bottomAvoidHeight, TAG);

            if (popupOrientation == POPUP_ORIENTATION_VERTICAL) {
                // Fall back to horizontal when there is no room beside the anchor
                int needed = val[0] + arrowHeight;
                // Vertical needs content width plus arrow depth on at least one side. Example:
                // width 300, arrow 20, margin 24, left 200, right 250: 176 and 226 are both under
                // 320, so the layout goes horizontal.
                if (i12 - margin < needed && anchorWidth - margin < needed) {
                    popupOrientation = POPUP_ORIENTATION_HORIZONTAL;
                } else if (i13 > anchorHeight) {
                    if (anchorView.getMeasuredHeight() / 2 + anchorHeight < ARROW_SIZE + bottomSafeSpace) {
                        popupOrientation = POPUP_ORIENTATION_HORIZONTAL;
                    }
                } else if (anchorView.getMeasuredHeight() / 2 + i13 < ARROW_SIZE + bottomSafeSpace) {
                    popupOrientation = POPUP_ORIENTATION_HORIZONTAL;
                }
                int orientation = popupOrientation;
                VFeedbackMenuLayout menuLayout1 = menuLayout;
                if (menuLayout1 != null) {
                    menuLayout1.setPopupOrientation(orientation);
                }
            }

            if (popupOrientation == POPUP_ORIENTATION_HORIZONTAL) {
                // Centred when half the anchor plus each side's room, less the margin, exceeds
                // half the content width. Example: anchor 100, left 400, right 500, margin 24,
                // content 600: 426 and 526 both exceed 300.
                boolean centered = anchorView.getMeasuredWidth() / 2 + i12 - margin > val[0] / 2
                        && anchorView.getMeasuredWidth() / 2 + anchorWidth - margin > val[0] / 2;

                // The popup goes on the side with more vertical room. Arrow padding goes on the
                // list edge facing the anchor.
                if (i13 > anchorHeight) {
                    VViewUtils.setPaddingTopBottom(listView, 0, arrowHeight);
                    if (!centered) {
                        // Uncentred, the arrow goes to the corner nearer the anchor. More room on
                        // the left means an END corner, with the popup extending toward the start.
                        if (i12 > anchorWidth) {
                            arrowGravity = Gravity.END | Gravity.TOP;
                        } else {
                            arrowGravity = Gravity.START | Gravity.TOP;
                        }
                    } else {
                        arrowGravity = Gravity.TOP;
                    }
                    size[0] = val[0];
                    // The height is the content plus the arrow, capped by the room on that side
                    // less the safe space and the gap.
                    size[1] = Math.min(i13 - bottomSafeSpace - arrowGap, val[1] + arrowHeight);
                } else {
                    VViewUtils.setPaddingTopBottom(listView, arrowHeight, 0);
                    if (!centered) {
                        if (i12 > anchorWidth) {
                            arrowGravity = Gravity.END | Gravity.BOTTOM;
                        } else {
                            arrowGravity = Gravity.START | Gravity.BOTTOM;
                        }
                    } else {
                        arrowGravity = Gravity.BOTTOM;
                    }
                    size[0] = val[0];
                    size[1] = Math.min(anchorHeight - bottomSafeSpace - arrowGap, val[1] + arrowHeight);
                }
            } else {
                // Centred when half of the content's overhang past the anchor height fits both
                // above and below within the safe space.
                int i15 = (val[1] - anchorView.getMeasuredHeight()) / 2;
                int i16 = i13 - bottomSafeSpace;
                boolean centered = i15 < i16
                        && (val[1] - anchorView.getMeasuredHeight()) / 2 < anchorHeight - bottomSafeSpace;

                int i17 = triangleWidth;
                // More room on the left puts the popup on the start side. The fast scroller takes
                // the arrow depth as right padding, since the arrow is on the right edge.
                if (i12 > anchorWidth) {
                    VFastListView list = listView;
                    int paddingLeft = list.getPaddingLeft();
                    int paddingTop = listView.getPaddingTop();
                    int paddingBottom = listView.getPaddingBottom();
                    ScrollController fastScroller = (ScrollController) list.fastScroller;
                    if (fastScroller != null) {
                        fastScroller.setPadding(paddingLeft, paddingTop, arrowHeight, paddingBottom);
                    }

                    if (!centered) {
                        if (i13 > anchorHeight) {
                            // A corner arrow lets the popup run from the arrow over half the
                            // anchor and the safe room on the larger vertical side.
                            size[1] = i17 / 2 + (anchorView.getMeasuredHeight() / 2 + i16) + ARROW_SIZE;
                            arrowGravity = Gravity.START | Gravity.BOTTOM;
                        } else {
                            size[1] = i17 / 2 + (anchorView.getMeasuredHeight() / 2 + (anchorHeight - bottomSafeSpace)) + ARROW_SIZE;
                            arrowGravity = Gravity.START | Gravity.TOP;
                        }
                    } else {
                        arrowGravity = Gravity.START;
                    }
                    // The width is the content plus the arrow, capped by that side's room less the
                    // margin and the gap.
                    size[0] = Math.min(i12 - margin - arrowGap, val[0] + arrowHeight);
                    size[1] = Math.min(size[1], val[1]);
                } else {
                    // On the end side the arrow sits on the left edge, so the list takes left
                    // padding instead.
                    VViewUtils.setPaddingLeftRight(listView, arrowHeight, 0);
                    if (!centered) {
                        if (i13 > anchorHeight) {
                            size[1] = i17 / 2 + (anchorView.getMeasuredHeight() / 2 + i16) + ARROW_SIZE;
                            arrowGravity = Gravity.END | Gravity.BOTTOM;
                        } else {
                            size[1] = i17 / 2 + (anchorView.getMeasuredHeight() / 2 + (anchorHeight - bottomSafeSpace)) + ARROW_SIZE;
                            arrowGravity = Gravity.END | Gravity.TOP;
                        }
                    } else {
                        arrowGravity = Gravity.END;
                    }
                    size[0] = Math.min(anchorWidth - margin - arrowGap, val[0] + arrowHeight);
                    size[1] = Math.min(size[1], val[1]);
                }
            }
            // Any height cut below the content height means the list has to scroll.
            if (size[1] < val[1]) {
                isScrollable = true;
            }
            menuLayout.setArrowGravity(arrowGravity);
            width = size[0];
            height = size[1];
        } else {
            int orientation = popupOrientation;
            int i17 = baseGravity;
            // Horizontal placement that asks for TOP or BOTTOM tries the requested side first and
            // flips when it is shorter than minOffset.
            if (orientation == POPUP_ORIENTATION_HORIZONTAL
                    && ((i17 & Gravity.BOTTOM) == Gravity.BOTTOM || (i17 & Gravity.TOP) == Gravity.TOP)) {
                int minHeight = minOffset;
                int available;
                if ((i17 & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    // Room below the anchor after the gap, the safe space and the arrow. Example:
                    // screen 2400, anchor top 2000, height 100, gap 8, safe 16, arrow 20 gives
                    // 256.
                    available = screenHeight - (point[1] - pointArr[1]) - anchorView.getMeasuredHeight() - arrowGap - bottomSafeSpace - arrowHeight;
                    int screenOrientation = context.getResources().getConfiguration().orientation;
                    // Overseas builds also take off the system-bar bottom inset in portrait
                    // (orientation 1) or when no navigation bar shows. Below API 30 that inset
                    // counts as 0.
                    if (VReflectionUtils.isOverSeas()) {
                        int stableInsetBottom = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                ? anchorView.getRootWindowInsets().getInsets(WindowInsets.Type.systemBars()).bottom
                                : 0;
                        if (screenOrientation == 1 || !VNavigationBarUtils.isNavigationBarShowV2(context)) {
                            available -= stableInsetBottom;
                        }
                    }
                    // If there is too little room below, the room above is measured instead and
                    // only the vertical bit of arrowGravity flips to TOP.
                    if (available < minHeight) {
                        available = point[1] - pointArr[1] - arrowHeight - arrowGap - bottomSafeSpace - statusBarHeight;
                        arrowGravity = (arrowGravity & ~Gravity.BOTTOM) | Gravity.TOP;
                    } else {
                        // When the requested side fits, arrowGravity takes all of baseGravity,
                        // horizontal bits included.
                        arrowGravity = i17;
                    }
                } else {
                    int anchorTop = point[1] - pointArr[1];
                    available = anchorTop - arrowHeight - arrowGap - bottomSafeSpace - statusBarHeight;
                    if (available < minHeight) {
                        available = screenHeight - anchorTop - anchorView.getMeasuredHeight() - arrowGap - bottomSafeSpace - arrowHeight;
                        arrowGravity = (arrowGravity & ~Gravity.TOP) | Gravity.BOTTOM;
                    } else {
                        arrowGravity = i17;
                    }
                }
                if ((arrowGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    VViewUtils.setPaddingTopBottom(listView, arrowHeight, 0);
                } else {
                    VViewUtils.setPaddingTopBottom(listView, 0, arrowHeight);
                }
                menuLayout.setArrowGravity(arrowGravity);
                int contentH = val[1];
                if (contentH > available) {
                    isScrollable = true;
                }
                // The height is the shorter of the content and the room, plus the arrow depth. The
                // width is capped at root width minus both margins.
                int min = Math.min(contentH, available);
                width = Math.min(val[0], anchorRootWidth2 - i10 * 2);
                height = min + arrowHeight;
            } else {
                // All other cases (vertical, or horizontal without a vertical bit) put the arrow
                // beside the popup. END pads the list on the left and otherwise the fast scroller
                // is padded on the right.
                if ((i17 & Gravity.END) == Gravity.END) {
                    VViewUtils.setPaddingLeftRight(listView, arrowHeight, 0);
                } else {
                    VFastListView list = listView;
                    int paddingLeft = list.getPaddingLeft();
                    int paddingTop = listView.getPaddingTop();
                    int paddingBottom = listView.getPaddingBottom();
                    ScrollController fastScroller = (ScrollController) list.fastScroller;
                    if (fastScroller != null) {
                        fastScroller.setPadding(paddingLeft, paddingTop, arrowHeight, paddingBottom);
                    }
                }
                int availableHeight;
                // BOTTOM grows the popup upward from a bottom corner arrow, so its room runs from
                // the status bar to the anchor centre plus ARROW_SIZE. TOP grows it downward in
                // the same way.
                if ((i17 & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    int anchorTop = point[1] - pointArr[1];
                    availableHeight = anchorView.getMeasuredHeight() / 2 + anchorTop - bottomSafeSpace - statusBarHeight + ARROW_SIZE;
                } else if ((i17 & Gravity.TOP) == Gravity.TOP) {
                    availableHeight = screenHeight - (point[1] - pointArr[1]) - anchorView.getMeasuredHeight() / 2 - bottomSafeSpace + ARROW_SIZE;
                } else {
                    int anchorTop = point[1] - pointArr[1];
                    int spaceAbove = anchorView.getMeasuredHeight() / 2 + anchorTop - statusBarHeight - bottomSafeSpace;
                    int spaceBelow = screenHeight - (point[1] - pointArr[1]) - anchorView.getMeasuredHeight() / 2 - bottomSafeSpace;
                    int halfContent = val[1] / 2;
                    // Without a vertical bit, the popup is centred when half the content fits both
                    // above and below the anchor centre. Otherwise it grows toward the larger side
                    // and gains that corner bit.
                    if (halfContent <= spaceAbove && spaceBelow >= halfContent) {
                        availableHeight = screenHeight - bottomSafeSpace * 2 - statusBarHeight;
                        arrowGravity = i17;
                    } else if (spaceAbove > spaceBelow) {
                        int top = point[1] - pointArr[1];
                        availableHeight = anchorView.getMeasuredHeight() / 2 + top - statusBarHeight + ARROW_SIZE - bottomSafeSpace;
                        arrowGravity = i17 | Gravity.BOTTOM;
                    } else {
                        availableHeight = screenHeight - (point[1] - pointArr[1]) - anchorView.getMeasuredHeight() / 2 + ARROW_SIZE - bottomSafeSpace;
                        arrowGravity = i17 | Gravity.TOP;
                    }
                }
                int gravity = arrowGravity;
                // The width room is the space beside the anchor on the arrow's side, after the
                // gap, margin and arrow depth. Without START or END it is unbounded.
                int availableWidth = (gravity & Gravity.END) == Gravity.END
                        ? anchorRootWidth2 - (point[0] - pointArr[0]) - anchorView.getMeasuredWidth() - arrowGap - i10 - arrowHeight
                        : (gravity & Gravity.START) == Gravity.START ? point[0] - pointArr[0] - arrowGap - i10 - arrowHeight : Integer.MAX_VALUE;
                menuLayout.setArrowGravity(arrowGravity);
                if (val[1] > availableHeight) {
                    isScrollable = true;
                }
                // The arrow depth is added to the width here, since in these cases the arrow sits
                // on a side edge.
                int min = Math.min(val[0], availableWidth);
                height = Math.min(val[1], availableHeight);
                width = min + arrowHeight;
            }
        }

        // Spring overscroll on the list follows isScrollable, set through reflection by method
        // name.
        VReflectionUtils.invokeMethod(listView, "setSpringEffect", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(isScrollable)});
        // Only a first show sets the size here. update passes the size directly.
        if (!update) {
            setWidth(width);
            setHeight(height);
        }

        // Offsets are computed from the final size, so calculateShowPosition sees the clamped
        // width and height.
        Point point1 = calculateShowPosition(width, height);

        if (update) {
            // Force a relayout when the size did not change
            if (lastWidth == width && lastHeight == height) {
                height++;
            }
            // The bumped height is what lastHeight records, so a third identical pass sees a
            // difference and sends the plain height again.
            update(anchorView, point1.x, point1.y, width, height);
        } else {
            // The three-argument PopupWindow.showAsDropDown forwards to the four-argument override
            // below.
            showAsDropDown(anchorView, point1.x, point1.y);
        }
        lastWidth = width;
        lastHeight = height;
    }

    /**
     * Dynamic day colours: the item text takes neutral tone 10, the menu background neutral tone
     * 99, and the divider tint comes from the divider colour resource.
     */
    @Override
    public final void setMyDynamicColor() {
        Context context = this.context;
        FeedbackMenuAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.textColor = VThemeIconUtils.getMyDynamicColorByType(context,
                    VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
            VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.MY_INDEX_40);
            VGlobalThemeUtils.isApplyGlobalTheme(context);
            adapter.dividerTintList = ColorStateList
                    .valueOf(VResUtils.getColor(context, R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0));
        }
        VFeedbackMenuLayout menuLayout1 = menuLayout;
        if (menuLayout1 != null) {
            menuLayout1.setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(context,
                    VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99));
        }
    }

    /**
     * Dynamic night colours: the item text takes neutral tone 90, while the background and divider
     * come from colour resources.
     */
    @Override
    public final void setMyDynamicColorNightMode() {
        Context context = this.context;
        FeedbackMenuAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.textColor = VThemeIconUtils.getMyDynamicColorByType(context,
                    VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
            VGlobalThemeUtils.isApplyGlobalTheme(context);
            adapter.dividerTintList = ColorStateList
                    .valueOf(VResUtils.getColor(context, R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0));
            VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
                    VThemeIconUtils.MY_INDEX_80);
        }
        VFeedbackMenuLayout menuLayout1 = menuLayout;
        if (menuLayout1 != null) {
            menuLayout1.setBackgroundColor(VResUtils.getColor(context, R.color.torviria_vfeedback_menu_background_rom15_0));
        }
    }

    /**
     * ROM 14 day and night callbacks both take the menu background and divider tint from colour
     * resources.
     */
    @Override
    public final void setSystemColorByDayModeRom14(int[] param) {
        VFeedbackMenuLayout menuLayout1 = menuLayout;
        Context context = this.context;
        if (menuLayout1 != null) {
            menuLayout1.setBackgroundColor(VResUtils.getColor(context, R.color.torviria_vfeedback_menu_background_rom15_0));
        }
        FeedbackMenuAdapter adapter = this.adapter;
        if (adapter != null) {
            VGlobalThemeUtils.isApplyGlobalTheme(context);
            adapter.dividerTintList = ColorStateList
                    .valueOf(VResUtils.getColor(context, R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0));
            int i = param[2];
        }
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] param) {
        VFeedbackMenuLayout menuLayout1 = menuLayout;
        Context context = this.context;
        if (menuLayout1 != null) {
            menuLayout1.setBackgroundColor(VResUtils.getColor(context, R.color.torviria_vfeedback_menu_background_rom15_0));
        }
        FeedbackMenuAdapter adapter = this.adapter;
        if (adapter != null) {
            VGlobalThemeUtils.isApplyGlobalTheme(context);
            adapter.dividerTintList = ColorStateList
                    .valueOf(VResUtils.getColor(context, R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0));
            int i1 = param[1];
        }
    }

    /**
     * ROM 13 and earlier get the default resource colours through setViewDefaultColor.
     */
    @Override
    public final void setSystemColorRom13AndLess(float param) {
        setViewDefaultColor();
    }

    /**
     * Fixed resource colours for the divider tint and the menu background. The item text colour is
     * left as it is.
     */
    @Override
    public final void setViewDefaultColor() {
        Context context = this.context;
        FeedbackMenuAdapter adapter = this.adapter;
        if (adapter != null) {
            VGlobalThemeUtils.isApplyGlobalTheme(context);
            adapter.dividerTintList = ColorStateList
                    .valueOf(VResUtils.getColor(context, R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0));
            VThemeIconUtils.getThemeMainColor(context);
        }
        VFeedbackMenuLayout menuLayout1 = menuLayout;
        if (menuLayout1 != null) {
            menuLayout1.setBackgroundColor(VResUtils.getColor(context, R.color.torviria_vfeedback_menu_background_rom15_0));
        }
    }

    @Override
    public final void showAsDropDown(View anchor, int offsetX, int offsetY, int gravity) {
        // A show is ignored while the window is already showing or while skipShow is set.
        if (!isShowing() && !skipShow) {
            if (isBeforeAndroid13()) {
                // Below Android 13 the window gets a rounded shadow-coloured background sized to
                // the current width and height, so setWidth and setHeight must already have run.
                RectF rectF = new RectF(0.0f, 0.0f, getWidth(), getHeight());
                Context context = this.context;
                setBackgroundDrawable(new RoundRectColorDrawable(context.getResources()
                        .getColor(R.color.torviria_vfeedback_menu_background_shadow_color_rom15_0), rectF));
                setElevation(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vfeedback_menu_elevation_rom13_5));
            }
            // Registers WindowAttachDispatcher kind 2 on attachedView, which runs the attach-time
            // show step and, on detach, the release counterpart.
            windowAttachListener = new WindowAttachDispatcher(this, 2);
            attachedView.getViewTreeObserver().addOnWindowAttachListener(windowAttachListener);
            super.showAsDropDown(anchor, offsetX, offsetY, gravity);
        }
    }

    /**
     * Direct PopupWindow.dismiss, used by dismissDirectly to skip the animated override.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
