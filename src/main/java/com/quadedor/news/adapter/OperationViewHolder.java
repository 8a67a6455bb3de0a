/*
 * View holder for a manual operation card: a single cover image inside an exposable root layout.
 * The constructor fixes the cover's corner style from the config at the given position and builds
 * one set of Glide options. bindData loads the cover with those options, binds an exposure item,
 * and registers an ExposeLayoutListener of kind 0 that, after layout, replaces that item with one
 * carrying the measured cover and root sizes. recycle clears the Glide request so a reused holder
 * does not keep loading into the cover.
 */
package com.quadedor.news.adapter;

import android.view.ViewGroup;

import adapters.BindableViewHolder;
import app.talralin.TalraLinUtils;
import app.news.report.ExposeReportHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.report.KNNewsExposeReportItem;
import com.quadedor.news.base.utils.KNActivityUtils;
import com.quadedor.news.base.utils.KNDragDrops;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.base.view.KNCoverImageView;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.view.KNNewsExposableConstraintLayout;
import com.quadedor.news.view.RoundCornerDrawableUtils;
import com.quadedor.news.view.RoundRectOutlineProvider;
import news.feed.FeedItemListener;
import news.feed.ImageLoadReporter;
import transform.CenterCropAvoidUpscale;

final public class OperationViewHolder extends BindableViewHolder {

    public final KNCoverImageView coverView;
    public final FeedItemListener exposeCallback;
    public final KNNewsExposableConstraintLayout rootLayout;
    public final RequestOptions requestOptions;
    public final int position;
    public final int cornerLevel;

    public OperationViewHolder(final ViewGroup parent, int position, FeedItemListener exposeCallback) {
        super(inflate2(parent, R.layout.kn_news_manual_operation_type_layout));
        // CENTER_INSIDE downsampling and RGB_565 decoding keep bitmaps small; RGB_565 uses two
        // bytes per pixel with no alpha, against four for ARGB_8888.
        RequestOptions options = new RequestOptions().set(DownsampleStrategy.OPTION, DownsampleStrategy.CENTER_INSIDE)
                .format(DecodeFormat.PREFER_RGB_565);
        this.position = position;
        coverView = itemView.findViewById(R.id.kn_news_operation_cover);
        this.exposeCallback = exposeCallback;
        rootLayout = itemView.findViewById(R.id.kn_news_operation_cover_root);
        // The level is read once per holder, so a config change reaches only holders built later.
        cornerLevel = NewsConfigManager.getInstance().getConfig(position).coverCornerLevel;
        float radius = KNRoundCornerUtils.getG2LevelRadius(cornerLevel);
        // The transform receives the radius truncated to int, so for example 12.6f becomes 12.
        requestOptions = options.transform(new CenterCropAvoidUpscale((int) radius));
        coverView.setForeground(RoundCornerDrawableUtils.createTopCornerDrawable(itemView.getContext(), radius));
        // Without G2 corner support, the view itself is also clipped to a rounded outline.
        if (!KNRoundCornerUtils.isSupportG2Corner()) {
            coverView.setClipToOutline(true);
            RoundRectOutlineProvider outlineProvider = new RoundRectOutlineProvider();
            outlineProvider.radius = radius;
            outlineProvider.cornerMask = 15;
            coverView.setOutlineProvider(outlineProvider);
        }

        KNDragDrops.INSTANCE.fitDragAndDrop(coverView);
    }

    @Override
    public void recycle() {
        data = null;
        // Glide.with throws for a destroyed activity, so the request is cleared only while the
        // context's activity is still alive.
        if (!KNActivityUtils.isActivityDestroyed(itemView.getContext())) {
            Glide.with(itemView.getContext()).clear(coverView);
        }
    }

    @Override
    public void bindData(int position, Object data) {
        KNNewsBaseViewInfo info = (KNNewsBaseViewInfo) data;
        coverView.setRatioW2H(0.75f);
        float radius = KNRoundCornerUtils.getG2LevelRadius(cornerLevel);
        coverView.cornerEnabled = false;
        coverView.cornerRadius = radius;
        coverView.applyCornerStyle();
        // coverUrlAppend is set to the plain cover URL before the info is passed to the image-load
        // report.
        info.coverUrlAppend = info.coverUrl;
        TalraLinUtils.reportImageLoad(info, NewsConfigManager.getInstance().getWallpaperKey(this.position));
        RequestBuilder loader = Glide.with(coverView.getContext()).asBitmap().load(info.coverUrl)
                .transition(BitmapTransitionOptions.withCrossFade())

                .apply(requestOptions)
                .listener(new ImageLoadReporter(info.coverUrl));

        ViewTarget target = new BitmapImageViewTarget(coverView);
        // waitForLayout makes Glide wait for any pending layout pass before it reads the target
        // size.
        target.waitForLayout();
        loader.into(target);

        KNNewsExposeReportItem reportItem = ExposeReportHelper
                .buildExposeItem(info, NewsConfigManager.getInstance().getWallpaperKey(this.position));
        // This item stands until the layout listener supplies one with sizes, and it stays if
        // fillCoverSize returns null.
        rootLayout.bindReportItem(reportItem);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ExposeLayoutListener(this, info, 0));
        if (exposeCallback != null) {
            // The callback gets the adapter position from bindData, whereas the config and
            // wallpaper lookups use the position given at construction.
            this.exposeCallback.onReportWeatherItemExpose(position, info);
        }
    }
}
