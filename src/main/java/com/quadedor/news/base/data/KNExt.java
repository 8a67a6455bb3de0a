/*
 * Extended video data held in KNVideo.ext. Gson maps each field marked with @SerializedName from a
 * JSON key that differs from the field name, and the remaining fields use their own names as keys.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

/**
 * 视频扩展数据
 */
@Keep
public class KNExt {

    @SerializedName("source")
    public String videoSource; // 视频来源标识
    @SerializedName("ditingCategoryLevel3")
    public String videoType; // 视频的类型
    @SerializedName("heatscore159")
    public String heatscore; // 热度分
    @SerializedName("TV_name")
    public String tvName;

    public String codeInfo;
    public String figure;
    @SerializedName("user_id")
    public String userId; // 发布者用户id
    public String actors;
    public String userNickName;
    @SerializedName("cover_quality_score")
    public String coverQualityScore; //封面质量分
    public String directors;
    public String authorChecks;
    @SerializedName("object")
    public String contentObject;
    public String ditingtimeliness; // 时效性

    public long postTime;// 视频发布时间
    @SerializedName("play_cnt")
    public long playCnt; //视频播放数
    @SerializedName("avg_play_time")
    public float avgPlayTime;
    public String smallVideoRecheckResult;
    public String styleCategoryList;
    @SerializedName("content_id")
    public String contentId;
    public String reqId;
    /**
     * Raw JSON text, not a parsed object: KNVideo.getAlgId returns it, and transAlgIdToScene
     * decodes it into AlgId to get the scene number.
     */
    @SerializedName("alg_id")
    public String algId;
}
