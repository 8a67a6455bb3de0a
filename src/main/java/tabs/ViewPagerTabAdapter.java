package tabs;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.tabs.internal.l_2;

/**
 * Keeps a ViewPager on the selected tab's position; unselect is ignored.
 */
public final class ViewPagerTabAdapter implements TabSelectListener {
    public final ViewPager viewPager;

    public ViewPagerTabAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override // tabs.TabSelectListener
    public final void onTabSelected(l_2 tab) {
        ViewPager viewPager = this.viewPager;
        int currentItem = viewPager.getCurrentItem();
        int position = tab.d;
        // No call is made when the pager already shows position d.
        if (currentItem != position) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override // tabs.TabSelectListener
    public final void onTabUnselected(l_2 tab) {
    }
}
