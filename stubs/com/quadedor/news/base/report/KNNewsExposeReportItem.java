package com.quadedor.news.base.report;

/**
 * Stand-in for the news SDK's exposure report record (com.quadedor.news.base.report.
 * KNNewsExposeReportItem): what a feed card reports when it is shown, built once per card and
 * completed with the card's sizes when it lays out. All values travel as strings.
 */
public class KNNewsExposeReportItem {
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
    public String toString() {
        return "KNNewsExposeReportItem{contentId=" + contentId + ", requestId=" + requestId + ", contentType=" + contentType
                + ", hostEntrance=" + hostEntrance + ", cardSize=" + cardSize + "}";
    }
}
