/*
 * Invoked through the app state listener list, it redraws every item of the alert fragment's
 * adapter by notifying a range change from 0 to the item count. It does nothing once the adapter
 * field has been cleared.
 */
package app.weather.ui2;

import app.activity.AdapterRefreshCallback;

public final class AdapterRefreshListener implements AdapterRefreshCallback {
    public final AlertDetailFragment fragment;

    public AdapterRefreshListener(AlertDetailFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if(this.fragment.adapter != null) {
            this.fragment.adapter.notifyItemRangeChanged(0, this.fragment.adapter.getItemCount());
        }
    }
}
