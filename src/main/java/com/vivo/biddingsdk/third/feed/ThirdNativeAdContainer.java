/*
 * A base ad container view that ties view-tree listeners to window attachment. The pre-draw
 * listener is added on attach and removed on detach. If it is replaced while the view is attached,
 * the old one is taken off the observer and the new one put on. The window-focus listener is only
 * stored, and removed on detach. Each attach also records the current root view for
 * getLastRootView.
 */
package com.vivo.biddingsdk.third.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.LogStringUtils;

import com.vivo.adsdk.ads.unified.nativead.view.bidding.BaseBiddingNativeView;

public class ThirdNativeAdContainer extends BaseBiddingNativeView {
    /**
     * This class never adds this listener to the observer. It only removes it in
     * onDetachedFromWindow.
     */
    public ViewTreeObserver.OnWindowFocusChangeListener windowFocusChangeListener;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Null until the first attach. Detach does not clear it, so after a detach it still holds the
     * root from the previous window.
     */
    public View rootView;
    public ThirdNativeAdContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdNativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getLastRootView() {
        return rootView;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration errors are logged and swallowed, so attaching continues. rootView is
        // assigned after the try block, so it is set even when registration fails.
        try {
            if (preDrawListener != null) {
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } catch (Throwable e) {
            LogStringUtils.w(e, new StringBuilder("onAttachedToWindow "), "ThirdNativeAdContainer");
        }
        rootView = getRootView();
    }

    @Override
    public final void onDetachedFromWindow() {
        // The parent runs first. Both removals share one try block, so if the pre-draw removal
        // throws, the focus listener is not removed.
        super.onDetachedFromWindow();
        try {
            if (preDrawListener != null) {
                getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
            if (windowFocusChangeListener != null) {
                getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusChangeListener);
            }
        } catch (Throwable e) {
            LogStringUtils.w(e, new StringBuilder("onDetachedFromWindow "), "ThirdNativeAdContainer");
        }
    }

    /**
     * The old listener is removed before the new one is added, so passing the same listener twice
     * leaves it registered once. Passing null just unregisters the old one. While detached, only
     * the field changes, and onAttachedToWindow registers it later.
     */
    public void setOnPreDrawListener(ViewTreeObserver.OnPreDrawListener preDrawListener) {
        ViewTreeObserver.OnPreDrawListener oldListener = this.preDrawListener;
        this.preDrawListener = preDrawListener;
        if (isAttachedToWindow()) {
            try {
                if (oldListener != null) {
                    getViewTreeObserver().removeOnPreDrawListener(oldListener);
                }
                if (this.preDrawListener != null) {
                    getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
                }
            } catch (Throwable e) {
                LogStringUtils.w(e, new StringBuilder("setOnPreDrawListener "), "ThirdNativeAdContainer");
            }
        }
    }

    /**
     * Only the field is set, and nothing is registered with the observer.
     */
    public void setOnWindowFocusChangeListener(ViewTreeObserver.OnWindowFocusChangeListener l) {
        this.windowFocusChangeListener = l;
    }
}
