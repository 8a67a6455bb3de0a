/*
 * Lays out one channel as optional header rows, then content rows, then one footer row that is
 * always present. Positions come from headerCount(): the banner, when it has a name, takes row 0;
 * the palace row, when non-empty, comes next; content items are shifted down by the header count;
 * and the last position is always the footer. setContentList and clear are the only members that
 * call notifyDataSetChanged, so after any other setter the caller must notify before the list
 * redraws. A row with a non-empty URL opens it through CardJumpUtils.startWebActivity, typed with
 * this channel's type.
 */
package com.vivo.weather.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.R;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.BannerBean;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean;
import com.vivo.weather.utils.CardJumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List of one life page channel (TabFragment): the channel banner, its row of index palaces, the
 * content items and a footer that tells whether more pages load. A tap opens the row's page in the
 * web activity (typed with the channel type).
 */
public class LifePageIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_PALACES = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    private final String type;
    private final String indexName;
    private BannerBean banner;
    private List<IndexPalacesBean> indexPalaces;
    private List<ContentInfoBean> contentList;
    private List<ContentInfoBean> localInfo;
    private List<ContentInfoBean> remainingContent = new ArrayList<>();
    private String link;
    private String linkSource;
    private int defaultShowSize;
    /**
     * Starts as true, so the footer shows the loading text until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    /**
     * Dims the footer only together with hasMore being false; see the footer branch of
     * onBindViewHolder.
     */
    private boolean firstPageLoaded;

    public LifePageIndexAdapter(Context context, BannerBean banner, List<IndexPalacesBean> indexPalaces,
            List<ContentInfoBean> contentList, List<ContentInfoBean> localInfo, String type, String link,
            String linkSource, String indexName, int defaultShowSize) {
        this.context = context;
        this.banner = banner;
        this.indexPalaces = indexPalaces;
        this.contentList = contentList;
        this.localInfo = localInfo;
        this.type = type;
        this.link = link;
        this.linkSource = linkSource;
        this.indexName = indexName;
        this.defaultShowSize = defaultShowSize;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkSource(String linkSource) {
        this.linkSource = linkSource;
    }

    /** The footer's "load more" tip has faded out: there are no further pages. */
    public boolean isFadeTips() {
        return !hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setFirstPageLoaded(boolean loaded) {
        firstPageLoaded = loaded;
    }

    public List<ContentInfoBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentInfoBean> contentList) {
        this.contentList = contentList;
        notifyDataSetChanged();
    }

    public List<ContentInfoBean> getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(List<ContentInfoBean> localInfo) {
        this.localInfo = localInfo;
    }

    public void setRemainingContent(List<ContentInfoBean> remaining) {
        remainingContent = remaining;
    }

    public void setDefaultShowSize(int size) {
        defaultShowSize = size;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public void setIndexPalaces(List<IndexPalacesBean> indexPalaces) {
        this.indexPalaces = indexPalaces;
    }

    /**
     * Empties the stored list object in place. setContentList keeps the caller's reference, so
     * anyone else holding that list also sees it emptied.
     */
    public void clear() {
        if (contentList != null) {
            contentList.clear();
        }
        remainingContent.clear();
        notifyDataSetChanged();
    }

    /**
     * A banner whose name is null or empty counts as absent and takes no row, even if it has a
     * URL.
     */
    private boolean hasBanner() {
        return banner != null && !TextUtils.isEmpty(banner.getName());
    }

    private boolean hasPalaces() {
        return indexPalaces != null && !indexPalaces.isEmpty();
    }

    /**
     * Gives a value from 0 to 2, one for each header that is present.
     */
    private int headerCount() {
        return (hasBanner() ? 1 : 0) + (hasPalaces() ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer. For example, banner, palaces and 5 items give 2 + 5 + 1 = 8 rows,
        // and with nothing loaded the count is 1, the footer alone.
        return headerCount() + (contentList == null ? 0 : contentList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first. For example, with a banner, no palaces and 3 items the
        // count is 5: position 0 is the banner, 1 to 3 are content and 4 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (position == 0 && hasBanner()) {
            return TYPE_BANNER;
        }
        // This branch is reached only when position 0 is not the banner. The palace row is
        // position 1 when both headers exist, and position 0 when there are palaces only.
        if (position < headerCount()) {
            return TYPE_PALACES;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row;
        // The palace row is an empty horizontal container here; its cells are created at bind
        // time, because their number depends on the list.
        if (viewType == TYPE_PALACES) {
            LinearLayout palaces = new LinearLayout(context);
            palaces.setOrientation(LinearLayout.HORIZONTAL);
            row = palaces;
        } else {
            TextView text = new TextView(context);
            // Uses 16 dp side padding and half that on the top and bottom. The text is 18 sp for
            // the banner, 12 sp for the footer and 15 sp for content.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding / 2, padding, padding / 2);
            text.setTextSize(viewType == TYPE_BANNER ? 18 : viewType == TYPE_FOOTER ? 12 : 15);
            row = text;
        }
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                bindText((TextView) holder.itemView, banner.getName(), banner.getH5Url());
                break;
            case TYPE_PALACES:
                LinearLayout palaces = (LinearLayout) holder.itemView;
                // A recycled palace row still holds the cells from its last bind. Without this
                // call, the cells would pile up on every rebind.
                palaces.removeAllViews();
                for (IndexPalacesBean palace : indexPalaces) {
                    TextView item = new TextView(context);
                    bindText(item, palace.getTitle(), palace.getUrl());
                    // Width 0 with weight 1 splits the row evenly, so four palaces each take a
                    // quarter of it.
                    palaces.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                }
                break;
            case TYPE_CONTENT:
                // Removes the header offset. With both headers present, position 2 maps to
                // contentList item 0.
                ContentInfoBean content = contentList.get(position - headerCount());
                bindText((TextView) holder.itemView, content.getTitle(), content.getUrl());
                break;
            default:
                ((TextView) holder.itemView).setText(hasMore ? R.string.life_loading_more : R.string.life_no_more);
                // The footer drops to half opacity only once the first page has loaded and no more
                // pages remain. Before that, even the "no more" text stays fully opaque.
                holder.itemView.setAlpha(firstPageLoaded && !hasMore ? 0.5f : 1.0f);
                break;
        }
    }

    /**
     * An empty URL sets a null listener, which also drops any listener left from a recycled row,
     * so tapping such a row does nothing.
     */
    private void bindText(TextView view, String title, String url) {
        view.setText(title);
        view.setOnClickListener(TextUtils.isEmpty(url) ? null
                : v -> CardJumpUtils.startWebActivity(context, url, type, 0, null));
    }
}
