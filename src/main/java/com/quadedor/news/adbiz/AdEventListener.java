package com.quadedor.news.adbiz;

import ad.viewholder.AdVideoClickAction;
import ad.viewholder.LongPressScaleListener;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;

/**
 * 广告视图事件回调接口，由需要接收广告曝光和点击事件的一方实现。
 */
public interface AdEventListener {

    /**
     * 广告曝光回调。
     *
     * @param info          完整的广告视图数据信息
     * @param position      广告 item 的位置
     * @param channelId     频道 ID
     * @param adsItem       广告数据
     * @param clickAction   视频广告点击交互句柄
     * @param longClickListener 视频广告长按监听器
     */
    default void onAdExpose(KNNewsBaseViewInfo info, int position, String channelId, KNAdsItem adsItem,
                            AdVideoClickAction clickAction, LongPressScaleListener longClickListener) {
    }

    /**
     * 广告点击回调。
     *
     * @param adsItem 被点击的广告数据
     */
    default void onAdClick(KNAdsItem adsItem) {
    }
}
