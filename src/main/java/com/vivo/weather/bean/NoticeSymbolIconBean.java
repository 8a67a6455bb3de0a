/*
 * Describes one notice icon: its ordering weight, its symbol code and sizes for portrait and
 * landscape, a token, a landscape background colour, and the default drawable ids used for each
 * orientation. The constructor sets every field, and the setters allow later changes. Nothing here
 * validates or derives any value.
 */
package com.vivo.weather.bean;

public class NoticeSymbolIconBean {
    private String token;
    private int defaultResId;
    private int defaultLandResId;
    private int symbolCode;
    private int symbolSize;
    private int landSymbolSize;
    private int landBgColor;
    private int weight;

    /**
     * The parameter order differs from the field order. Seven of the eight parameters are ints, so
     * swapping two of them still compiles and silently mixes up sizes, colours and resource ids.
     * Match the call sites against this signature.
     */
    public NoticeSymbolIconBean(int weight, int symbolSize, int landSymbolSize, int symbolCode, String token, int landBgColor, int defaultResId, int defaultLandResId) {
        this.weight = weight;
        this.symbolSize = symbolSize;
        this.landSymbolSize = landSymbolSize;
        this.symbolCode = symbolCode;
        this.token = token;
        this.landBgColor = landBgColor;
        this.defaultResId = defaultResId;
        this.defaultLandResId = defaultLandResId;
    }

    public int getDefaultLandResId() {
        return defaultLandResId;
    }

    public int getDefaultResId() {
        return defaultResId;
    }

    public int getLandBgColor() {
        return landBgColor;
    }

    public int getLandSymbolSize() {
        return landSymbolSize;
    }

    public int getSymbolCode() {
        return symbolCode;
    }

    public int getSymbolSize() {
        return symbolSize;
    }

    public String getToken() {
        return token;
    }

    public int getWeight() {
        return weight;
    }

    public void setDefaultLandResId(int defaultLandResId) {
        this.defaultLandResId = defaultLandResId;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    public void setLandBgColor(int landBgColor) {
        this.landBgColor = landBgColor;
    }

    public void setLandSymbolSize(int landSymbolSize) {
        this.landSymbolSize = landSymbolSize;
    }

    public void setSymbolCode(int symbolCode) {
        this.symbolCode = symbolCode;
    }

    public void setSymbolSize(int symbolSize) {
        this.symbolSize = symbolSize;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
