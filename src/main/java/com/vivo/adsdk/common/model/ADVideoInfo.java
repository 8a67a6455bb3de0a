/*
 * Holds one ad video's ID, playback URL, source and list of cache URLs, all read by key from a
 * JSONObject in the constructor. It has no setters, so the values are fixed after construction,
 * and toString prints every field for logging.
 */
package com.vivo.adsdk.common.model;

import java.util.List;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ADVideoInfo {
    private String videoId;
    private String videoUrl;
    private String source;
    private List<String> cacheVideoUrls;
    public ADVideoInfo(JSONObject videoInfoObject) {
        videoId = JsonFieldReader.getString("videoId", videoInfoObject);
        videoUrl = JsonFieldReader.getString("videoUrl", videoInfoObject);
        source = JsonFieldReader.getString("source", videoInfoObject);
        // The list reference is kept exactly as the reader returns it, and getCacheVideoUrls hands
        // that same reference out.
        cacheVideoUrls = JsonFieldReader.getStringList("cacheVideoUrls", videoInfoObject);
    }

    public List<String> getCacheVideoUrls() {
        return cacheVideoUrls;
    }

    public String getSource() {
        return source;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String toString() {
        return "ADVideoInfo{" + "videoId='" + this.videoId + '\'' + ", videoUrl='" + this.videoUrl + '\'' + ", source='" + this.source + '\'' + ", cacheVideoUrls=" + this.cacheVideoUrls + '}';
    }
}
