/*
 * Builds and fills a two-column feed card for an ad carried inside a video item. The constructor
 * inflates the card layout, looks up its child views, tags them, reads the strategy settings
 * through loadGaussianConfig, and fixes the day or night image options and text colours once for
 * the life of the holder. bindData unpacks the ad from the bound item and reports it. It then
 * wires exposure reporting, sets texts, picks either an app-download button or a jump button,
 * loads the icon and cover, shows whichever app-info entries exist, and registers a pre-draw
 * listener. showGaussian, coverHeightPx, topFontSize and bottomFontSize are refreshed by
 * loadGaussianConfig on each bind, and layoutAdViews, setCoverRatio and renderTopViewImage read
 * them afterwards, so that call must come first.
 */
package ad.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import adapters.BindableViewHolder;
import adreport.AdReporter;
import torsafen.AdItemHolder;
import app.ad.AdButtonUtils;
import app.ad.AdItemUtils;
import app.ad.binding.AdNotifyBinding;
import app.ads.PreDrawListener;
import app.ads.util.AdsItemUtils;
import app.bridge.AdapterHolder;
import app.common.KNLog;
import app.core.AccountManager2;
import app.font.VivoFontUtils;
import app.talralin.ImageViewTintHelper;
import app.talralin.TalraLinUtils;
import app.news.report.DoubleColumnReportConfig;
import app.news.report.ExposeReportHelper;
import app.news.report.NewsReportUtils;
import app.ui.image.CompositeBridge;
import app.ui.image.ImageConfig;
import app.ui.image.ImageOptions;
import app.ui.image.ImageOptionsBuilder;
import androidx.appcompat.app.CallbackTargetHolder;
import androidx.appcompat.widget.ValuesHolder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.quadedor.news.ad.coupon.KNAdBaseCouponView;
import com.quadedor.news.ad.download.view.KNAdCommonDownLoadApkView;
import com.quadedor.news.ad.view.KnAdConstraintLayout;
import com.quadedor.news.adapter.AdSessionProvider;
import com.quadedor.news.adbiz.AdEventListener;
import com.quadedor.news.adbiz.KNAdDoubleColumnItemView;
import com.quadedor.news.base.ad.KNAdItemHelper;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.font.KNFontTypeFaceUtils;
import com.quadedor.news.base.report.KNNewsExposeReportItem;
import com.quadedor.news.base.utils.KNActivityUtils;
import com.quadedor.news.base.utils.KNDragDrops;
import com.quadedor.news.base.utils.KNFontSizeUtils;
import com.quadedor.news.base.utils.KNImageLoadUtils;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNNumberUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNTalkBackUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.base.view.KNCommonTextView;
import com.quadedor.news.base.view.KNCoverImageView;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.config.NewsDisplayConfig;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;
import com.quadedor.news.report.KNNewsExposableRelativeLayout;
import com.quadedor.news.utils.VideoAspectRatioUtils;
import com.quadedor.news.view.CircleOutlineProvider;
import com.quadedor.news.view.RoundCornerDrawableUtils;
import com.vivo.expose.view.ExposableRelativeLayout;

import com.vivo.expose.model.ExposeItem;
import imageloader.GlideImageLoader;
import news.feed.FeedItemListener;
import pager.StringHelper;

import java.util.Locale;

/**
 * View holder for one two-column ad card. Every view field is looked up once in the constructor,
 * and each call to bindData rewrites the views for the item being shown. Because the holder is
 * recycled, every bind must set both the visible and the hidden state of each view it touches.
 */
public class AdItemInfo extends BindableViewHolder implements AdEventListener {
    public final Context context;
    /**
     * Key for the page-level NewsConfigManager lookups: channel key, display config, scale factor,
     * session id and fallback string.
     */
    public final int pageHashCode;
    public final LifecycleOwner lifecycleOwner;
    /**
     * Channel key resolved once from pageHashCode in the constructor; used for exposure items and
     * download holders, and read by reportAdExpose.
     */
    public final String channelId;
    /**
     * Source of the ad session id; getAdSessionId returns an empty string when it is null.
     */
    public final AdSessionProvider adapter;
    /**
     * Optional listener told about each bind and handed to the pre-draw exposure helper; every
     * call on it is null-guarded.
     */
    public final FeedItemListener exposeListener;
    // 视频容器
    public final ViewGroup videoContainer;
    /**
     * Main cover image; its scale type and width-to-height ratio change per bind according to the
     * ad style and showGaussian.
     */
    public final KNCoverImageView coverImage;
    // 位于coverImage下，为高斯模糊的ImageView
    public final ImageView coverBgImage;
    /**
     * Title above the cover; visible only for card-style ads while showGaussian is on, and drawn
     * bold on each bind.
     */
    public final KNCommonTextView titleTop;
    public final KNCommonTextView scoreView;
    public final KNCommonTextView downloadNumView;
    public final TextView tagView;
    public final TextView titleBottom;
    public final KNCommonTextView nameView;
    public final ViewGroup realRoot;
    public final ViewGroup rootLayout;
    public final ImageView feedbackView;
    /**
     * Classic download button, used only when downloadBtnUrl also exists and downloadBtnV2 does
     * not.
     */
    public final KNAdCommonDownLoadApkView downloadBtn;
    /**
     * Newer combined button. When the layout contains it, bindData takes this path and ignores
     * downloadBtn and downloadBtnUrl.
     */
    public final KNAdCommonDownLoadApkView downloadBtnV2;
    /**
     * Jump-style button, shown in place of downloadBtn for ads without the special app style.
     */
    public final KNAdCommonDownLoadApkView downloadBtnUrl;
    public final androidx.core.app.ListenerCallbackDispatcher adClickListener;
    /**
     * Top area holding the cover; setCoverRatio drives its height and ratio, and the root view
     * uses it as the exposure view.
     */
    public final KnAdConstraintLayout topLayout;
    public final LinearLayout downloadBtnLayout;
    public final ImageView iconView;
    public final ViewGroup headImgContainer;
    public final KNCommonTextView promoteSloganView;
    public final KNCommonTextView developerView;
    public final KNCommonTextView versionView;
    public final KNCommonTextView funcView;
    public final KNCommonTextView permissionView;
    public final KNCommonTextView privacyView;
    public final View developerDivider;
    public final View versionDivider;
    public final View funcDivider;
    public final View permissionDivider;
    /**
     * Container of the developer, version, function, permission and privacy entries; hidden when
     * the ad's app info has none of them.
     */
    public final ViewGroup bottomLayout;
    public final View topChildLayout;
    /**
     * Chosen in the constructor from the night mode and network state; passed into
     * renderTopViewImage on every bind.
     */
    public final ImageOptions coverOptions;
    public final ImageOptions bgOptions;
    public final ImageOptions iconOptions;

