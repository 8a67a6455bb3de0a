package com.quadedor.news.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.g2_2
import androidx.appcompat.widget.k2_2
import app.common.KNLog
import app.feed.FeedCallback
import app.feedback.FeedbackItem
import app.news.feedback.AnchorLayoutListener
import app.news.feedback.ConfigChangeCallback
import app.news.feedback.FeedbackMenuHelper
import app.news.feedback.FeedbackTarget
import app.news.feedback.FeedbackTextHelper
import app.sync.SyncListener
import app.task.AttachStateDispatcher
import app.weather.handler.AnimatorUpdateHandler
import app.weather.handler.FeedbackMenuAdapter
import app.weather.handler.FeedbackMenuGroup
import app.weather.handler.FeedbackMenuPopup
import app.weather.handler.MenuLayoutChangeListener
import app.weather.handler.NamedFlag
import com.quadedor.news.adapter.AdSessionProvider
import com.quadedor.news.adbiz.IKNNewsAdRequestCallback
import com.quadedor.news.base.config.StrategyConfigHolder
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.net.KNNetCallback
import com.quadedor.news.base.utils.KNDragDrops
import com.quadedor.news.base.utils.KNResourceUtils
import com.quadedor.news.base.utils.KNScreenUtils
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.bundle.R
import com.quadedor.news.feedback.HomeReceiver
import com.torviria.core.utils.VCollectionUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VStatusBarUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.feedbackmenu.VFeedbackMenuLayout
import com.torviria.widget.scrollbar.VFastListView
import news.feed.FeedItemListener

/**
 * Base feed view. T is the payload type delivered through KNNetCallback.
 */
