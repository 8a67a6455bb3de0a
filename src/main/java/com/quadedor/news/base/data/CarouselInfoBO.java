package com.quadedor.news.base.data;

import androidx.annotation.Keep;
/**
 * One entry of CarouselCard.carouselInfoList; any of the four payload fields can be null.
 */
@Keep
public class CarouselInfoBO {
    public CategoryCardDTO categoryCardDTO;

    public TopicCardDTO topicCardDTO;

    // 热榜卡片 (type 2)
    public HotCardDTO hotCardDTO;

    public KNVideo videoBO;

    /**
     * 卡片类型
     */
    public int type;

    // 记录实际位置
    public int positionInData;

    public int id;

    public boolean hasAdExposeReported;
}
