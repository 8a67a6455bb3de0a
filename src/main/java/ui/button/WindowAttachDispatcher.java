/*
 * Runs the window attach and detach work of a button, a progress bar and two popup types through
 * one ViewTreeObserver listener, switching on kind. On attach it sets up a popup's scrollbar
 * padding and enter animation or calls into the progress bar, and does nothing for a button. On
 * detach it unregisters the listener that the owner holds and then clears, releases or dismisses
 * that owner's pending work.
 */
package ui.button;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.scrollbar.VFastListView;

import app.scrollbar.ScrollController;
import app.weather.handler.AnimatorStateListener;
import app.weather.handler.FeedbackMenuPopup;
import app.albevan.ActionRunnable;
import app.lorvovio.LorvoVioWindow;

/**
 * One listener type serving several owners, picked by kind: 0 VButton, 1 VProgressBar, 2
 * FeedbackMenuPopup, any other value LorvoVioWindow. A target that does not match its kind throws
 * ClassCastException on the cast.
 */
public final class WindowAttachDispatcher implements ViewTreeObserver.OnWindowAttachListener {
    public final Object target;
    public final int kind;

    public WindowAttachDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onWindowAttached() {
        switch (kind) {
            case 0 -> {
            }
            case 1 -> {
                VLogUtils.d("VProgressbar_6.0.2.1", "onWindowAttached");
                VProgressBar bar = (VProgressBar) target;
                Context context = bar.J;
                bar.m(bar.L, context);
            }
            case 2 -> {
                FeedbackMenuPopup popup = (FeedbackMenuPopup) target;
                // When the attached view's parent is a View, the parent is animated instead of the
                // attached view itself.
                popup.animatedView = popup.attachedView;
                if (popup.attachedView.getParent() instanceof View) {
                    popup.animatedView = (View) popup.attachedView.getParent();
                }
                if (popup.animatedView != null && FeedbackMenuPopup.isFadeInEnabled()) {
                    // Alpha is set to 0 before the fade-in animator runs, so the popup does not
                    // first appear at full opacity.
                    popup.animatedView.setAlpha(0.0f);
                }
                // Both track paddings start at 15 dp, and in orientation 0 paddingOffset is added
                // to one side: gravity 0x50 adds it to the bottom, while 0x30 masks to 0x10 and
                // adds it to the top.
                int bottomPadding = VResUtils.dp2Px(15);
                int topPadding = VResUtils.dp2Px(15);
                if (popup.popupOrientation == 0) {
                    // 0x50 is the bottom gravity bit
                    int verticalGravity = popup.baseGravity & 0x50;
                    int offset = popup.paddingOffset;
                    if (verticalGravity == 80) {
                        bottomPadding += offset;
                    } else {
                        topPadding += offset;
                    }
                }
                VFastListView listView = popup.listView;
                ScrollController controller = (ScrollController) listView.fastScroller;
                // A list view without a fast scroller skips the padding update.
                if (controller != null) {
                    controller.trackPaddingBottom = bottomPadding;
                    controller.trackPaddingTop = topPadding;
                }
                listView.post(new ActionRunnable(popup, 10));
                popup.animatedView.addOnLayoutChangeListener(popup.popupHelper);
                popup.updateLayout(true);
                AnimatorSet set = new AnimatorSet();
                set.addListener(new AnimatorStateListener(popup, 0));
                // The scale, fade and expand animators start together, and the arrow animator
                // joins them only when withArrowAnimation is set, running from 1.0 down to 0.3.
                AnimatorSet.Builder builder = set.play(popup.showScaleAnimator).with(popup.showFadeAnimator).with(popup.expandAnimator);
                if (popup.withArrowAnimation) {
                    popup.arrowAnimator.setFloatValues(1.0f, 0.3f);
                    builder.with(popup.arrowAnimator);
                }
                set.start();
            }
            default -> {
                LorvoVioWindow popup = (LorvoVioWindow) target;
                View parent = (View) popup.anchorView.getParent();
                popup.parentView = parent;
                // With animMode 1 the parent is hidden before setupEnterAnimation, so the enter
                // animation begins from invisible.
                if (parent != null && popup.animMode == 1) {
                    parent.setAlpha(0.0f);
                    popup.setupEnterAnimation(popup.parentView);
                }
                // The follow-up runnable, carrying this listener with code 19, is posted on the
                // anchor view 36 ms later.
                popup.anchorView.postDelayed(new ActionRunnable(this, 19), 36L);
            }
        }
    }

    @Override
    public final void onWindowDetached() {
        switch (kind) {
            case 0 -> {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vbutton_6.0.2.1_VButton", "onWindowDetached");
                }
                VButton button = (VButton) target;
                // The button's listener is unregistered here, so it receives no further attach or
                // detach calls until it is registered again.
                button.getViewTreeObserver().removeOnWindowAttachListener(button.windowAttachListener);
                ButtonHelper helper = button.buttonHelper;
                if (helper != null) {
                    Handler handler = helper.handler;
                    if (handler != null) {
                        // A null token removes every pending callback and message of the helper's
                        // handler, so nothing queued runs after the button leaves the window.
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
            case 1 -> {
                VLogUtils.d("VProgressbar_6.0.2.1", "onWindowDetached");
                VProgressBar bar = (VProgressBar) target;
                bar.getViewTreeObserver().removeOnWindowAttachListener(bar.B0);
                bar.k();
            }
            case 2 -> {
                FeedbackMenuPopup popup = (FeedbackMenuPopup) target;
                popup.release();
                popup.attachedView.getViewTreeObserver().removeOnWindowAttachListener(popup.windowAttachListener);
            }
            default -> {
                LorvoVioWindow popup = (LorvoVioWindow) target;
                popup.anchorView.getViewTreeObserver().removeOnWindowAttachListener(popup.windowAttachListener);
                // Detaching the anchor dismisses a window that is still showing; one already
                // dismissed is left alone.
                if (popup.isShowing) {
                    popup.dismiss();
                }
            }
        }
    }
}
