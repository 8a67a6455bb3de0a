/*
 * Moves a hover highlight between hoverable targets as pointer events arrive. The overridden event
 * callbacks feed pointer positions in. findTargetInRegion picks a visible, uncovered, enabled
 * target whose hot spot holds the point, and layoutHoverIn, layoutHoverOut and animateToTarget
 * move the shared hoverView onto a target, between targets, or back to a free pointer. The status
 * field is the state machine that onEnter branches on. firstTarget is the current target, while
 * secondTarget (entering) and thirdTarget (leaving) are per-event slots that onEnter reports to
 * stateHandler and clears before returning. onHoverMove builds the overlay region that later
 * onEnter calls offset, and onReset tears it down.
 */
package com.vivo.widget.hover.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.appcompat.app.UpdateListenerHolder;
import androidx.appcompat.widget.AnimatorEndDispatcher;

import app.ad.VipcNewsUtils;
import app.hover.anim.HoverAnimator;
import app.hover.anim.HoverAnimatorListener;
import app.expose.ViewExposeUtils;
import role.RoleProvider;
import app.core2.MultiRoleHandler;

import com.google.android.material.appbar.AnimatorUpdateDispatcher;
import com.vivo.widget.hover.R;
import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.MultiShadowView;
import com.vivo.widget.hover.view.TargetView;

