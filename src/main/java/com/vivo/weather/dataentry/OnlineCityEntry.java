package com.vivo.weather.dataentry;

import android.text.TextUtils;

/**
 * One city of the overseas online city search (json.OWJPSearchCity fills the fields). Fields are
 * never null once the parser has set them ("" when absent).
 */
public class OnlineCityEntry {
    public String key = "";
    public String rank = "";
    public String localizedName = "";
    public String englishName = "";
    public String administrativeArea = "";
    public String supplementalAdminArea = "";
    public String parentCity = "";
    public String timeZone = "";
    public String countryCode = "";

    /**
     * The localized name, or the English one when there is none.
     */
    public String getCity() {
        return !TextUtils.isEmpty(localizedName) ? localizedName : englishName;
    }

    public String getCityId() {
        return key;
    }

    public String getTimezone() {
        return timeZone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return administrativeArea;
    }

    /**
     * The text of the search list: "city-district, parent city, province" (the parts present).
     */
    public String getName() {
        StringBuilder builder = new StringBuilder(getCity() == null ? "" : getCity());
        if (!TextUtils.isEmpty(supplementalAdminArea)) {
            builder.append('-').append(supplementalAdminArea);
        }
        if (!TextUtils.isEmpty(parentCity)) {
            builder.append(", ").append(parentCity);
        }
        if (!TextUtils.isEmpty(administrativeArea)) {
            builder.append(", ").append(administrativeArea);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "key:" + key + ", rank:" + rank + ", localizedName:" + localizedName + ", englishName:" + englishName
                + ", administrativeArea:" + administrativeArea + ", supplementalAdminArea:" + supplementalAdminArea
                + ", parentCity:" + parentCity + ", timeZone:" + timeZone + ", countryCode:" + countryCode;
    }
}
