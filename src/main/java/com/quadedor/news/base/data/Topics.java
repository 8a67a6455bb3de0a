package com.quadedor.news.base.data;

import androidx.annotation.Keep;
/**
 * 视频话题
 **/
@Keep
public class Topics {
    /**
     * Entry of KNVideo.topics; each topic object in the JSON has only this field.
     */
    public String topicName;
}
