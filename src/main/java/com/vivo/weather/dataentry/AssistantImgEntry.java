/*
 * Serializable holder for one image record: a checksum, start and end time strings, a url, a
 * business type, ad and material ids, and a list of exposure urls. Fields start as empty strings,
 * -1 and an empty list, so getters return non-null values until a setter stores null.
 */
package com.vivo.weather.dataentry;

import java.io.Serializable;
import java.util.ArrayList;

public class AssistantImgEntry implements Serializable {
    private String md5 = "";
    private String startTime = "";
    private String endTime = "";
    private String url = "";
    /**
     * -1 is the value returned until setBusType is called.
     */
    private int busType = -1;
    private String adid = "";
    private String materielId = "";
    private ArrayList<String> exposureUrls = new ArrayList<String>();

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

    public String getAdid() { return adid; }

    public void setAdid(String adid) { this.adid = adid; }

    public String getMaterielId() { return materielId; }

    public void setMaterielId(String materielId) { this.materielId = materielId; }

    public ArrayList<String> getExposureUrls() {
        return exposureUrls;
    }

    public void setExposureUrls(ArrayList<String> exposureUrls) {
        // Stores a shallow copy, so later changes to the caller's list are not seen here. A null
        // argument throws NullPointerException. getExposureUrls returns the internal list itself,
        // so changes made through it do stick.
        this.exposureUrls = (ArrayList<String>) exposureUrls.clone();
    }

    @Override
    public String toString() {
        // Every field is printed, and the list is printed through its own toString.
        return "md5:" + md5 + ", startTime:" + startTime + ", endTime:" + endTime + ", url:" + url
                + ", busType:" + busType + ", adid:" + adid + ", materielId:" + materielId
                + ", exposureUrls:" + exposureUrls.toString();
    }

}
