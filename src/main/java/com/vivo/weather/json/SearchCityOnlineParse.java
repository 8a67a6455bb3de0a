/*
 * Parses the JSON text of an online city search reply into OnlineSearchCityEntry objects, with one
 * method for a domestic reply layout and one for an overseas layout. Both methods first require a
 * top-level retcode of 0 and then walk the data array. For each item they copy its fields into a
 * new entry, using empty strings (or -1 for rank) when a key is missing or cannot be read. Entries
 * are appended to one list held by the instance, which getOnlineSearchList hands out. The
 * UpdateResult is kept in a field that both methods read and write, so each instance carries state
 * from one parse call to the next.
 */
package com.vivo.weather.json;

import pager.StringHelper;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.weather.dataentry.OnlineSearchCityEntry;
import com.vivo.weather.utils.NetUtils.UpdateResult;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCityOnlineParse {

    public static final String TAG = "SearchCityOnlineParse";

    /**
     * Top-level keys of every reply: retcode must be 0 before anything else is read, and data
     * holds the array of candidate cities.
     */
    public static final String RESULT_CODE_TAG = "retcode";
    public static final String DATA_TAG = "data";

    
    public Context mContext = null;
    /**
     * Starts as NODATA and is only ever assigned SUCCESS. Every early return hands back its
     * current value, which is NODATA only until some call on this instance has reached SUCCESS.
     */
    private UpdateResult mResult = UpdateResult.NODATA;
    /**
     * Both parse methods append to this list and nothing here clears it, so results from
     * successive calls on one instance accumulate in it.
     */
    private ArrayList<OnlineSearchCityEntry> mOnlineSearchEntryList;

    public SearchCityOnlineParse(Context context) {
        mContext = context;
        mOnlineSearchEntryList = new ArrayList<OnlineSearchCityEntry>();
    }
    
    /**
     * Returns the same list object the parse methods fill, not a copy, so entries added by a later
     * parse show up in a list a caller already holds.
     */
    public ArrayList<OnlineSearchCityEntry> getOnlineSearchList() {
        return mOnlineSearchEntryList;
    }
    
    /**
     * Reads the domestic reply layout, where each data item yields locationKey, name, englishName,
     * text, highLight and docId. Every object item is appended, even one with all of these keys
     * absent, with empty strings for whatever is missing.
     */
    public UpdateResult parseOnlineSearchList(String jsonString) {
        // Null or empty input returns at once without touching the list or the result.
        if(TextUtils.isEmpty(jsonString)) {
            return mResult;
        }

        JSONObject mainObject;
        try {
            // Malformed JSON is caught here and the current result is returned with the list
            // unchanged.
            mainObject = new JSONObject(jsonString);
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("parseOnlineSearchList  mainJson err,"), TAG);
            return mResult;
        }

        // A missing retcode is handled the same as a non-zero one: the data array is never read.
        if (mainObject.has(RESULT_CODE_TAG)) {
            int resultCode = -1;
            try {
                resultCode = mainObject.getInt(RESULT_CODE_TAG);
            } catch (Exception e) {
                StringHelper.logException(e, new StringBuilder("parseOnlineSearchList resultCode err,"), TAG);
                return mResult;
            }
            // Only retcode 0 lets parsing continue; for example, retcode 1 returns immediately
            // with the list untouched.
            if (0 != resultCode) {
                WeatherLog.verbose(TAG, "parseOnlineSearchList resultCode is not 0,return");
                return mResult ;
            }
        } else {
            WeatherLog.verbose(TAG, "parseOnlineSearchList resultCode is not 0,return");
            return mResult ;
        }

        // When the data key is absent the method still falls through to SUCCESS with nothing
        // added, unlike the overseas variant, which keeps its prior result in that case.
        if (mainObject.has(DATA_TAG)) {
            JSONArray arrayData = null;
            try {
                arrayData = mainObject.getJSONArray(DATA_TAG);
            } catch (Exception e) {
                StringHelper.logException(e, new StringBuilder("parseOnlineSearchList data err,"), TAG);
                return mResult;
            }
            // An empty array adds nothing but still ends in SUCCESS below.
            if (arrayData != null && arrayData.length() > 0) {
                int length = arrayData.length();
                for (int i = 0; i < length; i++) {
                    OnlineSearchCityEntry onlineSearchCityEntry = new OnlineSearchCityEntry();

                    // opt returns null for a JSON null element. Such an element stops the whole
                    // parse, leaving entries from earlier indexes already in the list while the
                    // result is left as it was.
                    JSONObject cityItemObject = (JSONObject)arrayData.opt(i);
                    if (cityItemObject == null) {
                        WeatherLog.verbose(TAG, "parseOnlineSearchList cityItemObject err,return");
                        return mResult ;
                    }

                    // Every field follows the same pattern: default to an empty string, read only
                    // if the key exists, and fall back to empty if reading fails, so one bad field
                    // never drops the item. The locationKey value travels as pCode into
                    // setLocationKey.
                    String pCode = "";
                    if (cityItemObject.has("locationKey")) {
                        try {
                            pCode = cityItemObject.getString("locationKey");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject locationKey err,"), TAG);
                            pCode = "";
                        }
                    }

                    String city = "";
                    if (cityItemObject.has("name")) {
                        try {
                            city = cityItemObject.getString("name");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject city err,"), TAG);
                            city = "";
                        }
                    }

                    String cityEn = "";
                    if (cityItemObject.has("englishName")) {
                        try {
                            cityEn = cityItemObject.getString("englishName");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject cityEn err,"), TAG);
                            cityEn = "";
                        }
                    }

                    String text = "";
                    if (cityItemObject.has("text")) {
                        try {
                            text = cityItemObject.getString("text");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject text err,"), TAG);
                            text = "";
                        }
                    }

                    String highLight = "";
                    if (cityItemObject.has("highLight")) {
                        try {
                            highLight = cityItemObject.getString("highLight");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject highLight err,"), TAG);
                            highLight = "";
                        }
                    }

                    String docId = "";
                    if (cityItemObject.has("docId")) {
                        try {
                            docId = cityItemObject.getString("docId");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject docId err,"), TAG);
                            docId = "";
                        }
                    }

                    // The entry is filled only after every field has been read, then appended, so
                    // list order follows array order.
                    onlineSearchCityEntry.setLocationKey(pCode);
                    onlineSearchCityEntry.setCity(city);
                    onlineSearchCityEntry.setCityEn(cityEn);
                    onlineSearchCityEntry.setText(text);
                    onlineSearchCityEntry.setHighLight(highLight);
                    onlineSearchCityEntry.setDocId(docId);
                    mOnlineSearchEntryList.add(onlineSearchCityEntry);
                }
            }
        }
        // Assigns and returns SUCCESS in one step, so the field keeps it for any later call on
        // this instance.
        return mResult = UpdateResult.SUCCESS;
    }
    
    /**
     * Reads the overseas reply layout, which nests country, administrative area, supplemental
     * areas and time zone as sub-objects or arrays. Unlike the domestic variant, an item is kept
     * only when both its key and its time zone name are non-empty.
     */
    public UpdateResult parseOnlineSearchListOverSea(String jsonString) {
        if(TextUtils.isEmpty(jsonString)) {
            return mResult;
        }

        JSONObject mainObject;
        try {
            mainObject = new JSONObject(jsonString);
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("parseOnlineSearchList  mainJson err,"), TAG);
            return mResult;
        }

        // The retcode check matches the domestic method: a missing or non-zero code stops before
        // data is read and reports the current result.
        if (mainObject.has(RESULT_CODE_TAG)) {
            int resultCode = -1;
            try {
                resultCode = mainObject.getInt(RESULT_CODE_TAG);
            } catch (Exception e) {
                StringHelper.logException(e, new StringBuilder("parseOnlineSearchList resultCode err,"), TAG);
                return mResult;
            }
            if (0 != resultCode) {
                WeatherLog.verbose(TAG, "parseOnlineSearchList resultCode is not 0,return");
                return mResult ;
            }
        } else {
            WeatherLog.verbose(TAG, "parseOnlineSearchList resultCode is not 0,return");
            return mResult ;
        }

        // SUCCESS is set only inside this branch, so a reply with retcode 0 but no data key
        // returns the prior result, which is NODATA on a fresh instance.
        if (mainObject.has(DATA_TAG)) {
            JSONArray arrayData = null;
            try {
                arrayData = mainObject.getJSONArray(DATA_TAG);
            } catch (Exception e) {
                StringHelper.logException(e, new StringBuilder("parseOnlineSearchList data err,"), TAG);
                return mResult;
            }
            if (arrayData != null && arrayData.length() > 0) {
                int size = arrayData.length();
                for (int i = 0; i < size; i++) {
                    OnlineSearchCityEntry onlineSearchCityEntry = new OnlineSearchCityEntry();
                    // A null element aborts the remaining items, while earlier items that passed
                    // the keep check stay in the list.
                    JSONObject cityItemObject = (JSONObject)arrayData.opt(i);
                    if (cityItemObject == null) {
                        WeatherLog.verbose(TAG, "parseOnlineSearchList cityItemObject err,return");
                        return mResult;
                    }

                    // The item's key value becomes the area id, which later decides, together with
                    // the time zone name, whether the entry is kept.
                    String areaId = "";
                    if (cityItemObject.has("key")) {
                        try {
                            areaId = cityItemObject.getString("key");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject areaId err,"), TAG);
                            areaId = "";
                        }
                    }

                    String city = "";
                    if (cityItemObject.has("localizedName")) {
                        try {
                            city = cityItemObject.getString("localizedName");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject city err,"), TAG);
                            city = "";
                        }
                    }

                    String cityEn = "";
                    if (cityItemObject.has("englishName")) {
                        try {
                            cityEn = cityItemObject.getString("englishName");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject cityEn err,"), TAG);
                            cityEn = "";
                        }
                    }

                    String country = "";
                    String countryCode = "";
                    String countryEn = "";
                    // If country is not an object, getJSONObject throws, the error is logged, and
                    // all three country values stay empty. Otherwise each sub-field is read on its
                    // own, so one failing read leaves the others intact.
                    if (cityItemObject.has("country")) {
                        JSONObject countryObject = null;
                        try {
                            countryObject = cityItemObject.getJSONObject("country");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject country err,"), TAG);
                        }
                        if (countryObject != null) {
                            if (countryObject.has("localizedName")) {
                                try {
                                    country = countryObject.getString("localizedName");
                                } catch (Exception e) {
                                    StringHelper.logException(e, new StringBuilder("parse cityItemObject country err,"), TAG);
                                    country = "";
                                }
                            }
                            if (countryObject.has("englishName")) {
                                try {
                                    countryEn = countryObject.getString("englishName");
                                } catch (Exception e) {
                                    StringHelper.logException(e, new StringBuilder("parse cityItemObject countryEn err,"), TAG);
                                    countryEn = "";
                                }
                            }
                            if (countryObject.has("countryCode")) {
                                try {
                                    countryCode = countryObject.getString("countryCode");
                                } catch (Exception e) {
                                    StringHelper.logException(e, new StringBuilder("parse cityItemObject countryCode err,"), TAG);
                                    countryCode = "";
                                }
                            }
                        }
                    }

                    String province = "";
                    String provinceEn = "";
                    String provinceCode = "";
                    if (cityItemObject.has("administrativeArea")) {
                        JSONObject provinceObject = null;
                        try {
                            provinceObject = cityItemObject.getJSONObject("administrativeArea");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject provinceObject err,"), TAG);
                        }
                        // Each read repeats the null check because a failed getJSONObject leaves
                        // provinceObject null even though the key is present.
                        if (provinceObject != null && provinceObject.has("localizedName")) {
                            try {
                                province = provinceObject.getString("localizedName");
                            } catch (Exception e) {
                                StringHelper.logException(e, new StringBuilder("parse provinceObject province err,"), TAG);
                                province = "";
                            }
                        }
                        if (provinceObject != null && provinceObject.has("englishName")) {
                            try {
                                provinceEn = provinceObject.getString("englishName");
                            } catch (Exception e) {
                                StringHelper.logException(e, new StringBuilder("parse provinceObject provinceEn err,"), TAG);
                                provinceEn = "";
                            }
                        }
                        if (provinceObject != null && provinceObject.has("adminCode")) {
                            try {
                                provinceCode = provinceObject.getString("adminCode");
                            } catch (Exception e) {
                                StringHelper.logException(e, new StringBuilder("parse provinceObject provinceCode err,"), TAG);
                                provinceCode = "";
                            }
                        }
                    }

                    // The first level-2 supplemental area gives the parent city, unless it repeats the city name
                    String parentCity = "";
                    String parentCityEn = "";
                    // A value that is not an array leaves parentCityItem null and both parent
                    // names empty.
                    if (cityItemObject.has("supplementalAdminAreas")) {
                        JSONArray parentCityItem = null;
                        try {
                            parentCityItem = cityItemObject.getJSONArray("supplementalAdminAreas");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse CityItemObject parentCityItem err,"), TAG);
                        }
                        if (parentCityItem != null && parentCityItem.length() > 0) {
                            int len = parentCityItem.length();
                            // Elements that are not objects make getJSONObject throw; they are
                            // logged and skipped, and the scan moves on to the next index.
                            for (int j = 0; j < len; j++) {
                                JSONObject suppleMentalAdminItemObject = null;
                                try {
                                    suppleMentalAdminItemObject = parentCityItem.getJSONObject(j);
                                } catch (Exception e) {
                                    WeatherLog.error(TAG, "get suppleMentalAdminItemObject err," + e.getMessage() + ",j = " + j);
                                }
                                if (suppleMentalAdminItemObject != null) {
                                    // optInt yields 0 when level is absent or unreadable, so only
                                    // an element whose level is exactly 2 passes.
                                    if (suppleMentalAdminItemObject.has("level") && suppleMentalAdminItemObject.optInt("level") == 2) {
                                        if (suppleMentalAdminItemObject.has("localizedName")) {
                                            String parentCityTmp = suppleMentalAdminItemObject.optString("localizedName", "");
                                            // Each candidate is compared with both the localized
                                            // and English city names. For example, with city
                                            // "Springfield" and a level-2 localizedName
                                            // "Springfield", parentCity stays empty, while a
                                            // level-2 name "Greene" would be taken.
                                            if (!TextUtils.isEmpty(parentCityTmp) &&
                                                    !parentCityTmp.equals(city) &&
                                                    !parentCityTmp.equals(cityEn)) {
                                                parentCity = parentCityTmp;
                                            }
                                        }
                                        if (suppleMentalAdminItemObject.has("englishName")) {
                                            String parentCityEnTmp = suppleMentalAdminItemObject.optString("englishName", "");
                                            if (!TextUtils.isEmpty(parentCityEnTmp) &&
                                                    !parentCityEnTmp.equals(city) &&
                                                    !parentCityEnTmp.equals(cityEn)) {
                                                parentCityEn = parentCityEnTmp;
                                            }
                                        }
                                        // The scan stops at the first level-2 element even when
                                        // both of its names were rejected, so a later level-2
                                        // element is never consulted.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // rank keeps -1 when the key is absent or its value cannot be read as an int.
                    int rank = -1;
                    if (cityItemObject.has("rank")) {
                        try {
                            rank = cityItemObject.getInt("rank");
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject rank err,"), TAG);
                            rank = -1;
                        }
                    }

                    String timezone = "";
                    // One try covers both the timeZone object and its name, so any failure leaves
                    // timezone empty and, through the check below, drops the item.
                    if (cityItemObject.has("timeZone")) {
                        try {
                            JSONObject timezoneObject = cityItemObject.getJSONObject("timeZone");
                            if (timezoneObject != null && timezoneObject.has("name")) {
                                timezone = timezoneObject.getString("name");
                            }
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse cityItemObject timezoneObject err,"), TAG);
                        }
                    }

                    // Values are copied into the entry before the keep check, which reads the area
                    // id and time zone back through the getters.
                    onlineSearchCityEntry.setAreaId(areaId);
                    onlineSearchCityEntry.setCity(city);
                    onlineSearchCityEntry.setCityEn(cityEn);
                    onlineSearchCityEntry.setParentCity(parentCity);
                    onlineSearchCityEntry.setParentCityEn(parentCityEn);
                    onlineSearchCityEntry.setProvince(province);
                    onlineSearchCityEntry.setProvinceEn(provinceEn);
                    onlineSearchCityEntry.setProvinceCode(provinceCode);
                    onlineSearchCityEntry.setCountryName(country);
                    onlineSearchCityEntry.setCountryNameEn(countryEn);
                    onlineSearchCityEntry.setCountryCode(countryCode);
                    onlineSearchCityEntry.setRank(rank);
                    onlineSearchCityEntry.setTimezone(timezone);
                    // Only items with both an area id and a time zone name are added; for example,
                    // an item whose timeZone object lacks name is built but discarded. Discarded
                    // items do not change the result.
                    if (!TextUtils.isEmpty(onlineSearchCityEntry.getAreaId()) && !TextUtils.isEmpty(onlineSearchCityEntry.getTimezone())) {
                        mOnlineSearchEntryList.add(onlineSearchCityEntry);
                    }
                }
            }
            // Reached whenever data held an array, even if every item was filtered out or the
            // array was empty, so SUCCESS does not imply that anything was added.
            mResult = UpdateResult.SUCCESS;
        }
        return mResult;
    }
}
