/*
 * Routes animator frames to a start-over tab item according to mode. Modes 0 and 1 read the
 * animator's "progress" property and refresh the text state, and mode 0 also updates the ambient
 * effect. Mode 2 and any other mode read the single animated value into shadowBlur, but only the
 * default branch invalidates.
 */
package tabs.support;

import android.animation.ValueAnimator;

import com.torviria.widget.tabs.VTabItemStartOverImpl;

public final class StartOverAnimListener implements ValueAnimator.AnimatorUpdateListener {
  public final int mode;
  public final VTabItemStartOverImpl target;

  public StartOverAnimListener(VTabItemStartOverImpl target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    int mode = this.mode;
    VTabItemStartOverImpl target = this.target;
    switch (mode) {
      case 0:
        // getAnimatedValue("progress") needs the animator to hold a property named "progress". An
        // unboxing null here would throw.
        target.progress = (Float) animator.getAnimatedValue("progress");
        target.updateTextState();
        VTabItemStartOverImpl.updateAmbientEffect(target);
        break;
      case 1:
        target.progress = (Float) animator.getAnimatedValue("progress");
        target.updateTextState();
        break;
      case 2:
        target.shadowBlur = (Float) animator.getAnimatedValue();
        break;
      default:
        target.shadowBlur = (Float) animator.getAnimatedValue();
        target.invalidate();
        break;
    }
  }
}
