/*
 * News report payload whose Gson keys come from @SerializedName annotations. It adds content,
 * request, ad, dislike, cache and exposure fields to the algId and hostEntrance inherited from
 * ReportBaseBean, and every field is filled by callers.
 */
package com.quadedor.news.report;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
/**
 * KNNewsReportBean 资讯数据类型上报
 */
@Keep
public class KNNewsReportBean extends ReportBaseBean{
    
    
    /**
     * ctr 相关信息，上报算法
     **/
    @SerializedName("ctrInfo")
    public String ctrInfo;
    /**
     * "request_id"
     **/
    @SerializedName("request_id")
    public String requestId;
    /**
     * In ImageLoadReportBean this same key holds an encoded ReportRequestBean, but this class
     * never fills it itself.
     */
    @SerializedName("alg_concat_id")
    public String algConcatId;
    /**
     * advertiseId
     **/
    @SerializedName("advertise_id")
    public String advertiseId;
    /**
     * adStyle, isDynamicPlay and isHaveDynamicCover are primitive ints, so unlike the String
     * fields they cannot be null and read 0 when unset.
     */
    @SerializedName("adStyle")
    public int adStyle;
    /**
     * config_str
     **/
    @SerializedName("config_str")
    public String configStr;
    /**
     * 广告创意ID
     **/
    @SerializedName("materialids_id")
    public String materialId;
    @SerializedName("token")
    public String token;
    /**
     * hotrank_list_content_id
     **/
    @SerializedName("hotrank_list_content_id")
    public String hotRankContentList;
    @SerializedName("cover_id")
    public String coverId;
    @SerializedName("list_click_type")
    public String clickType;
    /**
     * The key is click_state even though the field is named likeState, so any search by JSON key
     * must use click_state.
     */
    @SerializedName("click_state")
    public String likeState;
    /**
     * 展示时长
     **/
    public String duration;
    @SerializedName("use_reason")
    public String useReason;
    @SerializedName("page_from_magazine")
    public String pageFromMagazine;
    @SerializedName("leave_item_count")
    public String leaveItemCount;
    /**
     * 停留时间
     **/
    @SerializedName("dur")
    public String albeVanExposeDur;

    @SerializedName("search_row2_info")
    public String searchInfo;
    /**
     * 当前卡片第一次曝光 上报时长
     **/
    public String checkDuration;
    @SerializedName("res_id")
    public String resId;

    @SerializedName("advertise_positionid_id")
    public String advertisePositionId;
    /**
     * Request time and type are kept as strings under the keys time and time_type.
     */
    @SerializedName("time")
    public String requestTime;
    @SerializedName("time_type")
    public String requestType;
    /**
     * 用户事件的时间
     **/
    public Long userEventTime;
    @SerializedName("content_position")
    public String position;
    @SerializedName("ad_session_id")
    public String adSessionId;
    /**
     * 当前item出现在屏幕里的总共次数
     */
    @SerializedName("expose_count")
    public String exposeCount;
    public int fileFlag;
    /**
     * content_id and row2_content_type are the same keys ImageLoadReportBean uses for
     * imageReportId and type, so both reports share them.
     */
    @SerializedName("content_id")
    public String contentId;
    @SerializedName("row2_content_type")
    public String type;
    @SerializedName("dislike_type")
    public String dislikeType;
    @SerializedName("dislike_tag")
    public String dislikeTag;
    @SerializedName("cache_type")
    public String cacheType;
    @SerializedName("damage_info")
    public String damageInfo;
    @SerializedName("shielding_options")
    public String shieldingOptions;
    @SerializedName("is_dynamic_play")
    public int isDynamicPlay;
    @SerializedName("double_column_type")
    public String doubleColumnType;
    @SerializedName("host_source")
    public String hostSource;
    @SerializedName("double_column_session_id")
    public String doubleColumnSessionId;
    @SerializedName("is_have_dynamic_cover")
    public int isHaveDynamicCover;

}
