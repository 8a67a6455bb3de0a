package com.quadedor.news.net;

import androidx.annotation.Keep;
/*********************************************************************
 * 批量获取视频信息接口的入参
 * **************************************************************** */
@Keep
public class KNNewsBatchInput {
    //视频 id
    public String videoIds;
}
