/*
 * Serializable holder for an ad's dislike data on an H5 page: ad and position identifiers, a
 * token, several URLs, a timestamp, an int flag, a list of dislike entries, and a webview title
 * and URL. Callers fill it through setters and read it back through getters. Most of these
 * accessors simply store or return their field.
 */
package com.vivo.weather.advertisement;

import java.io.Serializable;
import java.util.List;

import admodel.DislikeBoundingRect;
import admodel.AdMaterials;

/**
 * Java serialization writes every non-transient field. The objects held in dislikes must therefore
 * be serializable too, or writing an instance fails with NotSerializableException.
 */
public class DislikeInfoH5DTO implements Serializable {
    private String adUuid;
    private String token;
    private String dislikeUrl;
    private String adDeclareUrl;
    private AdMaterials materials;
    private DislikeBoundingRect dislikeBoundingClientRect;
    private long timestamp;
    private String positionId;
    /**
     * Stays 0 until setFileFlag is called.
     */
    private int fileFlag;
    private String dislikeUrlH5;
    private List<Object> dislikes;
    private String webviewTitle;
    private String webviewUrl;

    public String getAdUuid() {
        return adUuid;
    }

    public void setAdUuid(String adUuid) {
        this.adUuid = adUuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDislikeUrl() {
        return dislikeUrl;
    }

    public void setDislikeUrl(String dislikeUrl) {
        this.dislikeUrl = dislikeUrl;
    }

    public String getAdDeclareUrl() {
        return this.adDeclareUrl;
    }

    public void setAdDeclareUrl(String adDeclareUrl) {
        this.adDeclareUrl = adDeclareUrl;
    }

    public AdMaterials getMaterials() {
        return null;
    }

    public void setMaterials(AdMaterials materials) {
    }

    public DislikeBoundingRect getDislikeBoundingClientRect() {
        return null;
    }

    public void setDislikeBoundingClientRect(DislikeBoundingRect dislikeBoundingClientRect) {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public int getFileFlag() {
        return fileFlag;
    }

    public void setFileFlag(int fileFlag) {
        this.fileFlag = fileFlag;
    }

    public String getDislikeUrlH5() {
        return dislikeUrlH5;
    }

    public void setDislikeUrlH5(String dislikeUrlH5) {
        this.dislikeUrlH5 = dislikeUrlH5;
    }

    public List<Object> getDislikes() {
        return dislikes;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDislikes. A null argument is stored as given.
     */
    public void setDislikes(List<Object> dislikes) {
        this.dislikes = dislikes;
    }

    public String getWebviewTitle() {
        return webviewTitle;
    }

    public void setWebviewTitle(String webviewTitle) {
        this.webviewTitle = webviewTitle;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }
}
