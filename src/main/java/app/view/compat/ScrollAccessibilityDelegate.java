/*
 * Adjusts accessibility output for different hosts, with the mode passed at construction picking
 * the branch. Mode 0 drops the node's parent when the host's importance for accessibility is 4 or
 * 2. Mode 1 presents the host as a non-clickable text view. Mode 2 treats the host as a
 * TopUpNestedScrollView, reports its scroll state on events and nodes and pages it up or down on
 * scroll actions. The node branch for scroll views also runs for any mode other than 0 and 1, but
 * events and actions get scroll handling only in mode 2.
 */
package app.view.compat;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollViewAccess;

import com.vivo.weather.widget.TopUpNestedScrollView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;

import java.util.WeakHashMap;

    public final class ScrollAccessibilityDelegate extends AccessibilityDelegateCompat {   // 继承访问委托兼容类

      /**
       * Selects the branch in every callback; only modes 0, 1 and 2 have their own branches.
       */
      public final int mode; // 模式

      public ScrollAccessibilityDelegate(int mode) {
        this.mode = mode;
      }

      @Override
      public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) { // 初始化访问
        switch (mode) {
          case 2:
            super.onInitializeAccessibilityEvent(host, event);
            TopUpNestedScrollView nestedScrollView = (TopUpNestedScrollView) host; // 借助嵌套滑动 类型转型
            event.setClassName(ScrollView.class.getName());
            // The event is scrollable only when the content is taller than the viewport, so a
            // range of 0 gives false.
            event.setScrollable(NestedScrollViewAccess.getScrollRange(nestedScrollView) > 0);
            event.setScrollX(nestedScrollView.getScrollX());
            event.setScrollY(nestedScrollView.getScrollY());
            // The maximum horizontal scroll is reported as the current horizontal offset, while
            // the vertical maximum is the full scroll range.
            AccessibilityRecordCompat.setMaxScrollX(event, nestedScrollView.getScrollX());
            AccessibilityRecordCompat.setMaxScrollY(event, NestedScrollViewAccess.getScrollRange(nestedScrollView));
            return;

          default: // 默认模式
            super.onInitializeAccessibilityEvent(host, event);
            return;
        }
      }

      @Override
      public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch (mode) {
          case 0:
            super.onInitializeAccessibilityNodeInfo(host, info);
            // An importance of 4 or 2 leaves the node with no parent, so it is not linked into the
            // tree above it.
            if (ViewCompat.getImportantForAccessibility(host) == 4 || ViewCompat.getImportantForAccessibility(host) == 2) {
              info.setParent(null);
              return;
            }
            return;
          
          case 1:
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(TextView.class.getName());
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            info.setClickable(false);
            return;
          
          default: // 默认模式
            super.onInitializeAccessibilityNodeInfo(host, info); 
            TopUpNestedScrollView verticalScrollView = (TopUpNestedScrollView) host; // 垂直滚动视图 类型转型
            info.setClassName(ScrollView.class.getName());
            // A disabled scroll view gets the class name but no scroll flag or actions.
            if (verticalScrollView.isEnabled()) {
              int scrolledRange = NestedScrollViewAccess.getScrollRange(verticalScrollView); // 获取滚动范围
              if (scrolledRange > 0) { 
                info.setScrollable(true);
                // Each direction's pair of actions is offered only when there is room to move that
                // way. With a range of 500 and scrollY 0, only forward and down are added; at
                // scrollY 500, only backward and up.
                if (verticalScrollView.getScrollY() > 0) {
                  info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                  info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_UP);
                }
                if (verticalScrollView.getScrollY() < scrolledRange) {
                  info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                  info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_DOWN);
                }
              }
            }
            return;
        }
      }

      @Override
      public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (mode) {
          case 2:
            // The base class gets the action first, and this method returns true whenever it
            // handles it.
            if (!super.performAccessibilityAction(host, action, args)) {
              TopUpNestedScrollView topUpNestedScrollView = (TopUpNestedScrollView) host;
              if (topUpNestedScrollView.isEnabled()) {
                if (action == 4096 || action == android.R.id.accessibilityActionScrollDown) {  // 向下滚动一页
                  // One page is the view height minus top and bottom padding. With a height of
                  // 1000, padding of 50 on each side, scrollY 200 and a range of 600, the page is
                  // 900, the target is min(1100, 600) = 600, and the view scrolls by 400 over 250
                  // ms.
                  int height = (topUpNestedScrollView.getHeight() - topUpNestedScrollView.getPaddingBottom()) - topUpNestedScrollView.getPaddingTop();
                  int min = Math.min(topUpNestedScrollView.getScrollY() + height, NestedScrollViewAccess.getScrollRange(topUpNestedScrollView));
                  // Already at the bottom, no scroll starts and the method falls through to return
                  // false.
                  if (min != topUpNestedScrollView.getScrollY()) {
                    // The horizontal delta is minus the current scrollX, so any horizontal offset
                    // is reset to 0 while paging.
                    NestedScrollViewAccess.smoothScrollBy(topUpNestedScrollView, 0 - topUpNestedScrollView.getScrollX(), min - topUpNestedScrollView.getScrollY(), 250, true);
                    return true;
                  }
                } else if ((action == 8192 || action == android.R.id.accessibilityActionScrollUp)) { // 向上滚动一页
                  int height2 = (topUpNestedScrollView.getHeight() - topUpNestedScrollView.getPaddingBottom()) - topUpNestedScrollView.getPaddingTop();
                  // Clamped at the top: with scrollY 200 and a page of 900, the target is
                  // max(-700, 0) = 0, which gives a scroll of -200.
                  int max = Math.max(topUpNestedScrollView.getScrollY() - height2, 0);
                  if (max != topUpNestedScrollView.getScrollY()) {
                    NestedScrollViewAccess.smoothScrollBy(topUpNestedScrollView, 0 - topUpNestedScrollView.getScrollX(), max - topUpNestedScrollView.getScrollY(), 250, true);
                    return true;
                  }
                }
              }
              // Reached when the view is disabled, the action is not a page scroll, or the view is
              // already at the limit in that direction.
              return false;
            }
            return true;
          
          default: // 默认模式
            return super.performAccessibilityAction(host, action, args);
        }
      }
    }
