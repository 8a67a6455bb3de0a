/*
 * Holds the state of a segmented tab indicator and drives its geometry and animations on a
 * VTabLayoutInternal. Callers set the public fields, such as tabIndex, isRtl, isScaledDown, the
 * sizes, indicatorBounds, velocityTracker and scaleAnimator. updateSegmentIndicator turns that
 * state into bounds and a tab scale. startFling animates from flingStart toward targetOffset, with
 * a duration chosen from the fling velocity, and the flinging flag stays true until the animator
 * ends. startScaleAnimation toggles between full size and 0.95 scale, and isEventInsideTab
 * hit-tests the selected tab.
 */
package tabs.support;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import animator.AnimatorKey;
import animator.AnimatorTarget;
import app.animation.cache.AnimatorRegistry;
import fenladex.ProgressListener;

public final class IndicatorHelper {
  public int dragOffset, flingStart, targetOffset, pointerId, dragDistance;
  public int indicatorWidth, indicatorHeight, tabIndex;
  public Rect indicatorBounds, tempRect;
  /**
   * isScaledDown picks the 0.95 scale in updateSegmentIndicator and sets the direction of
   * startScaleAnimation.
   */
  public boolean flinging, isDragging, isRtl, isScaledDown;
  public AnimatorTarget scroller;
  public VelocityTracker velocityTracker;
  public VTabLayoutInternal tabLayout;
  public int[] tabOffsets;
  public float tabWidth;
  public ValueAnimator scaleAnimator;

  /**
   * Centers an indicator box in the tab's equal-width slot. Example: a measured width of 420 with
   * 10 padding on each side and 4 tabs gives tabWidth 100. tabIndex 1 in LTR then gives cx 150,
   * and indicatorWidth 80 at 0.95 scale gives width 76, so left is 112 and right is 188. With zero
   * tabs the float division yields infinity.
   */
  public static void updateSegmentIndicator(IndicatorHelper indicator) {
    VTabLayoutInternal tabLayout = indicator.tabLayout;
    int tabLayoutWidth =
        tabLayout.getMeasuredWidth() - tabLayout.getPaddingStart() - tabLayout.getPaddingEnd();
    indicator.tabWidth = (float) tabLayoutWidth / tabLayout.getTabCount();
    float scale = indicator.isScaledDown ? .95F : 1F;
    int width = (int) (indicator.indicatorWidth * scale);
    int height = (int) (indicator.indicatorHeight * scale);
    // RTL mirrors the slot: with 4 tabs, index 0 lands at position 3.
    float tabPosition = indicator.isRtl ? tabLayout.getTabCount() - 1 - indicator.tabIndex
        : indicator.tabIndex;
    int cx = (int) (tabPosition * indicator.tabWidth + indicator.tabWidth / 2);
    int cy = tabLayout.getHeight() / 2;
    int halfWidth = width / 2;
    int halfHeight = height / 2;
    Rect bounds = indicator.indicatorBounds;
    bounds.set(cx - halfWidth, cy - halfHeight,
        cx + halfWidth, cy + halfHeight);
    tabLayout.setSegmentIndicatorBounds(bounds);
    tabLayout.setSegmentTabScale(scale, indicator.tabIndex);
  }

  public void startFling() {
    flinging = true;
    AnimatorKey animatorKey = new AnimatorKey();
    animatorKey.value = flingStart;
    AnimatorTarget animator = scroller;
    // The new animator replaces any running one. flinging is set true again after cancel, because
    // the old animator carries the end listener that clears it.
    if (animator != null && animator.isRunning()) {
      scroller.cancel();
      flinging = true;
    }
    animator = AnimatorRegistry.getAnimator(animatorKey);
    float offset = 0F;
    // getXVelocity returns the last computed velocity, so computeCurrentVelocity must already have
    // run on velocityTracker. The sign is dropped.
    float velocity = Math.abs(velocityTracker.getXVelocity());
    float duration = 0.35F;
    // Below 1000 the duration is 0.35 s and above 5000 it is 0.15 s. Between them it is linear:
    // for example 3000 gives 0.35 + 2000/4000 × (−0.2) = 0.25 s.
    if (velocity < 1000) {
      duration = 0.35F;
    } else if (velocity > 5000) {
      duration = 0.15F;
    } else {
      duration += (velocity - 1000F) / 4000F * (0.15F - 0.35F);
    }
    animator.setParams(targetOffset, duration, offset, 1);
    animator.useDuration();
    // Every property value and the default value are reset to offset 0 and marked active before
    // the animation starts (the target animates one value, its key's; it is always active).
    animator.key.value = offset;
    // Each frame hands the value to the indicator as its left edge in px.
    animator.addUpdateListener(new ProgressListener(this, 2)::onProgress);
    scroller = animator;
    // Clears flinging on both normal end and cancellation.
    animator.addEndListener((animation, cancelled) -> flinging = false);
    scroller.start();
  }

  public void startScaleAnimation() {
    // Shrinking takes 200 ms from 1 to 0.95, and growing takes 250 ms back. A running animation is
    // cancelled so the new start value takes effect.
    if (isScaledDown) {
      scaleAnimator.setDuration(200L);
      scaleAnimator.setFloatValues(1F, .95F);
    } else {
      scaleAnimator.setDuration(250L);
      scaleAnimator.setFloatValues(.95F, 1F);
    }
    if (scaleAnimator.isRunning()) {
      scaleAnimator.cancel();
    }
    scaleAnimator.start();
  }

  /**
   * Compares the event's x and y against the selected tab's left, top, right and bottom, with the
   * edges counted as inside. Both must be in the tab layout's coordinate space.
   */
  public boolean isEventInsideTab(MotionEvent e) {
    VTabLayoutInternal tabLayout = this.tabLayout;
    View tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view;
    int left = tab.getLeft();
    int top = tab.getTop();
    int right = tab.getRight();
    int bottom = tab.getBottom();
    float x = e.getX();
    float y = e.getY();
    return x >= left && x <= right && y >= top && y <= bottom;
  }
}
