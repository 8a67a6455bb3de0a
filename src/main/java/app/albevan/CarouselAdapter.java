/*
 * Pager adapter that turns a list of CarouselInfoBO cards into page views, creating each view
 * lazily by card type and reusing it on later instantiate calls. instantiateItem keeps dedicated
 * slots for the first and last positions and a position-keyed cache for the rest, so a page is
 * inflated and bound once and afterwards only reattached. createCardView picks a layout from the
 * card type and binds it: topic (1) and category (3) cards get a cover image, title, top label and
 * night-mode tracking; hot-rank (2) cards feed a nested adapter; brand-ad (4) cards show an ad
 * cover and title. Pages exist only once addCarouselData has filled the list, since getCount is
 * just its size.
 */
package app.albevan;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.quadedor.news.adapter.albevan.brandad.KNNewsBrandAdView;
import com.quadedor.news.adapter.albevan.hotrank.KNNewsHotRankCardView;
import com.quadedor.news.base.data.CarouselInfoBO;
import com.quadedor.news.base.data.CategoryCardDTO;
import com.quadedor.news.base.data.HotCardDTO;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.data.TopicCardDTO;
import com.quadedor.news.base.font.KNFontTypeFaceUtils;
import com.quadedor.news.base.utils.KNDragDrops;
import com.quadedor.news.base.utils.KNDrawableUtils;
import com.quadedor.news.base.utils.KNImageLoadUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNOSVersionUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.base.view.KNSafeImageView;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.view.RoundCornerDrawableUtils;
import com.torviria.core.utils.VBlurUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.AdItemUtils;
import app.common.ConfigObserver;
import app.common.KNLog;
import app.common.NightModeTracker;
import app.font.VivoFontUtils;
import hotrank.HotRankAdapter;
import app.zalrinix.BlurState;
import app.zalrinix.Vec4;
import app.ui.image.CompositeBridge;
import app.ui.image.ImageConfig;
import app.wrapper.MultiTypeHolder;
import imageloader.GlideImageLoader;
import news.feed.FeedItemListener;
import news.feed.ImageLoadReporter;
import pager.PagerAdapter;
import streams.Presets;

public final class CarouselAdapter extends PagerAdapter {
    public Context context;
    /**
     * Cards in page order; pager position n always reads index n of this list.
     */
    public ArrayList cardList;
    /**
     * Views for middle positions, keyed by boxed position; nothing here removes entries, so
     * destroyItem only detaches a view and a later instantiateItem reattaches the same one.
     */
    public HashMap viewCache;
    public FeedItemListener listener;
    public int channelId;
    /**
     * Views for position 0 and the last position are kept apart from viewCache; lastView is
     * cleared when cards are appended because the last index moves.
     */
    public View firstView;
    public View lastView;

    public CarouselAdapter(Context context, int channelId, FeedItemListener listener) {
        this.context = context;
        this.channelId = channelId;
        this.listener = listener;
        this.cardList = new ArrayList();
        this.viewCache = new HashMap();
    }

