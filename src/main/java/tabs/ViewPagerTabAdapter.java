/*
 * Keeps a ViewPager in step with tab selection: selecting moves the pager to the tab's position,
 * and unselecting does nothing.
 */
package tabs;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.tabs.internal.Tab;

public final class ViewPagerTabAdapter implements OnTabSelectListener {
    public final ViewPager viewPager;

    public ViewPagerTabAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Example: a pager on item 2 and a tab at position 4 lead to setCurrentItem(4).
     */
    @Override // tabs.OnTabSelectListener
    public final void onTabSelected(Tab tab) {
        ViewPager viewPager = this.viewPager;
        int currentItem = viewPager.getCurrentItem();
        int position = tab.position;
        // No call is made when the pager already shows the tab's position.
        if (currentItem != position) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override // tabs.OnTabSelectListener
    public final void onTabUnselected(Tab tab) {
    }
}
