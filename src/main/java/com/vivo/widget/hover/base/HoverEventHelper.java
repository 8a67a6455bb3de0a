/*
 * The base class for hover helpers. It maps root views to lists of TargetView entries and
 * recomputes their hot spot and outer rects. It also remembers the views it currently affects, so
 * their original alpha and translation can be restored. Layout callbacks post runnables on the
 * main-thread handler, and those runnables call computeTargets. computeTargets updates rects, then
 * always calls updateLayoutState and onComputeFinished. Subclasses provide pointer handling
 * through the onAction, onHoverMove, onEnter and onReset hooks.
 */
package com.vivo.widget.hover.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.Button;

import com.vivo.widget.hover.core.MultiShadowHelper;
import com.vivo.widget.hover.view.MultiShadowView;
import com.vivo.widget.hover.view.TargetView;

import hover.debug.HoverDebugLog;
import hover.helper.HoverUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.expose.ViewExposeUtils;

public abstract class HoverEventHelper {
    public final Context context;
    public ViewGroup hostView;
    public TargetView firstTarget;
    public TargetView secondTarget;
    public TargetView thirdTarget;
    public ViewGroupOverlay overlay;
    public int lastX;
    public int lastY;
    public final AbsHoverView hoverView;
    /**
     * Views whose alpha or translation may be changed. setTargetViews puts their saved originals
     * back before replacing the list.
     */
    public final ArrayList activeTargets = new ArrayList();
    /**
     * A concurrent map, so readers can iterate while computeTargets writes a list back under its
     * root.
     */
    public final ConcurrentHashMap<View, List<TargetView>> targetMap = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The field initializers cast this to MultiShadowHelper, so constructing any other subclass
     * fails with ClassCastException before the constructor body runs.
     */
    public final HoverRunnable positionRunnable = new HoverRunnable((MultiShadowHelper) this, 0);
    public final HoverLayoutListener layoutListener = new HoverLayoutListener((MultiShadowHelper) this, 0);
    public final HoverRunnable regionRunnable = new HoverRunnable((MultiShadowHelper) this, 1);

    public final boolean enabled = true;
    /**
     * Both radii are fixed in the constructor. At density 2.0 the hot spot radius is 72 px and the
     * outer radius is 16 px.
     */
    public final int hotSpotRadius;
    public final int outerRadius;
    public HoverStateHandler stateHandler;

    public HoverEventHelper(Context context, MultiShadowView hoverView) {
        new ArrayList<>();
        this.context = context;
        this.hoverView = hoverView;
        this.hotSpotRadius = dpToPx(36);
        this.outerRadius = dpToPx(8);
    }

    public void onComputeFinished() {
    }

    /**
     * Mode 1 refreshes only the list stored under root. Every other mode passes hostView and the
     * whole map to HoverUtils.updateTargetViews. updateLayoutState and onComputeFinished run
     * afterwards in all cases, even when mode 1 only logs an error.
     */
    public final void computeTargets(View root, int mode, boolean layoutChanged) {
        ConcurrentHashMap targetMap = this.targetMap;
        Rect globalVisibleRect;
        switch (mode) {
            case 1:
                // Mode 1 requires hostView and a non-null root that is already a key in a
                // non-empty map.
                if (this.hostView != null && root != null && targetMap != null && !targetMap.isEmpty() && targetMap.containsKey(root)) {
                    List views = (List) targetMap.get(root);
                    if (views != null && !views.isEmpty()) {
                        // When no layout change is reported, or the host or root is not visibly
                        // shown, every target under root gets empty rects instead of recomputed
                        // ones.
                        if (!layoutChanged || this.hostView.getVisibility() != View.VISIBLE || this.hostView.getAlpha() == 0.0f || !root.isShown()) {

                            for (Object o : views) {
                                TargetView targetView = (TargetView) o;
                                targetView.getHotSpot().setEmpty();
                                targetView.getOuterRect().setEmpty();
                                HoverDebugLog.logDebug(targetView.getTargetView() + " shouldn't show, reset position!");
                            }
                        } else {
                            globalVisibleRect = new Rect();
                            this.hostView.getGlobalVisibleRect(globalVisibleRect);
                            // From here on, mode is reused as the list size for the loop bound.
                            mode = views.size();
                            HoverDebugLog.logDebug("The collection of key is " + root);

                            for (int i = 0; i < mode; ++i) {
                                TargetView targetView = (TargetView) views.get(i);
                                View targetViewInstance = targetView.getTargetView();
                                // Entries whose view is null are skipped and keep their previous
                                // rects.
                                if (targetViewInstance != null) {
                                    if (targetViewInstance.getVisibility() == View.VISIBLE && targetViewInstance.getAlpha() != 0.0f) {
                                        // On a title root, a Button with non-empty text gets empty
                                        // rects, so only textless buttons keep a hover region
                                        // there.
                                        if (ViewExposeUtils.isTitleView(root) && targetViewInstance instanceof Button && !TextUtils.isEmpty(((Button) targetViewInstance).getText())) {
                                            ((TargetView) views.get(i)).getHotSpot().setEmpty();
                                            ((TargetView) views.get(i)).getOuterRect().setEmpty();
                                            HoverDebugLog.logDebug(targetViewInstance + " is text button, reset position!");
                                        } else {
                                            // Passes the list, the index and the host's global
                                            // visible rect to HoverUtils so that entry i can be
                                            // updated.
                                            HoverUtils.updateTargetRects(targetViewInstance, views, i, globalVisibleRect);
                                        }
                                    } else {
                                        ((TargetView) views.get(i)).getHotSpot().setEmpty();
                                        ((TargetView) views.get(i)).getOuterRect().setEmpty();
                                        HoverDebugLog.logDebug(targetViewInstance + " not show, reset position!");
                                    }
                                }
                            }
                            targetMap.put(root, views);
                        }
                    } else {
                        HoverDebugLog.logDebug("The collection of " + root + " is empty!");
                    }
                } else {
                    HoverDebugLog.logError("Illegal params, can't compute!");
                }
                break;
            case 2:
                HoverUtils.updateTargetViews(this.hostView, targetMap);
                break;
            default:
                HoverUtils.updateTargetViews(this.hostView, targetMap);
                break;
        }
        updateLayoutState();
        onComputeFinished();
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 36 dp gives 99 px and 8 dp gives 22 px.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public abstract void onActionDown(float x, float y);

    public abstract void onActionMove(float x, float y);

    public abstract void onActionUp(float x, float y);

    public abstract void onHoverMove(float x, float y);

    public abstract void onReset();

    public abstract void updateLayoutState();

    public abstract void onEnter(float x, float y, float width, float height);

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Every current target is restored first, so the new set never inherits offsets from the old
     * one. A null or empty list simply leaves no active targets.
     */
    public final void setTargetViews(List views) {
        Iterator activeTargetsItr = this.activeTargets.iterator();
        while (activeTargetsItr.hasNext()) {
            TargetView targetView = (TargetView) activeTargetsItr.next();
            View view = targetView.getTargetView();
            view.setAlpha(targetView.getOriginAlpha());
            view.setTranslationX(targetView.getOriginTranslationX());
            view.setTranslationY(targetView.getOriginTranslationY());
        }
        this.activeTargets.clear();
        if (views != null && !views.isEmpty()) {
            Iterator itr = views.iterator();

            while (itr.hasNext()) {
                // Each element must be a View, or the cast throws. Every view is wrapped in a new
                // TargetView.
                this.activeTargets.add(new TargetView((View) itr.next()));
            }

            HoverDebugLog.logDebug("add target size = " + this.activeTargets.size());
        }
    }
}
