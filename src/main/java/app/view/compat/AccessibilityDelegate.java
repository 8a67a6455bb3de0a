/*
 * One accessibility delegate serves four kinds of host, chosen by the constructor used: a drawer
 * layout (kind 0), a sliding pane layout (1), a menu item row (2) or a view labelled by a string
 * (3). Each override switches on kind, and any branch without special handling falls back to the
 * base class. The drawer and sliding pane kinds announce their own class names. The sliding pane
 * kind builds its node from a copy filled by the base class and lists only undimmed, visible
 * children. The menu kind shows the row as a button whose click and select actions follow its
 * disabled and selected state.
 */
package app.view.compat;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.drawerlayout.widget.DrawerLayoutAccess;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.slidingpanelayout.widget.SlidingPaneLayoutAccess;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.WeakHashMap;

import talralin.TalraLinAdapter;
import talralin.MenuItemData;

// 访问委托的匿名类合并的类
    public final class AccessibilityDelegate extends AccessibilityDelegateCompat { // 继承访问委托兼容类

      /**
       * Type depends on kind: DrawerLayout (0), SlidingPaneLayout (1), TalraLinAdapter (2) or
       * the title String (3).
       */
      public final Object owner;

      /**
       * Holds the partner of owner: a scratch Rect for kinds 0 and 1, the MenuItemData for kind 2
       * and the labelled View for kind 3.
       */
      public final Object extra;

      /**
       * Set once by the constructor, so an instance keeps the same branch in every callback.
       */
      public final int kind;

      public AccessibilityDelegate(DrawerLayout drawerLayout) {
        kind = 0;
        owner = drawerLayout;
        extra = new Rect();   
      }

      public AccessibilityDelegate(SlidingPaneLayout slidingPaneLayout) {
        kind = 1;
        owner = slidingPaneLayout;
        extra = new Rect();
      }

      public AccessibilityDelegate(TalraLinAdapter menuAdapter, MenuItemData menuItemData) {
        kind = 2;
        owner = menuAdapter;
        extra = menuItemData;
      }

      /**
       * The roles are reversed compared with the other constructors: the title goes into owner and
       * the view into extra, which the default branch relies on when it casts them.
       */
      public AccessibilityDelegate(View view, String title) {
        kind = 3;
        extra = view;
        owner = title;
      }

      @Override
      public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Only kind 1 filters events; every other kind, including an unknown one, defers to the
        // base class.
        switch (kind) {  // 切换选择器
          case 0:
            return super.onRequestSendAccessibilityEvent(host, child, event);
          
          case 1:
            // Events from a dimmed child are dropped by returning false,
            // without reaching super.
            if (!SlidingPaneLayoutAccess.isDimmed((SlidingPaneLayout) owner, child)) {
              return super.onRequestSendAccessibilityEvent(host, child, event);
            }
            return false;
          
          default:
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
      }

      @Override
      public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) { // 调度
        switch (kind) {
          case 0:
            boolean booleanResult = true;
            // For event type 32 the base class is skipped and only the drawer title is added, and
            // the method returns true either way; other event types get the base behavior and its
            // result.
            if (event.getEventType() == 32) {
              event.getText();
              DrawerLayout drawerLayout = (DrawerLayout) owner;// 类型转型
              // When no drawer is visible the event goes out with no title added.
              View drawerViewOrNull = DrawerLayoutAccess.findVisibleDrawer(drawerLayout);
              if (drawerViewOrNull != null) {
                int gravity = DrawerLayoutAccess.getDrawerViewAbsoluteGravity(drawerLayout, drawerViewOrNull); // 重力
                // The drawer's gravity is resolved against the layout direction before the title
                // lookup, so a start or end drawer maps to the matching side in right-to-left
                // layouts.
                CharSequence title = drawerLayout.getDrawerTitle(Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(drawerLayout)));
                if (title != null) {
                  event.getText().add(title);
                }
              }
            } else {
              booleanResult = super.dispatchPopulateAccessibilityEvent(host, event);
            }
            return booleanResult;
          
          default:
            return super.dispatchPopulateAccessibilityEvent(host, event);
        }
      }

      @Override
      public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) { // 初始化访问事件
        switch (kind) {
          case 0:
            super.onInitializeAccessibilityEvent(host, event);
            event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
            break;

          case 1:
            super.onInitializeAccessibilityEvent(host, event);
            event.setClassName(SlidingPaneLayout.class.getName());
            break;
          
          default:
            super.onInitializeAccessibilityEvent(host, event);
            break;
        }
      }

      @Override
      public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) { // 初始化访问节点信息
        AccessibilityNodeInfoCompat overlayInfo;
        // The platform node behind info, so setters called on either object change the same node.
        AccessibilityNodeInfo wrapper = info.unwrap();
        switch (kind) {
          case 0:
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName("androidx.drawerlayout.widget.DrawerLayout");
            // The drawer container itself is made unfocusable and loses both focus actions.
            wrapper.setFocusable(false);
            wrapper.setFocused(false);
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_FOCUS);
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLEAR_FOCUS);
            return;

          case 1:
            // The base class fills a separate copy rather than info; only the properties copied
            // below reach info, and its children come from the filtered loop further down.
            AccessibilityNodeInfo sourceNodeInfo = AccessibilityNodeInfo.obtain(wrapper); 
            overlayInfo = new AccessibilityNodeInfoCompat(sourceNodeInfo); // 叠加信息
            super.onInitializeAccessibilityNodeInfo(host, overlayInfo);
            // Reuses the Rect made in the constructor, so no bounds object is allocated per call.
            Rect rect = (Rect) extra;
            overlayInfo.getBoundsInParent(rect);
            info.setBoundsInParent(rect);
            sourceNodeInfo.getBoundsInScreen(rect); // 获取屏幕范围
            wrapper.setBoundsInScreen(rect);
            wrapper.setVisibleToUser(sourceNodeInfo.isVisibleToUser());
            wrapper.setPackageName(sourceNodeInfo.getPackageName());
            info.setClassName(sourceNodeInfo.getClassName());
            info.setContentDescription(sourceNodeInfo.getContentDescription());
            info.setEnabled(sourceNodeInfo.isEnabled());
            info.setClickable(sourceNodeInfo.isClickable());
            wrapper.setFocusable(sourceNodeInfo.isFocusable());
            wrapper.setFocused(sourceNodeInfo.isFocused());
            wrapper.setAccessibilityFocused(sourceNodeInfo.isAccessibilityFocused());
            wrapper.setSelected(sourceNodeInfo.isSelected());
            wrapper.setLongClickable(sourceNodeInfo.isLongClickable());
            info.addAction(sourceNodeInfo.getActions());
            wrapper.setMovementGranularities(sourceNodeInfo.getMovementGranularities());
            // The copy is recycled right after its last read, so it must not be used after this
            // line.
            sourceNodeInfo.recycle(); 

            info.setClassName(SlidingPaneLayout.class.getName());
            info.setSource(host);
            ViewParent viewParent = ViewCompat.getParentForAccessibility(host); 
            // A parent is set only when the accessibility parent is a View; otherwise the node
            // keeps whatever parent it had.
            if (viewParent instanceof View) {
              View parentView = (View) viewParent;
              info.setParent(parentView);
            }
            SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) owner; // 滑动面板布局类转型
            int childCount = slidingPaneLayout.getChildCount(); 
            for (int j = 0; j < childCount; ++j) {
              View childView = slidingPaneLayout.getChildAt(j);
              // Only undimmed children with visibility 0 (View.VISIBLE) are added, and each
              // gets ViewCompat.setImportantForAccessibility(child, 1) first.
              if (!SlidingPaneLayoutAccess.isDimmed((SlidingPaneLayout) owner, childView) && childView.getVisibility() == View.VISIBLE) {
                ViewCompat.setImportantForAccessibility(childView,1);  // 设置可访问的这个布局后面的元素
                wrapper.addChild(childView);
              }
            }
            return;

          // The row ends in one of three states: disabled, which means not enabled, not selected
          // and no select action; selected, which means not clickable, with no select or click
          // action; or clickable. For example, an enabled row that the base class left selected
          // keeps its enabled state but loses both actions.
          case 2:
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(Button.class.getName());
            MenuItemData itemData = (MenuItemData) extra; 
            if (itemData.disabled) {
              info.setEnabled(false);
              wrapper.setSelected(false);
              info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SELECT);
              return;
            }
            // Reads the selected flag left by the base class call above.
            if (wrapper.isSelected()) {
              info.setClickable(false);
              info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SELECT);
              info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
              return;
            }
            info.setClickable(true);
            return;

          // Also covers any kind above 3. The class name is replaced by the title only when the
          // view is non-null and the title non-empty; otherwise the base class values stay.
          default:
            super.onInitializeAccessibilityNodeInfo(host, info);
            View labelView;
            String text = (String) owner;  // 类型转型
            if ((labelView = ((View) extra)) != null) {
              if (!TextUtils.isEmpty(text)) {
                info.setClassName(text);
                return;
              }
            }
            return;
        }
      }
    }
