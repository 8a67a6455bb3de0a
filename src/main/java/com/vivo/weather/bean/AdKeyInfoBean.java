/*
 * Holds the identifiers of one ad placement, its monitor URLs and two report flags. The
 * constructor fills the five identity fields. clickReport and exposureReport start false and
 * change only through their setters. The nested MonitorUrlsBean maps the JSON keys type, level and
 * url through Gson's SerializedName.
 */
package com.vivo.weather.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdKeyInfoBean {
    private String positionId;
    private String adUuid;
    private String materialUuid;
    private String token;
    /**
     * Stored as the reference passed in, so later changes to the caller's list show through
     * getMonitorUrls.
     */
    private List<MonitorUrlsBean> monitorUrls;

    private boolean clickReport;
    private boolean exposureReport;

    public AdKeyInfoBean(String positionId,String adUuid,String materialUuid,String token,List<MonitorUrlsBean> monitorUrls) {
        this.positionId = positionId;
        this.adUuid = adUuid;
        this.materialUuid = materialUuid;
        this.token = token;
        this.monitorUrls = monitorUrls;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdUuid() {
        return adUuid;
    }

    public void setAdUuid(String adUuid) {
        this.adUuid = adUuid;
    }

    public String getMaterialUuid() {
        return materialUuid;
    }

    public void setMaterialUuid(String materialUuid) {
        this.materialUuid = materialUuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<MonitorUrlsBean> getMonitorUrls() {
        return monitorUrls;
    }

    public void setMonitorUrls(List<MonitorUrlsBean> monitorUrls) {
        this.monitorUrls = monitorUrls;
    }

    /**
     * Boxes the primitive field into a Boolean, so the result is never null.
     */
    public Boolean getClickReport() {
        return this.clickReport;
    }

    public void setClickReport(Boolean clickReport) {
        this.clickReport = clickReport;
    }

    public Boolean getExposureReport() {
        return this.exposureReport;
    }

    public void setExposureReport(boolean exposureReport) {
        this.exposureReport = exposureReport;
    }
    
    /**
     * Gson fills these fields by the annotated JSON names; absent keys leave type and level at 0
     * and url at null.
     */
    public static class MonitorUrlsBean {
        @SerializedName("type")
        private int type;
        @SerializedName("level")
        private int level;
        @SerializedName("url")
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
