/*
 * Operation slot data held in KNVideo.operation, with media and link targets plus total and
 * per-day show limits.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
/**
 * 运营位信息
 */
@Keep
public class KNOperation {
    public String posId;
    public int type;
    public String picUrl;
    public String videoUrl;
    public String operateTag;
    public String title;
    public String deeplink;
    public String h5Url;
    public int urlType;//链接类型

    public int maxShowCount;

    public int maxShowCountEveryDay;
}
