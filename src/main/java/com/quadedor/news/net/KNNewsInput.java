/*
 * Holds the feed request parameters: query and paging values, refresh and login state, entrance
 * fields and ad request data; clone returns a field-by-field copy.
 */
package com.quadedor.news.net;

import androidx.annotation.Keep;
import app.common.KNLog;

@Keep
public class KNNewsInput implements Cloneable {
    // ----------------------- 新闻 ----------------------------------
    public String query;
    public Integer videoType;
    /**
     * Optional max number of results to be returned.
     */
    public Integer requestNum;
    public int enterArticleType;
    public int carouselCardLoc;
    public int carouselAdCardLoc;
    public String carouselAdCardPositionId;
    /**
     * Optional local time stamp. Data type: string.
     */
    public String requestTime;
    /**
     * Optional session ID.
     */
    public String sessionId;
    public String excludeOperateIds;
    public int refreshCount = 0;
    /**
     *  刷新类型
     */
    public Integer refreshType;
    public Integer recType;
    // ----------------------- 登录相关 ----------------------------------
    /**
     * 用户当前选择的登录方式
     */
    public int loginMode = 1;

    public String firstEnterVideoId;
    public String hostEntrance; // 端内入口
    public String ugcReferral;

    /**
     * 请求唯一标识符
     */
    public String reqId;
    public String serverHostEntrance;
    /**
     * 视频广告物料请求
     */
    public String exportAdMaterialRequest;
    /** 广告空位信息(普通频道) */
    public String exportAdMaterialRequestNormal;
    /**
     * 是否需要视频广告
     */
    public int needRequestAd;
    public int needAdMix;

    /**
     * 上传userModel
     */
    public String mobilUserModel;


    @Override
    public KNNewsInput clone() {
        KNNewsInput copy = null;
        try {
            // Object.clone makes a shallow copy, and every field is a String, Integer or
            // primitive, none of which can be changed in place, so the copy shares no mutable
            // state with the source.
            copy = (KNNewsInput) super.clone();
        } catch (CloneNotSupportedException e) {
            KNLog.logThrowable(e);
        }
        // Returns null only if the clone call throws, after logging the exception.
        return copy;
    }

}
