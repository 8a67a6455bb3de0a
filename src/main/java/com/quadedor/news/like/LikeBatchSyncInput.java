/*
 * Holds the parameters of the batch like request: the device model, a target host and a content
 * string.
 */
package com.quadedor.news.like;

import androidx.annotation.Keep;
/*********************************************************************
 * 批量点赞接口使用的入参
 * **************************************************************** */
@Keep
public class LikeBatchSyncInput {
    public String ua; //设备机型
    public String targetHost;
    public String content;
}
