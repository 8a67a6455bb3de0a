/*
 * Basic video data nested in KNVideo.basic; KNVideo's getters return 0 or an empty string when
 * basic is null and otherwise read these fields directly.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
/**
 * 视频基础数据
 */
@Keep
public class KNBasic {

    public String title;
    public String hostSource;
    public int commentCount;
    public int duration;
    public int privacyStatus;
    public long playCount;
    public String maxVolume; // 视频最大音量
    public String meanVolume; // 视频平均音量
    public String source;
    public String originUrl;
    public String videoId; // 视频id
    public int status; // 视频状态
    public int followedCount;
    public int likedCount;
    public int sharedCount;


    public KNOxygenDislike dislike;
    public String sourceType;

}
