/*
 * Carries the parameters for setting a like on a video or playlet episode, with device, partition,
 * topic, status and privacy fields. Four constructors each fill a different subset and leave every
 * other field at its default, such as realLiked 1 and an empty openudid.
 */
package com.quadedor.news.like;

import androidx.annotation.Keep;
@Keep
public class LikeSetInput {
    //唯一标识
    public String videoId;
    public int videoType;
    public int type;
    /**
     * Typed as Object, so any value type can be stored here.
     */
    public Object originalFilmId;
    public String playletId;
    public int episodeNum;
    public String episodeId;
    public String openudid = "";

    public int totalNum;

    /**
     * Starts at 1 for every instance, and no constructor changes it.
     */
    public int realLiked = 1;

    public String playProgress;
    /**
     * 是否计入点赞总量的变化
     */
    public Boolean incrLikedCount = true;

    /**
     * 短剧字段
     */
    public int materialType;

    /**
     * 社区SDK点赞分区字段
     */
    public String source;
    public String beLikedUserId;
    /**
     * 上传端的UA信息
     */
    public String ua; //设备机型
    public String targetHost;
    public String topics;  //主题
    public int status; //内容状态
    public int privacyStatus; //隐私状态

    /**
     * 点赞合流 是否开启点赞分区
     */
    public boolean likedCollectSplit;

    public LikeSetInput(String videoId, int type, int videoType) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.type = type;
    }

    public LikeSetInput(String videoId, int type, int videoType, String source, String beLikedUserId) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.type = type;
        this.source = source;
        this.beLikedUserId = beLikedUserId;
    }

    public LikeSetInput(String videoId, int type, int videoType, String source, String beLikedUserId, String topics, int status, int privacyStatus) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.type = type;
        this.source = source;
        this.beLikedUserId = beLikedUserId;
        this.topics = topics;
        this.status = status;
        this.privacyStatus = privacyStatus;
    }

    /**
     * Unlike the other three constructors, this one takes videoType before type, so swapping the
     * two int arguments still compiles but stores them in the wrong fields; it also leaves source
     * and beLikedUserId null.
     */
    public LikeSetInput(String videoId, int videoType, int type, int episodeNum, String episodeId, String playProgress) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.type = type;
        this.episodeNum = episodeNum;
        this.episodeId = episodeId;
        this.playProgress = playProgress;
    }

}
