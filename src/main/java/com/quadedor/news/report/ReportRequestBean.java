/*
 * Pairs a request id with a content id; ImageLoadReportBean encodes one of these to build its
 * algConcatId.
 */
package com.quadedor.news.report;

import pager.StringHelper;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
/**
 * ReportRequestBean
 */
@Keep
public class ReportRequestBean {
    /**
     * 请求唯一标识
     **/
    @SerializedName("request_id")
    public String requestId;
    /**
     * 内容唯一标识
     **/
    @SerializedName("content_id")
    public String contentId;


    @Override
    public String toString() {
        // For a requestId of r1 and a contentId of c9, the result reads
        // ReportRequestBean{requestId='r1', contentId='c9'}.
        return StringHelper.appendAndBuild(new StringBuilder("ReportRequestBean{requestId='").append(requestId).append("', contentId='"), contentId, "'}");
    }
}
