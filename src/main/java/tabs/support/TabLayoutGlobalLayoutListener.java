/*
 * Runs once at the tab item's first global layout. It removes itself, then positions the selected
 * tab: through Q and I0 when B0(m1) holds, otherwise through l0 at zero offset. It then calls o0
 * on the item's text view.
 */
package tabs.support;

import android.view.ViewTreeObserver;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class TabLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final VTabLayoutInternal.TabView tabItem;
  public final VTabLayout tabLayout;

  public TabLayoutGlobalLayoutListener(VTabLayout tabLayout, VTabLayoutInternal.TabView tabItem) {
    this.tabLayout = tabLayout;
    this.tabItem = tabItem;
  }

  @Override
  public void onGlobalLayout() {
    tabItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    if (VTabLayout.B0(tabLayout.m1)) {
      VTabLayout smartTablayout = tabLayout;
      smartTablayout.Q(smartTablayout.getSelectedTabPosition());
      smartTablayout.I0();
    } else {
      tabLayout.l0(tabLayout.getSelectedTabPosition(), 0F, false, false);
    }
    // Since && binds tighter than ||, o0 runs when h2 is not 1 and either the build is not
    // overseas with j1 false, or a1_3 is 10.
    if (!VRomVersionUtils.isOverSeas() && !tabLayout.j1 && tabLayout.h2 != 1
        || tabLayout.a1_3 == 10 && tabLayout.h2 != 1) {
      tabLayout.o0(tabItem.getTextView(), true);
    }
  }
}
