/*
 * Holds one location's current weather as a mutable, serializable bean: live condition and
 * temperatures, air-quality level, a single alert plus lists covering all alerts, sun info, and
 * source and link details. Callers fill it through setters and read it back through getters. Only
 * three methods derive values: getTempInfo formats the low and high temperatures by the stored
 * unit type, getAqiLevelInt shifts the AQI code down by one, and getSolutionAlertLsit picks the
 * first index of each alert type. reset clears the live fields for reuse but leaves the alert
 * lists, alert description and URL, source, link, timezone and sun info as they were.
 */
package com.vivo.weather.dataentry;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.weather.utils.WeatherUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every field is an int, a boolean, a String or an ArrayList of String, so the whole entry can
 * pass through Java serialization.
 */
public class LiveEntry implements Serializable {
    // live data
    private int mLiveConditionIcon = -1;
    /**
     * Starts at 0, but reset sets it to -1, so a reset entry differs from a newly built one in
     * this field.
     */
    private int mLiveBackground = 0;
    private String mCondition = "";
    private String mCurTemp = "";
    private String mLowTemp = "";
    private String mHighTemp = "";
    private String mLiveAqiLevel = "";
    /**
     * Starts at -1, and reset sets it back to -1; getAqiLevelInt returns this value minus one.
     */
    private int mLiveAqiLevelCode = -1;
    // alert data
    private String mAlertType = "";
    private String mAlertLevel = "";
    private String mAlertDescription = "";
    private String mAlertDescriptionEnglish = "";
    private String mAlertUrl = "";
    // life data
    private int mDressIndex = -1;
    // should be skip? true or false
    private boolean mSkip = false;
    // link
    private String mLink = "";
    // condition code
    private String mConditionCode = "";
    // pull sources
    private String mSourceName = "";
    private String mSourceUrl = "";
    // source type
    private String mSourceType = "";
    // temperature unit type
    private int mTempUnitType = 0;
    private String mLastHourTemp = "";
    // realfeellike
    private String realFeelLike = "";

    private String pm25Url = "";

    private String uvIndexUrl = "";

    // all alert info
    private ArrayList<String> mAlertTypeList = new ArrayList<>();
    /**
     * Each alert list is replaced wholesale by its setter, which stores the caller's list object
     * itself, and each getter hands out that same object, so changes made through either side show
     * up in this entry.
     */
    private ArrayList<String> mAlertContentList = new ArrayList<>();
    private ArrayList<String> mAlertPublisherList = new ArrayList<>();
    private ArrayList<String> mAlertLevelList = new ArrayList<>();
    private ArrayList<String> mAlertDescriptionList = new ArrayList<>();
    private ArrayList<String> mAlertDescriptionEnList = new ArrayList<>();
    private ArrayList<String> mAlertUrlList = new ArrayList<>();
    private ArrayList<String> mAlertSourceList = new ArrayList<>();
    private ArrayList<String> mAlertDurationList = new ArrayList<>();
    /**
     * Has no setter and is not touched by reset; it only grows through addSunInfoList, so filling
     * the same entry twice keeps the first round's items.
     */
    private ArrayList<String> mSunInfoList = new ArrayList<>();
    private String mTimezone = "";
    private String exposureStr = "";
    public void addSunInfoList(String str) {
        mSunInfoList.add(str);
    }

