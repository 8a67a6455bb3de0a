package app.norbelia;

import com.vivo.weather.norbelia.LifeMainFragment;
import com.vivo.weather.norbelia.LifeCardAdapter;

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
        LifeCardAdapter adapter = fragment.cardAdapter;
        // cardAdapter may not exist yet; the refresh is then skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
