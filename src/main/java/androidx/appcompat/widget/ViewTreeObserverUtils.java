/*
 * Static helper that unregisters a global layout listener from a view tree observer; it is never
 * instantiated.
 */
package androidx.appcompat.widget;

import android.view.ViewTreeObserver;

/**
 * View tree statics.
 */
public final class ViewTreeObserverUtils {

    private ViewTreeObserverUtils() {
    }

    public static void a(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
