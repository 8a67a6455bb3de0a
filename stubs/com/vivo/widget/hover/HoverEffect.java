// Stand-in for the OEM widget SDK class com.vivo.widget.hover.HoverEffect: the mouse-pointer hover
// highlight of views (on pads with a pointer). It keeps the hover targets the app registers; the platform
// here draws no hover highlight, so isEnabled() is false and the events pass through untouched.
package com.vivo.widget.hover;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.widget.hover.base.HoverEventHelper;

import java.util.ArrayList;
import java.util.List;

public class HoverEffect {
    private final java.util.Set<ViewGroup> animForbidden = new java.util.HashSet<>();
    private final ViewGroup root;
    private final List<View> targets = new ArrayList<>();
    /** The helper the activity installs, and the pointer's last hover position (read by widget.hover.HoverExitChecker). */
    public HoverEventHelper mHoverEventHelper;
    public float mLastX;
    public float mLastY;

    public HoverEffect() {
        this(null);
    }

    public HoverEffect(ViewGroup root) {
        this.root = root;
    }

    public boolean isEnabled() {
        return false;
    }

    public void setHoverEventHelper(HoverEventHelper helper) {
        mHoverEventHelper = helper;
    }

    public void addHoverTarget(View target, Object scene, int width, int height, int cornerDp) {
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }
    }

    public void addHoverTargets(List<View> views, View parent, Object scene, List<Integer> widths, List<Integer> heights, int cornerDp) {
        if (views != null) {
            for (View v : views) {
                addHoverTarget(v, scene, 0, 0, cornerDp);
            }
        }
    }

    /** Forgets the targets inside parent. */
    public void clearTargetsByParent(View parent) {
        targets.removeIf(v -> v == parent || isDescendant(v, parent));
    }

    private static boolean isDescendant(View v, View parent) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    public void updateTargetsPosition(View parent) {
    }

    public void resetPointer(boolean animate) {
    }

    public boolean dispatchHoverEvent(MotionEvent event) {
        mLastX = event.getX();
        mLastY = event.getY();
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void updateEffectState() {
    }

    public void destroyEffect() {
        targets.clear();
    }

    /** Targets under parent keep still when hovered (there is no hover animation here anyway). */
    public void forbidTargetAnim(ViewGroup parent, boolean forbid) {
        if (forbid) {
            animForbidden.add(parent);
        } else {
            animForbidden.remove(parent);
        }
    }

    public ViewGroup getRoot() {
        return root;
    }
}
