/*
 * Runnable that asks the given view to perform accessibility action 64
 * (ACTION_ACCESSIBILITY_FOCUS) with no arguments.
 */
package tabs.support;

import android.view.View;

public final class AccessibilityRunnable implements Runnable {
  public final View tabView;

  public AccessibilityRunnable(View tabView) {
    this.tabView = tabView;
  }

  @Override
  public void run() {
    tabView.performAccessibilityAction(64, null);
  }
}
