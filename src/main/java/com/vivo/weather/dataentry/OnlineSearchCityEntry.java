/*
 * Holds one city result from an online city search as a serializable bean: localized and English
 * names for the city, parent city, province and country, plus codes, rank, timezone, search text
 * and highlight. String fields start empty and rank at -1, so getters return non-null values
 * unless a setter stores null. getCityInfo and showCityInfo build display text from these fields,
 * both preferring the localized city name over the English one. showCityInfo also reads the system
 * region and leaves out the province and country when it is TW.
 */
package com.vivo.weather.dataentry;

import pager.StringHelper;

import android.text.TextUtils;

import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.SystemPropertyUtils;

import java.io.Serializable;

public class OnlineSearchCityEntry implements Serializable {
     /**
      * Log tag used by showCityInfo for its region and result messages.
      */
     private static final String TAG = "OnlineSearchCityEntry";

    public static final String DOC_ID = "docId";
    public static final String HIGH_LIGHT = "highLight";
    public static final String NAME = "name";
    public static final String RANK_TAG = "rank";
    public static final String LOCATION_KEY = "locationKey";
    public static final String AREAID_TAG = "key";
    public static final String COUNTRY_TAG = "country";
    public static final String COUNTRYCODE_TAG = "countryCode";
    public static final String LOCALIZED_NAME_TAG = "localizedName";
    public static final String ENGLISH_NAME_TAG = "englishName";
    public static final String SUPPLEMENTAL_ADMIN_TAG ="supplementalAdminAreas";
    public static final String SUPPLEMENTAL_ADMIN_LEVEL ="level";
    public static final String PROVINCE_TAG = "administrativeArea";
    public static final String PROVINCECODE_TAG = "adminCode";
    public static final String TEXT = "text";
    // timezone
    public static final String TIMEZONE_TAG ="timeZone";
    /**
     * Holds the same text as NAME, so the two strings cannot be told apart by value.
     */
    public static final String TIMEZONE_NAME_TAG ="name";
    private String mLocationKey = "";
    private String mCity = "";
    private String mCityEn = "";
    private String mText = "";
    private String mHighLight = "";
    private String mDocId = "";
    private String mAreaId = "";
    private String mParentCity = "";
    private String mParentCityEn = "";
    private String mProvince = "";
    private String mProvinceEn = "";
    private String mProvinceCode = "";
    private String mCountryName = "";
    private String mCountryNameEn = "";
    private String mCountryCode = "";
    /**
     * Starts at -1 and keeps that value until setRank stores another.
     */
    private int mRank = -1;
    private String mTimezone = "";

    public String getAreaId() {
        return mAreaId;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityEn() {
        return mCityEn;
    }

    /**
     * Returns the localized name when non-empty, else the English name, else an empty string;
     * TextUtils.isEmpty treats null as empty, so a null field is skipped and the result is never
     * null.
     */
    public String getCityInfo(){
        if(!TextUtils.isEmpty(mCity)){
            return mCity;
        }else if(!TextUtils.isEmpty(mCityEn)){
            return mCityEn;
        }else{
            return "";
        }
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public String getCountryNameEn() {
        return mCountryNameEn;
    }

    public String getDocId() {
        return mDocId;
    }

    public String getHighLight() {
        return mHighLight;
    }

    public String getLocationKey() {
        return mLocationKey;
    }

    public String getParentCity() {
        return mParentCity;
    }

    public String getParentCityEn() {
        return mParentCityEn;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getProvinceCode() {
        return mProvinceCode;
    }

    public String getProvinceEn() {
        return mProvinceEn;
    }

    public int getRank() {
        return mRank;
    }

    public String getText() {
        return mText;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setAreaId(String areaId) {
        mAreaId = areaId;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setCityEn(String cityEn) {
        mCityEn = cityEn;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    public void setCountryNameEn(String countryNameEn) {
        mCountryNameEn = countryNameEn;
    }

    public void setDocId(String docId) {
        mDocId = docId;
    }

    public void setHighLight(String highLight) {
        mHighLight = highLight;
    }

    public void setLocationKey(String locationKey) {
        mLocationKey = locationKey;
    }

    public void setParentCity(String parentCity) {
        mParentCity = parentCity;
    }

    public void setParentCityEn(String parentCityEn) {
        mParentCityEn = parentCityEn;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public void setProvinceCode(String provinceCode) {
        mProvinceCode = provinceCode;
    }

    public void setProvinceEn(String provinceEn) {
        mProvinceEn = provinceEn;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }

    /**
     * Builds the display text of a searched city: city, parent city,
     * province and country, joined by "-".
     */
    public String showCityInfo() {
        // Nothing is appended unless at least one city name exists, so an entry with only a
        // province or country returns an empty string, and the region is read only in that case.
        StringBuilder cityInfo = new StringBuilder("");

        if (!TextUtils.isEmpty(mCity) || !TextUtils.isEmpty(mCityEn)) {
            // Read on every call, so a change of system region shows up in the next result.
            String countryCode = SystemPropertyUtils.getCountryRegion();
            StringHelper.logTextWith("showCityInfo countryCode:", countryCode, TAG);

            // The English name is used only when the localized one is null or empty, the same
            // order as getCityInfo.
            if(!TextUtils.isEmpty(mCity)){
                cityInfo.append(mCity) ;
            }else{
                cityInfo.append(mCityEn) ;
            }

            // The parent city is added whatever the region, as long as it is non-empty.
            if(!TextUtils.isEmpty(mParentCity)){
                cityInfo.append("-" + mParentCity);
            }
            // With region TW the province and country are both left out. For city Paris, no
            // parent, province Ile-de-France and country France, the result is
            // Paris-Ile-de-France-France elsewhere and just Paris under TW.
            if(!TextUtils.isEmpty(mProvince) && !("TW".equals(countryCode))){
                cityInfo.append("-" + mProvince);
            }
            if(!TextUtils.isEmpty(mCountryName) && !("TW".equals(countryCode))){
                cityInfo.append("-" + mCountryName);
            }
        }

        // Logged on every call, including when the result is empty.
        WeatherLog.verbose(TAG,"show city info:"+cityInfo.toString());
        return cityInfo.toString();
    }
}
