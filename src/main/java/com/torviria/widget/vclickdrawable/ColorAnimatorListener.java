/*
 * Resets the owner's colour drawable to transparent and redraws it when a colour animation stops,
 * so no tint is left behind. The mode decides when this happens: mode 0 clears only on cancel, and
 * any other mode clears on both a normal end and a cancel.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.graphics.Color;

/**
 * 动画变化逻辑监听，持有外部类引用
 */
public final class ColorAnimatorListener implements Animator.AnimatorListener {

    public final int mode;
    public final ClickSelectorDrawable owner;


    public ColorAnimatorListener(ClickSelectorDrawable owner,int mode) {
        this.mode=mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
      // Mode 0 keeps the last animated colour after a normal end; the null check skips the reset
      // when the owner has no colour drawable.
      switch (mode){
          case 0:
              break;
          default:
              if (owner.mColorDrawale != null) {
                  owner.mColorDrawale.setColor(Color.TRANSPARENT);
                  owner.invalidateDrawable(owner.mColorDrawale);
              }
      }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Every mode reaches the same transparent reset here; the default label falls through to
        // case 0.
        switch (mode){
            default:
            case 0:
                if (owner.mColorDrawale != null) {
                    owner.mColorDrawale.setColor(Color.TRANSPARENT);
                    owner.invalidateDrawable(owner.mColorDrawale);
                }
                break;
            case 1:
                if (owner.mColorDrawale != null) {
                    owner.mColorDrawale.setColor(Color.TRANSPARENT);
                    owner.invalidateDrawable(owner.mColorDrawale);
                }
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
