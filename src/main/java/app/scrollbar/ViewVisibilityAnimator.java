/*
 * Shows and hides fast-scroll views with ViewPropertyAnimator. Fade in and out are tracked by
 * fadeShown, and slide in and out by shown; ScrollAction uses the fade for the thumb and the slide
 * for the scroller. Each method returns early when its flag already has the target state, so
 * repeated calls don't restart an animation, and it flips the flag before starting. Both hide
 * paths end at alpha 0, and slideOut also moves the view off the host edge it touches.
 */
package app.scrollbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.torviria.core.utils.VPathInterpolatorCompat;

/**
 * 快速滚动条 view 的显示/隐藏动画。
 */
public final class ViewVisibilityAnimator implements AnimationHelper {
    // 动画时长（毫秒）
    private static final int ANIM_DURATION_FADE = 200;   // 淡入/淡出动画时长
    private static final int ANIM_DURATION_SLIDE = 150;  // 滑入/滑出动画时长

    public static final Interpolator longInterpolator =
            VPathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f);
    public static final Interpolator shortInterpolator =
            VPathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f);
    public static final Interpolator accelerateInterpolator =
            VPathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f);

    public boolean enabled;

    public final View host;

    /**
     * The initial states mean the first fadeIn and the first slideOut both animate, while an early
     * fadeOut or slideIn does nothing.
     */
    public boolean fadeShown = false; // fadeView 是否已显示
    public boolean shown = true;      // slideView 是否已显示

    public ViewVisibilityAnimator(ViewGroup host) {
        this.host = host;
    }

    public void slideOut(View view) {
        if (!shown) {
            return;
        }

        shown = false;

        // LTR 时贴右边缘则向右滑出；RTL 时贴左边缘则向左滑出
        boolean rtl = host.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int width = Math.max(view.getWidth(), view.getWidth());
        float x;
        if (rtl) {
            // The view moves its full width only when it touches the host's edge on the scrollbar
            // side; otherwise translation stays 0 and it only fades. Example: in LTR with a host
            // 1080 wide, a view spanning 1060 to 1080 slides 20 px right.
            x = view.getLeft() == 0 ? -width : 0;
        } else {
            x = view.getRight() == host.getWidth() ? width : 0;
        }

        view.animate()
                .alpha(0f)
                .translationX(x)
                .setDuration(ANIM_DURATION_SLIDE)
                .setInterpolator(shortInterpolator)
                .start();
    }

    public void fadeOut(View view) {
        if (!fadeShown) {
            return;
        }

        fadeShown = false;
        view.animate()
                .alpha(0f)
                .translationX(0f)
                .setDuration(ANIM_DURATION_FADE)
                .setInterpolator(longInterpolator)
                .start();
    }

    public void slideIn(View view) {
        if (shown) {
            return;
        }

        shown = true;
        // Resetting translationX to 0 brings the view back from either side after a slideOut.
        view.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(ANIM_DURATION_SLIDE)
                .setInterpolator(shortInterpolator)
                .start();
    }

    public void fadeIn(View view) {
        if (fadeShown) {
            return;
        }

        fadeShown = true;
        view.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(ANIM_DURATION_FADE)
                .setInterpolator(longInterpolator)
                .start();
    }
}
