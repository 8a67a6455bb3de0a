/*
 * Keeps a tab strip's pager adapter in step when a ViewPager's adapter changes. It handles either
 * a Material TabLayout (kind 0) or a VTabLayoutInternal (any other kind). The new adapter is
 * applied only if the strip is still bound to the ViewPager that sent the event, and updateTabs is
 * passed through with it.
 */
package app.tabs;

import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutAccess;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import pager.OnAdapterChangeListener;
import pager.PagerAdapter;

public final class TabPagerAdapterListener implements OnAdapterChangeListener {

    public final HorizontalScrollView host;
    public final int kind;

    public TabPagerAdapterListener(final HorizontalScrollView host, final int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Passed unchanged to setPagerAdapter on every adapter change; it is false unless set from
     * outside.
     */
    public boolean updateTabs;

    @Override
    public void onAdapterChanged(
            @NonNull ViewPager viewPager, @Nullable PagerAdapter mOnAdapterChangeListener, @Nullable PagerAdapter pagerAdapter) {
        switch (kind) {
            default:
                final VTabLayoutInternal tabLayout = (VTabLayoutInternal) host;
                // Events from a ViewPager that this strip is no longer bound to are ignored.
                if (tabLayout.viewPager == viewPager) {
                    tabLayout.setPagerAdapter(pagerAdapter, updateTabs);
                }
                break;
            case 0:
                final TabLayout tabLayout1 = (TabLayout) host;
                if (TabLayoutAccess.getViewPager(tabLayout1) == viewPager) {
                    TabLayoutAccess.setPagerAdapter(tabLayout1, pagerAdapter, updateTabs);
                }
                break;
        }
    }
}
