/*
 * Announces a TextView to accessibility services and removes it from its window one second later;
 * the constructor's argument order picks the step, TextView first for the announcement and
 * WindowManager first for the removal.
 */
package com.vivo.weather.utils;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public final class ViewRemovalTask implements Runnable {
    public final int mode;
    public final WindowManager windowManager;
    public final TextView view;

    public ViewRemovalTask(WindowManager windowManager, TextView view) {
        this.mode = 1;
        this.windowManager = windowManager;
        this.view = view;
    }

    public ViewRemovalTask(TextView view, WindowManager windowManager) {
        this.mode = 0;
        this.view = view;
        this.windowManager = windowManager;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TextView textView = this.view;
        WindowManager windowManager = this.windowManager;
        switch (i) {
            case 0:
                textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                // Live region 1 is the polite mode: screen readers announce changes without
                // interrupting current speech.
                textView.setAccessibilityLiveRegion(1);
                textView.postDelayed(new ViewRemovalTask(windowManager, textView), 1000);
                return;
            default:
                // The view must still be attached through this windowManager, or removeView
                // throws.
                windowManager.removeView(textView);
                return;
        }
    }
}
