/*
 * A RecyclerView adapter for one news channel's feed, backed by a list of KNNewsBaseViewInfo items
 * whose itemType selects the holder. The constructor stores the channel context and, when the
 * channel config asks for it, seeds a placeholder item of type -1. isPlaceholderOnly reports
 * whether the list still holds just that placeholder. onCreateViewHolder maps each type to its
 * holder, passing the channel id, exposure listener and lifecycle owner down. Video and plain ad
 * items are also wired to one shared long-click dispatcher.
 */
package com.quadedor.news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapters.BindableViewHolder;
import adapters.ClickableViewHolder;
import adapters.ListBackedAdapter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.albevan.ActionRunnable;
import app.albevan.AlbeVanViewHolder;
import app.lifecycle.LifecycleOwnerImpl;
import app.ui.actions.RefreshListener;

import ad.viewholder.AdItemInfo;
import ad.viewholder.ImmersiveAdHolder;

import com.quadedor.news.ad.coupon.KNAdBaseCouponView;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.report.KNNewsExposableRelativeLayout;
import com.quadedor.news.view.NewsBaseViewCallback;

import news.feed.FeedItemListener;

import java.util.ArrayList;

/**
 *@describe 资讯RecyclerView的适配器
 */

public final class NewsFeedAdapter extends ListBackedAdapter{

    /**
     * Untyped live data shared by every placeholder holder this adapter creates, and passed to no
     * other holder type.
     */
    public final MutableLiveData sharedViewPool = new MutableLiveData();

    /**
     * Handed to every holder except the unsupported-item fallback, for exposure reporting.
     */
    public final FeedItemListener exposureReporter;

    //通用数据环境
    public final int channelId;
    /**
     * Always false, since the constructor sets it and it is final; only the placeholder holder
     * receives it.
     */
    public final boolean isDoubleColumn;
    public final LifecycleOwner lifecycleOwner;
    /**
     * Typed as RefreshListener but filled from the NewsBaseViewCallback constructor argument; only
     * the placeholder holder receives it.
     */
    public final RefreshListener cardHost;
    /**
     * Only the two ad holder types receive this.
     */
    public final AdSessionProvider sessionProvider;

    public NewsBaseViewCallback headerView = null;

    /**
     * One dispatcher, built with this adapter and 3, is shared by all video and ad holders, both
     * directly and through each LongClickTouchListener.
     */
    public final androidx.core.app.ListenerCallbackDispatcher longClickListener =
            new androidx.core.app.ListenerCallbackDispatcher(this, 3);

    public NewsFeedAdapter(NewsBaseViewCallback cardHost, int channelId, AdSessionProvider sessionProvider, LifecycleOwnerImpl lifecycleOwner, FeedItemListener exposureCallback) {
        super(new ArrayList<>());

        this.cardHost = cardHost;
        this.channelId = channelId;
        this.sessionProvider = sessionProvider;
        this.lifecycleOwner = lifecycleOwner;
        this.exposureReporter = exposureCallback;
        this.isDoubleColumn = false;

        //根据频道配置，在列表前面添加占位项
        if(NewsConfigManager.getInstance().getConfig(channelId).showPrepareView){
            KNNewsBaseViewInfo kn_newsBaseViewInfo = new KNNewsBaseViewInfo();
            //设置加载数据项type值
            kn_newsBaseViewInfo.itemType = -1;
            // Added before any data arrives, so the placeholder sits at position 0 until other
            // items are inserted in front of it.
            items.add(kn_newsBaseViewInfo);
        }
    }

    /**
     * Returns true for a single item of type -1, or for two items where the second is type -1,
     * e.g. any first item followed by the placeholder. Three or more items always give false.
     */
    public final boolean isPlaceholderOnly(){

        int itemCount = getItemCount();

        if (itemCount == 1) {
            // The cast assumes every item is a KNNewsBaseViewInfo; a null item counts as not a
            // placeholder.
            KNNewsBaseViewInfo newsBaseViewInfo = (KNNewsBaseViewInfo) getItem(0);
            return newsBaseViewInfo != null && newsBaseViewInfo.itemType == -1;
        }
        if (itemCount == 2) {
            KNNewsBaseViewInfo secondItem = (KNNewsBaseViewInfo) getItem(1);
            return secondItem != null && secondItem.itemType == -1;
        }

        return false;
    }

