/*
 * Each branch unregisters itself first, so the work runs only on the first global layout after
 * registration.
 */
package tabs.support;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.tabs.TabLayout;
import com.torviria.widget.tabs.VTabLayout;

import app.weather.attr.CityManagerAdapter;

/**
 * One-shot layout listener shared by three uses. Types 0 and 1 expect a VTabLayout owner and an
 * TabLayout.Tab target; any other type expects a CityManagerAdapter owner and a View target.
 */
public final class MultiGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final int type;
  public final Object owner;
  public final Object target;
  public final int index;

  public MultiGlobalLayoutListener(Object owner, Object target, int index, int type) {
    this.type = type;
    this.owner = owner;
    this.target = target;
    this.index = index;
  }

  @Override
  public void onGlobalLayout() {
    int type;
    int index;
    Object owner, target;
    type = this.type;
    index = this.index;
    owner = this.owner;
    target = this.target;
    switch (type) {
      case 0:
        VTabLayout layout = (VTabLayout) owner;
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TabLayout.Tab tab = (TabLayout.Tab) target;
        // The tab must still sit at the same index when layout happens. If it has moved or been
        // removed, nothing is applied.
        if (tab == layout.getTabAt(index)) {
          layout.endTabAnimation(tab.view, 0L);
          layout.applyTabSelected(tab.view, true, 0L);
        }
        break;
      case 1:
        layout = (VTabLayout) owner;
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        tab = (TabLayout.Tab) target;
        if (tab == layout.getTabAt(index)) {
          // Type 1 jumps to the index with zero offset, marks the tab view selected only if it
          // exists, and then sets selectionLaidOut.
          layout.setScrollPosition(index, 0F, false, false);
          View view = tab.view;
          if (view != null) {
            layout.applyTabSelected(view, true, 0L);
          }
          layout.selectionLaidOut = true;
        }
        break;
      default:
        View v = (View) target;
        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CityManagerAdapter adapter = (CityManagerAdapter) owner;
        // Records half the view's height for its position: a view 120 px tall stores 60.
        // defaultTranslateY takes the first nonzero half-height, so views of height 0 or 1 leave
        // it unset.
        adapter.translateYByPosition.put(index, v.getHeight() / 2);
        if (adapter.defaultTranslateY == 0) {
          adapter.defaultTranslateY = v.getHeight() / 2;
        }
    }
  }
}
