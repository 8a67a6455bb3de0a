/*
 * Binds a feed item that carries an online video into a double-column card: cover image, title,
 * uploader name and avatar, a like count, plus mask, label and description overlays for playlet
 * items. The constructor sets up fixed styling once: the card background chosen from the night
 * mode at creation, Glide options, fonts, outlines and accessibility roles. It also seeds a
 * NightModeTracker. bindData fills the views, starts the Glide loads, wires the video item view
 * and the like click, and launches a one-time like-status check in a lifecycle coroutine.
 * updateLikeState renders the like view and is called from bindData and from onBindDataLikeStatus;
 * recycle drops the item and clears the image loads.
 */
package com.quadedor.news.adapter

import app.core.AccountManager2
import activity.ActivityFinder
import adapters.BindableViewHolder
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quadedor.news.autoplay.dynamicpicture.KNNewsDoubleColumnVideoItemView
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.font.KNFontTypeFaceUtils
import com.quadedor.news.base.utils.AccessibilityUtils
import com.quadedor.news.base.utils.KNActivityUtils
import com.quadedor.news.base.utils.KNDragDrops
import com.quadedor.news.base.utils.KNNightModeUtil
import com.quadedor.news.base.utils.KNResourceUtils
import com.quadedor.news.base.utils.KNRoundCornerUtils
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.base.utils.KNTalkBackUtils
import com.quadedor.news.base.utils.KNToastUtils
import com.quadedor.news.base.utils.KNViewUtils
import com.quadedor.news.base.view.KNCommonTextView
import com.quadedor.news.base.view.KNCoverImageView
import com.quadedor.news.base.view.KNSizeFrameLayout
import com.quadedor.news.bundle.R
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.utils.VideoAspectRatioUtils
import com.quadedor.news.view.CircleOutlineProvider
import com.quadedor.news.view.RoundCornerDrawableUtils
import app.font.VivoFontUtils
import imageloader.GlideImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import news.feed.FeedItemListener
import news.feed.ImageLoadReporter
import app.ui.image.CompositeBridge
import com.bumptech.glide.request.RequestListener
import android.graphics.Bitmap
import app.common.ConfigObserver
import app.common.NightModeTracker
import app.news.report.ExposeReportHelper
import app.talralin.TalraLinUtils
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * configKey selects this card's NewsConfigManager config and is also passed to the video item view
 * as its page hash code; lifecycleOwner is only the last fallback when a coroutine scope is
 * needed.
 */
