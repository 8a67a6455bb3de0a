package app.scrollbar;

import android.view.View;

/**
 * Shows and hides the parts of a fast scroller: the thumb fades, the popup/scroller view slides.
 * ViewVisibilityAnimator is the default one FastScrollerBuilder hands to the scroll controller.
 */
public interface AnimationHelper {
    void fadeIn(View view);

    void fadeOut(View view);

    void slideIn(View view);

    void slideOut(View view);
}
