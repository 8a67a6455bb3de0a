package androidx.appcompat.widget;

import android.view.View;

/**
 * View text layout statics of the spinner popup.
 */
public final class ViewTextLayoutUtils {

    private ViewTextLayoutUtils() {
    }

    public static int a(View view) {
        return view.getTextAlignment();
    }

    public static int b(View view) {
        return view.getTextDirection();
    }
}