    /**
     * Handed to the root view on each bind together with the video container and cover.
     */
    public KNAdBaseCouponView couponView;
    public KNAdBaseCouponView couponViewSecond;
    public KNAdBaseCouponView couponViewThird;
    public boolean isCouponShowing = false;
    /**
     * Whether the blurred background layer and the card-style text layout are used; set by
     * loadGaussianConfig from a switch whose stored default is 1, so it is on when nothing is
     * configured.
     */
    public boolean showGaussian;
    // 卡片高度
    public int coverHeightPx = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_232);
    // 顶部标题大小
    public float topFontSize = 17f;
    // 底部标题大小
    public float bottomFontSize = 12f;

    /**
     * Must run on a parent whose context is the hosting screen, because context is captured once
     * and used for every later image load and lifecycle lookup.
     */
    public AdItemInfo(ViewGroup parent, int pageHashCode
            , AdSessionProvider adapter, androidx.core.app.ListenerCallbackDispatcher adClickListener
            , LifecycleOwner lifecycleOwner, FeedItemListener exposeListener) {
        super(inflate2(parent, R.layout.kn_news_ad_item_layout));
        // Six option sets are built: background, cover and icon, each in a day and a night
        // variant. Only the placeholder and error drawables differ between the two variants of a
        // pair.
        ImageOptionsBuilder dayBgBuilder = new ImageOptionsBuilder();
        dayBgBuilder.placeholderId = R.drawable.kn_ad_drawable_place_holder;
        dayBgBuilder.errorId = R.drawable.kn_ad_drawable_place_holder;
        dayBgBuilder.centerCrop = true;
        dayBgBuilder.scaleType = ImageView.ScaleType.FIT_CENTER;
        ImageOptions dayBgOptions = new ImageOptions(dayBgBuilder);

        ImageOptionsBuilder nightBgBuilder = new ImageOptionsBuilder();
        nightBgBuilder.placeholderId = R.drawable.kn_ad_drawable_place_holder_night;
        nightBgBuilder.errorId = R.drawable.kn_ad_drawable_place_holder_night;
        nightBgBuilder.centerCrop = true;
        nightBgBuilder.scaleType = ImageView.ScaleType.FIT_CENTER;
        ImageOptions nightBgOptions = new ImageOptions(nightBgBuilder);

        // Unlike the background and icon options, cover options also set fitWidth and a
        // fallbackRadius of 85.
        ImageOptionsBuilder dayCoverBuilder = new ImageOptionsBuilder();
        dayCoverBuilder.placeholderId = R.drawable.kn_ad_drawable_place_holder;
        dayCoverBuilder.errorId = R.drawable.kn_ad_drawable_place_holder;
        dayCoverBuilder.centerCrop = true;
        dayCoverBuilder.fitWidth = true;
        dayCoverBuilder.scaleType = ImageView.ScaleType.CENTER_CROP;
        dayCoverBuilder.fallbackRadius = 85;
        ImageOptions dayCoverOptions = new ImageOptions(dayCoverBuilder);

        ImageOptionsBuilder nightCoverBuilder = new ImageOptionsBuilder();
        nightCoverBuilder.placeholderId = R.drawable.kn_ad_drawable_place_holder_night;
        nightCoverBuilder.errorId = R.drawable.kn_ad_drawable_place_holder_night;
        nightCoverBuilder.centerCrop = true;
        nightCoverBuilder.fitWidth = true;
        nightCoverBuilder.scaleType = ImageView.ScaleType.CENTER_CROP;
        nightCoverBuilder.fallbackRadius = 85;
        ImageOptions nightCoverOptions = new ImageOptions(nightCoverBuilder);

        ImageOptionsBuilder dayIconBuilder = new ImageOptionsBuilder();
        dayIconBuilder.placeholderId = R.drawable.kn_ad_drawable_place_holder;
        dayIconBuilder.errorId = R.drawable.kn_ad_drawable_place_holder;
        dayIconBuilder.centerCrop = true;
        dayIconBuilder.scaleType = ImageView.ScaleType.CENTER_CROP;
        ImageOptions dayIconOptions = new ImageOptions(dayIconBuilder);

        ImageOptionsBuilder nightIconBuilder = new ImageOptionsBuilder();
        nightIconBuilder.placeholderId = R.drawable.kn_ad_drawable_place_holder_night;
        nightIconBuilder.errorId = R.drawable.kn_ad_drawable_place_holder_night;
        nightIconBuilder.centerCrop = true;
        nightIconBuilder.scaleType = ImageView.ScaleType.CENTER_CROP;
        ImageOptions nightIconOptions = new ImageOptions(nightIconBuilder);

        context = parent.getContext();
        this.pageHashCode = pageHashCode;
        this.lifecycleOwner = lifecycleOwner;
        this.adapter = adapter;
        this.exposeListener = exposeListener;
        // Resolved before loadGaussianConfig, which reads the page config for the same
        // pageHashCode.
        channelId = NewsConfigManager.getInstance().getWallpaperKey(pageHashCode);

        // Runs here so showGaussian and the sizes hold values before the first bind; bindData
        // calls it again on each bind.
        loadGaussianConfig();

        videoContainer = itemView.findViewById(R.id.kxk_sdk_double_column_ad_video_container);

        coverImage = itemView.findViewById(R.id.kxk_sdk_double_ad_Cover);
        coverBgImage = itemView.findViewById(R.id.kxk_sdk_double_ad_Cover_bg);

        titleTop = itemView.findViewById(R.id.kxk_sdk_double_ad_title_top);
        scoreView = itemView.findViewById(R.id.kxk_sdk_double_ad_score);
        downloadNumView = itemView.findViewById(R.id.kxk_sdk_double_ad_download_num);
        tagView = itemView.findViewById(R.id.kxk_sdk_double_ad_tag);
        titleBottom = itemView.findViewById(R.id.kxk_sdk_double_ad_title_bottom);
        // Integer view tags: 201 on both root views, 202 on the top area, 203 on the bottom title,
        // 204 on the name and the avatar container, and 205 on each download button that exists.
        titleBottom.setTag(203);
        nameView = itemView.findViewById(R.id.kxk_sdk_double_ad_name);
        nameView.setTag(204);
        promoteSloganView = itemView.findViewById(R.id.kxk_sdk_double_ad_promoteSlogan);

        bottomLayout = itemView.findViewById(R.id.kxk_sdk_six_element_layout_bottom);
        developerView = itemView.findViewById(R.id.kxk_sdk_double_ad_developer);
        developerDivider = itemView.findViewById(R.id.kxk_sdk_double_ad_developer_devider);
        VivoFontUtils.applyFontWeight(developerView, KNFontTypeFaceUtils.FontWeight.REGULAR_400);
        versionView = itemView.findViewById(R.id.kxk_sdk_double_ad_version);
        VivoFontUtils.applyFontWeight(versionView, KNFontTypeFaceUtils.FontWeight.REGULAR_400);
        versionDivider = itemView.findViewById(R.id.kxk_sdk_double_ad_version_devider);
        funcView = itemView.findViewById(R.id.kxk_sdk_double_ad_func);
        VivoFontUtils.applyFontWeight(funcView, KNFontTypeFaceUtils.FontWeight.REGULAR_400);
        funcDivider = itemView.findViewById(R.id.kxk_sdk_double_ad_func_devider);
        permissionView = itemView.findViewById(R.id.kxk_sdk_double_ad_permission);
        VivoFontUtils.applyFontWeight(permissionView, KNFontTypeFaceUtils.FontWeight.REGULAR_400);
        permissionDivider = itemView.findViewById(R.id.kxk_sdk_double_ad_permission_devider);
        privacyView = itemView.findViewById(R.id.kxk_sdk_double_ad_privacy);
        topLayout = itemView.findViewById(R.id.kxk_sdk_double_ad_top_layout);
        topLayout.setTag(202);
        topChildLayout = itemView.findViewById(R.id.kxk_sdk_double_ad_top_child_layout);
        VivoFontUtils.applyFontWeight(privacyView, KNFontTypeFaceUtils.FontWeight.REGULAR_400);
        downloadBtnLayout = itemView.findViewById(R.id.kxk_sdk_download_btn_layout);

        iconView = itemView.findViewById(R.id.kxk_sdk_small_double_column_ad_icon);
        headImgContainer = itemView.findViewById(R.id.kxk_sdk_double_ad_head_img_container);
        if (headImgContainer != null) {
            headImgContainer.setTag(204);
        }

        rootLayout = itemView.findViewById(R.id.kxk_sdk_double_column_ad_root);
        realRoot = itemView.findViewById(R.id.real_root);
        rootLayout.setTag(201);
        realRoot.setTag(201);
        feedbackView = itemView.findViewById(R.id.kn_news_feedback);

        // Rounds the outer root using a value from the page config, then gives it a rounded
        // background whose colour is chosen from the night mode at construction time only.
        KNRoundCornerUtils.setG2OutlineProvider(realRoot, NewsConfigManager.getInstance().getConfig(pageHashCode).preloadCount);
        int realBgColor = KNNightModeUtil.isNightMode() ? R.color.kn_news_item_card_bg_dark : R.color.kn_news_item_card_bg_light;
        Drawable bg = RoundCornerDrawableUtils.createColoredCornerDrawable(realBgColor, context, 0, 240);
        realRoot.setBackground(bg);

        downloadBtn = itemView.findViewById(R.id.kxk_sdk_double_ad_custom_download_btn);
        downloadBtnV2 = itemView.findViewById(R.id.kxk_sdk_double_ad_custom_download_btn_v2);
        downloadBtnUrl = itemView.findViewById(R.id.kxk_sdk_double_ad_custom_download_btn_url);
        if (downloadBtn != null) {
            downloadBtn.setTag(205);
        }
        if (downloadBtnUrl != null) {
            downloadBtnUrl.setTag(205);
        }
        if (downloadBtnV2 != null) {
            downloadBtnV2.setTag(205);
        }
        topLayout.setTag(202);

        // Narrows the name as the system font level grows: level 4 or lower allows 7 ems, 5 allows
        // 6, 6 allows 5, and anything above 6 allows 3.
        int curFontLevel = KNFontSizeUtils.getCurFontLevel(context);
        if (curFontLevel <= 4) {
            nameView.setMaxEms(7);
        } else if (curFontLevel == 5) {
            nameView.setMaxEms(6);
        } else if (curFontLevel == 6) {
            nameView.setMaxEms(5);
        } else {
            nameView.setMaxEms(3);
        }

        final NewsDisplayConfig config = NewsConfigManager.getInstance().getConfig(pageHashCode);
        // A missing page config counts as network enabled, so night handling stays on.
        boolean isNetworkEnable = config == null ? true : config.isNetworkEnabled;

        // With the network disabled, night switching is turned off on the root, texts, buttons and
        // icon, and the day options and colours below are used even in night mode.
        if (!isNetworkEnable) {
            KNNightModeUtil.disableNight(rootLayout);
            KNNightModeUtil.disableNight(titleTop);
            KNNightModeUtil.disableNight(scoreView);
            KNNightModeUtil.disableNight(downloadNumView);
            KNNightModeUtil.disableNight(tagView);
            KNNightModeUtil.disableNight(promoteSloganView);
            KNNightModeUtil.disableNight(titleBottom);
            KNNightModeUtil.disableNight(nameView);
            KNNightModeUtil.disableNight(downloadBtn);
            KNNightModeUtil.disableNight(downloadBtnUrl);
            KNNightModeUtil.disableNight(developerView);
            KNNightModeUtil.disableNight(versionView);
            KNNightModeUtil.disableNight(funcView);
            KNNightModeUtil.disableNight(permissionView);
            KNNightModeUtil.disableNight(privacyView);
            KNNightModeUtil.disableNight(iconView);
        }

        int infoColor;
        int titleColor;
        int nameColor;

        // Night resources are used only when night mode and the network are both on. In every
        // branch the top-area texts share the same title colour resource; only the info and name
        // colours and the image options change.
        if (KNNightModeUtil.isNightMode()) {
            if (isNetworkEnable) {
                coverOptions = nightCoverOptions;
                bgOptions = nightBgOptions;
                iconOptions = nightIconOptions;
                infoColor = R.color.kn_base_color_text_page_primary_dark;
                titleColor = R.color.kn_sdk_double_column_video_type_title_color_night;
                nameColor = R.color.kn_ad_color_double_column_ad_name_color_night;
            } else {
                coverOptions = dayCoverOptions;
                bgOptions = dayBgOptions;
                iconOptions = dayIconOptions;
                infoColor = R.color.kn_base_color_text_page_primary_light;
                titleColor = R.color.kn_sdk_double_column_video_type_title_color_night;
                nameColor = R.color.kn_ad_color_double_column_ad_name_color;
            }
        } else {
            coverOptions = dayCoverOptions;
            bgOptions = dayBgOptions;
            iconOptions = dayIconOptions;
            infoColor = R.color.kn_base_color_text_page_primary_light;
            titleColor = R.color.kn_sdk_double_column_video_type_title_color_night;
            nameColor = R.color.kn_ad_color_double_column_ad_name_color;
        }

        titleTop.setTextColor(KNResourceUtils.getColor(titleColor));
        scoreView.setTextColor(KNResourceUtils.getColor(titleColor));
        downloadNumView.setTextColor(KNResourceUtils.getColor(titleColor));
        tagView.setTextColor(KNResourceUtils.getColor(titleColor));
        promoteSloganView.setTextColor(KNResourceUtils.getColor(titleColor));
        titleBottom.setTextColor(KNResourceUtils.getColor(infoColor));
        nameView.setTextColor(KNResourceUtils.getColor(nameColor));

        this.adClickListener = adClickListener;
    }


    @Override
    public final void bindData(int adAbsPosition, Object data) {
        KNVideo video;
        KNAdsItem ad;
        KNNewsBaseViewInfo videoViewInfo = (KNNewsBaseViewInfo)data;
        if (videoViewInfo == null || videoViewInfo.onlineVideo == null) {
            return;
        }
        video = videoViewInfo.onlineVideo;
        if (video.ad == null) {
            return;
        }
        ad = video.ad;
        if (exposeListener != null) {
            // The listener hears of the bind before the ad is reported.
            exposeListener.onReportWeatherItemExpose(adAbsPosition, videoViewInfo);
        }
        // Both fields are written onto the shared model before AdReporter.report(video) is called
        // with it.
        ad.adRequestSource = 5;
        video.adAbsPosition = adAbsPosition;
        AdReporter.report(video);
        KNLog.logDebug("KNNewsAdViewHolder","onBindData ad position--" + adAbsPosition);

        // JSON form of the ad, created once per bind and passed to the click actions, the info
        // click listeners and the download payloads.
        String adString = KNJsonUtils.encode(ad);

        if (topChildLayout != null) {
            KNViewUtils.setViewVisibility(topChildLayout, View.VISIBLE);
        }
        // Re-read on every bind so a recycled holder picks up changed strategy settings before any
        // layout step reads showGaussian or the sizes.
        loadGaussianConfig();
        // Only when the root is the ad item view type: hands it the video container, cover, coupon
        // view, page key, top child layout and exposure view, then resets its ad views.
        if (rootLayout instanceof KNAdDoubleColumnItemView) {
            onAdClick(ad);
            KNNightModeUtil.disableNight(videoContainer);
            ((KNAdDoubleColumnItemView) rootLayout).setVideoContainer(videoContainer);
            ((KNAdDoubleColumnItemView) rootLayout).setVideoImgCover(coverImage);
            ((KNAdDoubleColumnItemView) rootLayout).setAdCouponView(couponView);
            ((KNAdDoubleColumnItemView) rootLayout).setPageHashCode(pageHashCode);
            ((KNAdDoubleColumnItemView) rootLayout).setAdTopChildLayout(topChildLayout);
            ((KNAdDoubleColumnItemView) rootLayout).exposureView = topLayout;
            ((KNAdDoubleColumnItemView) rootLayout).resetAdViews();

        }
        // Gives the exposable root one expose item built from the bound item and this holder's
        // channel key, replacing the items left from the previous bind.
        if (rootLayout instanceof KNNewsExposableRelativeLayout) {
            ExposableRelativeLayout exposableLayout = (KNNewsExposableRelativeLayout) rootLayout;
            KNNewsExposeReportItem item = ExposeReportHelper.buildExposeItem(videoViewInfo, channelId);
            exposableLayout.reportType = DoubleColumnReportConfig.exposeEventConfig;
            exposableLayout.reportItems = new ExposeItem[]{item};
        }
        if (titleTop != null) {
            // Bold title: uses a weight-50 typeface when the font utility reports its system font
            // in use. Otherwise it switches the TextView's own Paint to fill-and-stroke with a 1px
            // stroke, which stays on that Paint for later binds.
            if (VivoFontUtils.isBbkFontInUse()) {
                titleTop.setTypeface(VivoFontUtils.getWeightTypeface(50));
            } else {
                float strokeWidth = 1f;
                Paint paint = titleTop.getPaint();
                if (paint != null) {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setStrokeWidth(strokeWidth);
                }
            }
        }

        // 设置封面图片缩放类型
        if (coverImage != null) {
            // FIT_CENTER keeps the whole picture visible over the blurred layer; every other case
            // crops to fill.
            if (KNAdItemHelper.isCardStyleAd(ad) && showGaussian) {
                coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        if (downloadBtnV2 != null) {
            downloadBtnV2.setFlowButtonText(AdButtonUtils.getFirstButtonText(ad));
        }

        // Stays "0" when the ad has no app info. layoutAdViews receives it and shows the download
        // count only at 2000 or more.
        String downloadCount = "0";
        if (ad.appInfo != null) {
            downloadCount = ad.appInfo.downloadCount;
            scoreView.setText(KNResourceUtils.getString(R.string.kn_ad_string_app_score, KNNumberUtils.formatDecimals(ad.appInfo.score)));
            // The count text is built only from 2000 upward. For example, 5000 gives "5000"; 35000
            // gives 35000 / 10000 = 3.5, formatted as "3.5" in the ten-thousand string; 9999000 or
            // more is capped at 999.9.
            if (KNNumberUtils.getLong(downloadCount) >= 2000L) {
                // 下载量，超过一万按万为单位显示
                long count = KNNumberUtils.getLong(downloadCount);
                String countText;
                if (count <= 0L) {
                    countText = String.valueOf(0);
                } else if (count < 10000L) {
                    countText = String.valueOf(count);
                } else if (count >= 9999000L) {
                    countText = KNResourceUtils.getString(R.string.kn_ad_string_num_ten_thousand, 999.9);
                } else {
                    countText = KNResourceUtils.getString(R.string.kn_ad_string_num_ten_thousand,
                            String.format(Locale.getDefault(), "%.1f", count / 10000.0F));
                }
                downloadNumView.setText(KNResourceUtils.getString(R.string.kn_ad_string_download_num, countText));
            }
            // 广告推广语
            if (!KNStringUtils.isNullOrEmpty(ad.appInfo.promoteSlogan)) {
                promoteSloganView.setText(ad.appInfo.promoteSlogan);
            }
        }
        // "广告"标签
        String tagText = KNResourceUtils.getString(R.string.kn_ad_string_text_tag);
        // For ads whose dspId is not 1 and that have ad text: text already ending with the tag
        // label is used as is; otherwise it is combined with the label by StringHelper.concatTwo.
        // For example, "X" with label "T" gives the pair "X", "T".
        if(ad.dspId != 1 && !TextUtils.isEmpty(ad.adText)){
            if(ad.adText.endsWith(tagText)){
                tagText = ad.adText;
            } else {
                tagText = StringHelper.concatTwo(ad.adText, tagText);
            }
        }
        tagView.setText(tagText);

        // Fresh listeners are created on each bind, so each holds the current ad, position and
        // JSON instead of those of a recycled item.
        final LongPressScaleListener longPressScaleListener = new LongPressScaleListener(this);
        final AdVideoClickAction adVideoClickAction = new AdVideoClickAction(
                this, ad, adAbsPosition, adString, video);

        // Reset before any image load. The cover URL is stored on the item and read again below
        // for the blur layer, the cover and the image-load report.
        videoViewInfo.isCouponLoadSucceed = false;
        videoViewInfo.coverUrlAppend = AdItemUtils.getAdCoverUrl(ad);
        // 处理竞价广告
        if (ad.biddingAd == 1) {
            onAdExpose(videoViewInfo, adAbsPosition, adString, ad
                    , adVideoClickAction, longPressScaleListener);
        } else {
            String srcName = AdItemUtils.getAdSourceName(ad, false, "");
            String title = AdItemUtils.getAdTitle(ad, false, "");
            titleTop.setText(title);
            titleBottom.setText(title);
            nameView.setText(srcName);
            // Spoken name, in order of preference: the ad source, the app name, the ad text, and
            // finally the default sponsored-story string.
            String name = KNResourceUtils.getString(R.string.kn_ad_string_name_string_sponsored_story);
            if (!KNStringUtils.isNullOrEmpty(ad.source)) {
                name = ad.source;
            } else if (ad.appInfo != null && !KNStringUtils.isNullOrEmpty(ad.appInfo.name)) {
                name = ad.appInfo.name;
            } else if (!KNStringUtils.isNullOrEmpty(ad.adText)) {
                name = ad.adText;
            }
            // 竞价广告获得的是作者名称，这里更新 Talkback 口播
            if (ad.biddingAd == 1) {
                name = ad.authorNickname;
            }
            // 设置Talkback口播语
            AdItemInfo.setTalkBackVoices(rootLayout, name, nameView, titleTop, titleBottom, title);

            // Sets the text visibilities and download button margins, using the download count
            // gathered above.
            layoutAdViews(ad, titleTop, titleBottom, nameView, promoteSloganView, downloadNumView
                    ,scoreView, downloadBtnLayout, downloadCount, title);
            // 点击底部标题
            KNViewUtils.clickViewWithGesture(context, titleBottom, rootLayout, adVideoClickAction
                    , longPressScaleListener, true);
            // 点击广告名
            KNViewUtils.clickViewWithGesture(context, nameView, rootLayout, adVideoClickAction
                    , longPressScaleListener, true);
            // 点击头像
            KNViewUtils.clickViewWithGesture(context, headImgContainer, rootLayout, adVideoClickAction
                    , longPressScaleListener, true);
            // 点击顶部区域
            KNViewUtils.clickViewWithGesture(context, topLayout, rootLayout, adVideoClickAction
                    , longPressScaleListener, true);
            topLayout.setOnClickListener(adVideoClickAction);
            rootLayout.setOnClickListener(adVideoClickAction);
            // When the layout has the newer button, only it is set up. The lifecycle owner starts
            // as the one given to the constructor, becomes the activity when the context is a
            // FragmentActivity, and becomes that activity's current fragment when one exists.
            if (downloadBtnV2 != null) {
                final KNAdsItem adItem = video.ad;
                final String videoId = video.videoId;
                final String ugcReqId = video.ugcReqId;
                final String sessionId = video.ctrInfo;
                final String hostSource = video.getHostSource();
                LifecycleOwner mActivity = lifecycleOwner;
                if (context != null) {
                    if (context instanceof FragmentActivity) {
                        mActivity = (FragmentActivity) context;
                        Fragment fragment = KNActivityUtils.getCurrentFragment((FragmentActivity) context);
                        if (fragment != null) {
                            mActivity = fragment;
                        }
                    }
                    // Clears the colour first so a recycled button does not keep the previous ad's
                    // colour.
                    downloadBtnV2.setAdButtonColor(null);
                    // 应用下载按钮
                    if (AdItemUtils.hasSpecialAdStyle(adItem)) {
                        downloadBtnV2.setCanNotDownLoad(false);
                        downloadBtnV2.setVisibility(View.VISIBLE);
                        if (AdsItemUtils.hasValidBottomButtonColor(adItem)) {
                            downloadBtnV2.setDownLoadViewTextAndBgColor(adItem.appInfo.bottomButtonRgb);
                        } else {
                            // 没有有效颜色时保证样式复原
                            downloadBtnV2.setDownLoadViewTextAndBgColor(null);
                        }
                        ValuesHolder request = new ValuesHolder();
                        request.b = mActivity;
                        request.a = downloadBtnV2;
                        AdItemHolder adItemHolder = new AdItemHolder();
                        adItemHolder.adItem = adItem;
                        adItemHolder.adId = channelId;
                        adItemHolder.selected = true;
                        request.d = adItemHolder;
                        request.e = new AdapterHolder(context, adItem, video);
                        request.c = AdButtonUtils.createDownloadInfo(adItem);
                        // The final argument is 0 on this button path and 1 on the classic path
                        // below.
                        request.g = new AdVideoPayload(this, video, adItem, adAbsPosition, adString, videoId, 0);
                        request.f = videoId;
                        AdNotifyBinding paramAdRequest = new AdNotifyBinding(request);
                        downloadBtnV2.setAttachToWindowListener(
                                new CallbackTargetHolder(paramAdRequest));
                    } else {
                        // CTA 跳转按钮
                        downloadBtnV2.setVisibility(View.VISIBLE);
                        downloadBtnV2.setCanNotDownLoad(true);
                        downloadBtnV2.setContent(AdButtonUtils.getButtonText(adItem));
                        if (!KNStringUtils.isNullOrEmpty(AdButtonUtils.getButtonText(adItem))) {
                            KNTalkBackUtils.setCustomVoice(downloadBtnV2, KNResourceUtils.getString(
                                    R.string.kn_ad_string_talk_back_download_url_type_btn
                                    , AdButtonUtils.getButtonText(adItem)));
                            KNTalkBackUtils.removeVoice(downloadBtnV2, AccessibilityActionCompat.ACTION_CLICK);
                        }
                        downloadBtnV2.setOnClickListener(new AdClickAction(
                                this, adItem, adAbsPosition, adString
                                , videoId, video, ugcReqId, rootLayout, hostSource, sessionId, 0));
                    }
                }
            } else {
                final KNAdsItem adItem = video.ad;
                final String videoId = video.videoId;
                final String ugcReqId = video.ugcReqId;
                final String hostSource = video.getHostSource();
                final String sessionId = video.ctrInfo;
                LifecycleOwner mActivity = lifecycleOwner;
                if (context != null) {
                    // The classic path needs both buttons. Exactly one of them is made visible per
                    // bind and the other GONE, so a recycled card never shows both.
                    if (downloadBtn != null && downloadBtnUrl != null) {
                        if (context instanceof FragmentActivity) {
                            mActivity = (FragmentActivity) context;
                            Fragment fragment = KNActivityUtils.getCurrentFragment((FragmentActivity) context);
                            if (fragment != null) {
                                mActivity = fragment;
                            }
                        }
                        downloadBtn.setAdButtonColor(null);
                        downloadBtnUrl.setAdButtonColor(null);
                        // 应用下载按钮
                        if (AdItemUtils.hasSpecialAdStyle(adItem)) {
                            downloadBtn.setVisibility(View.VISIBLE);
                            downloadBtnUrl.setVisibility(View.GONE);
                            if (AdsItemUtils.hasValidBottomButtonColor(adItem)) {
                                downloadBtn.setDownLoadViewTextAndBgColor(adItem.appInfo.bottomButtonRgb);
                            } else {
                                // 没有有效颜色时保证样式复原
                                downloadBtn.setDownLoadViewTextAndBgColor(null);
                            }
                            ValuesHolder request = new ValuesHolder();
                            request.b = mActivity;
                            request.a = downloadBtn;
                            AdItemHolder adItemHolder = new AdItemHolder();
                            adItemHolder.adItem = adItem;
                            adItemHolder.adId = channelId;
                            adItemHolder.selected = true;
                            request.d = adItemHolder;
                            request.e = new AdapterHolder(context, adItem, video);
                            request.c = AdButtonUtils.createDownloadInfo(adItem);
                            request.g = new AdVideoPayload(this, video, adItem, adAbsPosition, adString, videoId, 1);
                            request.f = videoId;
                            AdNotifyBinding paramAdRequest = new AdNotifyBinding(request);
                            downloadBtn.setAttachToWindowListener(
                                    new CallbackTargetHolder(paramAdRequest));
                        } else {
                            // CTA 跳转按钮
                            downloadBtn.setVisibility(View.GONE);
                            downloadBtnUrl.setVisibility(View.VISIBLE);
                            downloadBtnUrl.setContent(AdButtonUtils.getButtonText(adItem));
                            if (!KNStringUtils.isNullOrEmpty(AdButtonUtils.getButtonText(adItem))) {
                                KNTalkBackUtils.setCustomVoice(downloadBtnUrl, KNResourceUtils.getString(
                                        R.string.kn_ad_string_talk_back_download_url_type_btn, AdButtonUtils.getButtonText(adItem)));
                                KNTalkBackUtils.removeVoice(downloadBtnUrl, AccessibilityActionCompat.ACTION_CLICK);
                            }
                            downloadBtnUrl.setOnClickListener(new AdClickAction(
                                    this, adItem, adAbsPosition, adString
                                    ,videoId, video, ugcReqId, rootLayout, hostSource, sessionId, 1));
                        }
                    }
                }
            }

            // An empty avatar URL makes loadIcon show the default user icon.
            String iconUrl = AdItemUtils.getAdAvatarUrl(ad, false, "");
            loadIcon(iconView, iconUrl);

            // Passes false, so the cover's ratio is set and the images are loaded. From here, the
            // blur layer gets coverOptions and the cover gets bgOptions or iconOptions.
            renderTopViewImage(video, videoViewInfo.coverUrlAppend, coverBgImage, coverImage, coverOptions, bgOptions, iconOptions, false);
        }

        // Runs for bidding and normal ads alike, after the cover URL has been stored on the item.
        TalraLinUtils.reportImageLoad(videoViewInfo, NewsConfigManager.getInstance().getWallpaperKey(pageHashCode));

        boolean animateEnabled = NewsConfigManager.getInstance().getConfig(pageHashCode).animateEnabled;
        // Large font means the display size level is above 2 and the page has animations enabled;
        // only then are the info entries shrunk.
        boolean largeFont = KNFontSizeUtils.getCurrentDisplaySize(context) > 2 && animateEnabled;
        StrategyConfigManager cfsManager = StrategyConfigHolder.DEFAULT;
        boolean isNewDoubleAdUI = cfsManager.isDoubleAdUIVersionOne() || cfsManager.isDoubleAdUIVersionTwo();

        //字号变大之后计算方式
        if (largeFont) {
            // Info entry size in pixels: 7dp when either new two-column UI version is on, 8dp
            // otherwise.
            float layoutTextSize = isNewDoubleAdUI ? KNResourceUtils
                    .getPxByDimen(R.dimen.kn_common_dimen_dp_7) : KNResourceUtils
                    .getPxByDimen(R.dimen.kn_common_dimen_dp_8);

            developerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutTextSize);
            versionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutTextSize);
            funcView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutTextSize);
            permissionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutTextSize);
            privacyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutTextSize);
        }

        KNAdsItem.AppInfo appInfo = ad.appInfo;
        // Counts how many info entries are shown; each one that appears also gets an
        // AdInfoClickListener whose last argument runs from 0 to 4.
        int layoutCount = 0;

        if (developerView != null) {
            if (appInfo != null && !TextUtils.isEmpty(appInfo.developer)) {
                KNViewUtils.setViewVisibility(developerView, View.VISIBLE);
                KNViewUtils.setViewVisibility(developerDivider, View.VISIBLE);
                developerView.setOnClickListener(new AdInfoClickListener(this, ad,
                        bottomLayout, adAbsPosition, 0));
                layoutCount ++;
            } else {
                KNViewUtils.setViewVisibility(developerView, View.GONE);
                KNViewUtils.setViewVisibility(developerDivider, View.GONE);
            }
        }

        if (versionView != null) {
            if (appInfo != null && !TextUtils.isEmpty(appInfo.versionName)) {
                // The alternative version label is used only with the new UI and large font
                // together.
                if (isNewDoubleAdUI) {
                    if (!largeFont) {
                        versionView.setText(KNResourceUtils
                                .getString(R.string.kn_ad_string_six_element_version_tv));
                    } else {
                        versionView.setText(KNResourceUtils
                                .getString(R.string.kn_ad_string_six_element_version_tv_v2));
                    }
                } else {
                    versionView.setText(KNResourceUtils
                            .getString(R.string.kn_ad_string_six_element_version_tv));
                }
                KNViewUtils.setViewVisibility(versionView, View.VISIBLE);
                KNViewUtils.setViewVisibility(versionDivider, View.VISIBLE);
                versionView.setOnClickListener(new AdInfoClickListener(this, ad,
                        bottomLayout, adAbsPosition, 1));
                layoutCount ++;
            } else {
                KNViewUtils.setViewVisibility(versionView, View.GONE);
                KNViewUtils.setViewVisibility(versionDivider, View.GONE);
            }
        }

        if (funcView != null) {
            // Developer and version are checked for empty text, while description and permission
            // are checked only for null.
            if (appInfo != null && appInfo.description != null) {
                funcView.setOnClickListener(new AdInfoClickListener(this, ad,
                        bottomLayout, adAbsPosition, 2));
                KNViewUtils.setViewVisibility(funcView, View.VISIBLE);
                KNViewUtils.setViewVisibility(funcDivider, View.VISIBLE);
                layoutCount ++;
            } else {
                KNViewUtils.setViewVisibility(funcView, View.GONE);
                KNViewUtils.setViewVisibility(funcDivider, View.GONE);
            }
        }

        if (permissionView != null) {
            if (appInfo != null && appInfo.permission != null) {
                KNViewUtils.setViewVisibility(permissionView, View.VISIBLE);
                KNViewUtils.setViewVisibility(permissionDivider, View.VISIBLE);
                permissionView.setOnClickListener(new AdInfoClickListener(this, ad,
                        bottomLayout, adAbsPosition, 3));
                layoutCount ++;
            } else {
                KNViewUtils.setViewVisibility(permissionView, View.GONE);
                KNViewUtils.setViewVisibility(permissionDivider, View.GONE);
            }
        }

        // Privacy is the last entry and has no divider of its own.
        if (privacyView != null) {
            if (appInfo != null && appInfo.privacyPolicyUrl != null) {
                KNViewUtils.setViewVisibility(privacyView, View.VISIBLE);
                privacyView.setOnClickListener(new AdInfoClickListener(this, ad,
                        bottomLayout, adAbsPosition, 4));
                layoutCount ++;
            } else {
                KNViewUtils.setViewVisibility(privacyView, View.GONE);
            }
        }

        // With zero or one entry shown, every divider is hidden so no separator stands alone.
        if (layoutCount <= 1) {
            KNViewUtils.setViewVisibility(permissionDivider, View.GONE);
            KNViewUtils.setViewVisibility(funcDivider, View.GONE);
            KNViewUtils.setViewVisibility(versionDivider, View.GONE);
            KNViewUtils.setViewVisibility(developerDivider, View.GONE);
        }

        // Hides the whole info row when there is no app info or none of its five fields is
        // present. For example, app info with only a version name keeps the row visible with one
        // entry and no dividers.
        if (appInfo == null || (TextUtils.isEmpty(appInfo.developer)
           && TextUtils.isEmpty(appInfo.versionName)
           && appInfo.description == null
           && appInfo.permission == null
               && TextUtils.isEmpty(appInfo.privacyPolicyUrl))) {
            KNViewUtils.setViewVisibility(bottomLayout, View.GONE);
        } else {
            KNViewUtils.setViewVisibility(bottomLayout, View.VISIBLE);
        }

        // Sizes are divided by the page scale. For example, topFontSize 17 with scaleX 1.25 gives
        // 13.6 and bottomFontSize 12 gives 9.6, so the result matches the scaled page.
        float magZoomRatio = NewsConfigManager.getInstance().getConfig(pageHashCode).scaleX;
        // 如果 view 为空，跳过处理
        if (titleTop != null) {
            titleTop.setTextSize(topFontSize/magZoomRatio);
        }
        if (scoreView != null) {
            scoreView.setTextSize(bottomFontSize/magZoomRatio);
        }
        if (downloadNumView != null) {
            downloadNumView.setTextSize(bottomFontSize/magZoomRatio);
        }
        if (promoteSloganView != null) {
            promoteSloganView.setTextSize(bottomFontSize/magZoomRatio);
        }

        // 曝光监听
        ImageViewTintHelper h = new ImageViewTintHelper();
        // The helper and listener point at each other. The helper also holds the root, the item,
        // the position and the listener to notify.
        PreDrawListener l = new PreDrawListener(h);
        h.tmpTint = l;
        h.view = rootLayout;
        h.imageTint = videoViewInfo;
        h.mode = adAbsPosition;
        h.srcTint = exposeListener;
        if (rootLayout instanceof KNAdDoubleColumnItemView) {
            // This local shadows the holder's itemView field and refers to the root layout.
            KNAdDoubleColumnItemView itemView = (KNAdDoubleColumnItemView) rootLayout;
            itemView.preDrawListener = l;
            // For a view already attached, the listener is removed before it is added, so
            // rebinding never registers it twice. When the view is not attached, the listener is
            // only stored on the view.
            if (itemView.isAttachedToWindow() && itemView.preDrawListener != null) {
                ViewTreeObserver viewTreeObserver = itemView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnPreDrawListener(itemView.preDrawListener);
                    viewTreeObserver.addOnPreDrawListener(itemView.preDrawListener);
                }
            }
        }
    }

    public final String getAdSessionId() {
        return adapter != null ? adapter.getAdSessionId() : "";
    }

    /**
     * Sets the top area's and cover's size for the ad style. Card-style ads get a fixed 232dp
     * height in card mode, coverHeightPx with the blur on, and otherwise the video's aspect ratio.
     * Other ads get 266dp in card mode, otherwise the aspect ratio reduced by the height scale-up
     * percentage. A fixed height is always paired with ratio -1.
     */
    public final void setCoverRatio(KNVideo video, boolean isCardStyle, KNCoverImageView coverImage) {
        if (video == null) return;
        KNAdsItem ad = video.ad;
        if (ad == null) return;
        if (topLayout == null || coverImage == null) {
            return;
        }
        // Returns without change when the top area has no layout params yet.
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        if (params == null) {
            return;
        }
        if (KNAdItemHelper.isCardStyleAd(ad)) {
            if (isCardStyle) {
                params.height = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_232);
                topLayout.setLayoutParams(params);
                topLayout.setRatioW2H(-1);
                coverImage.setRatioW2H(-1);
            } else if (showGaussian) {
                // Uses the height from loadGaussianConfig, so that method must have run first.
                params.height = coverHeightPx;
                topLayout.setLayoutParams(params);
                topLayout.setRatioW2H(-1);
                coverImage.setRatioW2H(-1);
            } else {
                topLayout.setRatioW2H(VideoAspectRatioUtils.getAspectRatio(video));
                coverImage.setRatioW2H(VideoAspectRatioUtils.getAspectRatio(video));
            }
        } else {
            if (isCardStyle) {
                params.height = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_266);
                topLayout.setLayoutParams(params);
                topLayout.setRatioW2H(-1);
                coverImage.setRatioW2H(-1);
            } else {
                // 按配置的放大比例增加封面高度
                float aspect = VideoAspectRatioUtils.getAspectRatio(video);
                int heightScaleRatio;
                StrategyConfigManager strategyConfigManager = StrategyConfigHolder.DEFAULT;
                if (strategyConfigManager.config != null
                        && strategyConfigManager.config.magazineGrayTestStrategy != null) {
                    heightScaleRatio = strategyConfigManager.config.magazineGrayTestStrategy.adHeightScaleUpRatio;
                } else {
                    heightScaleRatio = KNSpUtils.getLibSpInt("kn_ad_height_scale_up_ratio", 0);
                }
                topLayout.setRatioW2H(aspect / (1 + heightScaleRatio / 100f));

                // The cover gets the same ratio, worked out the same way, so it stays in step with
                // the top area.
                aspect = VideoAspectRatioUtils.getAspectRatio(video);
                if (strategyConfigManager.config != null
                        && strategyConfigManager.config.magazineGrayTestStrategy != null) {
                    heightScaleRatio = strategyConfigManager.config.magazineGrayTestStrategy.adHeightScaleUpRatio;
                } else {
                    heightScaleRatio = KNSpUtils.getLibSpInt("kn_ad_height_scale_up_ratio", 0);
                }
                coverImage.setRatioW2H(aspect / (1 + heightScaleRatio / 100f));
            }
        }
    }

    /**
     * Each setting comes from the strategy config's magazineGrayTestStrategy when that exists.
     * Otherwise it is read from stored settings, with defaults of 0 for the height and fonts and 1
     * for the blur switch. A value outside its allowed range leaves the field as it was, either
     * the initial default or the value from an earlier call.
     */
    public final void loadGaussianConfig() {
        //小视频广告底部模糊背景图片的高度可配，默认232dp，没配置或为0的情况下走默认配置。
        //可配非零值，取值范围（0，232）。
        StrategyConfigManager strategyConfigManager = StrategyConfigHolder.DEFAULT;
        int gaussianHeight;
        if (strategyConfigManager.config != null
                && strategyConfigManager.config.magazineGrayTestStrategy != null) {
            gaussianHeight = strategyConfigManager.config.magazineGrayTestStrategy.adGaussianCoverHeight;
        } else {
            gaussianHeight = KNSpUtils.getLibSpInt("kn_ad_gaussian_cover_height", 0);
        }

        int switchGaussian;
        if (strategyConfigManager.config != null
                && strategyConfigManager.config.magazineGrayTestStrategy != null) {
            switchGaussian = strategyConfigManager.config.magazineGrayTestStrategy.adShowGaussianSwitch;
        } else {
            switchGaussian = KNSpUtils.getLibSpInt("kn_ad_show_gaussian_switch", 1);
        }

        // Only the value 1 turns the blur on; any other number turns it off.
        showGaussian = switchGaussian == 1;
        float magZoomRatio = NewsConfigManager.getInstance().getConfig(pageHashCode).scaleX;
        if (gaussianHeight > 0 && gaussianHeight < 232) {
            // For example, a configured 200 with scaleX 1.25 gives dp2px(200) / 1.25, truncated to
            // an int; 0 or 232 and above keep the current height.
            coverHeightPx = (int) (KNResourceUtils.dp2px(gaussianHeight) / magZoomRatio);
        }

        //小视频广告顶部标题字体大小，不填写或为0默认走17号字体，可填取值范围（0,17）。
        int topFont;
        if (strategyConfigManager.config != null
                && strategyConfigManager.config.magazineGrayTestStrategy != null) {
            topFont = strategyConfigManager.config.magazineGrayTestStrategy.adTopFont;
        } else {
            topFont = KNSpUtils.getLibSpInt("kn_ad_top_font", 0);
        }

        if (topFont > 0 && topFont < 17) {
            topFontSize = topFont;
        }

        //小视频广告底部标题字体大小，不填写或为0默认走12号字体，可填取值区间（0,12）。
        int bottomFont;
        if (strategyConfigManager.config != null
                && strategyConfigManager.config.magazineGrayTestStrategy != null) {
            bottomFont = strategyConfigManager.config.magazineGrayTestStrategy.adBottomFont;
        } else {
            bottomFont = KNSpUtils.getLibSpInt("kn_ad_bottom_font", 0);
        }
        if (bottomFont > 0 && bottomFont < 12) {
            bottomFontSize = bottomFont;
        }

    }

    /**
     * Clips the icon to a circle and makes it visible. It loads a non-empty URL with the account
     * image options through the registered GlideImageLoader, and does nothing when no loader is
     * registered; an empty URL shows the default user icon.
     */
    public final void loadIcon(ImageView ivIcon, String url) {
        if (ivIcon != null) {
            ivIcon.setClipToOutline(true);
        }
        if (ivIcon != null) {
            ivIcon.setOutlineProvider(new CircleOutlineProvider());
        }
        KNViewUtils.setViewVisibility(ivIcon, View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            CompositeBridge bridge = CompositeBridge.getInstance();
            ImageOptions options = AccountManager2.accountConfig;
            ImageConfig imageConfig = (ImageConfig) bridge.target;
            if (imageConfig != null) {
                ((GlideImageLoader) imageConfig).load(context, url, ivIcon, options, null);
            }
        } else {
            ivIcon.setImageResource(R.drawable.kn_base_default_user_icon);
        }
    }

    /**
     * With isCardStyle true, only the cover ratio is set and nothing is loaded. Otherwise corners
     * are switched off and, for card-style ads, the blur layer is shown and loaded with options
     * when showGaussian is on, or hidden when it is off. The cover is loaded with finalOptions for
     * card-style ads and longOptions for others.
     */
    public final void renderTopViewImage(KNVideo video, String url, ImageView coverBgImage, KNCoverImageView htCover, ImageOptions options, ImageOptions finalOptions, ImageOptions longOptions, boolean isCardStyle) {
        KNLog.logDebug("KNNewsAdViewHolder", "renderTopViewImage:, " + isCardStyle);
        if (isCardStyle) {
            setCoverRatio(video, true, htCover);
            return;
        } else {
            setCoverRatio(video, false, htCover);
        }
        // These checks follow setCoverRatio, which makes the same null checks itself and returns
        // early.
        if (video == null) return;
        KNAdsItem ad = video.ad;
        if (ad == null || htCover == null) return;
        boolean longArticleStyle = KNAdItemHelper.isCardStyleAd(ad);
        htCover.cornerEnabled = false;
        htCover.cornerRadius = 0f;
        htCover.applyCornerStyle();
        if (longArticleStyle) {
            if(showGaussian) {
                KNViewUtils.setViewVisibility(coverBgImage, View.VISIBLE);
                ImageConfig imageConfig = (ImageConfig) CompositeBridge.getInstance().target;
                if (imageConfig != null) {
                    ((GlideImageLoader) imageConfig).load(context, url, coverBgImage, options, null);
                }
            } else {
                KNViewUtils.setViewVisibility(coverBgImage, View.GONE);
            }
            // The last argument marks the card-style load as 0 and the other load as 1 for the
            // ready target.
            ImageReadyTarget target = new ImageReadyTarget(this, url, 0);
            KNImageLoadUtils.loadRoundCornerImage(context, url, -1, htCover, finalOptions, target);
        } else {
            ImageReadyTarget target = new ImageReadyTarget(this, url, 1);
            KNImageLoadUtils.loadRoundCornerImage(context, url, -1, htCover, longOptions, target);
        }
        // Runs after the load starts, whichever style was used.
        KNDragDrops.INSTANCE.fitDragAndDrop(htCover);
    }

    /**
     * Returns without change if the ad or any of the views is null. Shows the bottom title only
     * with a non-empty title and sets the download button margins. With the special app style,
     * card layout and blur on, it shows either the slogan, or the score plus the download count.
     * Every other case hides the slogan, score and count. The top title follows the card-style and
     * blur test.
     */
    public final void layoutAdViews(KNAdsItem ad, KNCommonTextView titleTop, TextView titleBottom
            , KNCommonTextView adName, KNCommonTextView promoteSlogan, KNCommonTextView downloadNum, KNCommonTextView score
            , LinearLayout downLoadBtnLayout, String apkDownloadCnt, String title) {
        if (ad == null) {
            return;
        }
        if (titleTop == null || titleBottom == null || adName == null || promoteSlogan == null
        || downloadNum == null || score == null || downLoadBtnLayout == null) {
            return;
        }
        titleBottom.setVisibility(KNStringUtils.isNullOrEmpty(title) ? View.GONE
                : View.VISIBLE);
        ViewGroup.LayoutParams params = downLoadBtnLayout.getLayoutParams();
        // 8dp in pixels, used for the side and bottom margins. In the new UI the top margin is 5dp
        // and the right margin is 1px wider; otherwise the top is 10dp without a title and 5dp
        // with one. Applied only when the params are RelativeLayout.LayoutParams.
        int downloadMarginBottom = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_8);
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams downloadLp = (RelativeLayout.LayoutParams) params;
            StrategyConfigManager strategyConfigManager = StrategyConfigHolder.DEFAULT;
            if (strategyConfigManager.isDoubleAdUIVersionOne() || strategyConfigManager.isDoubleAdUIVersionTwo()) {
                downloadLp.setMargins(downloadMarginBottom, KNResourceUtils.dp2px(5.0F), downloadMarginBottom + 1, downloadMarginBottom);
            } else {
                if (KNStringUtils.isNullOrEmpty(title)) {
                    downloadLp.setMargins(downloadMarginBottom, KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_10),
                            downloadMarginBottom, downloadMarginBottom);
                } else {
                    downloadLp.setMargins(downloadMarginBottom, KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_5),
                            downloadMarginBottom, downloadMarginBottom);
                }
            }
        }

        if (!AdItemUtils.hasSpecialAdStyle(ad)) {
            // 非应用下载广告，隐藏评分、下载量和推广语
            score.setVisibility(View.GONE);
            downloadNum.setVisibility(View.GONE);
            promoteSlogan.setVisibility(View.GONE);
        } else {
            if (KNAdItemHelper.isCardStyleAd(ad) && showGaussian) {
                adName.setVisibility(View.VISIBLE);
                if (ad.appInfo != null && !KNStringUtils.isNullOrEmpty(ad.appInfo.promoteSlogan)) {
                    promoteSlogan.setVisibility(View.VISIBLE);
                    // 显示广告推广语，隐藏下载量和评分
                    score.setVisibility(View.GONE);
                    downloadNum.setVisibility(View.GONE);
                } else {
                    promoteSlogan.setVisibility(View.GONE);
                    score.setVisibility(View.VISIBLE);
                    if (KNNumberUtils.getLong(apkDownloadCnt) >= 2000L) {
                        downloadNum.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the count's space next to the score
                        // when the count is below 2000.
                        downloadNum.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                score.setVisibility(View.GONE);
                downloadNum.setVisibility(View.GONE);
                promoteSlogan.setVisibility(View.GONE);
            }
        }
        if (KNAdItemHelper.isCardStyleAd(ad) && showGaussian) {
            titleTop.setVisibility(View.VISIBLE);
        } else {
            titleTop.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a click report for the given name and position with the holder's channel key, the page
     * session id and the fallback string. The player state sent is 1 only when the view is the ad
     * item view and its player control reports playing, and 0 otherwise, including when no player
     * is attached.
     */
    public static void reportAdExpose(AdItemInfo holder, String name, int position, String channel
            , View view, String reqId, String sessionId, KNVideo video) {
        int playButtonStatus = 0;
        if (view instanceof KNAdDoubleColumnItemView) {
            CompositeBridge bridge = ((KNAdDoubleColumnItemView) view).playerControl;
            if (bridge != null) {
                KNPlayerAutoPlayBasePlayControlView playControl = (KNPlayerAutoPlayBasePlayControlView) bridge.target;
                if (playControl != null && playControl.getPlayerView() != null) {
                    playButtonStatus = playControl.getPlayerView().isPlaying() ? 1 : 0;
                }
            }
        }
        NewsReportUtils.reportClick(name, position, "4"
                , holder.channelId, playButtonStatus, channel, "", NewsConfigManager.getInstance()
                        .getSessionId(holder.pageHashCode), reqId, sessionId, null
                , NewsConfigManager.getInstance().getFallbackString(holder.pageHashCode), "", video);
    }

    /**
     * 广告 Talkback 口播语设置
     */
    public static void setTalkBackVoices(ViewGroup rootLayout, String name, KNCommonTextView nameView, KNCommonTextView titleTop, TextView titleBottom, String title) {
        // 设置口播语
        if (rootLayout != null && nameView != null && titleTop != null && titleBottom != null) {
            // "打开广告页"口播语
            if (!KNStringUtils.isNullOrEmpty(name)) {
                // All four views must be non-null or nothing is set. Empty name or title values
                // leave those views' spoken text untouched, so a recycled view keeps what an
                // earlier bind set.
                KNTalkBackUtils.setCustomVoice(rootLayout, KNResourceUtils
                        .getString(R.string.kn_ad_string_talk_back_open_ad_page, name));
                KNTalkBackUtils.removeVoice(rootLayout, AccessibilityActionCompat.ACTION_CLICK);
            }
            // ad_name："打开广告页"口播语
            if (!KNStringUtils.isNullOrEmpty(name)) {
                // The name view uses the same name as the root but its own ad-name string.
                KNTalkBackUtils.setCustomVoice(nameView, KNResourceUtils
                        .getString(R.string.kn_ad_string_talk_back_ad_name_open_ad_page, name));
                KNTalkBackUtils.removeVoice(nameView, AccessibilityActionCompat.ACTION_CLICK);
            }
            // title："打开广告页"口播语
            if (!KNStringUtils.isNullOrEmpty(title)) {
                // Both titles get the same title text so they are spoken alike whichever one is
                // visible.
                KNTalkBackUtils.setCustomVoice(titleTop, KNResourceUtils
                        .getString(R.string.kn_ad_string_talk_back_ad_title_open_ad_page, title));
                KNTalkBackUtils.removeVoice(titleTop, AccessibilityActionCompat.ACTION_CLICK);
            }
            // title："打开广告页"口播语
            if (!KNStringUtils.isNullOrEmpty(title)) {
                KNTalkBackUtils.setCustomVoice(titleBottom, KNResourceUtils
                        .getString(R.string.kn_ad_string_talk_back_ad_title_open_ad_page, title));
                KNTalkBackUtils.removeVoice(titleBottom, AccessibilityActionCompat.ACTION_CLICK);
            }
        }
    }

}