open class KNNewsBaseView<T, S> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FeedCallback, KNNetCallback<T>,
    IKNNewsAdRequestCallback, SyncListener, AdSessionProvider, FeedItemListener {

    private var mFeedbackMenuHelper: FeedbackMenuHelper? = null

    /**
     * 新闻反馈菜单体现
     *
     * @param context context
     * @param anchor  anchor
     * @param view    view
     * @param isAd    isAd
     */
    fun showFeedbackMenu(context: Context, anchor: View, view: View?,
        isAd: Boolean, textHelper: FeedbackTextHelper, index: Int, info: KNNewsBaseViewInfo?) {
        // Builds a fresh feedback popup on every call. The helper is created lazily and kept, so
        // cached strings, the receiver and the listeners survive between calls.
        var helper = mFeedbackMenuHelper
        if (helper == null) {
            helper = FeedbackMenuHelper(context)
            mFeedbackMenuHelper = helper
        }
        // touchX becomes popup.topAvoidHeight. It is computed only while it is 0 and then kept.
        // For example, 168 px for 56dp at 3x density plus a 72 px status bar gives 240 px.
        if (helper.touchX == 0) {
            val dp56With = KNResourceUtils.dp2px(56F)
            val statusBarHeight = VStatusBarUtils.getStatusBarHeight(context)
            helper.touchX = dp56With + statusBarHeight
        }
        // touchY is read below as the inner-screen fixed width. Because it is reset to 0 here, the
        // inner-screen path uses the anchor margin.
        helper.touchY = 0
        helper.feedbackView = FeedbackAnimationListener(this, context, info, isAd, index)
        helper.anchorView = anchor
        // Any menu still showing is dismissed and dropped first. The new popup replaces it at 580,
        // so at most one menu is up per helper.
        val oldPopup = helper.popup
        if (oldPopup != null && oldPopup.isShowing) {
            helper.dismissPopup()
            helper.popup = null
        }
        // 获取锚点View在屏幕中的坐标
        if (helper.screenLocation == null) {
            helper.screenLocation = IntArray(2)
        }
        // screenLocation is allocated once and refilled here with the anchor's screen x and y.
        anchor.getLocationOnScreen(helper.screenLocation)
        val initX = helper.screenLocation!![0]
        val initY = helper.screenLocation!![1]
        KNLog.logDebug("NewsFeedbackMenuHelper", "initX = $initX, initY = $initY")

        // Every field is first reset to a default. Several of them (paddingOffset, triangleWidth,
        // customMargin, arrowGap, popupOrientation) are overwritten further down, so only the last
        // assignment counts.
        val popup = FeedbackMenuPopup()
        popup.maxItemWidth = 0
        popup.minWidth = 0
        popup.minOffset = 0
        popup.autoDismiss = true
        popup.baseGravity = 80
        popup.anchorGravity = 80
        popup.arrowMargin = VResUtils.dp2Px(28)
        popup.paddingOffset = 0
        popup.triangleWidth = 0
        VResUtils.dp2Px(4)
        popup.triangleMargin = VResUtils.dp2Px(4)
        popup.customMargin = -1
        popup.popupOrientation = 0
        popup.selectedItem = null
        popup.expanded = false
        popup.expanding = false
        popup.withArrowAnimation = true
        popup.hasSecondItem = false
        popup.dismissing = false
        popup.layoutPending = false
        popup.systemColorApplied = false
        popup.arrowOffsetRatio = -1.0f
        popup.topAvoidHeight = 0
        popup.bottomAvoidHeight = 0
        popup.extraOffset = 0
        popup.layoutRunnable = g2_2(popup, 3)

        val c = helper.context
        popup.context = c
        popup.setOutsideTouchable(true)
        popup.setFocusable(true)
        val mAttachedView = LayoutInflater.from(c)
            .inflate(com.torviria.widget.feedbackmenu.R.layout.torviria_vfeedback_menu_layout_rom13_5, null)
        popup.attachedView = mAttachedView
        popup.setContentView(mAttachedView)
        // Elevation is set only from Android 13 on, as reported by isBeforeAndroid13.
        if (!FeedbackMenuPopup.isBeforeAndroid13()) {
            popup.setElevation(200f)
        }
        // Style 0 turns off the window's own transition. The ValueAnimators below drive the show
        // and dismiss motion.
        popup.setAnimationStyle(0)
        popup.bottomSafeSpace = VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_bottom_safe_space_rom13_5
        )
        val arrowHeightRes = com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_arrow_height_rom13_5
        popup.paddingOffset = VResUtils.getDimensionPixelSize(c, arrowHeightRes)
        popup.triangleWidth = VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_arrow_width_rom13_5
        )

        // ===== 适配器变量 =====
        val mAdapter = FeedbackMenuAdapter()
        mAdapter.items = ArrayList()
        mAdapter.itemLayoutRes =
            com.torviria.widget.feedbackmenu.R.layout.torviria_vfeedback_menu_item_content_layout_rom13_5
        mAdapter.columnCount = 2
        mAdapter.itemSpacing = 0
        mAdapter.lineSpacing = 0
        mAdapter.checkedPosition = -1
        mAdapter.maxWidth = 0
        mAdapter.minWidth = 0
        mAdapter.context = c
        mAdapter.inflater = LayoutInflater.from(c)

        mAdapter.itemSpacing = VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_grid_view_horizontal_spacing_rom13_5
        )
        mAdapter.lineSpacing = VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_margin_start_end_rom13_5
        )
        VResUtils.dp2Px(10)
        VResUtils.getDimensionPixelSize(c, arrowHeightRes)

        mAdapter.rippleStyle = VResUtils.getColor(
            c,
            com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_item_selector_background_rom15_0
        )
        mAdapter.background = VResUtils.getDrawable(
            c,
            com.torviria.widget.feedbackmenu.R.drawable.torviria_vspinner_tick_rom13_0
        )
        mAdapter.textColor = VResUtils.getColor(
            c,
            com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_item_normal_text_color_light_rom15_0
        )
        // Index 0 is the minimum width and index 1 the maximum, both here and where the same call
        // repeats for the popup.
        val widths = com.bumptech.glide.CommonUtils.getFeedbackMenuItemWidths(c)
        mAdapter.maxWidth = widths[1]
        mAdapter.minWidth = widths[0]
        popup.adapter = mAdapter

        // ===== 布局与列表 =====
        val mWindowLayout = mAttachedView.findViewById<VFeedbackMenuLayout>(
            com.torviria.widget.feedbackmenu.R.id.feedback_menu_layout
        )
        popup.windowLayout = mWindowLayout
        mWindowLayout.setLayoutChangeListener(MenuLayoutChangeListener(popup))
        val mListView = mAttachedView.findViewById<VFastListView>(com.torviria.widget.feedbackmenu.R.id.list_view)
        popup.listView = mListView
        mListView.setScrollBarEnabled(true)
        mListView.setScrollBarColor(
            VResUtils.getColor(
                c,
                com.torviria.widget.feedbackmenu.R.color.torviria_vfeedback_menu_scrollbar_thumbDrawable_color_rom13_5
            )
        )

        // 填充列表
        mListView.setAdapter(mAdapter)
        mListView.setDividerHeight(0)
        mListView.setDivider(null)
        // A transparent (0) selector suppresses the list's default row highlight.
        mListView.setSelector(ColorDrawable(0))
        mListView?.setUseNewCalculationAlgo(false)
        // This keeps the menu's own colours when the system forces dark mode.
        mListView.setForceDarkAllowed(false)

        // 点击监听
        mListView.setOnItemClickListener(k2_2(popup, 2))

        // ===== 动画 =====
        val mShowScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        popup.showScaleAnimator = mShowScaleAnimator
        com.vivo.adsdk.ads.splash.f_2.n(0.25f, 0.1f, 0.25f, 1.0f, mShowScaleAnimator)
        mShowScaleAnimator.setDuration(200)

        val mExpandAnimator = ValueAnimator.ofFloat(0.6f, 1.02f)
        popup.expandAnimator = mExpandAnimator
        com.vivo.adsdk.ads.splash.f_2.n(0.14f, 0.89f, 0.56f, 1.00f, mExpandAnimator)
        mExpandAnimator.setDuration(200)

        // This starts at the 1.02 where the expand ends, after a 200 ms delay that equals the
        // expand duration. The two run back to back, so the show sequence takes 400 ms.
        val mShowFadeAnimator = ValueAnimator.ofFloat(1.02f, 1.0f)
        popup.showFadeAnimator = mShowFadeAnimator
        com.vivo.adsdk.ads.splash.f_2.n(0.13f, 0.0f, 0.33f, 1.0f, mShowFadeAnimator)
        mShowFadeAnimator.setDuration(200)
        mShowFadeAnimator.setStartDelay(200)

        // 动画分发
        mExpandAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 0))
        mShowFadeAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 1))
        mShowScaleAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 2))

        // 关闭动画
        val mDismissFadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        popup.dismissFadeAnimator = mDismissFadeAnimator
        com.vivo.adsdk.ads.splash.f_2.n(0.25f, 0.1f, 0.25f, 1.0f, mDismissFadeAnimator)
        mDismissFadeAnimator.setDuration(300)

        val mDismissScaleAnimator = ValueAnimator.ofFloat(1.0f, 0.6f)
        popup.dismissScaleAnimator = mDismissScaleAnimator
        com.vivo.adsdk.ads.splash.f_2.n(0.56f, 0.24f, 0.62f, 1.0f, mDismissScaleAnimator)
        mDismissScaleAnimator.setFloatValues(1.0f, 0.6f)
        mDismissScaleAnimator.setDuration(300)

        mDismissFadeAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 3))
        mDismissScaleAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 4))

        // 箭头动画
        val interpolator =
            PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
        // This is created without values. withArrowAnimation is set to false further down for this
        // menu.
        val mArrowAnimator = ValueAnimator.ofFloat()
        popup.arrowAnimator = mArrowAnimator
        mArrowAnimator.setDuration(200)
        mArrowAnimator.setInterpolator(interpolator)
        mArrowAnimator.addUpdateListener(AnimatorUpdateHandler(popup, 5))

        val minMaxWidths = com.bumptech.glide.CommonUtils.getFeedbackMenuItemWidths(c)
        popup.maxItemWidth = minMaxWidths[1]
        popup.minWidth = minMaxWidths[0]
        popup.minOffset = VResUtils.getDimensionPixelSize(
            c,
            if (VReflectionUtils.isOverSeas())
                com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_minHeight_vos7_0
            else
                com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_minHeight_rom13_5
        )
        // The resource holds an item count rather than a size, so it is read without density
        // scaling.
        popup.maxVisibleCount = VResUtils.getDimensionNoMetrics(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_maxshowitemcount_rom13_5
        )

        VResUtils.getDimensionPixelSize(
            c,
            com.torviria.widget.feedbackmenu.R.dimen.torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5
        )
        // This is overwritten with 0 once the items are loaded, further down.
        popup.arrowGap = VResUtils.getDimensionPixelSize(
            c,
            if (VReflectionUtils.isOverSeas())
                com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_default_offset_y_vos7_0
            else
                com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_default_offset_y_rom13_5
        )
        VThemeIconUtils.setSystemColorOS4(c, true, popup)
        popup.systemColorApplied = true

        val configuration: Configuration = c.resources.configuration
        // The inner screen of a foldable may use a fixed content width; other screens use the
        // anchor margin.
        helper.innerScreen = KNScreenUtils.isInnerScreenByFoldable(configuration)
        if (helper.innerScreen) {
            val content = helper.touchY
            if (content > 0) {
                // 内屏
                popup.fixedWidth = content
                KNLog.logDebug("NewsFeedbackMenuHelper", "foldHiboardContentWidth = $content")
            } else {
                // The 8dp margin is resolved once and cached in the helper. The non-inner-screen
                // branch uses the same cache.
                if (helper.anchorOffset == 0) {
                    helper.anchorOffset = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_8)
                }
                popup.customMargin = helper.anchorOffset
            }
            KNLog.logDebug("NewsFeedbackMenuHelper", "It's inner screen fold")
        } else {
            if (helper.anchorOffset == 0) {
                helper.anchorOffset = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_8)
            }
            popup.customMargin = helper.anchorOffset
        }

        // Groups in order: not interested, report, and an optional third entry with no sub-items.
        val groups = ArrayList<FeedbackMenuGroup>()

        // 第一个选项：不喜欢
        val firstFeedbackItem = FeedbackMenuGroup(helper.notInterestedTitle)
        firstFeedbackItem.iconRes = R.drawable.kn_news_feedback_menu_unliked
        val children1 = ArrayList<NamedFlag>()
        // Entries are stored under the final menu text, so every rewrite must happen before this
        // store. Two items that end up with the same text write to the same key.
        val dataSource = textHelper.cache
        val clearTitle: String? = helper.adShieldTitle
        // For ads, only level-1 entries from firstList go into this group; level-2 entries go into
        // the second group. The replacement strings are loaded once per helper and reused.
        if (isAd) {
            if (TextUtils.isEmpty(helper.shieldHint)) {
                helper.shieldHint = c.getString(R.string.kn_news_duplicate_see)
            }
            if (TextUtils.isEmpty(helper.adReasonLabel)) {
                helper.adReasonLabel = c.getString(R.string.kn_news_too_many_duplicate_ads)
            }
            if (TextUtils.isEmpty(helper.adReasonHint)) {
                helper.adReasonHint = c.getString(R.string.kn_news_duplicate_ads_replaced)
            }
            if (TextUtils.isEmpty(helper.adReasonTitle)) {
                helper.adReasonTitle = c.getString(R.string.kn_news_lower_quality_ads)
            }
            if (TextUtils.isEmpty(helper.adReasonSubtitle)) {
                helper.adReasonSubtitle = c.getString(R.string.kn_news_lower_quality_ads_replaced)
            }
            val shieldHint: String? = helper.shieldHint
            val adReasonLabel: String? = helper.adReasonLabel
            val adReasonHint: String? = helper.adReasonHint
            val adReasonTitle: String? = helper.adReasonTitle
            val adReasonSubtitle: String? = helper.adReasonSubtitle
            val pairs = ArrayList<FeedbackItem>()
            val firstList = textHelper.firstList
            if (firstList != null) {
                for (dislike in firstList) {
                    val level: Int = dislike.level
                    if (level == 1) {
                        var content = dislike.name
                        val item = FeedbackItem(dislike.id,
                            dislike.type, null, content, level)
                        // Rules are tried in order and only the first match applies: shieldHint
                        // and adReasonLabel are both replaced by adReasonHint, adReasonTitle by
                        // adReasonSubtitle, and a null replacement removes the matched phrase.
                        when {
                            shieldHint != null && content.contains(shieldHint) -> {
                                content = dislike.name.replace(
                                    shieldHint, adReasonHint ?: "")
                            }
                            adReasonLabel != null && content.contains(adReasonLabel) -> {
                                content = dislike.name.replace(
                                    adReasonLabel, adReasonHint ?: "")
                            }
                            adReasonTitle != null && content.contains(adReasonTitle) -> {
                                content = dislike.name.replace(
                                    adReasonTitle, adReasonSubtitle ?: "")
                            }
                            clearTitle != null && content.startsWith(clearTitle) -> {
                                content = textHelper.buildSubtitle(content, clearTitle)
                            }
                            else -> {
                                val key: String? = helper.adShieldPrefix
                                if (key != null && content.startsWith(key)) {
                                    content = textHelper.buildSubtitle(content, clearTitle)
                                } else {
                                    content = dislike.name
                                }
                            }
                        }
                        item.item = content
                        // sortOrder is 0 for ad items in the first group and 4 for ad items in the
                        // second.
                        item.sortOrder = 0
                        dataSource[content] = item
                        pairs.add(item)
                    }
                }
            }
            for (itemName in pairs) {
                children1.add(NamedFlag(itemName.item))
            }
        } else {
            if (TextUtils.isEmpty(helper.notLikeReason)) {
                helper.notLikeReason = c.getString(R.string.kn_news_not_like_see_the_content)
            }
            if (TextUtils.isEmpty(helper.reportReason)) {
                helper.reportReason = c.getString(R.string.kn_news_not_like_see_the_author)
            }
            if (TextUtils.isEmpty(helper.notLikeAdsKey)) {
                helper.notLikeAdsKey = c.getString(R.string.kn_news_not_like_the_content_key)
            }
            if (TextUtils.isEmpty(helper.reportSubmit)) {
                helper.reportSubmit = c.getString(R.string.kn_news_not_like_the_author_key)
            }
            val notLikeReason: String? = helper.notLikeReason
            val reportReason: String? = helper.reportReason
            val notLikeAdsKey: String? = helper.notLikeAdsKey
            val reportSubmit: String? = helper.reportSubmit
            val children = ArrayList<FeedbackItem>()
            val secondList = textHelper.secondList
            if (secondList != null) {
                for (list in secondList) {
                    val keyWord: String? = list.keyWord
                    val item = FeedbackItem(list.id,
                        list.reportType, list.iaiWord, keyWord, 0)
                    when {
                        // String.replace swaps every "#", not just the leading one. With
                        // clearTitle "X", "#a#b" becomes "XaXb".
                        clearTitle != null && keyWord != null && keyWord.startsWith("#") -> {
                            item.item = list.keyWord.replace("#", clearTitle)
                        }
                        // A keyword containing notLikeAdsKey is shown as notLikeReason in full,
                        // not partially replaced.
                        notLikeAdsKey != null && notLikeReason != null && keyWord != null && keyWord.contains(notLikeAdsKey) -> {
                            item.item = notLikeReason
                        }
                        reportSubmit != null && reportReason != null && keyWord != null && keyWord.contains(reportSubmit) -> {
                            item.item = reportReason
                        }
                        else -> {
                            // A null keyword still produces an entry, with empty text.
                            item.item = if (list.keyWord != null) list.keyWord else ""
                        }
                    }
                    dataSource[item.item] = item
                    children.add(item)
                }
            }
            for (itemName in children) {
                children1.add(NamedFlag(itemName.item))
            }
        }
        firstFeedbackItem.subItems = children1
        firstFeedbackItem.listener = FeedbackTarget(helper, textHelper, 0)
        groups.add(firstFeedbackItem)

        // 第二个选项：举报
        val secondFeedbackItem = FeedbackMenuGroup(helper.feedbackTitle)
        secondFeedbackItem.iconRes = R.drawable.kn_news_feedback_menu_report

        val secondChildren1 = ArrayList<NamedFlag>()
        if (isAd) {
            if (TextUtils.isEmpty(helper.adShieldLabel)) {
                helper.adShieldLabel = c.getString(R.string.kn_news_vulgar_pornography)
            }
            if (TextUtils.isEmpty(helper.adReasonDetail)) {
                helper.adReasonDetail = c.getString(R.string.kn_news_pornography_vulgar_replaced)
            }
            val adShieldLabel: String? = helper.adShieldLabel
            val adReasonDetail: String? = helper.adReasonDetail
            val adList = ArrayList<FeedbackItem>()
            val firstList1 = textHelper.firstList
            if (firstList1 != null) {
                for (dislike2 in firstList1) {
                    val level2: Int = dislike2.level
                    // Level-2 ad entries land here. A match on adShieldLabel swaps that phrase for
                    // adReasonDetail, or removes it when adReasonDetail is null.
                    if (level2 == 2) {
                        var content2 = dislike2.name
                        val item1 = FeedbackItem(dislike2.id,
                            dislike2.type, null, content2, level2)
                        if (adShieldLabel != null && content2.contains(adShieldLabel)) {
                            content2 = dislike2.name.replace(adShieldLabel, adReasonDetail ?: "")
                        } else {
                            content2 = dislike2.name
                        }
                        item1.item = content2
                        item1.sortOrder = 4
                        dataSource[content2] = item1
                        adList.add(item1)
                    }
                }
            }
            for (adDislike in adList) {
                secondChildren1.add(NamedFlag(adDislike.item))
            }
        } else {
            if (TextUtils.isEmpty(helper.discomfortKey)) {
                helper.discomfortKey = c.getString(R.string.kn_news_discomfort_key)
            }
            val discomfortKey: String? = helper.discomfortKey
            val children2 = ArrayList<FeedbackItem>()
            val allList = textHelper.thirdList
            if (allList != null) {
                for (list2 in allList) {
                    val keyWord2: String? = list2.keyWord
                    val item2 = FeedbackItem(list2.id,
                        list2.reportType, list2.iaiWord, keyWord2, 3)
                    if (discomfortKey != null && keyWord2 != null && keyWord2.contains(discomfortKey)) {
                        // Only the key followed by "/" is stripped. "<key>/abc" becomes "abc", but
                        // a keyword that contains the key without a following slash keeps its text
                        // unchanged.
                        item2.item = list2.keyWord.replace(discomfortKey + "/", "")
                    } else {
                        item2.item = if (list2.keyWord != null) list2.keyWord else ""
                    }
                    dataSource[item2.item] = item2
                    children2.add(item2)
                }
            }
            for (secItem in children2) {
                secondChildren1.add(NamedFlag(secItem.item))
            }
        }
        secondFeedbackItem.subItems = secondChildren1
        secondFeedbackItem.listener = FeedbackTarget(helper, textHelper, 1)
        groups.add(secondFeedbackItem)
        val news_readerReply =
            StrategyConfigHolder.DEFAULT.config
        val news_readerReplyItem =
            news_readerReply?.magazineGrayTestStrategy
        // A remote gray-test strategy takes precedence when both it and the config exist.
        // Otherwise the stored "kn_rcmdReply" int decides, and its default of 0 keeps the third
        // item hidden.
        val isMagazineReport = if (news_readerReply != null && news_readerReplyItem != null) {
            1 == news_readerReplyItem.rcmdReply
        } else {
            1 == KNSpUtils.getLibSpInt("kn_rcmdReply", 0)
        }
        if (isMagazineReport) {
            // This group has no sub-items and no listener, so it does not affect hasSecondItem.
            val thirdFeedbackItem = FeedbackMenuGroup(KNResourceUtils.getString(R.string.kn_news_detail_title))
            thirdFeedbackItem.iconRes = R.drawable.kn_news_feedback_menu_report
            groups.add(thirdFeedbackItem)
        }

        // 判断是否满足两级(是否存在第二层子菜单)
        for (menu in groups) {
            if (!VCollectionUtils.isEmpty(menu.subItems)) {
                popup.hasSecondItem = true
                break
            }
        }
        // The adapter list is replaced in place and then notified, so the ListView sees the new
        // groups.
        val items = mAdapter.items
        items.clear()
        items.addAll(groups)
        mAdapter.notifyDataSetChanged()
        popup.arrowGap = 0
        // The orientation is set on both the popup and its layout; keep the two in sync.
        popup.popupOrientation = 1
        mWindowLayout?.setPopupOrientation(1)

        // 不需要箭头动画
        popup.withArrowAnimation = false
        // Bottom avoid height is 0 unless the check passes.
        val bottomOffset = if (com.bumptech.glide.e_2.D()) com.bumptech.glide.e_2.q() else 0
        KNLog.logDebug("NewsFeedbackMenuHelper", "topAvoidHeight = " + helper.touchX + "， bottomAvoidHeight = $bottomOffset")
        popup.topAvoidHeight = helper.touchX
        popup.bottomAvoidHeight = bottomOffset
        popup.anchorView = anchor
        // Ad menus get no animationHelper.
        if (!isAd) {
            popup.animationHelper = androidx.core.app.f_2(helper, 6)
        }
        val target = helper.anchorView
        // The receiver is created and registered only once per helper. The three-argument overload
        // with a receiver flag exists only from TIRAMISU (API 33), so older versions use the
        // two-argument call.
        if (helper.homeReceiver == null) {
            helper.homeReceiver = HomeReceiver(helper)
            val mHomeFilter = IntentFilter()
            mHomeFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                c.registerReceiver(helper.homeReceiver, mHomeFilter, Context.RECEIVER_EXPORTED)
            } else {
                c.registerReceiver(helper.homeReceiver, mHomeFilter)
            }
        }
        if (helper.layoutListener == null) {
            // The listener is built once per helper, with the anchor from that first call.
            helper.layoutListener = AnchorLayoutListener(helper, target)
        }
        if (target != null) {
            val viewTreeObserver: ViewTreeObserver? = target.viewTreeObserver
            viewTreeObserver?.addOnGlobalLayoutListener(helper.layoutListener)
        }
        if (helper.dragCallback == null) {
            helper.dragCallback =
                AttachStateDispatcher(helper, 4)
        }
        target?.addOnAttachStateChangeListener(helper.dragCallback)
        // 监听方向变化(此方案只存在foldabledevice中触发)
        if (KNScreenUtils.isFoldableDevice()) {
            helper.orientation = configuration.orientation
            if (helper.configCallback == null) {
                helper.configCallback = ConfigChangeCallback(helper, configuration)
            }
            c.registerComponentCallbacks(helper.configCallback)
        }
        // The popup is stored before updateLayout, so helper.popup refers to it when the dismiss
        // listener is attached below.
        helper.popup = popup
        popup.updateLayout(false)

        // 注册 Drag&Drop
        if (view is ImageView) {
            KNDragDrops.setDragAndDropCallback(view, helper)
        }
        val listener = PopupWindow.OnDismissListener { onFeedbackMenuDismissed() }
        helper.popup?.setOnDismissListener(listener)
    }
}
