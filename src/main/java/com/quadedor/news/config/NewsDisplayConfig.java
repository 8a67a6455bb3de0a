/*
 * Holds one channel's display and loading settings: feature toggles, paging and loading state
 * flags, cache and prefetch sizes, refresh geometry, color resources and the item list. The
 * refresh distances are converted from dimension resources once, during static initialization, and
 * every instance copies those values into its own final fields. Each instance also gets its own
 * random session id when it is constructed.
 */
package com.quadedor.news.config;

import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.bundle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.common.ApiUrls;

public final class NewsDisplayConfig {

    /**
     * 是否执行首次加载
     */
    public boolean enableFirstLoad = true;

    /**
     * 列表前面是否添加加载占位项（NewsFeedAdapter, PrepareViewHolder2）
     */
    public boolean showPrepareView = true;

    /**
     * 频道顶部横幅的标题与副标题（BannerViewHolder）；为空时不显示
     */
    public List<String> bannerTitles;

    /**
     * 加载更多文字颜色（浅色、深色的颜色资源）；为空时保持控件自身颜色（LoadMoreViewHolder）
     */
    public List<Integer> textColors;

    /**
     * 封面圆角级别（KNRoundCornerUtils G2 级别，与卡片外框同级）
     */
    public int coverCornerLevel = 2;

    /**
     * 频道的新闻支持版本（宿主声明支持功能 1 时使用；VipcNewsUtils: 2 表示支持）
     */
    public int newsSupportVersion = 2;

    /**
     * 加载占位空白页的上边距（dp）；-1 表示占满条目（PrepareViewHolder2）
     */
    public int blankTopMargin = -1;

    /**
     * 请求是否携带导流（diversion）信息（KNNewsDefaultView 的用户模型）
     */
    public boolean diversionEnabled = false;

    /**
     * 是否对热点结果去重（KNNewsDefaultView.getDuplicateRemovalResult）
     */
    public boolean duplicateRemovalEnabled = true;

    /**
     * 首屏使用缓存后是否自动刷新（KNNewsDefaultView.onFirstCacheAutoRefresh）
     */
    public boolean cacheAutoRefreshEnabled = false;

    /**
     * 滑到顶部时是否执行待处理的刷新（NewsScrollListener；刷新按钮先滚动到顶部再刷新）
     */
    public boolean scrollRefreshEnabled = true;

    /**
     * 是否支持预加载
     */
    public boolean enablePreload = true;

    /**
     * 是否支持缓存
     */
    public final boolean isCacheEnabled = true;

    /**
     * 是否支持网络请求
     */
    public final boolean isNetworkEnabled = true;
    /**
     * 是否进入暂停状态
     */
    public boolean isPaused = false;

    /**
     * 默认请求加载的频道接口
     */
    public final String defaultChannel = ApiUrls.recommendUrl;

    /**
     * 会话ID
     */
    public final String sessionId = UUID.randomUUID().toString();

    /**
     * 壁纸推荐Key
     */
    public String wallpaperRecommendKey = "magazine_wallpaper_recommend";

    /**
     * 触发刷新的滑动距离
     */
    public final int refreshDistance = showRefreshDistance;

    /**
     * 展示刷新的结束位置
     */
    public final int refreshEnd = refreshMarginEnd;

    /**
     * 展示刷新的底部边距
     */
    public final int refreshBottom = refreshMarginBottom;


    /**
     * Static fields are set when the class initializes, which happens before any instance field
     * initializer runs. So refreshDistance, refreshEnd and refreshBottom always receive the
     * converted values.
     */
    public static final int showRefreshDistance;

    static {
        KNResourceUtils.dp2pxById(R.dimen.kn_news_first_line_margin_top);
        showRefreshDistance = KNResourceUtils.dp2pxById(R.dimen.kn_news_show_refresh_distance);
    }

    public static final int refreshMarginEnd = KNResourceUtils.dp2pxById(R.dimen.kn_news_refresh_margin_end);
    public static final int refreshMarginBottom = KNResourceUtils.dp2pxById(R.dimen.kn_news_refresh_margin_bottom);

    /**
     * 是否正在加载
     */
    public boolean isLoading = false;

    /**
     * 是否有更多数据
     */
    public boolean hasMore = false;

    /**
     * 是否正在刷新
     */
    public boolean isRefreshing = false;

    /**
     * 是否需要重新布局
     */
    public final boolean isLayoutDirty = true;

    /**
     * 最大缓存大小
     */
    public int maxCacheSize = 6;


    /**
     * 预加载数量
     */
    public final int preloadCount = 2;


    public int prefetchCount = 6;

    /**
     * 是否支持缩放动画
     */
    public final boolean zoomSupported = true;

    /**
     * Two color resources, light first and dark second. Arrays.asList returns a fixed-size list,
     * so add or remove calls on it throw.
     */
    public final List<Integer> colorIds = Arrays.asList(
            R.color.kn_color_text_page_tertiary_light,
            R.color.kn_color_text_page_tertiary_dark
    );
    /**
     * 是否显示广告
     */
    public boolean showAd = true;


    /**
     * 显示条目的集合
     */
    public List<?> itemList = new ArrayList<>();


    public int columnCount = 1;

    public int selectedIndex = -1;

    /**
     * 是否显示Header
     */
    public boolean isHeaderShown = false;

    /**
     * 是否显示Footer
     */
    public boolean isFooterShown = false;

    /**
     * 是否显示深色模式
     */
    public boolean isDarkMode = false;


    public boolean isFullscreen = false;


    /**
     * Both scale factors are final and set to 1.0, so no instance ever holds a different scale.
     */
    public final float scaleX = 1.0f;


    public final float scaleY = 1.0f;


    /**
     * 是否开启切换动画
     */
    public final boolean animateEnabled = true;

}
