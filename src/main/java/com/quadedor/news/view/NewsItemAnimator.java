package com.quadedor.news.view;

import androidx.recyclerview.widget.a3_2;

import com.bumptech.glide.f_2;

public final class NewsItemAnimator extends androidx.recyclerview.widget.t_2 {

  /**
   * All flags default to false, so every override defers to the parent until enabled.
   */
  public boolean changeEnabled = false;
  public boolean addEnabled = false;
  public boolean removeEnabled = false;
  public boolean moveEnabled = false;


  @Override
  public final boolean i(a3_2 holder) {
    f_2.o(holder, "holder");
    if (addEnabled) {
      c(holder);
      if (!g()) {
        d();
      }
      return false;
    } else {
      // Returns true after the parent call regardless of its result; l does the same.
      super.i(holder);
      return true;
    }
  }

  @Override
  public final boolean j(a3_2 oldHolder, a3_2 newHolder, int oldLeft, int oldTop, int newLeft, int newTop) {
    f_2.o(oldHolder, "oldHolder");
    f_2.o(newHolder, "newHolder");
    if (changeEnabled) {
      c(oldHolder);
      c(newHolder);
      if (!g()) {
        d();
      }
      return false;
    } else {
      return super.j(oldHolder, newHolder, oldLeft, oldTop, newLeft, newTop);
    }
  }

  @Override
  public final boolean k(a3_2 holder, int fromX, int fromY, int toX, int toY) {
    f_2.o(holder, "holder");
    if (moveEnabled) {
      c(holder);
      if (!g()) {
        d();
      }
      return false;
    } else {
      return super.k(holder, fromX, fromY, toX, toY);
    }
  }

  @Override
  public final boolean l(a3_2 holder) {
    f_2.o(holder, "holder");
    if (removeEnabled) {
      c(holder);
      if (!g()) {
        d();
      }
      return false;
    } else {
      super.l(holder);
      return true;
    }
  }

  /**
   * Sets all four flags together. When true, every override takes the path that returns false
   * instead of delegating.
   */
  public final void setAllEnabled(boolean enabled) {
    changeEnabled = enabled;
    addEnabled = enabled;
    removeEnabled = enabled;
    moveEnabled = enabled;
  }
}