import hover.debug.HoverDebugLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiShadowHelper extends HoverEventHelper {
    /**
     * Set only in onComputeFinished, just before the target is laid out. While it is non-null, the
     * NONE branch of onEnter still finds a target but does not lay the hover view in.
     */
    public TargetView currentTarget;
    /**
     * Bounds the hover view is laid out to. onHoverMove sets it to a pointer-sized square, and the
     * NONE branch of onEnter offsets it. layoutHoverIn and animateToTarget size it to the largest
     * sibling target, and onComputeFinished snaps it to the target's outer rect.
     */
    public final Rect hoverRegion = new Rect();
    /**
     * Start size for the width and height channels of regionAnimator. onEnter takes it from the
     * target being left before calling animateToTarget.
     */
    public int hoverHeight;
    public int hoverWidth;
    /**
     * While true, the TARGET branch of onEnter skips scene effects and target moves.
     * layoutHoverOut clears it when it cancels a running region animation.
     */
    public boolean layoutLocked;
    /**
     * Cubic Bezier easing used by regionAnimator when morphing the hover view from one target to
     * the next.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.26f, 0.11f, 0.26f, 1);
    /**
     * Created lazily by animateToTarget and reused afterwards. Its width, height, positionX,
     * positionY and translation channels are read by the update listener registered on creation,
     * since the shown code sets no animation target.
     */
    public ObjectAnimator regionAnimator;
    /**
     * NONE means a free pointer, TARGET means the view sits on firstTarget, and REGION means the
     * pointer has left the hot spot but its scene still reports a hoverable area.
     */
    public Status status = Status.NONE;
    /**
     * forwardEvent answers whether a point is still hoverable for a target's scene. Its target
     * field is cast to Scene for effects, move offsets, durations and target-map updates, and each
     * use checks it for null.
     */
    public final MultiRoleHandler sceneHolder = new MultiRoleHandler(new RoleProvider(), 24);

    public MultiShadowHelper(Context context) {
        // The helper always drives a MultiShadowView as its hover view.
        super(context, new MultiShadowView(context));
    }

    @Override
    public final void onReset() {
        HoverDebugLog.logInfo("handleHoverExit");
        // All three target slots and status are reset only when a target is held. With no target,
        // status keeps its value until the next onHoverMove sets it to NONE.
        if (firstTarget != null) {
            // An alpha different from the origin alpha means the target is still faded by the
            // hover, so onTargetShow restores it; otherwise it gets the ordinary leave update.
            if (firstTarget.getOriginAlpha() != firstTarget.getTargetView().getAlpha()) {
                stateHandler.onTargetShow(firstTarget);
                HoverDebugLog.logDebug("actionUpWithExit target = " + firstTarget.getTargetView());
            } else {
                stateHandler.onTargetUpdate(firstTarget);
                HoverDebugLog.logDebug("target = " + firstTarget.getTargetView() + " out");
            }
            firstTarget = null;
            status = Status.NONE;
            secondTarget = null;
            thirdTarget = null;
        }

        // Any running hover animation is ended before the view is hidden and removed. Translation
        // is zeroed so the next onHoverMove starts from the plain layout position.
        if (hoverView != null) {
            hoverView.setExit(true);
            if (hoverView.isInAnimation()) {
                hoverView.endAnimator();
                HoverDebugLog.logDebug("hover view end animator");
            }
            hoverView.setVisibility(View.INVISIBLE);
            overlay.remove(hoverView);
            hoverView.setTranslationX(0);
            hoverView.setTranslationY(0);
            hoverView.removeCallback();
            hoverView.showSystemPointer();
        }
    }

    @Override
    public final void onEnter(float x, float y, float distanceX, float distanceY) {
        // Rounded coordinates are kept in lastX and lastY, because onComputeFinished,
        // onWindowFocusChanged and updateLayoutState re-check the target against them later.
        final int upperX = Math.round(x);
        final int upperY = Math.round(y);
        lastX = upperX;
        lastY = upperY;
        hoverView.setCurrentX(upperX);
        hoverView.setCurrentY(upperY);

        // rx and ry are this event's rounded displacement. Scenes use them for effects, target
        // moves use them, and the free-pointer region is shifted by them.
        final int rx = Math.round(distanceX);
        final int ry = Math.round(distanceY);
        Rect rect;
        switch (status) {
            case TARGET:
                TargetView old = firstTarget;
                // Even on the current target, the pointer is laid out as soon as the target's
                // scene says the point has left its hoverable area.
                boolean result = sceneHolder.forwardEvent(upperX, upperY, old != null ? old.getScene() : null);
                if (!result) {
                    HoverDebugLog.logDebug("TARGET: layout out target");
                    layoutHoverOut(upperX, upperY, false);
                    thirdTarget = firstTarget;
                } else {
                    // Inside the hot spot the view stays attached, and only the scene effect and
                    // target move are applied. These are skipped while layoutLocked is set or the
                    // hover view is still animating.
                    if (firstTarget != null && firstTarget.getHotSpot().contains(upperX, upperY)) {
                        if (!layoutLocked && !hoverView.isInAnimation()) {
                            Scene scene = (Scene) sceneHolder.target;
                            if (scene != null) {
                                scene.applyEffect(rx, ry, upperX, upperY, hoverView);
                            }
                            // 移动偏移量由scene提供
                            Scene temp = (Scene) sceneHolder.target;
                            // Both axes fall back to 0.05 when no scene is held.
                            float[] moveOffsets = temp != null ? temp.getMoveOffsets(firstTarget) : new float[]{0.05f, 0.05f};
                            stateHandler.onTargetMove(firstTarget, rx, ry, moveOffsets[0], moveOffsets[1]);
                        }
                    } else {
                        // The pointer left the hot spot but is still hoverable. The old target is
                        // queued to be reported as left, and findTargetInRegion may replace
                        // firstTarget (setting status to TARGET) if another target holds the
                        // point.
                        thirdTarget = firstTarget;
                        boolean isTargetInRegion = findTargetInRegion(upperX, upperY);
                        if (!isTargetInRegion) {
                            // No other target was found, so firstTarget stays the old one and
                            // REGION keeps tracking it. The old target is still reported as left
                            // at the end of this call.
                            status = Status.REGION;
                            hoverWidth = firstTarget.getWidth();
                            hoverHeight = firstTarget.getHeight();
                            HoverDebugLog.logDebug("TARGET: move to region");
                        } else {
                            // A new target was found: it is queued as entering, and the animation
                            // starts from the size of the target just left.
                            this.secondTarget = this.firstTarget;
                            hoverWidth = thirdTarget.getWidth();
                            hoverHeight = thirdTarget.getHeight();
                            HoverDebugLog.logDebug("TARGET: move to another target");
                            animateToTarget();
                        }
                    }
                }
                break;
            case REGION:
                TargetView oldCurrentTarget = firstTarget;
                // On success, findTargetInRegion has already set firstTarget and status. The
                // assignment below repeats the status.
                boolean targetInRegion = findTargetInRegion(upperX, upperY);
                if (targetInRegion) {
                    status = Status.TARGET;
                    if (oldCurrentTarget != firstTarget) {
                        HoverDebugLog.logDebug("REGION: mOldCurrentTarget:" + oldCurrentTarget
                                + ",mCurrentTarget:" + firstTarget);
                        // The left target is reported only when it differs from the one found.
                        // Re-entering the same target still reports it as entering and animates
                        // back onto it.
                        thirdTarget = oldCurrentTarget;
                    }
                    secondTarget = firstTarget;
                    HoverDebugLog.logDebug("REGION: move to another target");
                    animateToTarget();
                } else {
                    TargetView position = firstTarget;
                    // The pointer must pass two checks to keep tracking: the scene still reports
                    // it hoverable, and it lies inside the visible rect of the target's parent.
                    // Failing either lays the view out.
                    boolean isInHoverableArea = sceneHolder.forwardEvent(upperX, upperY, position != null ? position.getScene() : null);
                    if (!isInHoverableArea) {
                        HoverDebugLog.logDebug("REGION: layout out target");
                        layoutHoverOut(upperX, upperY, false);
                        thirdTarget = firstTarget;
                    } else {
                        // Stays false when firstTarget is null, so a missing target always ends in
                        // layout-out.
                        boolean isInScrollRegion = false;
                        if (firstTarget != null) {
                            View rootView = firstTarget.getParent();
                            Rect currentViewRect = new Rect();
                            rootView.getGlobalVisibleRect(currentViewRect);
                            if (currentViewRect.contains(upperX, upperY)) {
                                isInScrollRegion = true;
                            } else if (HoverDebugLog.debugEnabled) {
                                HoverDebugLog.logDebug(
                                        "view : " + firstTarget.getTargetView() +
                                                ",parent : " + firstTarget.getParent() +
                                                ",currentViewRect : " + currentViewRect +
                                                ",x : " + upperX +
                                                ",y : " + upperY);
                            }
                        }
                        TargetView position2 = firstTarget;
                        // forwardEvent is asked a second time here, and only when the point lies
                        // inside the parent's visible rect.
                        isInHoverableArea = isInScrollRegion
                                && sceneHolder.forwardEvent(upperX, upperY, position2 != null ? position2.getScene() : null);
                        if (isInHoverableArea) {
                            Scene scene = (Scene) sceneHolder.target;
                            if (scene != null) {
                                scene.applyEffect(rx, ry, upperX, upperY, hoverView);
                            }
                            // 移动偏移量由scene提供
                            Scene temp = (Scene) sceneHolder.target;
                            float[] moveOffsets = temp != null ? temp.getMoveOffsets(firstTarget) : new float[]{0.05f, 0.05f};
                            HoverDebugLog.logDebug("REGION: move hover view");
                            stateHandler.onTargetMove(firstTarget, rx, ry, moveOffsets[0], moveOffsets[1]);
                        } else {
                            HoverDebugLog.logDebug("REGION: out parent , layout out target");
                            layoutHoverOut(upperX, upperY, false);
                            thirdTarget = firstTarget;
                        }
                    }
                }
                break;
            case NONE:
                boolean isTargetInRegion = findTargetInRegion(upperX, upperY);
                if (isTargetInRegion) {
                    // A target found while currentTarget is set still becomes firstTarget with
                    // status TARGET (set inside findTargetInRegion), but the view is not laid in
                    // and no entering event is queued.
                    if (currentTarget == null) {
                        HoverDebugLog.logDebug("NONE: layout to target");
                        layoutHoverIn(upperX, upperY);
                        status = Status.TARGET;
                        secondTarget = firstTarget;
                    }
                } else {
                    // The free pointer follows the movement by shifting the region. For example,
                    // (90,90,110,110) with rx=3 and ry=-2 becomes (93,88,113,108).
                    rect = hoverRegion;
                    rect.offset(rx, ry);
                    hoverView.updateLayout(rect.left, rect.top, rect.right, rect.bottom);
                }
                break;
        }
        // Leaving is reported before entering, and both slots are cleared so they never carry over
        // to the next event. After a layout-out the status is NONE, so the left target is also
        // dropped from firstTarget here.
        if (thirdTarget != null) {
            stateHandler.onTargetUpdate(thirdTarget);
            HoverDebugLog.logDebug("target = " + thirdTarget.getTargetView() + " out");
            thirdTarget = null;
            if (status == Status.NONE && firstTarget != null) {
                firstTarget = null;
            }
        }
        if (secondTarget != null) {
            stateHandler.onTargetHide(secondTarget);
            HoverDebugLog.logDebug("target = " + secondTarget.getTargetView() + " in");
            secondTarget = null;
        }
    }

    @Override
    public final void onActionUp(float x, float y) {
        int upperX = Math.round(x);
        int upperY = Math.round(y);
        HoverDebugLog.logInfo("action up: (" + upperX + ", " + upperY + ")");
        this.lastX = upperX;
        this.lastY = upperY;
        hoverView.setCurrentX(upperX);
        hoverView.setCurrentY(upperY);
        if (firstTarget != null) {
            // stateHandler must be a HoverAnimator here, as its interpolator and the listener both
            // need that type; the cast fails otherwise.
            HoverAnimator animator = (HoverAnimator) stateHandler;
            TargetView target = firstTarget;
            if (HoverDebugLog.debugEnabled) {
                HoverDebugLog.logDebug("actionUp target : " + target.getTargetView());
            }
            View paramView = target.getTargetView();
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(paramView, "scaleX",
                    1.0f, target.getScaleCoefficient());
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(paramView, "scaleY",
                    1.0f, target.getScaleCoefficient());
            ObjectAnimator alpha = ObjectAnimator.ofFloat(paramView, "alpha",
                    target.getAlphaCoefficient(), target.getOriginAlpha());
            animatorSet.playTogether(scaleX, scaleY, alpha);
            animatorSet.setDuration(217L);
            animatorSet.setInterpolator(animator.interpolator);
            // The listener gets the target and a flag that differs only from the one in
            // onActionDown.
            animatorSet.addListener(new HoverAnimatorListener(animator, target, 1));
            target.setDown(false);
            // The set is stored on the target before it starts, along with the pressed flag, so
            // the target keeps a handle to its own release animation.
            target.setUpAnimatorSet(animatorSet);
            animatorSet.start();
        }
        hoverView.actionUp(upperX, upperY);
    }

    @Override
    public final void onActionDown(float x, float y) {
        int upperX = Math.round(x);
        int upperY = Math.round(y);
        HoverDebugLog.logInfo("action down: (" + upperX + ", " + upperY + ")");
        lastX = upperX;
        lastY = upperY;
        hoverView.setCurrentX(upperX);
        hoverView.setCurrentY(upperY);
        if (firstTarget != null) {
            HoverAnimator animator = (HoverAnimator) stateHandler;
            TargetView target = firstTarget;
            if (HoverDebugLog.debugEnabled) {
                HoverDebugLog.logDebug("actionDown target : " + target.getTargetView());
            }
            View paramView = target.getTargetView();
            AnimatorSet animatorSet = new AnimatorSet();
            // Pressing undoes the hover emphasis. Scale goes from the scale coefficient to 1.0,
            // and alpha fades from the origin alpha to the alpha coefficient.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(paramView, "scaleX",
                    target.getScaleCoefficient(), 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(paramView, "scaleY",
                    target.getScaleCoefficient(), 1.0f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(paramView, "alpha",
                    target.getOriginAlpha(), target.getAlphaCoefficient());
            animatorSet.playTogether(scaleX, scaleY, alpha);
            animatorSet.setDuration(217L);
            animatorSet.setInterpolator(animator.interpolator);
            animatorSet.addListener(new HoverAnimatorListener(animator, target, 0));
            target.setDown(true);
            target.setDownAnimatorSet(animatorSet);
            animatorSet.start();
        }
        hoverView.actionDown(upperX, upperY);
    }

    @Override
    public final void onActionMove(float x, float y) {
        // Moves with a button pressed change no state; they are only logged when debug logging is
        // on.
        if (HoverDebugLog.debugEnabled) {
            HoverDebugLog.logDebug("action move: (" + x + ", " + y + ")");
        }
    }

    @Override
    public final void onHoverMove(float x, float y) {
        int upperX = Math.round(x);
        int upperY = Math.round(y);
        HoverDebugLog.logInfo("handleHoverEnter: (" + upperX + ", " + upperY + ")");
        lastX = upperX;
        lastY = upperY;
        hoverView.setCurrentX(upperX);
        hoverView.setCurrentY(upperY);

        // Builds a square region of twice the pointer radius around the point. For example,
        // (200,300) with radius 12 gives (188,288,212,312).
        int radius = context.getResources().getDimensionPixelSize(R.dimen.vigour_pointer_radius);
        hoverRegion.set(
                upperX - radius,
                upperY - radius,
                upperX + radius,
                upperY + radius);
        hoverView.init(hoverRegion, radius, null);
        hoverView.setVisibility(View.INVISIBLE);
        // The view is added to the overlay while still invisible. setExit(false) undoes the exit
        // flag that onReset sets.
        overlay.add(hoverView);
        hoverView.setAnimatorListener(new UpdateListenerHolder(this, 22));
        hoverView.setExit(false);
        // Status restarts at NONE each time. If a target holds the point, it is laid in and hidden
        // right away, without going through secondTarget.
        status = Status.NONE;
        boolean isTargetInRegion = findTargetInRegion(upperX, upperY);
        if (isTargetInRegion) {
            layoutHoverIn(upperX, upperY);
            status = Status.TARGET;
            stateHandler.onTargetHide(firstTarget);
            HoverDebugLog.logDebug("layout to target: " + firstTarget.getTargetView());
        }
    }

    @Override
    public final void onComputeFinished() {
        if (firstTarget != null) {
            View targetParent = firstTarget.getParent();
            // Defaults to true. It only turns false when ViewExposeUtils flags the parent and the
            // parent is not the first hover child of its own ViewGroup, a check made through a
            // reflective call.
            boolean isInToolbar = true;
            if (targetParent != null && targetParent.getParent() instanceof ViewGroup) {
                if (ViewExposeUtils.isVivoToolbar(targetParent)) {
                    ViewGroup parentMenu = (ViewGroup) targetParent.getParent();
                    if (parentMenu != null) {
                        // getFirstHoverChild is a hidden API, so it is called reflectively
                        View firstHoverChild = (View) VipcNewsUtils.invokeMethod(parentMenu,
                                "android.view.ViewGroup", "getFirstHoverChild");
                        isInToolbar = firstHoverChild == targetParent;
                    }
                }
            }
            TargetView target = firstTarget;
            boolean isInRegion = sceneHolder.forwardEvent(lastX, lastY, target != null ? target.getScene() : null);
            TargetView targetView = firstTarget;
            boolean inTargetRect = targetView != null && targetView.getHotSpot().contains(lastX, lastY);
            HoverDebugLog.logDebug("inRegion: " + isInRegion
                    + ", inTarget: " + inTargetRect
                    + ", inHover: " + isInToolbar);
            // All three checks must hold to keep the target. Otherwise it is recorded in
            // currentTarget and laid out with stopAnimator true, which reports it and clears
            // firstTarget at once.
            if (isInRegion && inTargetRect && isInToolbar) {
                Rect outerRect = firstTarget.getOuterRect();
                // When the target's outer rect changed, the view is snapped to it without
                // animation. Translation is zeroed and the pivot is centred so scaling stays
                // symmetric around the new bounds.
                if (!hoverRegion.equals(outerRect)) {
                    // hover region no longer matches the target bounds, relayout the hover view
                    int[] location = new int[2];
                    hoverView.getLocationOnScreen(location);
                    hoverRegion.set(firstTarget.getOuterRect());
                    hoverView.setTranslationX(0);
                    hoverView.setTranslationY(0);
                    hoverView.setPivot(hoverRegion.width() / 2, hoverRegion.height() / 2);
                    hoverView.layout(hoverRegion.left, hoverRegion.top, hoverRegion.right, hoverRegion.bottom);
                    hoverView.invalidate();
                }
            } else {
                HoverDebugLog.logDebug("check out");
                currentTarget = firstTarget;
                layoutHoverOut(lastX, lastY, true);
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Only losing focus acts, and only when a target is attached or tracked. Gaining focus
        // changes nothing.
        if (!hasFocus) {
            if (firstTarget != null && status != Status.NONE) {
                HoverDebugLog.logInfo("resetPointer layout out target = "
                        + firstTarget.getTargetView());
                layoutHoverOut(lastX, lastY, true);
            }
        }
    }

    @Override
    public final void updateLayoutState() {
        // An empty hot spot means the target can no longer be hovered, so the view is laid out
        // before the scene sees the refreshed target map.
        if (firstTarget != null && firstTarget.getHotSpot().isEmpty()) {
            HoverDebugLog.logDebug("update hover region, layout out target");
            layoutHoverOut(lastX, lastY, true);
        }
        final ConcurrentHashMap<View, List<TargetView>> targetMap = this.targetMap;
        Scene scene = (Scene) sceneHolder.target;
        if (scene != null) {
            scene.onTargetsMapped(targetMap);
        }
    }

    /**
     * Starts from the target's own outer size and adopts a sibling's size only when that sibling
     * is at least as wide and as tall as the current maximum. With own 40x30 and siblings [50x20,
     * 60x40, 50x50], 50x20 and 50x50 are skipped and the result is 60x40. The result depends on
     * list order, and a null parent or missing list returns the target's own size.
     */
    public final int[] getMaxOuterSize(TargetView target) {
        int maxWidth = target.getOuterRect().width();
        int maxHeight = target.getOuterRect().height();
        View parentView = target.getParent();
        if (parentView != null) {
            List<TargetView> list = targetMap.get(parentView);
            if (list != null) {
                for (TargetView targetView : list) {
                    Rect targetRect = targetView.getOuterRect();
                    if (targetRect.width() >= maxWidth && targetRect.height() >= maxHeight) {
                        maxWidth = targetRect.width();
                        maxHeight = targetRect.height();
                    }
                }
            }
        }
        return new int[]{maxWidth, maxHeight};
    }

    public final boolean findTargetInRegion(int x, int y) {
        boolean isFind = false;
        // Iteration order over the concurrent map is not defined, so when several targets hold the
        // point, which one wins is not fixed.
        for (Map.Entry<View, List<TargetView>> entry : targetMap.entrySet()) {
            View parentView = entry.getKey();
            // Groups whose parent sits in a ViewGroup are searched only when that parent is the
            // first hover child of its ViewGroup, a check made through a reflective call. Other
            // groups are skipped whole.
            if (parentView != null && parentView.getParent() != null
                    && parentView.getParent() instanceof ViewGroup) {
                ViewGroup menu = (ViewGroup) parentView.getParent();
                // getFirstHoverChild is a hidden API, so it is called reflectively
                View first = (View) VipcNewsUtils.invokeMethod(menu,
                        "android.view.ViewGroup", "getFirstHoverChild");
                if (first != parentView) {
                    continue;
                }
            }
            List<TargetView> targetList = entry.getValue();
            if (targetList != null) {
                for (TargetView view : targetList) {
                    Rect mHotSpot = view.getHotSpot();
                    if (mHotSpot.contains(x, y)) {
                        View target = view.getTargetView();

                        // check whether the view is visible
                        Rect currentViewRect = new Rect();
                        // The target counts only when its visible rect is at least its measured
                        // size in both axes. A clipped, scrolled-off or partly hidden view is
                        // skipped.
                        boolean partVisible = target.getGlobalVisibleRect(currentViewRect);
                        int height = currentViewRect.bottom - currentViewRect.top;
                        boolean totalHeightVisible = height >= target.getMeasuredHeight();
                        int width = currentViewRect.right - currentViewRect.left;
                        boolean totalWidthVisible = width >= target.getMeasuredWidth();
                        boolean totalViewVisible = partVisible && totalHeightVisible && totalWidthVisible;
                        if (!totalViewVisible) {
                            if (HoverDebugLog.debugEnabled) {
                                HoverDebugLog.logDebug("totalViewVisible false, "
                                        + "target = " + target
                                        + ", partVisible : " + partVisible
                                        + ", totalHeightVisible : " + totalHeightVisible
                                        + ", totalWidthVisible : " + totalWidthVisible
                                        + ", currentViewRect : " + currentViewRect
                                        + ", view.getMeasuredHeight() : " + target.getMeasuredHeight()
                                        + ", view.getMeasuredWidth() : " + target.getMeasuredWidth()
                                        + ", view.getTranslationX() : " + target.getTranslationX()
                                        + ", view.getTranslationY() : " + target.getTranslationY());
                            }
                            continue;
                        }

                        // check whether the view is covered
                        Rect viewRect = new Rect();
                        target.getGlobalVisibleRect(viewRect);
                        View currentView = target;
                        boolean isViewCovered = false;
                        // Walks up through every ViewGroup ancestor. At each level, an invisible
                        // ancestor or an interactive later sibling covering enough of the target
                        // hides it.
                        while (currentView.getParent() instanceof ViewGroup) {
                            ViewGroup currentParent = (ViewGroup) currentView.getParent();
                            // check whether the parent view is visible
                            if (currentParent.getVisibility() != View.VISIBLE) {
                                isViewCovered = true;
                                if (HoverDebugLog.debugEnabled) {
                                    HoverDebugLog.logDebug("parent not visible, target = " + target + ", parent = " + currentParent);
                                }
                                break;
                            }
                            Rect otherViewRect;
                            int currentIndex = currentParent.indexOfChild(currentView);
                            // Only siblings after the current view are checked, since they are
                            // later in child order; earlier siblings never count as covering.
                            for (int i = currentIndex + 1; i < currentParent.getChildCount(); i++) {
                                View brotherView = currentParent.getChildAt(i);
                                // 如果此View不可见，可以jump过去
                                if (brotherView != null && brotherView.getVisibility() != View.VISIBLE) {
                                    continue;
                                }
                                otherViewRect = new Rect();
                                brotherView.getGlobalVisibleRect(otherViewRect);
                                if (Rect.intersects(viewRect, otherViewRect)) {
                                    // covered if the overlap is at least 0.3 of the view area and the sibling is clickable
                                    Rect intersection = new Rect(
                                            Math.max(viewRect.left, otherViewRect.left),
                                            Math.max(viewRect.top, otherViewRect.top),
                                            Math.min(viewRect.right, otherViewRect.right),
                                            Math.min(viewRect.bottom, otherViewRect.bottom));
                                    // Covered means the overlap is at least 30% of the target's
                                    // visible area. For a 100x40 view the threshold is 1200, so a
                                    // 40x30 overlap from a clickable sibling covers it.
                                    double threshold = viewRect.height() * viewRect.width() * 0.3;
                                    if (threshold <= intersection.width() * intersection.height() &&
                                            (brotherView.isClickable() || brotherView.isLongClickable()
                                                    || brotherView.isFocusable())) {
                                        isViewCovered = true;
                                        if (HoverDebugLog.debugEnabled) {
                                            HoverDebugLog.logDebug("intersect, target = " + target
                                                    + ", brother = " + brotherView
                                                    + ", viewRect:" + viewRect
                                                    + ", otherViewRect:" + otherViewRect);
                                        }
                                        break;
                                    }
                                }

                            }
                            if (isViewCovered) {
                                break;
                            }
                            currentView = currentParent;
                        }

                        if (isViewCovered) {
                            continue;
                        }
                        // Only here does the search change state, setting firstTarget and status
                        // TARGET. A failed search leaves both as they were.
                        if (target.isEnabled()) {
                            firstTarget = view;
                            status = Status.TARGET;
                            isFind = true;
                            break;
                        } else if (HoverDebugLog.debugEnabled) {
                            HoverDebugLog.logDebug("isViewCovered, isEnabled false : " + target);
                        }
                    }
                }
                if (isFind) {
                    break;
                }
            }
        }
        return isFind;
    }

    public final void layoutHoverOut(int x, int y, boolean stopAnimator) {
        if (HoverDebugLog.debugEnabled) {
            HoverDebugLog.logDebug("layout hover view out" + " x : " + x + " , y : " + y + " , mHoverRegion : " + hoverRegion);
        }
        // Cancelling a running morph also clears layoutLocked, so the next target can receive
        // effects and moves.
        if (regionAnimator != null && regionAnimator.isRunning()) {
            regionAnimator.cancel();
            layoutLocked = false;
        }
        status = Status.NONE;
        hoverView.setTranslationX(0);
        hoverView.setTranslationY(0);
        // With true, the target is reported and dropped here. With false, onEnter puts it in
        // thirdTarget and its end-of-event step reports it and drops it, because status is now
        // NONE.
        if (stopAnimator) {
            stateHandler.onTargetUpdate(firstTarget);
            firstTarget = null;
        }
        hoverView.exit(x, y, hoverRegion);
    }

    public final void layoutHoverIn(int x, int y) {
        // firstTarget must be set before this call. The region is centred on the pointer at the
        // largest sibling size: (100,200) with 60x40 gives (70,180,130,220). An odd width such as
        // 61 halves to 30 and ends up 60 wide.
        int[] maxOuterSize = getMaxOuterSize(firstTarget);
        int halfWidth = maxOuterSize[0] / 2;
        int halfHeight = maxOuterSize[1] / 2;
        hoverRegion.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        int radius = firstTarget.getRadius();
        Rect outerRect = firstTarget.getOuterRect();
        hoverView.enter(x, y, radius, hoverRegion, outerRect);
        HoverDebugLog.logInfo("target = " + firstTarget.getOuterRect()
                + ", x = " + x
                + ", y = " + y
                + ", mHoverRegion = " + hoverRegion);
    }

    public final void animateToTarget() {
        if (regionAnimator == null) {
            regionAnimator = new ObjectAnimator();
            regionAnimator.setInterpolator(interpolator);
            regionAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 23));
            regionAnimator.addListener(new AnimatorEndDispatcher(this, 21));
        }
        Scene scene = (Scene) sceneHolder.target;
        // Each run takes its duration from the held scene for the new target, or 150 ms when no
        // scene is held.
        regionAnimator.setDuration(scene != null ? scene.getDuration(firstTarget) : 150L);

        if (hoverView != null) {
            hoverView.setVisibility(View.VISIBLE);
            hoverView.endAnimator();
        }

        // start from the current animated size if the animation is running
        int currentHoverWidth = hoverWidth;
        int currentHoverHeight = hoverHeight;
        // When a morph is still running, its current width and height become the new start, so
        // retargeting continues from the visible size instead of jumping. The values unbox as
        // Integer because the channels are built with ofInt.
        if (regionAnimator.isRunning()) {
            currentHoverWidth = (int) regionAnimator.getAnimatedValue("width");
            currentHoverHeight = (int) regionAnimator.getAnimatedValue("height");
            regionAnimator.cancel();
        }


        final TargetView oldTarget = this.thirdTarget;
        final TargetView newTarget = this.secondTarget;
        // This block runs only when both a left and an entering target are known. Re-entering the
        // same target from REGION skips it and keeps the current region.
        if (oldTarget != null && newTarget != null) {
            Scene startScene = (Scene) sceneHolder.target;
            if (startScene != null) {
                startScene.getChainedScene(oldTarget);
            }
            Scene targetScene = (Scene) sceneHolder.target;
            if (targetScene != null) {
                targetScene.getChainedScene(newTarget);
            }

            int[] targetRatios = getMaxOuterSize(newTarget);
            int targetWidth = targetRatios[0];
            int targetHeight = targetRatios[1];
            int halfWidth = targetWidth / 2;
            int halfHeight = targetHeight / 2;
            // The region is re-centred on the hover view's current centre at the new target's
            // largest sibling size. For example, left 100 and right 160 give centre X 130, and an
            // 80-wide target gives a region from 90 to 170.
            int currentX = (hoverView.getLeft() + ((hoverView.getRight() - hoverView.getLeft()) / 2));
            int currentY = (hoverView.getTop() + ((hoverView.getBottom() - hoverView.getTop()) / 2));
            hoverRegion.set(currentX - halfWidth,
                    currentY - halfHeight,
                    currentX + halfWidth,
                    currentY + halfHeight);
            hoverView.setPivot(hoverRegion.width() / 2, hoverRegion.height() / 2);
            hoverView.updateLayout(hoverRegion.left, hoverRegion.top, hoverRegion.right, hoverRegion.bottom);
        }

        // Size channels run to firstTarget's own size and position channels run from the region
        // centre to the hot spot centre. Translation channels run back to zero, so the view ends
        // exactly on the target.
        PropertyValuesHolder width = PropertyValuesHolder.ofInt(
                "width", currentHoverWidth, firstTarget.getWidth());
        PropertyValuesHolder height = PropertyValuesHolder.ofInt(
                "height", currentHoverHeight, firstTarget.getHeight());
        PropertyValuesHolder positionX = PropertyValuesHolder.ofInt(
                "positionX", hoverRegion.centerX(), firstTarget.getHotSpot().centerX());
        PropertyValuesHolder positionY = PropertyValuesHolder.ofInt(
                "positionY", hoverRegion.centerY(), firstTarget.getHotSpot().centerY());
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(
                "translationX", hoverView.getTranslationX(), 0);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
                "translationY", hoverView.getTranslationY(), 0);
        if (HoverDebugLog.debugEnabled) {
            HoverDebugLog.logDebug("width: (" + currentHoverWidth
                    + ", " + firstTarget.getWidth()
                    + ");height: (" + currentHoverHeight
                    + ", " + firstTarget.getHeight()
                    + ");positionX: (" + hoverRegion.centerX()
                    + ", " + firstTarget.getHotSpot().centerX()
                    + ");positionY: (" + hoverRegion.centerY()
                    + ", " + firstTarget.getHotSpot().centerY()
                    + ");translationX: (" + hoverView.getTranslationX()
                    + ", translationY: (" + hoverView.getTranslationY()
                    + ", mHoverRegion: (" + hoverRegion);
        }
        regionAnimator.setValues(width,
                height,
                positionX,
                positionY,
                translationX,
                translationY
        );
        regionAnimator.start();
    }

    /**
     * The three states the onEnter switch branches on.
     */
    public enum Status {
        TARGET,
        REGION,
        NONE
    }
}
