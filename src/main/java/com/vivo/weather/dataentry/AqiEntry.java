/*
 * Carries one air-quality reading: level text, index value, pollutant readings as strings, an
 * integer level code and a link, all kept as Serializable state that setters fill and getters
 * read. Pollutant strings default to "--", text fields to "" and the level code to -1.
 * getPM25Value rewrites its own field when read, and reset returns most fields to those defaults.
 */
package com.vivo.weather.dataentry;

import android.text.TextUtils;

import java.io.Serializable;

public class AqiEntry implements Serializable{
    /**
     * 空气质量指数等级+说明
     */
    private String mAqiLevel = "";
    /**
     * 空气质量指数值
     */
    private String mAqiValue = "";
    /**
     * 细颗粒物(PM2.5)值
     */
    private String mPM25Value = "--";
    /**
     * 空气质量指数等级
     */
    private int mAqiLevelCode = -1;
    /**
     * 空气质量指数更多链接
     */
    private String mLink = "";
    /**
     * 可吸入颗粒物(PM10)值
     */
    private String mPm10Value = "--";
    /**
     * 二氧化硫(SO2)值
     */
    private String mSo2Value = "--";
    /**
     * 二氧化氮(NO2)值
     */
    private String mNo2Value = "--";

    /**
     * Defaults to "--" like the other pollutant readings; its setter is named setmCoValue, and
     * reset does not touch it.
     */
    private String mCoValue = "--";


    public String getAqiLevel() {
        return mAqiLevel;
    }

    public int getAqiLevelCode() {
        return mAqiLevelCode;
    }

    public String getAqiValue() {
        return mAqiValue;
    }

    public String getCoValue() {
        return mCoValue;
    }

    public String getLink() {
        return mLink;
    }

    public String getNo2Value() {
        return mNo2Value;
    }

    /**
     * Null, empty or "0" is replaced by "" and stored back, so the change persists for later reads
     * and for serialization. The "--" default is returned as is: "0" gives "", while "--" gives
     * "--".
     */
    public String getPM25Value() {
        if(TextUtils.isEmpty(mPM25Value) || TextUtils.equals("0",mPM25Value)){
            mPM25Value = "";
        }
        return mPM25Value;
    }

    public String getPm10Value() {
        return mPm10Value;
    }

    public String getSo2Value() {
        return mSo2Value;
    }

    /**
     * Restores the defaults of level text, index value, level code, PM2.5, PM10, SO2 and NO2;
     * mLink and mCoValue keep their current values.
     */
    public void reset() {
        mAqiLevel = "";
        mAqiValue = "";
        mPM25Value = "--";
        mAqiLevelCode = -1;
        mNo2Value = "--";
        mPm10Value = "--";
        mSo2Value = "--";
    }

    public void setAqiLevel(String aqiLevel) {
        mAqiLevel = aqiLevel;
    }

    public void setAqiLevelCode(int aqiLevelCode) {
        mAqiLevelCode = aqiLevelCode;
    }

    public void setAqiValue(String aqiValue) {
        mAqiValue = aqiValue;
    }

    public void setLink(String lk) {
        mLink = lk;
    }

    public void setNo2Value(String no2) {
        mNo2Value = no2;
    }

    public void setPM25Value(String pm25) {
        mPM25Value = pm25;
    }

    public void setPm10Value(String pm10) {
        mPm10Value = pm10;
    }

    public void setSo2Value(String so2) {
        mSo2Value = so2;
    }

    public void setmCoValue(String mCoValue) {
        this.mCoValue = mCoValue;
    }
}
