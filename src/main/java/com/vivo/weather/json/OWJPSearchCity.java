/*
 * Parses a city-search response body into a list of OnlineCityEntry results and reports the
 * outcome as an UpdateResult. parse first classifies the body through JsonUtils.checkJson and only
 * walks the content when it is a JSON array, turning each element into an entry and keeping those
 * that pass a key, time-zone and name-match filter. parseAdmin reads a display name from nested
 * area objects and is reused for country, administrative area, parent city and supplemental areas.
 * Matches accumulate in the mSerachCities field, which callers read through getSerachCities after
 * parse returns.
 */
package com.vivo.weather.json;

import pager.StringHelper;

import android.text.TextUtils;


import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils.UpdateResult;
import com.vivo.weather.utils.SystemPropertyUtils;

import java.util.ArrayList;
import java.util.Locale;

import com.vivo.weather.dataentry.OnlineCityEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OWJPSearchCity {
    private static final String TAG = "OWJPSearchCity";

    /**
     * Stays null until the first entry passes the filter, so a caller can get null rather than an
     * empty list. Because it is only created when null, entries from an earlier parse on the same
     * instance remain in it.
     */
    private ArrayList<OnlineCityEntry> mSerachCities = null;

    public OWJPSearchCity() {
    }

    public ArrayList<OnlineCityEntry> getSerachCities() {
        return this.mSerachCities;
    }

    /**
     * Returns NODATA for a NULL body, UNAUTH or ILLEGAL for an object body, ILLEGAL for
     * unparseable or unknown input, and for an array body SUCCESS when at least one entry is
     * stored, otherwise NODATA. searchkey is lowercased and matched as a substring of the city
     * names.
     */
    public UpdateResult parse(String body, String searchkey) {
        UpdateResult updateResult = null;

        WeatherLog.d(TAG, "TIMETEST parse begin");
        // check json object
        JsonUtils.JsonType checkResult = JsonUtils.checkJson(body);
        JSONArray jsonArray = null;
        // A NULL body leaves jsonArray null, so control skips the array walk and returns NODATA at
        // the end.
        if (checkResult == JsonUtils.JsonType.NULL) {
            updateResult = UpdateResult.NODATA;
            WeatherLog.d(TAG, "parse JsonType.NULL");
        } else if (checkResult == JsonUtils.JsonType.ILLEGAL) {
            updateResult = UpdateResult.ILLEGAL;
            WeatherLog.d(TAG, "parse JsonType.ILLEGAL");
        } else if (checkResult == JsonUtils.JsonType.ARRAY) {
            WeatherLog.d(TAG, "parse JsonType.ARRAY");
            try {
                jsonArray = new JSONArray(body);
            } catch (JSONException e) {
                updateResult = UpdateResult.ILLEGAL;
            }
        } else if (checkResult == JsonUtils.JsonType.OBJECT) {

            WeatherLog.d(TAG, "parse JsonType.OBJECT");
            // An object body is never treated as search results: it either carries an error code
            // or is rejected.
            JSONObject json = null;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                // A failed object parse sets NODATA here, but the branch still returns ILLEGAL at
                // its end, so this value is not what the caller receives.
                updateResult = UpdateResult.NODATA;
                WeatherLog.e(TAG, "parse JsonType.OBJECT Exception", e);
            }
            if (json != null && !json.isNull("Code")) {
                String errorCode;
                try {
                    errorCode = json.getString("Code");
                } catch (JSONException e2) {
                    return UpdateResult.ILLEGAL;
                }
                // Only the case where logAndCompare returns true for the Code value yields UNAUTH;
                // any other code falls through to ILLEGAL.
                if (StringHelper.logAndCompare("errorCode = ", errorCode, TAG, "Unauthorized", errorCode)) {
                    return UpdateResult.UNAUTH;
                }
            }
            return UpdateResult.ILLEGAL;
        } else {
            updateResult = UpdateResult.ILLEGAL;
        }

        // Stops before the array walk when the array itself could not be built.
        if (updateResult == UpdateResult.ILLEGAL) {
            return updateResult;
        }

        // parse mainJO
        WeatherLog.d(TAG, " parse mainJO");
        if (jsonArray != null) {
            int length = jsonArray.length();
            // One try wraps the whole loop, so a JSONException on any element (for example a
            // Country value that is not an object) ends parsing with ILLEGAL; entries stored
            // before that element stay in mSerachCities.
            try {
                for (int i = 0; i < length; i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    WeatherLog.d(TAG, " parse array = " + jsonobject.toString());
                    OnlineCityEntry searchCityInfo = new OnlineCityEntry();
                    // Starts every text field as an empty string so that fields missing from the
                    // element do not stay null.
                    searchCityInfo.localizedName = "";
                    searchCityInfo.englishName = "";
                    searchCityInfo.key = "";
                    searchCityInfo.rank = "";
                    searchCityInfo.administrativeArea = "";
                    searchCityInfo.supplementalAdminArea = "";
                    searchCityInfo.timeZone = "";
                    searchCityInfo.parentCity = "";
                    // City id
                    WeatherLog.d(TAG, " parse key");
                    searchCityInfo.key = (!jsonobject
                            .isNull("Key") ? jsonobject
                            .getString("Key") : "");
                    WeatherLog.d(TAG, " parse key = " + searchCityInfo.key);
                    // city rank
                    WeatherLog.d(TAG, " parse rank");
                    searchCityInfo.rank = (!jsonobject
                            .isNull("Rank") ? jsonobject
                            .getString("Rank") : "");
                    WeatherLog.d(TAG, " parse rank = " + searchCityInfo.rank);
                    // city name
                    WeatherLog.d(TAG, " parse city");
                    String cityName = !jsonobject
                            .isNull("LocalizedName") ? jsonobject
                            .getString("LocalizedName") : "";
                    searchCityInfo.localizedName = cityName;
                    String enCityName = !jsonobject
                            .isNull("EnglishName") ? jsonobject
                            .getString("EnglishName") : "";
                    searchCityInfo.englishName = enCityName;
                    WeatherLog.d(TAG, " parse city = " + cityName + "-" + enCityName);

                    JSONObject countryJO;
                    String countryID;
                    // IsoCountry ID
                    WeatherLog.d(TAG, " parse country");
                    // Country sets only countryCode, and only when it has a non-null ID; otherwise
                    // countryCode is left as the entry's default.
                    if (!jsonobject
                            .isNull("Country")) {
                        countryJO = jsonobject
                                .getJSONObject("Country");
                        parseAdmin(countryJO);
                        if (countryJO != null) {
                            if (!countryJO.isNull("ID")) {
                                countryID = countryJO
                                        .getString("ID");
                                searchCityInfo.countryCode = countryID;
                            }
                        }
                    }
                    // administrativearea
                    WeatherLog.d(TAG, " parse administrativearea");
                    // parseAdmin can return null when neither name is present, so
                    // administrativeArea and parentCity may be null rather than empty.
                    searchCityInfo.administrativeArea = (!jsonobject
                            .isNull("AdministrativeArea") ? parseAdmin(jsonobject
                            .getJSONObject("AdministrativeArea")) : "");
                    WeatherLog.d(TAG, " parse administrativearea = " + searchCityInfo.administrativeArea);
                    // parentcity
                    WeatherLog.d(TAG, " parse parentcity");
                    searchCityInfo.parentCity = (!jsonobject
                            .isNull("ParentCity") ? parseAdmin(jsonobject
                            .getJSONObject("ParentCity")) : "");
                    WeatherLog.d(TAG, " parse parentcity = " + searchCityInfo.parentCity);
                    // SupplementalAdminAreas
                    String tmpAreaName = "";
                    JSONArray jsonSpAdminAreas;
                    if (!jsonobject
                            .isNull("SupplementalAdminAreas")) {
                        jsonSpAdminAreas = jsonobject
                                .getJSONArray("SupplementalAdminAreas");
                        if (jsonSpAdminAreas != null && jsonSpAdminAreas.length() > 0) {
                            for (int index = 0; index < jsonSpAdminAreas.length(); index++) {
                                JSONObject spAdAreaJo = jsonSpAdminAreas.getJSONObject(index);
                                if (spAdAreaJo != null && !spAdAreaJo.isNull("Level")
                                        && "2".equals(spAdAreaJo.getString("Level"))) {
                                    String areaName = parseAdmin(spAdAreaJo);
                                    // keep the last level-2 area that differs from the city name
                                    if (!TextUtils.isEmpty(areaName) && !areaName.equals(cityName) && !areaName.equals(enCityName)) {
                                        tmpAreaName = areaName;
                                    }
                                }
                            }
                        }

                        searchCityInfo.supplementalAdminArea = tmpAreaName;
                    } else {
                        searchCityInfo.supplementalAdminArea = "";
                    }
                    WeatherLog.d(TAG, " parse SpAdminArea = " + searchCityInfo.supplementalAdminArea);
                    // TimeZone
                    JSONObject countryJOTimeZone;
                    String countryTimeZone;
                    // Only the Name inside TimeZone is kept; an empty result later excludes the
                    // entry from the results.
                    if (!jsonobject.isNull("TimeZone")) {
                        countryJOTimeZone = jsonobject.getJSONObject("TimeZone");
                        countryTimeZone = "";
                        if (countryJOTimeZone != null && !countryJOTimeZone.isNull("Name")) {
                            countryTimeZone = countryJOTimeZone.getString("Name");
                        }
                        searchCityInfo.timeZone = countryTimeZone;
                    } else {
                        searchCityInfo.timeZone = "";
                    }
                    WeatherLog.d(TAG, " parse timeZone = " + searchCityInfo.timeZone);
                    // An entry is kept only with a non-empty key and time zone, and then either
                    // the country region is "IN" (which accepts it without any name check) or one
                    // of its names contains the search key, case-insensitively in the default
                    // locale. Example: key "par" matches localizedName "Paris" because "paris"
                    // contains "par".
                    if (!TextUtils.isEmpty(searchCityInfo.key) && !TextUtils.isEmpty(searchCityInfo.timeZone)
                            && (SystemPropertyUtils.getCountryRegion().equals("IN")
                                || (!TextUtils.isEmpty(searchCityInfo.localizedName) && searchCityInfo.localizedName.toLowerCase(Locale.getDefault())
                                .contains(searchkey.toLowerCase(Locale.getDefault())))
                                || (!TextUtils.isEmpty(searchCityInfo.englishName) && searchCityInfo.englishName.toLowerCase(Locale.getDefault())
                                       .contains(searchkey.toLowerCase(Locale.getDefault()))))) {
                        if (mSerachCities == null) {
                            mSerachCities = new ArrayList<>();
                        }
                        mSerachCities.add(searchCityInfo);
                    }
                }
                // A list already filled by an earlier call counts here, so SUCCESS can come from
                // previous results.
                if (mSerachCities == null || mSerachCities.size() <= 0) {
                    updateResult = UpdateResult.NODATA;
                } else {
                    updateResult = UpdateResult.SUCCESS;
                }
            } catch (JSONException e2) {
                StringHelper.logErrorWithBuilder(e2, new StringBuilder("parse error = "), TAG);
                return UpdateResult.ILLEGAL;
            }
        }

        WeatherLog.d(TAG, "TIMETEST parse end mResult = " + updateResult);
        return updateResult;
    }

    /**
     * Prefers LocalizedName and falls back to EnglishName only when the localized value is absent
     * or empty. Returns null when the object is null or has neither name.
     */
    public String parseAdmin(JSONObject jsonobject) throws JSONException {
        String adminName = null;
        if (jsonobject != null) {
            if (!jsonobject.isNull("LocalizedName")) {
                adminName = jsonobject.getString("LocalizedName");
            }

            if (TextUtils.isEmpty(adminName)){
                if (!jsonobject.isNull("EnglishName")) {
                    adminName = jsonobject.getString("EnglishName");
                }
            }
        }
        return adminName;
    }
}
