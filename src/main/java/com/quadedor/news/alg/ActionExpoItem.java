/*
 * Gson-mapped record of one user action on an item, adding recommendation type, slide type,
 * negative-feedback keywords and play duration to BaseActionItem's ids.
 */
package com.quadedor.news.alg;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
@Keep
public class ActionExpoItem extends BaseActionItem {

    //影片推荐类型
    @SerializedName("video_type")
    public int videoType;
    //滑动类型
    @SerializedName("st")
    public String slideType;
    //消极反馈 一级关键字
    @SerializedName("neg_reason")
    public String feedbackType;
    //消极反馈 二级关键字
    @SerializedName("neg_keyword")
    public String negKeyword;

    //播放时长
    @SerializedName("dur")
    public String duration;


}
