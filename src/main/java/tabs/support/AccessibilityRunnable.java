package tabs.support;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class AccessibilityRunnable implements Runnable {
  public final VTabLayoutInternal.TabView tabView;

  public AccessibilityRunnable(VTabLayoutInternal.TabView tabView) {
    this.tabView = tabView;
  }

  @Override
  public void run() {
    // 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, which moves accessibility focus onto
    // this tab.
    tabView.performAccessibilityAction(64, null);
  }
}
