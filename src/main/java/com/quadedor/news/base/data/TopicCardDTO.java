package com.quadedor.news.base.data;

import androidx.annotation.Keep;
/**
 * 轮播卡片-topicDTO
 */
@Keep
public class TopicCardDTO {

    public String topicTitle;
    public String cover;
    public String link;

    /**
     * Request-tracking fields under the same names as in KNVideo.
     */
    public String reqUrl;
    public int sceneType;
    public String ctrInfo;
    public String ugcReqId;
    public String ugcSessionId;
    public String realReqId;
    public String requestTime;
    public int refreshCount;
    public String hostEntrance;
    public String serverTraceId;
}