    /**
     * 格式化实时数据
     */
    public String[] getTempInfo() {
        // Returns {low, high}. A null or empty value is returned unchanged, so an unset entry
        // gives {"", ""}; non-empty values always pass through WeatherUtils.formatIntegerString,
        // with a unit-type-dependent step first.
        String lowTemp = mLowTemp;
        String highTemp = mHighTemp;
        // Only the value 1 takes this branch, where each value goes through celsiusToFahrenheit
        // before formatting; the default 0 and any other value fall to the else branch and are
        // only formatted.
        if(mTempUnitType == 1){
            if(!TextUtils.isEmpty(mLowTemp)){
                lowTemp = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(mLowTemp));
            }
            if(!TextUtils.isEmpty(mHighTemp)){
                highTemp = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(mHighTemp));
            }
        }else {
            if(!TextUtils.isEmpty(mLowTemp)){
                lowTemp = WeatherUtils.formatIntegerString(mLowTemp);
            }

            if(!TextUtils.isEmpty(mHighTemp)){
                highTemp = WeatherUtils.formatIntegerString(mHighTemp);
            }
        }
        return new String[]{lowTemp,highTemp};
    }

    public ArrayList<String> getAlertContentList() {
        return mAlertContentList;
    }

    public String getAlertDescription() {
        return mAlertDescription;
    }

    public ArrayList<String> getAlertDescriptionEnList() {
        return mAlertDescriptionEnList;
    }

    public String getAlertDescriptionEnglish() {
        return mAlertDescriptionEnglish;
    }

    public ArrayList<String> getAlertDescriptionList() {
        return mAlertDescriptionList;
    }

    public ArrayList<String> getAlertDurationList() {
        return mAlertDurationList;
    }

    public String getAlertLevel() {
        return mAlertLevel;
    }

    public ArrayList<String> getAlertLevelList() {
        return mAlertLevelList;
    }

    public ArrayList<String> getAlertPublisherList() {
        return mAlertPublisherList;
    }

    public ArrayList<String> getAlertSourceList() {
        return mAlertSourceList;
    }

    public String getAlertType() {
        return mAlertType;
    }

    public ArrayList<String> getAlertTypeList() {
        return mAlertTypeList;
    }

    public String getAlertUrl() {
        return mAlertUrl;
    }

    public ArrayList<String> getAlertUrlList() {
        return mAlertUrlList;
    }

    /**
     * 格式化实时数据--Aqi 取值
     */
    public int getAqiLevelInt(Context context){
        int aqiLevel;
        // The result is the stored code shifted down by one: code 3 gives 2, and the unset default
        // of -1 gives -2.
        aqiLevel = (mLiveAqiLevelCode) -1;
        return aqiLevel;
    }

    public String getConditionCode() {
        return mConditionCode;
    }

    public String getCurTemp() {
        return mCurTemp;
    }

    public int getDressIndex() {
        return mDressIndex;
    }

    public String getExposureStr() {
        return exposureStr;
    }

    public String getHighTemp() {
        return mHighTemp;
    }

    public String getLastHourTemp() {
        return mLastHourTemp;
    }

    public String getLink() {
        return mLink;
    }

    public String getLiveAqiLevel() {
        return mLiveAqiLevel;
    }

    public int getLiveAqiLevelCode() {
        return mLiveAqiLevelCode;
    }

    public int getLiveBackground() {
        return mLiveBackground;
    }

    public String getLiveCondition() {
        return mCondition;
    }

    public int getLiveConditionIcon() {
        return mLiveConditionIcon;
    }

    public String getLowTemp() {
        return mLowTemp;
    }

    public String getPm25Url() {
        return pm25Url;
    }

    public String getRealFeelLike() {
        return realFeelLike;
    }

    public ArrayList<Integer> getSolutionAlertLsit() {
        // Keeps the index of the first occurrence of each alert type, in list order, and skips
        // later duplicates. For types [A, B, A, C] the map fills with A, B and C and the result is
        // [0, 1, 3]. An empty type list gives an empty result, and repeated null types count once
        // because HashMap accepts a null key.
        HashMap<String,Integer> map = new HashMap();
        ArrayList<Integer> result = new ArrayList<>();
        for (int i = 0; i < mAlertTypeList.size(); i++) {
            if(!map.containsKey(mAlertTypeList.get(i))){
                map.put(mAlertTypeList.get(i),i);
                result.add(i);
            }
        }
        return result;

    }

    public String getSourceName() {
        return mSourceName;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public ArrayList<String> getSunInfoList() {
        return mSunInfoList;
    }

    public int getTempUnitType() {
        return mTempUnitType;
    }

    public String getUvIndexUrl() {
        return uvIndexUrl;
    }

    public String getmTimezone() {
        return mTimezone;
    }

    public boolean isSkip() {
        return mSkip;
    }

    /**
     * clear the data
     */
    public void reset(){
        // Restores the live display fields to their empty or -1 markers; fields not assigned here
        // keep whatever value they held.
        mLiveConditionIcon = -1;
        mLiveBackground = -1;
        mCondition = "";
        mCurTemp = "";
        mLowTemp = "";
        mHighTemp = "";
        mLiveAqiLevel = "";
        mLiveAqiLevelCode = -1;
        mAlertType = "";
        mAlertLevel = "";
        mDressIndex = -1;
        exposureStr = "";
        realFeelLike = "";
    }

    public void setAlertContentList(ArrayList<String> alertContentList) {
        mAlertContentList = alertContentList;
    }

    public void setAlertDescription(String alertDescription) {
        mAlertDescription = alertDescription;
    }

    public void setAlertDescriptionEnList(ArrayList<String> alertDescriptionEnList) {
        mAlertDescriptionEnList = alertDescriptionEnList;
    }

    public void setAlertDescriptionEnglish(String alertDescriptionEnglish) {
        mAlertDescriptionEnglish = alertDescriptionEnglish;
    }

    public void setAlertDescriptionList(ArrayList<String> alertDescriptionList) {
        mAlertDescriptionList = alertDescriptionList;
    }

    public void setAlertDurationList(ArrayList<String> alertDurationList) {
        mAlertDurationList = alertDurationList;
    }

    public void setAlertLevel(String alertLevel) {
        mAlertLevel = alertLevel;
    }

    public void setAlertLevelList(ArrayList<String> alertLevelList) {
        mAlertLevelList = alertLevelList;
    }

    public void setAlertPublisherList(ArrayList<String> alertPublisherList) {
        mAlertPublisherList = alertPublisherList;
    }

    public void setAlertSourceList(ArrayList<String> alertSourceList) {
        mAlertSourceList = alertSourceList;
    }

    public void setAlertType(String alertType) {
        mAlertType = alertType;
    }

    /**
     * getSolutionAlertLsit reads this list on every call, so replacing it changes that method's
     * result from then on.
     */
    public void setAlertTypeList(ArrayList<String> alertTypeList) {
        mAlertTypeList = alertTypeList;
    }

    public void setAlertUrl(String alertUrl) {
        mAlertUrl = alertUrl;
    }

    public void setAlertUrlList(ArrayList<String> alertUrlList) {
        mAlertUrlList = alertUrlList;
    }

    public void setConditionCode(String conditionCode) {
        mConditionCode = conditionCode;
    }

    public void setCurTemp(String curTemp) {
        mCurTemp = curTemp;
    }

    public void setDressIndex(int dressIndex) {
        mDressIndex = dressIndex;
    }

    public void setExposureStr(String str) {
        exposureStr = str;
    }

    public void setHighTemp(String highTemp) {
        mHighTemp = highTemp;
    }

    public void setLastHourTemp(String lastHourTemp) {
        mLastHourTemp = lastHourTemp;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setLiveAqiLevel(String liveAqiLevel) {
        mLiveAqiLevel = liveAqiLevel;
    }

    public void setLiveAqiLevelCode(int liveAqiLevelCode) {
        mLiveAqiLevelCode = liveAqiLevelCode;
    }

    public void setLiveBackground(int liveBackground) {
        mLiveBackground = liveBackground;
    }

    public void setLiveCondition(String condition) {
        mCondition = condition;
    }

    public void setLiveConditionIcon(int liveConditionIcon) {
        mLiveConditionIcon = liveConditionIcon;
    }

    public void setLowTemp(String lowTemp) {
        mLowTemp = lowTemp;
    }


    public void setPm25Url(String pm25Url) {
        this.pm25Url = pm25Url;
    }

    public void setRealFeelLike(String realFeelLike) {
        this.realFeelLike = realFeelLike;
    }

    public void setSkip(boolean skip) {
        mSkip = skip;
    }

    public void setSourceName(String sourceName) {
        mSourceName = sourceName;
    }

    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }

    public void setSourceUrl(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    public void setTempUnitType(int tempUnitType) {
        // Only 1 makes getTempInfo convert; the stored low and high strings are never rewritten,
        // so switching the unit back restores the unconverted output.
        mTempUnitType = tempUnitType;
    }

    public void setUvIndexUrl(String uvIndexUrl) {
        this.uvIndexUrl = uvIndexUrl;
    }

    public void setmTimezone(String timezone) {
        mTimezone = timezone;
    }

}
