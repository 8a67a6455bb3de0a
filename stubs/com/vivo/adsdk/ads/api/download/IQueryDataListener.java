package com.vivo.adsdk.ads.api.download;

/**
 * Stand-in for the ad SDK: the answer of a download query (the downloader type, the query type
 * and the answer's JSON text).
 */
public interface IQueryDataListener {
    void onDataResponse(int apiVersion, int type, String data);
}
