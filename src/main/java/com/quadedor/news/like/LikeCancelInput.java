/*
 * Carries the parameters for cancelling a like: the item's identifier and types, device and
 * playlet fields, and community partition values. Two constructors fill either the core fields or
 * the core plus partition fields, and leave every other field at its default.
 */
package com.quadedor.news.like;

import androidx.annotation.Keep;
@Keep
public class LikeCancelInput {
    //唯一标识
    public String videoId;
    //视频类型
    public int videoType;
    public int type;
    /**
     * Starts as an empty string rather than null.
     */
    public String openudid = "";
    public String ua; //设备机型

    /**
     * 短剧字段
     */
    public String episodeId;
    public int episodeNum;
    public String playletId;
    public String originalFilmId;
    public int totalNum;
    public int materialType;

    /**
     * 是否计入点赞总量的变化
     */
    public Boolean incrLikedCount = false;

    /**
     * 社区SDK点赞分区字段
     */
    public String source;
    public String beLikedUserId;
    public String targetHost;

    /**
     * 点赞分区合流参数
     */
    public boolean likedCollectSplit;

    public LikeCancelInput(String videoId, int type, int videoType) {
        this.videoId = videoId;
        this.type = type;
        this.videoType = videoType;
    }

    /**
     * Takes type before videoType, in the same order as the shorter constructor.
     */
    public LikeCancelInput(String videoId, int type, int videoType, String source, String beLikedUserId) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.type = type;
        this.source = source;
        this.beLikedUserId = beLikedUserId;
    }
}
