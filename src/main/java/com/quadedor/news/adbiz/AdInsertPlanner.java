package com.quadedor.news.adbiz;

import com.quadedor.news.base.ad.KNAdConstants.DoubleLineReqType;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;

/**
 * 广告插位规划策略。
 *
 * <p>负责广告插入位置计算与广告列表管理。
 */
public interface AdInsertPlanner {

    // ==================== 广告列表管理 ====================

    /** 添加广告实例到缓存。 */
    void addInfo(KNNewsBaseViewInfo info);

    /** 清空广告缓存。 */
    void clearAds();

    /** 检查是否有缓存的广告。 */
    boolean hasAds();

    /** 获取缓存中的广告数量。 */
    int getAdCount();

    /** 获取当前广告实例。 */
    KNNewsBaseViewInfo getCurrentInfo();

    // ==================== 插入位置计算 ====================

    /** 计算插入位置。 */
    int getInsertPos(int originalPosition);

    /** 判断当前位置是否应该展示广告。 */
    boolean isAdPos(int index);

    /** 计算前置广告数量。 */
    int countBefore(int insertPos);

    /** 记录请求位置。 */
    void setRequestPos(int requestPos);

    /** 获取请求位置。 */
    int getCycleCount();

    /** 发起广告请求。 */
    void updateInsertState(int adScene, int adReqPos, int refreshCount, int callbackParam, boolean useAllAdPositions);

    /**
     * 广告对象被绑定到列表项时的 hook。
     *
     * @param info 正在被绑定的广告实例
     */
    default void onAdItemBind(KNNewsBaseViewInfo info) {
    }

    // ==================== 生命周期 ====================

    /** 重置累积计数和广告位信息。 */
    void reset();

    /**
     * 设置刷新次数。
     *
     * @param count 刷新次数
     */
    void setRefreshCount(int count);

    /** 获取 DoubleLineReqType 策略类型。 */
    DoubleLineReqType getReqType();
}
