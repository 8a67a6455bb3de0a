/*
 * Diversion settings sent inside UserModelData. divMode starts as the DIV_MODE_DEFAULT string and
 * rc starts at 1, while cate1 and items stay null unless set. The constants name div_mode values,
 * and the three magazine ones are numeric strings.
 */
package com.quadedor.news.alg;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class Diversion {

    //频道类型
    public String cate1;

    //分流类型
    @SerializedName("div_mode")
    public String divMode = "DEFAULT";

    //是否强制插入内容块
    public int rc = 1;

    //分流数据
    public List<String> items;


    public static final String DIV_MODE_DEFAULT = "DEFAULT";//默认状态
    public static final String DIV_MODE_IN_FLOW = "IN_FLOW";//一路插入

    public static final String DIV_MODE_MAGAZINE_UP_SLIDE_IN_DOUBLE_COLUMN = "7";//杂志短视频上滑场景
    public static final String DIV_MODE_MAGAZINE_DETAILS_IN_DOUBLE_COLUMN = "8";//杂志详情页面
    public static final String DIV_MODE_MAGAZINE_SLIDE_REC_TAB_IN_DOUBLE_COLUMN = "9";//杂志二级页面上下滑

}
