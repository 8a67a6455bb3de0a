package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

/**
 * The body of app.task.BackgroundTask type 1: the epicenter bounds of a fragment transition, from
 * the transition implementation's protected helper, which only this package can call.
 */
public final class FragmentTransitionAccess {

    private FragmentTransitionAccess() {
    }

    public static void getBoundsOnScreen(View view, Rect rect) {
        new FragmentTransitionCompat21().getBoundsOnScreen(view, rect);
    }
}