    @Override
    public final int getItemViewType(int position) {
        KNNewsBaseViewInfo item = (KNNewsBaseViewInfo)this.getItem(position);
        // Null items fall back to the base class's view type.
        return item != null ? item.itemType : super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Types: -1 placeholder, 0 video, 2 ad, 3 immersive ad, 4 operation, 5 auto card, 6
        // banner. Type 1 and any unknown type get the unsupported-item holder.
        switch(i){
            case -1:{
                return new PrepareViewHolder2(sharedViewPool, this.cardHost, viewGroup, exposureReporter,isDoubleColumn,channelId);
            }
            case 0:{
                KNNewsVideoViewHolder videoViewHolder = new KNNewsVideoViewHolder(viewGroup, channelId, lifecycleOwner, exposureReporter);
                View itemView = videoViewHolder.itemView;
                // Each holder gets its own listener, installed as both touch and long-click
                // listener, and all of them forward to the one shared dispatcher.
                LongClickTouchListener touchListener = new LongClickTouchListener(longClickListener);
                itemView.setOnTouchListener(touchListener);
                itemView.setOnLongClickListener(touchListener);
                return videoViewHolder;
            }
            case 2: {
                AdItemInfo adItemInfo = new AdItemInfo(viewGroup, channelId, sessionProvider, longClickListener, lifecycleOwner, exposureReporter);
                View itemView = adItemInfo.itemView;
                LongClickTouchListener touchListener = new LongClickTouchListener(longClickListener);
                itemView.setOnTouchListener(touchListener);
                itemView.setOnLongClickListener(touchListener);
                return adItemInfo;
            }
            case 3: {
                // Unlike the plain ad item, no touch or long-click listener is set here; the
                // dispatcher reaches this holder only through its constructor.
                ImmersiveAdHolder adHolder = new ImmersiveAdHolder(viewGroup, channelId, sessionProvider, longClickListener, lifecycleOwner, exposureReporter);
                // Both coupon views are looked up after construction; findViewById leaves either
                // one null if the layout lacks that id.
                adHolder.couponViewSecond = (KNAdBaseCouponView) adHolder.itemView.findViewById(R.id.kxk_sdk_double_ad_coupon_horizontal_view);
                adHolder.couponViewThird = (KNAdBaseCouponView) adHolder.itemView.findViewById(R.id.kxk_sdk_double_ad_coupon_vertical_view);
                return adHolder;
            }
            case 4:
                return new OperationViewHolder(viewGroup, channelId, exposureReporter);
            case 5:{
                View view = BindableViewHolder.inflate2(viewGroup, R.layout.kn_news_auto_card_layout);
                AlbeVanViewHolder albeVanViewHolder = new AlbeVanViewHolder(view);
                // The holder starts at position 0, lastIdlePosition -1, not auto-playing and with
                // zero exposure time; its auto-play task is an ActionRunnable with code 0.
                albeVanViewHolder.currentPosition = 0;
                albeVanViewHolder.lastIdlePosition = -1;
                albeVanViewHolder.autoPlaying = false;
                albeVanViewHolder.albeVanExposeMills = 0L;
                albeVanViewHolder.autoPlayRunnable = new ActionRunnable(albeVanViewHolder, 0);
                // The channel id is stored as the scene type.
                albeVanViewHolder.sceneType = channelId;
                albeVanViewHolder.reportListener = exposureReporter;
                return albeVanViewHolder;
            }
            case 6:{
                View view = BindableViewHolder.inflate2(viewGroup, R.layout.kn_news_top_title_area_layout);
                BannerViewHolder bannerViewHolder = new BannerViewHolder(view);
                // The channel id is stored in the field named position.
                bannerViewHolder.position = channelId;
                bannerViewHolder.exposeCallback = exposureReporter;
                bannerViewHolder.bannerLayout = (KNNewsExposableRelativeLayout) bannerViewHolder.itemView.findViewById(R.id.kn_news_channel_banner_layout);
                bannerViewHolder.titleView = (TextView) bannerViewHolder.itemView.findViewById(R.id.kn_channel_banner_title);
                bannerViewHolder.subtitleView = (TextView) bannerViewHolder.itemView.findViewById(R.id.kn_channel_banner_detail);
                bannerViewHolder.itemView.addOnAttachStateChangeListener(new FullSpanAttachListener());
                return bannerViewHolder;
            }
            default:
                // The fallback for type 1, any unknown type, and the base type of a null item.
                return new ClickableViewHolder(viewGroup, R.layout.kn_base_un_support_item);
        }
    }
}
