/*
 * Wraps the carousel entries; Gson fills carouselInfoList from the JSON key "list".
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 轮播卡片
 */
@Keep
public class CarouselCard {
    @SerializedName("list")
    public List<CarouselInfoBO> carouselInfoList;
}
