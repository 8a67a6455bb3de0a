/*
 * Runs per-view cleanup and setup when a view attaches to or leaves a window, choosing the work by
 * the integer kind fixed at construction and casting target to the type that kind expects. Attach
 * handles kinds 2 to 5 and ignores the rest. Detach handles kinds 0 to 6, and any other kind falls
 * through to a window dismissal. Kinds 2 and 3 come in pairs: what attach starts, detach undoes,
 * so the work runs only while the view is attached. Several detach branches unregister a listener,
 * so their cleanup runs once per registration.
 */
package app.task;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.fragment.GridDelegate;
import app.news.feedback.FeedbackMenuHelper;
import app.scrollbar.ScrollController;
import app.lorvovio.LorvoVioWindow;

import com.quadedor.news.adapter.PrepareViewHolder2;
import com.torviria.core.utils.VLogUtils;
import app.log.LogHelper;

/**
 * Attach-state listener shared by several views; {@code kind} selects the behaviour
 * applied to {@code target}.
 */
public final class AttachStateDispatcher implements View.OnAttachStateChangeListener {
    /**
     * Picks the branch in both callbacks. An unknown kind does nothing on attach, but on detach it
     * reaches the default branch, which casts target to LorvoVioWindow.
     */
    public final int kind;
    /**
     * Must match the type that kind casts to, or the callback throws ClassCastException when it
     * fires.
     */
    public final Object target;

    public AttachStateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        Object o = target;
        switch (kind) {
            case 2: {
                com.bumptech.glide.request.target.ViewTarget t =
                        (com.bumptech.glide.request.target.ViewTarget) o;
                // Paired with pauseMyRequest on detach, so the Glide target's request is resumed
                // and paused with the view's attachment.
                com.bumptech.glide.request.target.ViewTargetAccess.resumeMyRequest(t);
            } return;
            case 3: {
                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(view, "v");
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Only staggered-grid item params get full span. Under any other layout manager
                // the params are left untouched.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp)
                            .setFullSpan(true);
                }
                PrepareViewHolder2 p = (PrepareViewHolder2) o;
                // observeForever has no lifecycle owner, so this observer stays active until the
                // removeObserver call in the kind-3 detach branch.
                p.stateLiveData.observeForever(p.stateObserver);
            } return;
            case 4:
                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(view, "v");
                return;
            case 5: {
                GridDelegate p = (GridDelegate) o;
                // Padding and margins are read at attach time, when the view already has its
                // layout params. Left and right values are stored as the start and end indents.
                p.paddingStartIndent = p.view.getPaddingLeft();
                p.paddingEndIndent = p.view.getPaddingRight();
                // With params that are not MarginLayoutParams, the margin indents keep whatever
                // values they held before.
                if (p.view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) p.view.getLayoutParams();
                    p.marginStartIndent = mp.leftMargin;
                    p.marginEndIndent = mp.rightMargin;
                }
                if (VLogUtils.sIsDebugOn) {
                    LogHelper.appendAndLog(new StringBuilder().append(p.view)
                                    .append(" mDefaultLeftPadding=")
                                    .append(p.paddingStartIndent).append(",mDefaultLeftMargin="),
                            p.marginStartIndent, "responsive_6.0.2.5_VGridDelegate");
                }
                // Binding runs only after all four indents have been recorded.
                p.baseStateManager.bindCallback(p);
            } return;
            default:
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Object o = target;
        switch (kind) {
            case 0: {
                ColorBuffer panel = (ColorBuffer) o;
                ViewTreeObserver observer = panel.treeObserver;
                if (observer != null) {
                    // Calling a dead ViewTreeObserver throws IllegalStateException, so a stale
                    // observer is first replaced with the view's current one.
                    if (!observer.isAlive()) {
                        panel.treeObserver = view.getViewTreeObserver();
                    }
                    panel.treeObserver.removeGlobalOnLayoutListener(panel.globalLayoutListener);
                }
                // The listener removes itself, so this cleanup runs once.
                view.removeOnAttachStateChangeListener(this);
            } return;
            case 1: {
                // appcompat's StandardMenuPopup (package-private): its layout listener leaves the tree observer.
                androidx.appcompat.view.menu.MenuPopupAccess.onAnchorDetached(o, view);
                view.removeOnAttachStateChangeListener(this);
            } return;
            case 2: {
                com.bumptech.glide.request.target.ViewTarget t =
                        (com.bumptech.glide.request.target.ViewTarget) o;
                com.bumptech.glide.request.target.ViewTargetAccess.pauseMyRequest(t);
            } return;
            case 3: {
                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(view, "v");
                PrepareViewHolder2 p = (PrepareViewHolder2) o;
                // LiveData.setValue delivers synchronously to active observers, and observeForever
                // observers are always active. The reset value 0 therefore reaches stateObserver
                // before it is removed.
                p.stateLiveData.setValue(0);
                p.stateLiveData.removeObserver(p.stateObserver);
            } return;
            case 4: {
                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(view, "v");
                FeedbackMenuHelper helper = (FeedbackMenuHelper) o;
                if (helper.layoutListener != null) {
                    ViewTreeObserver vto = view.getViewTreeObserver();
                    if (vto != null) {
                        vto.removeOnGlobalLayoutListener(helper.layoutListener);
                    }
                    // Clearing the field keeps a later detach from trying to remove the listener
                    // again. The popup is dismissed whether or not a listener existed.
                    helper.layoutListener = null;
                }
                helper.dismissPopup();
            } return;
            case 5: {
                GridDelegate p = (GridDelegate) o;
                // Removes the listener stored in the delegate's attachListener from the delegate's
                // own view, not from the view passed to this callback.
                p.view.removeOnAttachStateChangeListener(p.attachListener);
            } return;
            case 6: {
                ScrollController helper = (ScrollController) o;
                VLogUtils.d(helper.tag, "onViewDetachedFromWindow");
                // The host's stored listener is unregistered after release, so release runs once
                // per registration.
                helper.release();
                helper.hostView.removeOnAttachStateChangeListener(helper.attachListener);
            } return;
            default: {
                // The listener is removed first. The window is dismissed only when isAutoFollow is
                // set.
                view.removeOnAttachStateChangeListener(this);
                LorvoVioWindow p = (LorvoVioWindow) o;
                if (p.isAutoFollow) {
                    p.dismissImmediately();
                }
            }
        }
    }
}
