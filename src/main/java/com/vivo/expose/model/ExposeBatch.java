package com.vivo.expose.model;

import org.json.JSONArray;

/**
 * The first exposures of one report type collected in one pass over a view tree.
 */
public class ExposeBatch {
    public final ReportType reportType;
    public final JSONArray onceExposeArray = new JSONArray();
    public final JSONArray analyticsArray = new JSONArray();

    public ExposeBatch(ReportType reportType) {
        this.reportType = reportType;
    }
}
