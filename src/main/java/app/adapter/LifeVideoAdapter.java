/*
 * Binds a strip of video cards, each showing a cover image and description and carrying a
 * VideoDeeplinkClickListener for its entry. The list appears only with at least three entries and
 * is capped at twenty. Covers load through Glide with center crop and rounded corners, and margins
 * are rebuilt per position so the first and last cards get the outer spacing.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;

public final class LifeVideoAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList videos;
    public String title;

    @Override
    public final int getItemCount() {
        // Fewer than three videos hides the list by reporting zero items. For example, 2 videos
        // give 0, 12 give 12 and 25 give 20.
        if (this.videos.size() < 3) {
            return 0;
        }
        if (this.videos.size() > 20) {
            return 20;
        }
        return this.videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context ctx = context;
        if (holder instanceof ItemViewHolder) {
            NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.VideoInfoBean video = (NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.VideoInfoBean) this.videos.get(position);
            // A null entry collapses its container instead of binding, and the item count stays
            // the same.
            if (video == null) {
                ((ItemViewHolder) holder).container.setVisibility(View.GONE);
                return;
            }
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.container.setVisibility(View.VISIBLE);
            // A new listener is made on each bind so it captures this entry and position, not
            // those of the holder's earlier use.
            itemHolder.container.setOnClickListener(new VideoDeeplinkClickListener(this, video, position));
            itemHolder.titleView.setText(video.getVideoDescription());
            String videoCover = video.getVideoCover();
            ImageView imageView = itemHolder.iconView;
            try {
                // Covers load only for a live Activity context, because Glide refuses loads for a
                // destroyed Activity. Any other failure is logged and binding continues.
                if (ctx instanceof Activity) {
                    int dimension = (int) ctx.getResources().getDimension(2131166030);
                    if (!(((Activity) ctx).isDestroyed() || ((Activity) ctx).isFinishing())) {
                        com.bumptech.glide.request.BaseRequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                        BitmapTransformation[] transforms = {new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(dimension)};
                        com.bumptech.glide.request.RequestOptions placeholderOptions = ((com.bumptech.glide.request.RequestOptions) requestOptions.transform(new MultiTransformation(transforms))).placeholder(2131231992).fallback(2131231992).error(2131231992);
                        com.bumptech.glide.Glide.with(ctx).load(videoCover).apply(placeholderOptions).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                    }
                }
            } catch (Exception e) {
                WeatherLog.error("LifeVideoAdapter", e.getMessage());
            }
            // Fresh params on each bind mean a recycled holder never keeps the end margin it had
            // as the last item.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ctx.getResources().getDimensionPixelSize(2131166190), ctx.getResources().getDimensionPixelSize(2131166184));
            // The first card's start margin equals the last card's end margin, so the outer edges
            // match. Inner cards use a separate spacing dimension.
            int marginStart = position == 0 ? ctx.getResources().getDimensionPixelSize(2131166147)
                    : ctx.getResources().getDimensionPixelSize(2131166185);
            if (position == getItemCount() - 1) {
                layoutParams.setMarginEnd(ctx.getResources().getDimensionPixelSize(2131166147));
            }
            layoutParams.setMarginStart(marginStart);
            itemHolder.container.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout attributes are not applied; margins come
        // from onBindViewHolder instead.
        View inflate = LayoutInflater.from(context).inflate(2131493067, (ViewGroup) null);
        ItemViewHolder holder = new ItemViewHolder(inflate);
        holder.container = (RelativeLayout) inflate.findViewById(2131297199);
        holder.iconView = (ImageView) inflate.findViewById(2131297198);
        holder.titleView = (TextView) inflate.findViewById(2131297203);
        WeatherUtils.applyFont(holder.titleView, "system/fonts/DroidSansFallbackMonster.ttf", 650);
        return holder;
    }
}
