package com.quadedor.news.base.report;

/**
 * Stand-in for the news SDK's record of an exposure that was actually reported
 * (com.quadedor.news.base.report.KNNewsExposeRealReportItem): the exposure record of one feed
 * item, as listed in the expose SDK report (KNExposeSdkReportBean.value) and filtered by content
 * id against the ids recorded for a host entrance (app.news.report.ExposeReportHelper).
 */
public class KNNewsExposeRealReportItem extends KNNewsExposeReportItem {
}
