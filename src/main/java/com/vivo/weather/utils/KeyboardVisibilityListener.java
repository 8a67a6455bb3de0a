/*
 * Detects the soft keyboard showing or hiding on each global layout of the holder's view. It
 * measures how much of the root view's height lies below the window's visible frame, stores
 * whether that exceeds the holder's fillColor threshold in holder.attached, and calls
 * LogStringUtils.r with holder.filter only when that state flips.
 */
package com.vivo.weather.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.LogStringUtils;

import com.vivo.oriengine.render.texture.PixmapHolder;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PixmapHolder holder;

    public KeyboardVisibilityListener(PixmapHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        PixmapHolder holder = this.holder;
        // With no view there is nothing to measure, so the stored state is left unchanged.
        if (((View) holder.viewOrBlending) == null) {
            return;
        }
        boolean wasShown = holder.attached;
        Rect rect = new Rect();
        ((View) holder.viewOrBlending).getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the covered height exceeds the threshold
        boolean keyboardShown = ((View) holder.viewOrBlending).getRootView().getHeight() - rect.bottom > holder.fillColor;
        // For example, a 2400 px root with a visible bottom of 1500 has 900 px covered; with a
        // threshold of 300 that counts as shown.
        holder.attached = keyboardShown;
        if (wasShown != keyboardShown) {
            LogStringUtils.r(holder.filter);
        }
    }
}
