package com.quadedor.news.adbiz;

import com.quadedor.news.ad.config.KNAdConfigOutput;

/**
 * 定义广告控制器的标准状态接口，用于管理广告的生命周期与覆盖操作。
 */
public interface AdStateController {
    /**
     * 加载广告。
     */
    void loadAds();

    /**
     * 设置是否处于 loading 状态。
     */
    void setLoading(boolean isLoading);

    /**
     * 根据配置判断是否应该显示广告。
     *
     * @param config 广告配置
     * @return true 表示应该显示广告
     */
    boolean shouldShowAd(KNAdConfigOutput config);

    /**
     * 判断该位置是否是广告。
     *
     * @param pos 列表位置
     * @return true 表示该位置是广告
     */
    boolean isAdPosition(int pos);

    /**
     * 检查广告是否已加载成功。
     *
     * @return 如果广告已加载成功返回 true，否则返回 false。
     */
    boolean isAdLoaded();

    /**
     * 关闭广告。
     */
    void release();

    /**
     * 重置广告状态
     */
    void resetAdState();

    /**
     * 列表滚动时触发，默认空实现。
     */
    default void onScrolled() {
    }

    /**
     * 请求重新刷新广告。
     */
    void onRefresh();

    /**
     * 开启/关闭广告。
     */
    void setEnabled(boolean enabled);

    /**
     * 清空广告缓存。
     */
    void clearCache();

    /**
     * 广告源是否可见。
     */
    boolean isVisible();
}
