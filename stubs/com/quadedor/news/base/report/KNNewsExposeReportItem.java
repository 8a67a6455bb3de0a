package com.quadedor.news.base.report;

import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeItem;

import java.util.HashMap;

/**
 * Stand-in for the news SDK's exposure report record (com.quadedor.news.base.report.
 * KNNewsExposeReportItem): what a feed card reports when it is shown, built once per card and
 * completed with the card's sizes when it lays out. All values travel as strings; they are the
 * parameters its exposures are reported with.
 */
public class KNNewsExposeReportItem extends ExposeItem {
    public String contentId;
    public String requestId;
    public String algId;
    public String algConcatId;
    public String contentType;
    public String hostEntrance;
    public String hostSource;
    public String searchInfo;
    public String cardSize;
    public String coverWidth;
    public String coverHeight;
    public String rootWidth;
    public String rootHeight;

    @Override
    public ExposeAppData getExposeAppData() {
        ExposeAppData data = super.getExposeAppData();
        HashMap<String, String> params = data.getAnalyticsEventHashMap();
        params.put("contentId", contentId);
        params.put("requestId", requestId);
        params.put("algId", algId);
        params.put("algConcatId", algConcatId);
        params.put("contentType", contentType);
        params.put("hostEntrance", hostEntrance);
        params.put("hostSource", hostSource);
        params.put("searchInfo", searchInfo);
        params.put("cardSize", cardSize);
        params.put("coverWidth", coverWidth);
        params.put("coverHeight", coverHeight);
        params.put("rootWidth", rootWidth);
        params.put("rootHeight", rootHeight);
        return data;
    }

    @Override
    public String toString() {
        return "KNNewsExposeReportItem{contentId=" + contentId + ", requestId=" + requestId + ", contentType=" + contentType
                + ", hostEntrance=" + hostEntrance + ", cardSize=" + cardSize + "}";
    }
}
