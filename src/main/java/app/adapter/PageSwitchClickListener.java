/*
 * Click handler that switches the adapter's content list between a form without the video items
 * and one with them inserted, then rebinds everything. It does nothing unless the content and
 * video lists exist and the videos are non-empty, and it moves the bottom-button flag to one item
 * of the new list.
 */
package app.adapter;

import android.view.View;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;

public final class PageSwitchClickListener implements View.OnClickListener {
    public final LoadMoreAdapter adapter;

    public PageSwitchClickListener(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.contentItems != null && adapter.videoItems != null && adapter.videoItems.size() > 0) {
            int i = adapter.cardCount - 1;
            ((NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean) adapter.contentItems.get(adapter.bottomButtonIndex)).setNeedBottomButton(false);
            // When the bottom-button index is past cardCount - 1, removing both groups and
            // re-adding only the line items drops the videos. The item at cardCount - 1 then
            // carries the button, for example index 2 when cardCount is 3.
            if (adapter.bottomButtonIndex > i) {
                ((NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean) adapter.contentItems.get(adapter.bottomButtonIndex)).setNeedBottomButton(false);
                adapter.contentItems.removeAll(adapter.lineItems);
                adapter.contentItems.removeAll(adapter.videoItems);
                adapter.contentItems.addAll(adapter.lineItems);
                if (adapter.contentItems.size() > i) {
                    ((NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean) adapter.contentItems.get(i)).setNeedBottomButton(true);
                }
            } else {
                // Otherwise the videos go before the line items, and the last video carries the
                // button.
                adapter.contentItems.removeAll(adapter.lineItems);
                adapter.contentItems.addAll(adapter.videoItems);
                ((NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean) adapter.contentItems.get(adapter.contentItems.size() - 1)).setNeedBottomButton(true);
                adapter.contentItems.addAll(adapter.lineItems);
            }
            adapter.resetLoadState = true;
            adapter.notifyDataSetChanged();
        }
    }
}