class KNNewsVideoViewHolder(
    parent: ViewGroup,
    @JvmField val configKey: Int,
    private val lifecycleOwner: LifecycleOwner,
    @JvmField val baseViewListener: FeedItemListener
) : BindableViewHolder(
    BindableViewHolder.inflate2(parent, R.layout.kn_news_double_image_text_layout)
) {

    /**
     * Every lookup here uses !!, so the inflated layout must contain each of these ids or
     * construction throws a NullPointerException.
     */
    @JvmField val videoTitle: TextView = itemView.findViewById(R.id.kn_news_title)!!
    @JvmField val coverImage: KNCoverImageView = itemView.findViewById(R.id.kn_news_image_cover)!!
    private val videoFlag: ImageView = itemView.findViewById(R.id.kn_news_video_flag)!!
    private val userName: TextView = itemView.findViewById(R.id.kn_news_user_name)!!
    @JvmField val likeView: KNCommonTextView = itemView.findViewById(R.id.kn_news_like_icon)!!
    val moreActionButton: ImageView = itemView.findViewById(R.id.kn_news_feedback)!!
    private val avatar: ImageView = itemView.findViewById(R.id.kn_news_author_icon)!!
    private val textContainer: View = itemView.findViewById(R.id.kn_news_text_container)!!
    private val maskView: View = itemView.findViewById(R.id.kn_news_pic_mask)!!
    private val labelView: TextView = itemView.findViewById(R.id.kn_news_label)!!
    private val coverDesView: TextView = itemView.findViewById(R.id.kn_news_cover_des)!!
    private val root: KNSizeFrameLayout = itemView.findViewById(R.id.kn_double_top_layout)!!
    @JvmField var bound = false

    /**
     * Built in init in two steps: decode options first, then placeholder and error once
     * defaultCornerDrawable exists.
     */
    private var videoImageOptions: RequestOptions
    private var defaultCornerDrawable: Drawable

    private val videoContainer: ViewGroup =
        itemView.findViewById(R.id.kn_double_column_video_container)!!
    @JvmField val videoItemView: KNNewsDoubleColumnVideoItemView =
        itemView.findViewById(R.id.kn_news_image_txt_type_root)!!

    init {
        val realRoot = itemView.findViewById<ViewGroup>(R.id.kn_double_column_real_root)
        // CENTER_INSIDE downsampling and a preferred RGB_565 format keep cover bitmaps small; when
        // RGB_565 is honored a 540x960 cover takes about 1 MB (2 bytes per pixel) instead of about
        // 2 MB at 4 bytes per pixel.
        videoImageOptions = RequestOptions()
            .set(
                com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.OPTION,
                com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.CENTER_INSIDE
            )
            .format(DecodeFormat.PREFER_RGB_565)
        val strategy = NewsConfigManager.getInstance().getConfig(configKey)
        // The card color is picked once, from the night mode current at construction.
        val resId =
            if (KNNightModeUtil.isNightMode()) R.color.kn_news_item_card_bg_dark else R.color.kn_news_item_card_bg_light
        textContainer.background =
            RoundCornerDrawableUtils.createCornerDrawable(resId, itemView.context, 240)
        coverImage.foreground =
            RoundCornerDrawableUtils.createTopCornerDrawable(itemView.context, 0f)
        // Reused below as the Glide placeholder and error drawable, so a cover that is loading or
        // failed shows the card color with DEFAULT_CORNERS rounding.
        defaultCornerDrawable = RoundCornerDrawableUtils.createCornerDrawable(
            resId,
            itemView.context,
            DEFAULT_CORNERS
        )
        KNRoundCornerUtils.setG2OutlineProvider(realRoot, strategy.preloadCount)
        videoImageOptions = videoImageOptions
            .placeholder(defaultCornerDrawable)
            .error(defaultCornerDrawable)
        likeView.setScaledCompoundDrawable(
            KNResourceUtils.getDrawable(R.drawable.kn_news_selector_item_liked),
            strategy.scaleX
        )
        val weight = KNFontTypeFaceUtils.FontWeight.REGULAR_400
        VivoFontUtils.applyFontWeight(videoTitle, weight)
        VivoFontUtils.applyFontWeight(userName, weight)
        VivoFontUtils.applyFontWeight(likeView, weight)
        avatar.clipToOutline = true
        avatar.outlineProvider = CircleOutlineProvider()
        KNDragDrops.fitDragAndDrop(coverImage)
        AccessibilityUtils.setViewType4Talkback(likeView, Button::class.java.name, null)
        KNNightModeUtil.disableNight(coverImage)
        KNNightModeUtil.disableNight(videoFlag)
        KNNightModeUtil.disableNight(videoTitle)
        KNNightModeUtil.disableNight(userName)
        KNNightModeUtil.disableNight(likeView)
        // Track the system night mode for this item, starting from the current configuration
        val converter = NightModeTracker()
        converter.listener = NightModeCallback(this, 1)
        val configuration = itemView.context.resources.configuration
        // isNightModeActive exists only from API 30 (R); earlier versions mask the night bits of
        // uiMode and compare them with UI_MODE_NIGHT_YES.
        converter.isNightMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            configuration.isNightModeActive
        } else {
            (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
        ConfigObserver(itemView, converter)
    }

    /**
     * Glide.with throws for a destroyed activity, so the cover and avatar loads are cleared only
     * while the context's activity is alive; data is cleared in both cases.
     */
    override fun recycle() {
        data = null
        if (!KNActivityUtils.isActivityDestroyed(itemView.context)) {
            val requestManager: RequestManager = Glide.with(itemView.context)
            requestManager.clear(coverImage)
            requestManager.clear(avatar)
        }
    }

    /**
     * A null item returns early, and an item without onlineVideo changes no view at all, leaving
     * what the previous bind showed.
     */
    override fun bindData(position: Int, item: Any?) {
        val data = item as KNNewsBaseViewInfo?
        if (data == null) return

        val rule = data.onlineVideo
        if (rule != null) {
            // The video flag shows only for rule types 1 and 9; for example, type 2 hides it.
            if (rule.type != 1 && rule.type != 9) {
                videoFlag.visibility = View.GONE
            } else {
                videoFlag.visibility = View.VISIBLE
            }
            if (data.onlineVideo.isOriginPlaylet) {
                maskView.visibility = View.VISIBLE
                val magazineGrayTestStrategy =
                    StrategyConfigHolder.DEFAULT.config?.magazineGrayTestStrategy
                // The label falls back from the gray-test strategy's playLetLabel to the string
                // resource, and the label view hides only when both are empty.
                var label = magazineGrayTestStrategy?.playLetLabel ?: ""
                if (TextUtils.isEmpty(label)) label = KNResourceUtils.getString(R.string.kn_news_playlet_label)
                if (KNStringUtils.isNullOrEmpty(label)) {
                    labelView.visibility = View.GONE
                } else {
                    labelView.visibility = View.VISIBLE
                    labelView.text = label
                }
                val coverDes = data.onlineVideo.coverDes
                if (KNStringUtils.isNullOrEmpty(coverDes)) {
                    coverDesView.visibility = View.GONE
                } else {
                    coverDesView.visibility = View.VISIBLE
                    coverDesView.text = coverDes
                }
                KNNightModeUtil.disableNight(labelView)
            } else {
                // Non-playlet items hide all three overlays, so a recycled holder does not keep a
                // previous playlet's mask, label or description.
                maskView.visibility = View.GONE
                labelView.visibility = View.GONE
                coverDesView.visibility = View.GONE
            }
            val title = KNStringUtils.filterEmoji(data.title)
            // An empty title after emoji filtering hides the view, but the text is still set, so
            // an old title never lingers.
            if (TextUtils.isEmpty(title)) {
                videoTitle.visibility = View.GONE
            } else {
                videoTitle.visibility = View.VISIBLE
            }
            videoTitle.text = title
            userName.text = data.uploadName
            // The video item view is pointed at this holder's container, cover and root on every
            // bind, and its ad views are reset.
            videoItemView.let {
                it.setVideoContainer(videoContainer)
                it.setVideoImgCover(coverImage)
                it.exposureView = root
                it.setPageHashCode(configKey)
                it.resetAdViews()
            }
            updateLikeState()
            // Root and cover get the same ratio from the video, so both are sized to it.
            root.setRatioW2H(VideoAspectRatioUtils.getAspectRatio(data.onlineVideo))
            // Cover rounding is switched off and reapplied on each bind, so no radius carries over
            // from an earlier bind.
            coverImage.cornerEnabled = false
            coverImage.cornerRadius = 0f
            coverImage.applyCornerStyle()
            coverImage.setRatioW2H(VideoAspectRatioUtils.getAspectRatio(data.onlineVideo))
            // coverUrlAppend is overwritten with coverUrl before reporting, so the load reporter
            // below is keyed by the URL that is actually loaded.
            data.coverUrlAppend = data.coverUrl
            TalraLinUtils.reportImageLoad(
                data,
                NewsConfigManager.getInstance().getWallpaperKey(configKey)
            )
            var requestBuilder = Glide.with(coverImage.context).asBitmap().load(data.coverUrl)
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(videoImageOptions)
            // Before the first layout the cover measures 0x0, so no override is set and Glide
            // waits for the view's own size; once it is measured, for example at 360x640, the
            // bitmap is requested at exactly that size.
            val availableWidth = coverImage.measuredWidth
            val availableHeight = coverImage.measuredHeight
            if (availableWidth > 0 && availableHeight > 0) {
                requestBuilder = requestBuilder.override(availableWidth, availableHeight)
            }
            requestBuilder
                .listener(ImageLoadReporter(data.coverUrlAppend) as RequestListener<Bitmap>)
                .into(coverImage)
            // The avatar loads only when CompositeBridge has a loader; without one the view is not
            // updated on this bind. An empty userIcon shows the default icon instead.
            if (!TextUtils.isEmpty(data.userIcon)) {
                val context = avatar.context
                val userIcon = data.userIcon
                val callBack = ImageLoadHandler(this)
                val imageLoader = CompositeBridge.getInstance().target
                if (imageLoader != null) {
                    (imageLoader as GlideImageLoader).load(
                        context,
                        userIcon,
                        avatar,
                        AccountManager2.accountConfig,
                        callBack
                    )
                }
            } else {
                avatar.setImageResource(R.drawable.kn_base_default_user_icon)
            }
            KNTalkBackUtils.setCustomVoice(
                videoItemView,
                KNResourceUtils.getString(R.string.kn_base_view_talk_back, title, data.uploadName)
            )
            KNTalkBackUtils.removeVoice(videoItemView, androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            videoItemView.bindReportItem(
                ExposeReportHelper.buildExposeItem(
                    data,
                    NewsConfigManager.getInstance().getWallpaperKey(configKey)
                )
            )
            videoItemView.viewTreeObserver.addOnGlobalLayoutListener(
                ExposeLayoutListener(this, data, 1)
            )
            likeView.setOnClickListener(LikeClickListener(this, 0, data))
            // likeHasQueried is stored on the item, so the like-status check runs once per item
            // even when the item is bound again, in this holder or another.
            if (!data.likeHasQueried) {
                data.likeHasQueried = true
                getLifecycleScope().launch {
                    onBindDataLikeStatus(data)
                }
            }
            baseViewListener.onReportWeatherItemExpose(position, data)
        }

    }

    // Prefers the view tree owner, then the hosting activity, then the owner passed in
    private fun getLifecycleScope(): CoroutineScope {
        // findViewTreeLifecycleOwner is null when the view tree has no owner set, for example
        // before attach; the safe cast yields null when no ComponentActivity is found.
        val owner = itemView.findViewTreeLifecycleOwner()
            ?: (ActivityFinder.findActivity(itemView.context) as? ComponentActivity)
            ?: lifecycleOwner
        return owner.lifecycleScope
    }

    // fromClick is true only for a tap on the like view; only then is the forbidden-like toast shown.
    fun updateLikeState(fromClick: Boolean = false) {
        // Returns without change when no item is bound, for example after recycle; items without
        // onlineVideo are skipped as well.
        val data = this.data as KNNewsBaseViewInfo? ?: return
        data.onlineVideo?.let { rule ->
            val isForbidLike = (rule.forbidLike == 1)
            // When liking is forbidden, the spoken count is the plain like label rather than
            // likeNum.
            val count = if (isForbidLike) KNResourceUtils.getString(R.string.kn_base_like) else data.likeNum
            val model = KNTalkBackUtils.wToString(count)
            val talkBack =
                if (data.likeStatus == 1) KNResourceUtils.getString(R.string.kn_base_like_talk_back, model)
                else KNResourceUtils.getString(R.string.kn_base_un_like_talk_back, model)
            KNTalkBackUtils.removeVoice(likeView, androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            KNTalkBackUtils.setAccessibilityDelegate(likeView, talkBack)
            // Forbidden items are dimmed to 0.3 alpha and show the like label, whatever their
            // count.
            if (isForbidLike) {
                KNViewUtils.setViewAlpha(likeView, 0.3f)
                KNViewUtils.setViewText(likeView, KNResourceUtils.getString(R.string.kn_base_like))
                if (fromClick) KNToastUtils.show(R.string.kn_news_find_double_forbid_like_toast)
            } else {
                // Selection follows likeStatus == 1; the text is likeNum only when getLikedCount()
                // is above 0, so an item with 0 likes shows the like label.
                likeView.isSelected = data.likeStatus == 1
                val likeText = if (rule.getLikedCount() > 0) data.likeNum
                else KNResourceUtils.getString(R.string.kn_base_like)
                likeView.text = likeText
                // Alpha is reset to 1.0 because a recycled holder may have been dimmed for a
                // forbidden item.
                likeView.alpha = 1.0f
            }
        }

    }

    companion object {
        /**
         * Corner radius value passed to createCornerDrawable for the default placeholder and error
         * drawable.
         */
        private const val DEFAULT_CORNERS = 15
    }
}

/**
 * Reads likeStatus on Dispatchers.IO, then resumes on the lifecycle scope's dispatcher. It writes
 * the value back only when it differs from info's current one, and it refreshes the view only if
 * the holder still shows this item and has a layout position, so a holder already rebound to
 * another item is left alone.
 */
private suspend fun KNNewsVideoViewHolder.onBindDataLikeStatus(info: KNNewsBaseViewInfo) {
    val likeStatus = withContext(Dispatchers.IO) {
        info.likeStatus == 1
    }
    val likeInt = if (likeStatus) 1 else 0
    val isLikeFromInfo = info.likeStatus == 1
    if (isLikeFromInfo != likeStatus) {
        info.likeStatus = likeInt
        // 点赞状态不一致需要刷新
        if (info == data && layoutPosition != RecyclerView.NO_POSITION) {
            updateLikeState()
        }
    }
}
