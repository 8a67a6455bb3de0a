/*
 * Report payload for dynamic-picture playback in the double-column feed.
 * KNNewsDoubleColumnVideoItemView fills it and hands it to ReportSender with an event id. Every
 * value except pageScene is a String, so callers convert positions with String.valueOf and pass
 * flags such as isAd as "0".
 */
package com.quadedor.news.autoplay;

import com.google.gson.annotations.SerializedName;
import com.quadedor.news.report.ReportBaseBean;

import androidx.annotation.Keep;
@Keep
public class KNNewsAutoPlayDataBigReportBean extends ReportBaseBean {
    //页面场景
    @SerializedName("page_scene")
    public int pageScene;
    //内容位置
    @SerializedName("content_position")
    public String position;
    //当前视频时长
    @SerializedName("video_time")
    public String videoTime;
    //内容id
    @SerializedName("content_id")
    public String videoId;
    //当前播放时长
    @SerializedName("play_time")
    public String playTime;
    //当前播放时间
    @SerializedName("cur_time")
    public String curTime;
    //是否广告
    @SerializedName("is_ad")
    public String isAd;
    //双列session id
    @SerializedName("double_column_session_id")
    public String doubleColumnSessionId;
    //封面图id
    @SerializedName("cover_id")
    public String coverId;
    //广告id
    @SerializedName("advertise_id")
    public String advertiseId;
    //播放错误msg
    @SerializedName("play_fail_error_msg")
    public String playFailErrorMsg;
    //播放错误code
    @SerializedName("play_fail_error_code")
    public String playFailErrorCode;
    //请求id
    @SerializedName("request_id")
    public String requestId;
    //播放链接
    @SerializedName("play_url")
    public String playUrl;
    /**
     * Filled from KNVideo.getHostSource() in both reports the double-column item view sends.
     */
    @SerializedName("host_source")
    public String hostSource;

}
