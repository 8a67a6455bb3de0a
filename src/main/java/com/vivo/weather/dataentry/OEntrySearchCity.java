/*
 * Holds one city from a location search: localized and English names, key, rank, country and
 * country code, administrative area and its id, a second-level supplemental area, time zone and
 * parent city. Every field starts as an empty string and is set through plain setters.
 * showCityInfo builds a hyphen-joined display label whose parts depend on the device's country
 * region, while getCityInfo returns just the best available name. The public field-name constants
 * are not read anywhere in this class.
 */
package com.vivo.weather.dataentry;

import android.text.TextUtils;

import com.vivo.weather.utils.SystemPropertyUtils;
import com.vivo.weather.utils.WeatherLog;
public class OEntrySearchCity {

    /**
     * Instance field used only as the log tag in showCityInfo.
     */
    private final String TAG = "OEntrySearchCity";

    public static final String LOCALIZEDNAME = "LocalizedName";
    public static final String ENGLISHNAME = "EnglishName";
    public static final String KEY = "Key";
    public static final String RANK = "Rank";
    public static final String COUNTRY = "Country";
    public static final String ADMINISTRATIVEAREA = "AdministrativeArea";
    public static final String ID = "ID";
    public static final String PARENTCITY = "ParentCity";
    public static final String SUPPLEMENTALADMINAREAS = "SupplementalAdminAreas";
    public static final String LEVEL = "Level";
    public static final String TIMEZONE = "TimeZone";
    public static final String TIMEZONE_NAME = "Name";

    private String mCityLocalizedName;
    private String mCityEnglishName;
    private String mKey;
    private String mRank;
    private String mCountryCode;
    private String mCountry;
    private String mAdministrativeId;
    private String mAdministrativearea;
    private String mSupplementalAdminAreasLevel2;
    private String mTimeZone;
    private String mParentcity;

    /**
     * Empty defaults mean the TextUtils.isEmpty checks below treat unset fields the same as fields
     * set to "".
     */
    public OEntrySearchCity() {
        mCityLocalizedName = "";
        mCityEnglishName = "";
        mKey = "";
        mRank = "";
        mCountryCode = "";
        mCountry = "";
        mAdministrativeId = "";
        mAdministrativearea = "";
        mSupplementalAdminAreasLevel2 = "";
        mTimeZone = "";
        mParentcity = "";
    }

    /**
     * Diagnostic text covering key, rank, supplemental area, parent city and both names; country,
     * country code, administrative area and time zone are left out.
     */
    @Override
    public String toString() {
        String result = "Key:" + mKey
                + "mRank:" + mRank
                + ", mSupplementalAdminAreasLevel2:" + mSupplementalAdminAreasLevel2
                + ", mParentcity:" + mParentcity
                + ", mCityLocalizedName:" + mCityLocalizedName
                + ", mCityEnglishName:" + mCityEnglishName;
        return result;
    }

    /**
     * Builds name, then one sub-area, then administrative area, then country, each joined by "-".
     * With localized name "A", empty supplemental area, parent city "B", area "C" and country "D",
     * the result is "A-B-C-D"; on a device whose region is "TW" it is "A-B".
     */
    public String showCityInfo() {

        StringBuilder builder = new StringBuilder("");

        // With both names empty the label is "" even when other fields are set, and the region
        // lookup is skipped.
        if (!TextUtils.isEmpty(mCityLocalizedName) || !TextUtils.isEmpty(mCityEnglishName)) {
            String countryCode = SystemPropertyUtils.getCountryRegion();
            WeatherLog.d(TAG, "showCityInfo countryCode:" + countryCode);
            // Localized name wins; the English name is used only when the localized one is empty.
            if (!TextUtils.isEmpty(mCityLocalizedName)) {
                builder.append(mCityLocalizedName);
            } else {
                builder.append(mCityEnglishName);
            }
            // Only one sub-area is appended: the supplemental area takes precedence, and the
            // parent city is used only when it is empty.
            if (!TextUtils.isEmpty(mSupplementalAdminAreasLevel2)) {
                builder.append("-" + mSupplementalAdminAreasLevel2);
            } else if (!TextUtils.isEmpty(mParentcity)) {
                builder.append("-" + mParentcity);
            }
            // Region comes from the device, not from mCountryCode, so the same city can produce
            // different labels on different devices.
            if (!TextUtils.isEmpty(mAdministrativearea) && !("TW".equals(countryCode))) {
                builder.append("-" + mAdministrativearea);
            }
            if (!TextUtils.isEmpty(mCountry) && !("TW".equals(countryCode))) {
                builder.append("-" + mCountry);
            }
        }
        // The label is logged on every call, including when it is empty.
        WeatherLog.d(TAG, "show city info:" + builder.toString());
        return builder.toString();
    }

    public String getCityLocalizedName() {
        return mCityLocalizedName;
    }

    public void setCityLocalizedName(String cityLocalizedName) {
        mCityLocalizedName = cityLocalizedName;
    }

    public String getCityEnglishName() {
        return mCityEnglishName;
    }

    public void setCityEnglishName(String cityEnglishName) {
        mCityEnglishName = cityEnglishName;
    }

    /**
     * Same name preference as showCityInfo without the region lookup or extra parts; returns ""
     * when both names are null or empty.
     */
    public String getCityInfo() {
        String city = "";
        if (!TextUtils.isEmpty(mCityLocalizedName)) {
            city = mCityLocalizedName;
        } else if (!TextUtils.isEmpty(mCityEnglishName)) {
            city = mCityEnglishName;
        }
        return city;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getRank() {
        return mRank;
    }

    public void setRank(String rank) {
        mRank = rank;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getAdministrativearea() {
        return mAdministrativearea;
    }

    public void setAdministrativearea(String administrativearea) {
        mAdministrativearea = administrativearea;
    }

    public String getAdministrativeId() {
        return mAdministrativeId;
    }

    public void setAdministrativeId(String administrativeId) {
        mAdministrativeId = administrativeId;
    }

    public String getParentcity() {
        return mParentcity;
    }

    public void setParentcity(String parentcity) {
        mParentcity = parentcity;
    }

    public String getSupplementalAdminAreasLevel2() {
        return mSupplementalAdminAreasLevel2;
    }

    public void setSupplementalAdminAreasLevel2(String supplementalAdminAreasLevel2) {
        mSupplementalAdminAreasLevel2 = supplementalAdminAreasLevel2;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    /**
     * Stored separately from mCountry and not consulted by showCityInfo, which reads the device
     * region instead.
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }
}
