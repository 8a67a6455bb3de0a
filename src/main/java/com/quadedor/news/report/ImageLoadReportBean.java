/*
 * Report payload for a single image load, whose JSON keys come from Gson @SerializedName
 * annotations. The constructor fills the identity, size, score and scene fields and derives
 * algConcatId from them. The status, timing, size and exception fields stay unset until the caller
 * assigns them. The object also inherits algId and hostEntrance from ReportBaseBean, so those keys
 * appear in the same JSON object.
 */
package com.quadedor.news.report;

import com.google.gson.annotations.SerializedName;
import com.quadedor.news.base.utils.KNJsonUtils;

import androidx.annotation.Keep;
/**
 * ImageLoadReportBean
 */
@Keep
public class ImageLoadReportBean extends ReportBaseBean {
    public String url;
    /**
     * 上报id
     **/
    @SerializedName("content_id")
    public String imageReportId;
    /**
     * 内容类型
     **/
    @SerializedName("row2_content_type")
    public String type;
    /**
     * 内容类型（与 type 相同）
     */
    @SerializedName("content_type_magazine")
    public String contentType;
    /**
     * 图片原始宽高 宽
     **/
    @SerializedName("v_width")
    public String width;
    /**
     * 图片原始宽高 高
     **/
    @SerializedName("v_height")
    public String height;
    /**
     * 额外信息
     **/
    @SerializedName("extra_info")
    public String extraInfo;
    /**
     * 质量得分
     **/
    @SerializedName("video_score")
    public String videoScore;
    /**
     * 场景
     **/
    public String scenes;
    /**
     * 算法所需字段内容，由 request_id 和 content_id 拼接
     **/
    @SerializedName("alg_concat_id")
    public String algConcatId;

    /**
     * 底图开关
     */
    @SerializedName("open_preload")
    public String openPreload;
    /**
     * 是否使用缓存
     */
    @SerializedName("is_cache")
    public String isCache;
    /**
     * 下载状态
     */
    @SerializedName("load_status")
    public String loadStatus;
    /**
     * 取消下载标志
     */
    @SerializedName("cancel_flag")
    public String cancelFlag;
    /**
     * 最终下载状态
     */
    @SerializedName("download_status")
    public String downloadStatus;
    /**
     * 渲染耗时
     */
    @SerializedName("rendering_takes_time")
    public String renderingTakesTime;
    /**
     * 首刷白屏耗时
     */
    @SerializedName("white_screen_time")
    public long whiteScreenTime;
    /**
     * 图片下载的真实大小
     */
    @SerializedName("download_size")
    public String downloadSize;
    /**
     * 当前卡片是否曝光过
     */
    @SerializedName("expose_status")
    public String exposeStatus;
    /**
     * 当前对应id的卡片的真实曝光时间
     */
    @SerializedName("real_expose_time")
    public long realExposeTime;
    /**
     * 下载异常信息
     */
    @SerializedName("exception_info")
    public String exceptionInfo;

    /**
     * Every argument is stored as given with no checks. The id is used twice, as content_id on
     * this object and as contentId inside algConcatId.
     */
    public ImageLoadReportBean(String imageUrl, String id, String type, String realWidth, String realHeight, String extraInfo, String score, String scenes, String requestId) {
        this.url = imageUrl;
        this.imageReportId = id;
        this.type = type;
        // Copying type here means the same value is reported under both row2_content_type and
        // content_type_magazine.
        this.contentType = type;
        this.width = realWidth;
        this.height = realHeight;
        this.extraInfo = extraInfo;
        this.videoScore = score;
        this.scenes = scenes;
        // The temporary ReportRequestBean exists only to be encoded. For example, a requestId of
        // r1 and an id of c9 produce one JSON object text holding both values as separate fields,
        // not the two strings joined end to end.
        ReportRequestBean reportRequestBean = new ReportRequestBean();
        reportRequestBean.requestId = requestId;
        reportRequestBean.contentId = id;
        // 将 requestId 与 contentId 序列化为 JSON
        this.algConcatId = KNJsonUtils.encode(reportRequestBean);
    }

}
