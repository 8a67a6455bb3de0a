/*
 * Snapshot of the current weather for one city, built with setters and read back with getters,
 * with no logic between them. Because the class implements Serializable, writing it with Java
 * serialization also writes the banner list and the FragmentInfo. That means every object
 * reachable from them must be serializable too, or the write fails with NotSerializableException.
 * Temperatures and times are kept as the strings they were set with, and nothing here parses or
 * validates them.
 */
package com.vivo.weather.bean;

import com.vivo.weather.dataentry.FragmentInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存实时天气所需数据
 */
public class CacheCurWeatherData implements Serializable {
    /**
     * background and icon are ints, unlike the string-valued condition fields. They default to 0
     * when never set.
     */
    private int background;
    /**
     * The BannerBean elements are Serializable, and each one carries its BannerAdBean along when
     * it is serialized.
     */
    private List<BannerBean> bannerInfo;
    private String city;
    private String cityId;
    private String condition;
    private String conditionCode;
    /**
     * curTemp, highTemp and lowTemp are stored as given. Comparing them numerically requires
     * parsing by the caller.
     */
    private String curTemp;
    private FragmentInfo fragmentInfo;
    private String highTemp;
    private int icon;
    /**
     * Read through isLbs() and written through setLbs(). The default is false.
     */
    private boolean isLbs;
    private String localFlag;
    private String lowTemp;
    /**
     * Plain int with no range check in this class. It defaults to 0 when unset.
     */
    private int pos;
    private String recommend;
    private String releaseTime;
    private int timePeriod;
    private String updateTime;
    private int uvIndexLevel;
    /**
     * Stored verbatim as a string. No accessor here interprets it.
     */
    private String widgtSelected;

    public int getBackground() {
        return background;
    }

    public List<BannerBean> getBannerInfo() {
        return bannerInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCondition() {
        return condition;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public String getCurTemp() {
        return curTemp;
    }

    public FragmentInfo getFragmentInfo() {
        return fragmentInfo;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public int getIcon() {
        return icon;
    }

    public String getLocalFlag() {
        return localFlag;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public int getPos() {
        return pos;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUvIndexLevel() {
        return uvIndexLevel;
    }

    public String getWidgtSelected() {
        return widgtSelected;
    }

    public boolean isLbs() {
        return isLbs;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setBannerInfo(List<BannerBean> bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public void setCurTemp(String curTemp) {
        this.curTemp = curTemp;
    }

    public void setFragmentInfo(FragmentInfo fragmentInfo) {
        this.fragmentInfo = fragmentInfo;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLbs(boolean lbs) {
        isLbs = lbs;
    }

    public void setLocalFlag(String localFlag) {
        this.localFlag = localFlag;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUvIndexLevel(int uvIndexLevel) {
        this.uvIndexLevel = uvIndexLevel;
    }

    public void setWidgtSelected(String widgtSelected) {
        this.widgtSelected = widgtSelected;
    }
}
