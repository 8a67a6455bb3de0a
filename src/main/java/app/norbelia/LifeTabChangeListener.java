package app.norbelia;

import com.torviria.widget.tabs.internal.Tab;

import tabs.OnTabSelectListener;

//tab选中监听
public final class LifeTabChangeListener implements OnTabSelectListener {
    public final LifeMainFragment fragment;

    public LifeTabChangeListener(LifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(Tab tab) {
        // NorbeLiaSelectListener reads this at page-scroll state 2 to choose source "8", then
        // clears it.
        this.fragment.hasLoaded = true;
    }

    @Override
    public final void onTabUnselected(Tab tab) {
    }
}
