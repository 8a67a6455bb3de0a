package ui.blank;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.widget.blank.VBlankView;

/**
 * Uses the animated value as an alpha. The value must be a Float, or the cast throws.
 */
public final class BlankAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    // 回调模式
    public final int mode;

    // 所控制的空白页视图
    public final VBlankView view;

    public BlankAlphaUpdater(VBlankView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            // 用于情况一的动画
            case 0 -> {
                float alphaVal = (float) animation.getAnimatedValue();
                // C and D are not null-checked and must be non-null.
                view.C.setAlpha(alphaVal);
                view.D.setAlpha(alphaVal);
                if (view.Q != null) { ((View) view.Q.operateView).setAlpha(alphaVal); }
                if (view.R_2 != null) { ((View) view.R_2.operateView).setAlpha(alphaVal); }
                if (view.S != null) { ((View) view.S.operateView).setAlpha(alphaVal); }
            }
            // 用于情况二的动画
            default -> {
                float alphaVal = (float) animation.getAnimatedValue();
                view.C.setAlpha(alphaVal);
                view.D.setAlpha(alphaVal);
                if (view.B != null) { view.B.setAlpha(alphaVal); }
                if (view.Q != null) { ((View) view.Q.operateView).setAlpha(alphaVal); }
                if (view.R_2 != null) { ((View) view.R_2.operateView).setAlpha(alphaVal); }
            }
        }
    }
}
