/*
 * Holds one like record kept on the device, with the video identity, like time, video type, source
 * and playlet fields; useHost starts false.
 */
package com.quadedor.news.like;

import androidx.annotation.Keep;
/*********************************************************************
 * 保存在本地的点赞数据
 * **************************************************************** */

@Keep
public class LikeCacheData {
    public int type;
    public String videoId;
    public long likedTime;
    /**
     *
     * 视频类型
     */
    public int videoType;
    public String source;

    public boolean useHost = false;

    /**
     * 短剧字段
     */
    public String ivideoPlayletId;
    public String pName;
    public String playletId;
    /**
     * Episode, total and material values are strings here, while the like input classes keep them
     * as int.
     */
    public String episodeNum;

    public String totalNum;

    public String materialType;

}
