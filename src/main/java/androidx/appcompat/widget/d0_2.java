package androidx.appcompat.widget;

import android.view.ViewTreeObserver;

/**
 * View tree statics.
 */
public final class d0_2 {

    private d0_2() {
    }

    public static void a(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
