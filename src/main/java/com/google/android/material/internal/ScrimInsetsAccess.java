package com.google.android.material.internal;

import android.graphics.Rect;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Same-package access to Material's ScrimInsetsFrameLayout for the app's copy of its insets
 * listener (account/info/MultiModeDelegate): keeps the system window insets in the layout's
 * insets Rect (allocated once), tells the layout, draws only with insets and a foreground, and
 * consumes the system window insets.
 */
public final class ScrimInsetsAccess {
    private ScrimInsetsAccess() {
    }

    public static WindowInsetsCompat applyInsets(Object target, WindowInsetsCompat insets) {
        ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) target;
        if (layout.insets == null) {
            layout.insets = new Rect();
        }
        layout.insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        layout.onInsetsChanged(insets);
        layout.setWillNotDraw(insets.getSystemWindowInsets().equals(Insets.NONE) || layout.insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(layout);
        return insets.consumeSystemWindowInsets();
    }
}
