/*
 * Mirrors a pager's scrolling onto a tab strip, either a Material TabLayout (kind 0) or a
 * VTabLayoutInternal (kind 1), held through a weak reference. onPageScrollStateChanged records the
 * current and previous scroll states. onPageScrolled and onPageSelected read that pair to decide
 * whether the text, the indicator and the selection animation follow the pager. Once the reference
 * is cleared, the view calls are skipped but state tracking continues.
 */
package app.tabs;

import com.torviria.core.utils.VLogUtils;

import java.lang.ref.WeakReference;

import pager.OnPageChangeListener;

public final class PageChangeAdapter implements OnPageChangeListener {

    /**
     * 0 comes from the Material constructor and 1 from the VTabLayoutInternal one; the casts in
     * each switch rely on this matching the referent's type.
     */
    public final int kind;
    public int scrollState;
    /**
     * The pair (scrollState, previousScrollState) tells settling after a drag (2 after 1) apart
     * from settling that started straight from 0.
     */
    public int previousScrollState;

    public final WeakReference ref;

    public PageChangeAdapter(com.google.android.material.tabs.TabLayout tabs) {
        kind = 0;
        ref = new WeakReference(tabs);
    }

    public PageChangeAdapter(com.torviria.widget.tabs.internal.VTabLayoutInternal tabs) {
        kind = 1;
        ref = new WeakReference(tabs);
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        switch (kind) {
            case 0: {
                previousScrollState = scrollState;
                this.scrollState = state;
                return;
            }

            default: {
                final com.torviria.widget.tabs.internal.VTabLayoutInternal tabLayout = (com.torviria.widget.tabs.internal.VTabLayoutInternal)ref.get();
                if (tabLayout != null) {
                    if (VLogUtils.sIsDebugOn) {
                        // Logged before the fields shift, so it shows the states before this
                        // change.
                        VLogUtils.d("VTabLayoutInternal", "onPageScrollStateChanged()" + ", scrollState:" + scrollState + ", prevState:" + previousScrollState);
                    }
                    // Only kind 1 forwards the raw state to the tab layout.
                    tabLayout.setScrollState(state);
                }
                previousScrollState = scrollState;
                this.scrollState = state;
                return;
            }
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        final Object obj = ref.get();
        switch (kind) {
            case 0: {
                final com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) obj;
                if(tabs != null) {
                    // Kind 0 always updates, passing the same two flags that kind 1 computes
                    // below.
                    tabs.setScrollPosition(
                            position,
                            positionOffset,
                            (scrollState != 2 || previousScrollState == 1),
                            (scrollState != 2 || previousScrollState != 0));
                }

                return;
            }

            default: {
                final com.torviria.widget.tabs.internal.VTabLayoutInternal tabLayout = (com.torviria.widget.tabs.internal.VTabLayoutInternal) obj;
                if(tabLayout != null) {
                    // State 2 after 1 makes both flags true, and state 2 after 0 makes both false;
                    // a current state of 0 or 1 makes both true.
                    final boolean updateText = scrollState != 2 || previousScrollState == 1;
                    final boolean updateIndicator = !(scrollState == 2 && previousScrollState == 0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VTabLayoutInternal", "onPageScrolled(): scrollState:" + scrollState + ", prevState:" + previousScrollState + ", position:" + position + ", positionOffset:" + positionOffset + ", updateText:" + updateText + ", updateIndicator:" + updateIndicator);
                    }
                    // Kind 1 skips the call only in the 2-after-0 case, where updateText is false
                    // as well.
                    if (updateIndicator) {
                        tabLayout.setScrollPosition(
                                position,
                                positionOffset,
                                updateText,
						        updateIndicator
                        );
                    }
                }

                return;
            }
        }
    }

    @Override
    public final void onPageSelected(final int position) {
        final Object obj = ref.get();
        switch (kind) {
            case 0: {
                final com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) obj;
                // Selection changes only when the target differs from the current tab and is below
                // the tab count; the inner check turns a negative position into a null tab.
                if(tabs != null && tabs.getSelectedTabPosition() != position && position < tabs.getTabCount()) {
                    // The switch is instant at state 0 or when settling straight from 0, and
                    // animated otherwise, for example after a drag.
                    final boolean skipAni = scrollState == 0 || (scrollState == 2 && previousScrollState == 0);
                    tabs.selectTab(position >= 0 && position < tabs.getTabCount() ? tabs.getTabAt(position) : null, skipAni);
                }

                return;
            }

            default: {
                final com.torviria.widget.tabs.internal.VTabLayoutInternal tabLayout = (com.torviria.widget.tabs.internal.VTabLayoutInternal) obj;
                if(tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                    final boolean skipAni = scrollState == 0 || (scrollState == 2 && previousScrollState == 0);
                    final com.torviria.widget.tabs.internal.Tab tab = tabLayout.getTabAt(position);
                    final com.torviria.widget.tabs.internal.Tab currentTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                    // When a drag is released into settling (2 after 1), both the target tab and
                    // the currently selected tab get hasFocus set before selection.
                    if (scrollState == 2 && previousScrollState == 1) {
                        if (tab != null) {
                            tab.hasFocus = true;
                        }
                        if (currentTab != null) {
                            currentTab.hasFocus = true;
                        }
                    }
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VTabLayoutInternal", "onPageSelected(): scrollState:" + scrollState + ", prevState:" + previousScrollState + ", position:" + position + ", skipAni:" + (tab != null ? Boolean.valueOf(tab.hasFocus) : null));
                    }
                    tabLayout.selectTab(tab, skipAni);
                }

                return;
            }
        }
    }
}