    /**
     * Appends the cards (the holder hands the padded loop list) and redraws the pages.
     */
    public final void addCarouselData(List cards) {
        this.cardList.addAll(cards);
        // After appending, the old last index becomes a middle index; it is not in viewCache, so
        // it inflates a fresh view, and dropping lastView lets the new last position inflate its
        // own.
        this.lastView = null;
        notifyDataSetChanged();
    }

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        // The view is only detached, not dropped from the caches, so it can be reattached when the
        // position comes back.
        viewGroup.removeView((View)o);
    }

    @Override
    public final int getCount() {
        return this.cardList.size();
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
        final int size = this.cardList.size();
        View view = null;
        // Example with 5 cards: position 0 uses firstView, position 4 uses lastView, and 1 to 3 go
        // through viewCache. With one card, position 0 takes the first branch and lastView stays
        // unused.
        if (n == 0) {
            if (this.firstView == null) {
                this.firstView = this.createCardView(n);
            }
            view = this.firstView;
        }
        else if (n == size - 1) {
            if (this.lastView == null) {
                this.lastView = this.createCardView(n);
            }
            view = this.lastView;
        }
        final HashMap viewCache = this.viewCache;
        if (view == null && viewCache.containsKey(n)) {
            view = (View)viewCache.get(n);
        }
        if (view == null) {
            view = this.createCardView(n);
            viewCache.put(n, view);
        }
        // Android's addView throws if the child already has a parent, so a cached view that is
        // still attached is removed from the container first.
        if (view.getParent() != null) {
            viewGroup.removeView(view);
        }
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        // Pages are keyed by the view itself, since instantiateItem returns the view as the page
        // object.
        return view == o;
    }

    public final View createCardView(int n) {
        final CarouselInfoBO carouselInfoBO = (CarouselInfoBO)this.cardList.get(n);
        Object o = CardImageOptions.options;
        final int type = carouselInfoBO.type;
        final Context context = this.context;
        // Type selects the layout: 1 and 3 share the topic card layout, 2 uses the hot-rank
        // layout, 4 the brand ad layout, and any other value falls back to the hot card layout.
        if (type == 1) {
            o = LayoutInflater.from(context).inflate(R.layout.kn_news_auto_topic_card_layout, null);
        }
        else if (type != 2) {
            if (type == 3) {
                o = LayoutInflater.from(context).inflate(R.layout.kn_news_auto_topic_card_layout, null);
            }
            else if (type != 4) {
                o = LayoutInflater.from(context).inflate(R.layout.kn_news_item_auto_card_hot_layout, null);
            }
            else {
                o = LayoutInflater.from(context).inflate(R.layout.kn_news_brand_ad_card_layout, null);
            }
        }
        else {
            o = LayoutInflater.from(context).inflate(R.layout.kn_news_item_auto_card_hot_rank_layout, null);
        }
        final int type2 = carouselInfoBO.type;
        final int channelId = this.channelId;
        final FeedItemListener listener = this.listener;
        // Binding follows the same type; types outside 1 to 4 return the inflated layout unbound,
        // as do layouts whose root is not the expected custom view class.
        if (type2 != 1 && type2 != 3) {
            if (type2 != 2) {
                if (type2 != 4 || !(o instanceof KNNewsBrandAdView)) {
                    return (View)o;
                }
                final KNNewsBrandAdView knNewsBrandAdView = (KNNewsBrandAdView)o;
                final KNVideo videoBO = carouselInfoBO.videoBO;
                // Only an ads-type video with a non-null ad is bound; otherwise the brand ad
                // layout is returned without data.
                if (videoBO != null) {
                    if (!videoBO.isAdsType()) {
                        return (View)o;
                    }
                    if (videoBO.ad == null) {
                        return (View)o;
                    }
                    knNewsBrandAdView.position = channelId;
                    knNewsBrandAdView.carouselInfo = carouselInfoBO;
                    knNewsBrandAdView.adListener = listener;
                    if (knNewsBrandAdView.coverImage != null) {
                        KNImageLoadUtils.loadRoundCornerImage(knNewsBrandAdView.getContext(), AdItemUtils.getAdCoverUrl(videoBO.ad), 2, knNewsBrandAdView.coverImage, KNImageLoadUtils.sDefaultCenterCropOption, null);
                    }
                    KNDragDrops.INSTANCE.fitDragAndDrop(knNewsBrandAdView.coverImage);
                    KNViewUtils.setViewText(knNewsBrandAdView.titleView, AdItemUtils.getAdTitle(videoBO.ad, false, ""));
                    VivoFontUtils.applyFontWeight(knNewsBrandAdView.titleView, KNFontTypeFaceUtils.FontWeight.REGULAR_400);
                    return (View)o;
                }
                return (View)o;
            }
            else {
                if (!(o instanceof KNNewsHotRankCardView)) {
                    return (View)o;
                }
                final HotCardDTO hotCardDTO = carouselInfoBO.hotCardDTO;
                if (hotCardDTO == null) {
                    return (View)o;
                }
                final KNNewsHotRankCardView knNewsHotRankCardView = (KNNewsHotRankCardView)o;
                // channelId is stored in firstVisibleIndex and the page position in
                // lastVisibleIndex; the wallpaper key below is looked up by that firstVisibleIndex
                // value.
                knNewsHotRankCardView.firstVisibleIndex = channelId;
                knNewsHotRankCardView.clickListener = listener;
                knNewsHotRankCardView.carouselInfo = carouselInfoBO;
                knNewsHotRankCardView.lastVisibleIndex = n;
                KNLog.logDebug("hotRankCardVView", "bindData mPosition: " + knNewsHotRankCardView.lastVisibleIndex);
                // An empty or missing banner list leaves the card with its fields set but the
                // nested adapter untouched.
                if (KNUtils.isEmpty(hotCardDTO.list)) {
                    return (View)o;
                }
                final String wallpaperKey = NewsConfigManager.getInstance().getWallpaperKey(knNewsHotRankCardView.firstVisibleIndex);
                // Each non-null banner's video gets the channel's wallpaper key as hostEntrance
                // before the list reaches the nested adapter; null banners and banners without a
                // video are skipped.
                for (final HotCardDTO.HotCardBannerDTO hotCardBannerDTO : hotCardDTO.list) {
                    if (hotCardBannerDTO != null) {
                        final KNVideo videoBO2 = hotCardBannerDTO.videoBO;
                        if (videoBO2 == null) {
                            continue;
                        }
                        videoBO2.hostEntrance = wallpaperKey;
                    }
                }
                final HotRankAdapter adapter = knNewsHotRankCardView.adapter;
                if (adapter == null) {
                    return (View)o;
                }
                // The nested adapter receives the same list object plus card, position, channel
                // and listener, then is refreshed so it redraws the ranks.
                adapter.items = hotCardDTO.list;
                adapter.carouselInfo = carouselInfoBO;
                adapter.position = n;
                adapter.channelId = channelId;
                adapter.listener = listener;
                KNLog.logDebug("updateData", "pos:" + adapter.position);
                knNewsHotRankCardView.adapter.notifyDataSetChanged();
                return (View)o;
            }
        }
        else {
            // Topic and category cards: the root click listener carries the card type, so one
            // listener class serves both kinds.
            final View viewById = ((View)o).findViewById(R.id.kn_news_auto_topic_card_root);
            final int type3 = carouselInfoBO.type;
            viewById.setOnClickListener(new CarouselClickListener(listener, carouselInfoBO, type3, context, channelId));
            final KNSafeImageView knSafeImageView = (KNSafeImageView)((View)o).findViewById(R.id.kn_news_auto_topic_card_image_cover);
            final int defaultCorners = RoundCornerDrawableUtils.DEFAULT_CORNERS;
            // A placeholder and error drawable is built per card and written back into the shared
            // static options, which every later topic or category load then applies.
            final Drawable cornerDrawable = RoundCornerDrawableUtils.createCornerDrawable(R.color.kn_news_auto_item_card_bg, context, 15);
            CardImageOptions.options = CardImageOptions.options.placeholder(cornerDrawable).error(cornerDrawable);
            NewsConfigManager.getInstance().getConfig(channelId);
            KNDragDrops.INSTANCE.fitDragAndDrop(knSafeImageView);
            // Corner rounding on the cover view is switched off with a zero radius, and
            // applyCornerStyle makes the view take up these settings.
            knSafeImageView.cornerEnabled = false;
            knSafeImageView.cornerRadius = 0.0f;
            knSafeImageView.applyCornerStyle();
            final int type4 = carouselInfoBO.type;
            String topicCover;
            // Cover URL comes from the topic DTO for type 1 and the category DTO for type 3, with
            // an empty string when the DTO is null.
            if (type4 == 1) {
                final TopicCardDTO topicCardDTO = carouselInfoBO.topicCardDTO;
                if (topicCardDTO != null) {
                    topicCover = topicCardDTO.cover;
                }
                else {
                    topicCover = "";
                }
            }
            else if (type4 == 3) {
                final CategoryCardDTO categoryCardDTO4 = carouselInfoBO.categoryCardDTO;
                if (categoryCardDTO4 != null) {
                    topicCover = categoryCardDTO4.cover;
                }
                else {
                    topicCover = "";
                }
            }
            else {
                topicCover = "";
            }
            int measuredWidth = knSafeImageView.getMeasuredWidth();
            int measuredHeight = knSafeImageView.getMeasuredHeight();
            // Not measured yet: let the loader pick the size
            if (measuredWidth <= 0 && measuredHeight <= 0) {
                // Only when both sides are unmeasured; if one side is measured, for example 300 by
                // 0, both values pass through unchanged.
                measuredWidth = -1;
                measuredHeight = -1;
            }
            // The bitmap load cross-fades in, applies the shared options, and reports its outcome
            // through an ImageLoadReporter tagged with the cover URL.
            final RequestBuilder requestBuilder = ((RequestBuilder)com.bumptech.glide.Glide.with(knSafeImageView.getContext()).asBitmap().load(topicCover).transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade()).apply(CardImageOptions.options).override(measuredWidth, measuredHeight)).listener(new ImageLoadReporter(topicCover));
            final com.bumptech.glide.request.target.ImageViewTarget target = new com.bumptech.glide.request.target.BitmapImageViewTarget(knSafeImageView);
            // The target waits for a layout pass before it sizes the request, since the view was
            // just inflated and not yet laid out.
            target.waitForLayout();
            requestBuilder.into(target);
            final TextView textView = (TextView)((View)o).findViewById(R.id.kn_news_auto_topic_card_title);
            VivoFontUtils.applyFontWeight(textView, KNFontTypeFaceUtils.FontWeight.REGULAR_400);
            KNNightModeUtil.disableNight(textView);
            // Title is topicTitle for type 1 and coverTitle for type 3, empty otherwise; emoji are
            // filtered out and the view is hidden when nothing remains.
            final int type5 = carouselInfoBO.type;
            String title;
            if (type5 != 1) {
                if (type5 != 3) {
                    title = "";
                }
                else {
                    final CategoryCardDTO categoryCardDTO = carouselInfoBO.categoryCardDTO;
                    title = "";
                    if (categoryCardDTO != null) {
                        title = categoryCardDTO.coverTitle;
                    }
                }
            }
            else {
                final TopicCardDTO topicCardDTO2 = carouselInfoBO.topicCardDTO;
                title = "";
                if (topicCardDTO2 != null) {
                    title = topicCardDTO2.topicTitle;
                }
            }
            final String filteredTitle = KNStringUtils.filterEmoji(title);
            if (TextUtils.isEmpty(filteredTitle)) {
                textView.setVisibility(View.GONE);
            }
            else {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(filteredTitle);
            ((View)o).findViewById(R.id.kn_news_auto_topic_shadow_bg).setBackground(KNDrawableUtils.getChangedImageViewShape(KNResourceUtils.getColor(R.color.kn_news_auto_card_shadow_begin_color), KNResourceUtils.getColor(R.color.kn_news_auto_card_shadow_end_color)));
            final View viewById2 = ((View)o).findViewById(R.id.kn_news_auto_card_top_label);
            // On OS 5.0 or higher the top label gets a customized blur with 4dp corner radii and
            // two layered colors at alphas 0.8 and 1.0; older systems use a static drawable
            // background.
            if (KNOSVersionUtils.isOS5_0OrHigher()) {
                final Vec4 cornerRadii = new Vec4(KNResourceUtils.dp2pxById(R.dimen.kn_common_dimen_dp_4));
                final BlurState blurState = new BlurState();
                blurState.vector = cornerRadii;
                blurState.topDistance = 0.12f;
                blurState.firstColor = KNResourceUtils.getColor(R.color.kn_news_auto_card_label_first_color);
                blurState.firstAlpha = 0.8f;
                blurState.bottomDistance = 0.0f;
                blurState.firstType = 0;
                blurState.secondType = 0;
                blurState.secondAlpha = 1.0f;
                blurState.secondColor = KNResourceUtils.getColor(R.color.kn_news_auto_card_label_second_color);
                VBlurUtils.setBlurEffectCustomized(viewById2, blurState, new MultiTypeHolder(viewById2, 11));
            }
            else {
                viewById2.setBackground(KNResourceUtils.getDrawable(R.drawable.kn_news_auto_card_label_bg));
            }
            final ImageView imageView = (ImageView)((View)o).findViewById(R.id.kn_news_auto_card_top_label_img);
            final TextView textView2 = (TextView)((View)o).findViewById(R.id.kn_news_auto_card_top_label_text);
            // type3 was read before binding; type 1 shows the fixed topic label icon and text,
            // while type 3 loads the category icon through the composite loader, only if one is
            // registered, and shows the category name.
            if (type3 == 1) {
                imageView.setImageDrawable(KNResourceUtils.getDrawable(R.drawable.kn_news_auto_topic_card_label_img));
                textView2.setText(KNResourceUtils.getString(R.string.kn_news_auto_topic_card_label_text));
            }
            else {
                final CompositeBridge instance = CompositeBridge.getInstance();
                final CategoryCardDTO categoryCardDTO2 = carouselInfoBO.categoryCardDTO;
                String icon = "";
                if (categoryCardDTO2 != null) {
                    icon = categoryCardDTO2.icon;
                }
                final ImageConfig imageLoader = (ImageConfig)instance.target;
                if (imageLoader != null) {
                    ((GlideImageLoader)imageLoader).load(context, icon, imageView, null, null);
                }
                final CategoryCardDTO categoryCardDTO3 = carouselInfoBO.categoryCardDTO;
                String category = "";
                if (categoryCardDTO3 != null) {
                    category = categoryCardDTO3.category;
                }
                textView2.setText(category);
            }
            VivoFontUtils.applyFontWeight(textView2, KNFontTypeFaceUtils.FontWeight.MEDIUM_500);
            // The label parts are excluded from night-mode tinting, so they look the same in both
            // themes.
            KNNightModeUtil.disableNight(viewById2);
            KNNightModeUtil.disableNight(imageView);
            KNNightModeUtil.disableNight(textView2);
            // A tracker seeded with the current night state is attached to the root through
            // ConfigObserver, with a callback tied to the cover image.
            final androidx.core.app.ListenerCallbackDispatcher nightModeCallback = new androidx.core.app.ListenerCallbackDispatcher(knSafeImageView, 3);
            final NightModeTracker nightModeTracker = new NightModeTracker();
            nightModeTracker.listener = nightModeCallback;
            // Current night mode state from the configuration
            final Configuration configuration = viewById.getContext().getResources().getConfiguration();
            boolean nightMode = true;
            // From API 30 (R) the configuration reports night mode directly; before that, uiMode's
            // night bits (mask 0x30) equal 32, UI_MODE_NIGHT_YES, only in night mode, so nightMode
            // stays true just in that case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                nightMode = configuration.isNightModeActive();
            }
            else if ((configuration.uiMode & 0x30) != 32) {
                nightMode = false;
            }
            nightModeTracker.isNightMode = nightMode;
            new ConfigObserver(viewById, nightModeTracker);
            return (View)o;
        }
    }

    public final CarouselInfoBO getCarouselInfo(final int n) {
        final int n2 = this.cardList.size();
        CarouselInfoBO carouselInfoBO;
        // Out-of-range indexes, for example -1 or size, yield null instead of throwing.
        if (n >= 0 && n < n2) {
            carouselInfoBO = (CarouselInfoBO)this.cardList.get(n);
        }
        else {
            carouselInfoBO = null;
        }
        return carouselInfoBO;
    }
}
