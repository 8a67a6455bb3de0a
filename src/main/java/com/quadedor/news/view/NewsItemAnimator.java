/*
 * DefaultItemAnimator with four per-kind flags. Setting a flag to true skips that kind of
 * animation: the holder is reported finished at once, the batch-finished callback fires when
 * nothing else is running, and false is returned so that RecyclerView schedules nothing. With the
 * flag false, the call falls through to DefaultItemAnimator. setAllEnabled switches all four flags
 * together.
 */
package com.quadedor.news.view;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.FloatAccessorUtils;

public final class NewsItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {

  /**
   * All four flags start false, so by default each kind is animated by the parent.
   */
  public boolean changeEnabled = false;
  public boolean addEnabled = false;
  public boolean removeEnabled = false;
  public boolean moveEnabled = false;


  @Override
  public final boolean animateAdd(RecyclerView.ViewHolder holder) {
    FloatAccessorUtils.checkParameterNotNull(holder, "holder");
    if (addEnabled) {
      // Reporting the holder finished lets RecyclerView release it immediately. Checking isRunning
      // first avoids signalling the end of a batch while other animations are still pending.
      dispatchAnimationFinished(holder);
      if (!isRunning()) {
        dispatchAnimationsFinished();
      }
      return false;
    } else {
      // Returns true after the parent call regardless of its result; animateRemove does the same.
      super.animateAdd(holder);
      return true;
    }
  }

  @Override
  public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int oldLeft, int oldTop, int newLeft, int newTop) {
    FloatAccessorUtils.checkParameterNotNull(oldHolder, "oldHolder");
    FloatAccessorUtils.checkParameterNotNull(newHolder, "newHolder");
    if (changeEnabled) {
      // A change involves two holders, and each must be reported finished, or RecyclerView keeps
      // waiting on it.
      dispatchAnimationFinished(oldHolder);
      dispatchAnimationFinished(newHolder);
      if (!isRunning()) {
        dispatchAnimationsFinished();
      }
      return false;
    } else {
      return super.animateChange(oldHolder, newHolder, oldLeft, oldTop, newLeft, newTop);
    }
  }

  @Override
  public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
    FloatAccessorUtils.checkParameterNotNull(holder, "holder");
    if (moveEnabled) {
      dispatchAnimationFinished(holder);
      if (!isRunning()) {
        dispatchAnimationsFinished();
      }
      return false;
    } else {
      return super.animateMove(holder, fromX, fromY, toX, toY);
    }
  }

  @Override
  public final boolean animateRemove(RecyclerView.ViewHolder holder) {
    FloatAccessorUtils.checkParameterNotNull(holder, "holder");
    if (removeEnabled) {
      dispatchAnimationFinished(holder);
      if (!isRunning()) {
        dispatchAnimationsFinished();
      }
      return false;
    } else {
      super.animateRemove(holder);
      return true;
    }
  }

  /**
   * Passing true skips all four kinds of animation; passing false restores the default animations.
   */
  public final void setAllEnabled(boolean enabled) {
    changeEnabled = enabled;
    addEnabled = enabled;
    removeEnabled = enabled;
    moveEnabled = enabled;
  }
}
