/*
 * Refresh callback that redraws a LifeMainFragment's card pager by notifying its cardAdapter. It
 * does nothing while that adapter is null.
 */
package app.norbelia;


import app.activity.AdapterRefreshCallback;

//刷新适配器数据回调
public final class LifeAdapterRefresher implements AdapterRefreshCallback {
    public final LifeMainFragment fragment;

    public LifeAdapterRefresher(LifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        LifeMainFragment fragment = this.fragment;
        LifeCardPagerAdapter adapter = fragment.cardAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
