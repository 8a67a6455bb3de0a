/*
 * Turns one push message, given as a JSON object, into at most one notification entry that
 * getBaseNotifyEntry returns. parseWeatherNotify reads "type", checks a time window through
 * PushNotifyManager, records the pushId through analyzeInsertPush, and only then hands the object
 * to one of three parsers: weather alert, common (air quality and forecast-style types) or
 * business. Each parser copies top-level keys into fields, parses the nested "data" object, reads
 * province/city/area, then builds its concrete entry from the fields and stores it in
 * mBaseNotifyEntry. Type 9999 is passed straight to WeatherUtils.handlePushSetting and yields no
 * entry.
 */
package com.vivo.weather.json;

import pager.StringHelper;

import androidx.fragment.app.LogStringUtils;

import com.vivo.weather.utils.PushNotifyManager;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are set in the constructor and never reset by parseWeatherNotify, so a second call on the
 * same instance starts from the first call's values: a key missing in the new push keeps the old
 * value, and a push filtered out by its time window or pushId check leaves the earlier entry in
 * mBaseNotifyEntry.
 */
public class PushNotifyJsonInfoParse {
    /**
     * Log tag shared by all the logging calls in this class.
     */
    private static final String TAG = "PushNotifyJsonInfoParse";

    /**
     * 当前推送内容实体
     */
    private BaseNotifyEntry mBaseNotifyEntry;

    /**
     * 天气预警
     */
    private WeatherAlertNotifyEntry mAlertNotifyEntry;

    /**
     * 空气质量
     */
    private AirPollutionEntry mAirPollutionEntry;

    /**
     * 明天预警
     */
    private TomorrowWarnEntry mTomorrowWarnEntry;

    /**
     * 营销类
     */
    private BusinessEntry mBusinessEntry;

    /**
     ************* 推送顶层数据
     */
    private int mType;

    /**
     * 空气质量
     */
    private int maqi;

    /**
     * Raw data.disappearTime of a common push; it is also written to preferences under
     * "notifyDisapperadTime" as soon as it is read.
     */
    private String disapperadTime;
    /**
     * data.url of a common push, used only by the type 1 (air quality) entry.
     */
    private String webUrl;
    /**
     * data.tempType of a common push, passed only to TomorrowWarnEntry.
     */
    private String tempType;

    /**
     * 定位标识
     */
    private String mLocationKey;

    /**
     * 中文标题
     */
    private String mTitle;

    /**
     * 英文标题
     */
    private String mTitleEn;

    /**
     * 中文内容
     */
    private String mContent;

    /**
     * 英文内容
     */
    private String mContentEn;

    /**
     * Top-level atomShow flag; set on alert and air quality entries, but not on TomorrowWarnEntry
     * or BusinessEntry.
     */
    private boolean mAtomShow;
    /**
     * data.alertLevel of an alert push, copied into AlertData.
     */
    private String alertLevel;
    /**
     * 预警类型
     */
    private String alertType;
    /**
     * data.alertText of an alert push, copied into AlertData.
     */
    private String alertText;
    /**
     * 描述（按当前语言取中文或英文）
     */
    private String description;
    /**
     * 英文描述
     */
    private String descriptionEn;

    /**
     * 预警详情
     */
    private String alertUrl;
    /**
     * 发布机构
     */
    private String publisher;

    /**
     * 天气来源
     */
    private String source;

    /**
     * 天气预警结束时间
     */
    private String keepTime;

    /**
     * data.url; parseCommonNotifyData and parseBusinessData both write it, and it feeds
     * TomorrowWarnEntry and BusinessData.
     */
    private String url;

    /**
     * Nested "data" object last read by any parser; here it only appears in the alert log line.
     */
    private JSONObject dataObject;
    /**
     * ************* objectData数据
     */
    private WeatherAlertNotifyEntry.AlertData mAlertData;

    /**
     * 营销类
     */
    private BusinessEntry.BusinessData mBusinessData;

    /**
     * Business fields below come from the business push's data object and are copied into
     * BusinessData.
     */
    private int action;
    private String back;
    private String h5Url;
    private String largeIconUrl;
    /**
     * startTime and endTime are filled by analyzeBusinessTime before the time window check, not by
     * parseBusinessData; they stay 0 when the keys are absent.
     */
    private long startTime;
    private long endTime;
    private String eventId;
    private int businessType;

    /**
     * 是否需要推送
     */
    private boolean mNeedPush;
    /**
     * Set by analyzeInsertPush and copied onto every entry kind this class builds.
     */
    private String mPushId;
    /**
     * Province, city and area are filled by parsePushCity just before each entry is built.
     */
    private String mProvince;
    private String mCity;
    private String mArea;

    private PushNotifyManager weatherNotifyUtils;
    /**
     * Used to record push ids (insertPushId) and to apply setting pushes (handlePushSetting).
     */
    private WeatherUtils mWeatherUtils;

    /**
     * Strings start empty and numbers at zero, so entries built from a push that lacks a key carry
     * "" or 0. mType starts at -1, a value no case in parseWeatherNotify handles.
     */
    public PushNotifyJsonInfoParse() {
        mBaseNotifyEntry = null;
        mAlertNotifyEntry = null;
        mAirPollutionEntry = null;
        mTomorrowWarnEntry = null;
        mBusinessEntry = null;

        mType = -1;
        mLocationKey = "";
        mTitle = "";
        maqi = 0;
        mTitleEn = "";
        mContent = "";
        mContentEn = "";
        disapperadTime = "";
        webUrl = "";
        tempType = "";

        mAtomShow = false;
        alertLevel = "";
        alertText = "";
        alertType = "";
        description = "";
        descriptionEn = "";
        alertUrl = "";
        publisher = "";
        source = "";
        keepTime = "";

        action = 0;
        url = "";
        back = "";
        h5Url = "";
        largeIconUrl = "";
        startTime = 0L;
        endTime = 0L;
        eventId = "";
        businessType = 0;
        mNeedPush = false;
        mPushId = "";
        mProvince = "";
        mCity = "";
        mArea = "";

        weatherNotifyUtils = PushNotifyManager.getInstance();
        mWeatherUtils = WeatherUtils.getInstance();
    }

    /**
     * Null until a parse builds an entry, and null again after a type 9999 setting push.
     */
    public BaseNotifyEntry getBaseNotifyEntry() {
        return mBaseNotifyEntry;
    }

    /**
     * Entry point: selects a branch by "type". In every branch that builds an entry, the &&
     * short-circuits, so analyzeInsertPush (which records the pushId) runs only after the time
     * check passes, and the parser runs only if that recording returns true.
     */
    public void parseWeatherNotify(JSONObject jsonObject) {
        if (jsonObject == null) {
            WeatherLog.i(TAG, "parseWeatherNotify JSONObject is null.");
            return;
        }

        // With no "type" key nothing is parsed and all state stays as it was.
        if (jsonObject.has("type")) {
            try {
                mType = jsonObject.getInt("type");
                WeatherLog.i(TAG, "parseWeatherNotify type= " + mType);
                switch (mType) {
                    // 天气预警
                    case 0:
                        // Weather alerts are handled only inside the 7–23 hour window, as
                        // PushNotifyManager defines it.
                        mNeedPush = PushNotifyManager.isHourInRange(7, 23);
                        if (mNeedPush && analyzeInsertPush(jsonObject)) {
                            parseWeatherAlert(jsonObject);
                        }
                        break;
                    // 空气质量
                    case 1:
                        // Air quality pushes use the 7–22 window and go to parseCommonNotify,
                        // which builds an AirPollutionEntry for type 1.
                        mNeedPush = PushNotifyManager.isHourInRange(7, 22);
                        if (mNeedPush && analyzeInsertPush(jsonObject)) {
                            parseCommonNotify(jsonObject);
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        // Types 4–8 use the 19–22 window; parseCommonNotify turns them into
                        // TomorrowWarnEntry.
                        mNeedPush = PushNotifyManager.isHourInRange(19, 22);
                        if (mNeedPush && analyzeInsertPush(jsonObject)) {
                            parseCommonNotify(jsonObject);
                        }
                        break;
                    // 营销类
                    case 3:
                        // Must run before isTimeInRange, because the window comes from this push's
                        // data.startTime/endTime stored in fields; without it the check would use
                        // 0 or the values of an earlier push.
                        analyzeBusinessTime(jsonObject);
                        mNeedPush = PushNotifyManager.isTimeInRange(startTime, endTime);
                        if (mNeedPush && analyzeInsertPush(jsonObject)) {
                            parseBussinessNotify(jsonObject);
                        }
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        // Types 10–14 use the 7–9 window and also become TomorrowWarnEntry.
                        mNeedPush = PushNotifyManager.isHourInRange(7, 9);
                        if (mNeedPush && analyzeInsertPush(jsonObject)) {
                            parseCommonNotify(jsonObject);
                        }
                        break;
                    // 设置类推送，不生成通知实体
                    case 9999:
                        // A setting push is applied entirely by WeatherUtils; the entry is cleared
                        // so the caller gets null and shows nothing. mNeedPush is left unchanged
                        // here.
                        mWeatherUtils.handlePushSetting(jsonObject);
                        mBaseNotifyEntry = null;
                        break;
                    // Unknown types change nothing, including mBaseNotifyEntry from an earlier
                    // call.
                    default:
                        break;
                }
            } catch (JSONException e) {
                // A "type" that cannot be read as an int ends up here; nothing is parsed and
                // mNeedPush keeps its old value.
                LogStringUtils.x(e, new StringBuilder("parseWeatherNotify type exception "), TAG);
            }
        }
    }

    /**
     * 解析天气预警
     */
    private void parseWeatherAlert(JSONObject jsonObject) {
        if (jsonObject.has("locationKey")) {
            try {
                mLocationKey = jsonObject.getString("locationKey");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseWeatherAlert locationKey exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("title")) {
            try {
                mTitle = jsonObject.getString("title");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseWeatherAlert title exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("titleEn")) {
            try {
                mTitleEn = jsonObject.getString("titleEn");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseWeatherAlert titleEn exception "), TAG);
                return;
            }
        }

        if (jsonObject.has("content")) {
            try {
                mContent = jsonObject.getString("content");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseWeatherAlert content exception "), TAG);
                return;
            }
        }

        if (jsonObject.has("contentEn")) {
            try {
                mContentEn = jsonObject.getString("contentEn");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseWeatherAlert contentEn exception "), TAG);
                return;
            }
        }

        if (jsonObject.has("atomShow")) {
            try {
                mAtomShow = jsonObject.getBoolean("atomShow");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseWeatherAlert atomShow exception "), TAG);
                return;
            }
        }

        if (jsonObject.has("data")) {
            try {
                dataObject = jsonObject.getJSONObject("data");
                // A failure inside parseAlertData does not stop this method: it returns quietly,
                // leaving mAlertData as before (null on a fresh instance), and the entry is still
                // built with that data.
                parseAlertData(dataObject);
            } catch (JSONException e) {
                WeatherLog.i(TAG, "parseWeatherAlert data exception " + e.getMessage());
                return;
            }
        }

        // City fields are read last; a failure there never aborts this method.
        parsePushCity(jsonObject);

        WeatherLog.v(TAG, "parseWeatherAlert: type= " + mType + ",locationKey= " + mLocationKey
                + ",title= " + mTitle + ",type= " + mType + ",titleEn= " + mTitleEn
                + ",content= " + mContent + ",contentEn= " + mContentEn + ", atomShow=" + mAtomShow + ",data=" + dataObject);

        // The entry takes the current field values, so fields left over from an earlier call on
        // the same instance end up here too.
        mAlertNotifyEntry = new WeatherAlertNotifyEntry();
        mAlertNotifyEntry.setAtomShow(mAtomShow);
        mAlertNotifyEntry.setLocationKey(mLocationKey);
        mAlertNotifyEntry.setTitle(mTitle);
        mAlertNotifyEntry.setTitleEn(mTitleEn);
        mAlertNotifyEntry.setContent(mContent);
        mAlertNotifyEntry.setContentEn(mContentEn);
        mAlertNotifyEntry.setPushId(mPushId);
        mAlertNotifyEntry.setData(mAlertData);
        mAlertNotifyEntry.setProvince(mProvince);
        mAlertNotifyEntry.setCity(mCity);
        mAlertNotifyEntry.setArea(mArea);

        // Publishing the entry is the last step, after every field has been set.
        mBaseNotifyEntry = mAlertNotifyEntry;
        WeatherLog.v(TAG, "mBaseNotifyEntry: parseWeatherAlert " + mBaseNotifyEntry);

    }

    /**
     * A read error stops reading the remaining city keys but is only logged; the caller carries
     * on. Missing keys keep their previous values, "" on a fresh instance.
     */
    private void parsePushCity(JSONObject jsonObject) {
        if (jsonObject.has("province")) {
            try {
                mProvince = jsonObject.getString("province");
            } catch (JSONException e) {
                WeatherLog.i(TAG, "parsePushCity PROVINCE_TAG exception " + e.getMessage());
                return;
            }
        }

        if (jsonObject.has("city")) {
            try {
                mCity = jsonObject.getString("city");
            } catch (JSONException e) {
                WeatherLog.i(TAG, "parsePushCity CITY_TAG exception " + e.getMessage());
                return;
            }
        }

        if (jsonObject.has("area")) {
            try {
                mArea = jsonObject.getString("area");
            } catch (JSONException e) {
                WeatherLog.i(TAG, "parsePushCity AREA_TAG exception " + e.getMessage());
                return;
            }
        }
    }

    /**
     * The early returns below skip building AlertData, so mAlertData keeps its previous value.
     * Errors on source and localEndTime are only logged and do not return, so AlertData is still
     * built.
     */
    private void parseAlertData(JSONObject dataObject) {
        if (dataObject == null) {
            return;
        }

        if (dataObject.has("alertLevel")) {
            try {
                alertLevel = dataObject.getString("alertLevel");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseAlert alertLevel exception "), TAG);
                return;
            }
        }

        if (dataObject.has("alertText")) {
            try {
                alertText = dataObject.getString("alertText");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseAlert alertText exception "), TAG);
                return;
            }
        }

        if (dataObject.has("alertType")) {
            try {
                alertType = dataObject.getString("alertType");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseAlert alertType exception "), TAG);
                return;
            }
        }

        // description follows the device language: descriptionZh when WeatherUtils reports
        // Chinese, otherwise descriptionEn. descriptionEn is always stored as well, so with
        // {descriptionZh:"A", descriptionEn:"B"} an English device gets description "B" and
        // descriptionEn "B", a Chinese one "A" and "B".
        if (WeatherUtils.isChineseLanguage()) {
            if (dataObject.has("descriptionZh")) {
                try {
                    description = dataObject.getString("descriptionZh");
                } catch (JSONException e) {
                    WeatherLog.i(TAG, "parseAlert descriptionZh exception " + e.getMessage());
                    return;
                }
            }
        } else {
            if (dataObject.has("descriptionEn")) {
                try {
                    description = dataObject.getString("descriptionEn");
                } catch (JSONException e) {
                    LogStringUtils.x(e, new StringBuilder("parseAlert descriptionEn exception "), TAG);
                    return;
                }
            }
        }
        if (dataObject.has("descriptionEn")) {
            try {
                descriptionEn = dataObject.getString("descriptionEn");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseAlert descriptionEn exception "), TAG);
                return;
            }
        }

        if (dataObject.has("url")) {
            try {
                alertUrl = dataObject.getString("url");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseAlert url exception "), TAG);
                return;
            }
        }

        if (dataObject.has("publisher")) {
            try {
                publisher = dataObject.getString("publisher");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseAlert publisher exception "), TAG);
                return;
            }
        }

        if (dataObject.has("source")) {
            try {
                source = dataObject.getString("source");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseAlert source exception "), TAG);
            }
        }

        // The payload key is localEndTime, kept in keepTime (the alert end time).
        if (dataObject.has("localEndTime")) {
            try {
                keepTime = dataObject.getString("localEndTime");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseAlert keepTime exception "), TAG);
            }
        }

        // A new AlertData is built from whatever the fields now hold, including values carried
        // over from earlier calls.
        mAlertData = new WeatherAlertNotifyEntry.AlertData();
        mAlertData.setAlertLevel(alertLevel);
        mAlertData.setAlertText(alertText);
        mAlertData.setAlertType(alertType);
        mAlertData.setDescription(description);
        mAlertData.setDescriptionEn(descriptionEn);
        mAlertData.setUrl(alertUrl);
        mAlertData.setPublisher(publisher);
        mAlertData.setSource(source);
        mAlertData.setKeepTime(keepTime);
    }

    /**
     * Handles air quality (type 1) and the forecast-style types 4–8 and 10–14. The top-level reads
     * match the alert parser: a JSONException returns before any entry is built.
     */
    private void parseCommonNotify(JSONObject jsonObject) {
        if (jsonObject.has("locationKey")) {
            try {
                mLocationKey = jsonObject.getString("locationKey");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotify locationKey exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("title")) {
            try {
                mTitle = jsonObject.getString("title");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotify title exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("titleEn")) {
            try {
                mTitleEn = jsonObject.getString("titleEn");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotify titleEn exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("content")) {
            try {
                mContent = jsonObject.getString("content");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotify content exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("contentEn")) {
            try {
                mContentEn = jsonObject.getString("contentEn");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotify contentEn exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("atomShow")) {
            try {
                mAtomShow = jsonObject.getBoolean("atomShow");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotify atomShow exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("data")) {
            try {
                dataObject = jsonObject.getJSONObject("data");
                // An early return inside parseCommonNotifyData does not stop this method; the
                // entry is still built from the fields.
                parseCommonNotifyData(dataObject);
            } catch (JSONException e) {
                WeatherLog.i(TAG, "parseCommonNotify dataObject exception " + e.getMessage());
                return;
            }
        }

        parsePushCity(jsonObject);

        StringHelper.appendAndLog(new StringBuilder("parseCommonNotify: type= " + mType + "locationKey= " + mLocationKey
                + ",title= " + mTitle + ",type= " + mType + ",titleEn= " + mTitleEn + ",content= " + mContent
                + "contentEn= " + mContentEn + ",tempType= " + tempType + "atomShow= "), mAtomShow, TAG);

        // The entry class depends on mType. Type 1 gets aqi and webUrl; the other listed types get
        // url and tempType. parseWeatherNotify only calls this method for these types, so the
        // default branch is not reached from there.
        switch (mType) {
            case 1:
                mAirPollutionEntry = new AirPollutionEntry();
                mAirPollutionEntry.setType(mType);
                mAirPollutionEntry.setAtomShow(mAtomShow);
                mAirPollutionEntry.setLocationKey(mLocationKey);
                mAirPollutionEntry.setTitle(mTitle);
                mAirPollutionEntry.setTitleEn(mTitleEn);
                mAirPollutionEntry.setContent(mContent);
                mAirPollutionEntry.setContentEn(mContentEn);

                mAirPollutionEntry.setPushId(mPushId);
                mAirPollutionEntry.setProvince(mProvince);
                mAirPollutionEntry.setCity(mCity);
                mAirPollutionEntry.setArea(mArea);
                // Stays 0 when the push has no aqi, or keeps the aqi of an earlier push on the
                // same instance.
                mAirPollutionEntry.setAqi(maqi);
                mAirPollutionEntry.setUrl(webUrl);

                mBaseNotifyEntry = mAirPollutionEntry;
                WeatherLog.v(TAG, "mBaseNotifyEntry: mAirPollutionEntry " + mBaseNotifyEntry);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                mTomorrowWarnEntry = new TomorrowWarnEntry();
                mTomorrowWarnEntry.setType(mType);
                mTomorrowWarnEntry.setLocationKey(mLocationKey);
                mTomorrowWarnEntry.setTitle(mTitle);
                mTomorrowWarnEntry.setTitleEn(mTitleEn);
                mTomorrowWarnEntry.setContent(mContent);
                mTomorrowWarnEntry.setContentEn(mContentEn);

                mTomorrowWarnEntry.setPushId(mPushId);
                mTomorrowWarnEntry.setProvince(mProvince);
                mTomorrowWarnEntry.setCity(mCity);
                mTomorrowWarnEntry.setArea(mArea);
                // Same text as webUrl, because parseCommonNotifyData reads data.url into both
                // fields.
                mTomorrowWarnEntry.setUrl(url);
                mTomorrowWarnEntry.setTempType(tempType);

                mBaseNotifyEntry = mTomorrowWarnEntry;
                WeatherLog.v(TAG, "mBaseNotifyEntry: mTomorrowWarnEntry " + mBaseNotifyEntry);
                break;
            default:
                break;
        }

    }

    /**
     * Reads the common data keys into fields; the entry itself is built later by
     * parseCommonNotify.
     */
    private void parseCommonNotifyData(JSONObject dataObject) {
        if (dataObject == null) {
            return;
        }
        if (dataObject.has("disappearTime")) {
            try {
                disapperadTime = dataObject.getString("disappearTime");
                // Written to preferences at once, even if a later key fails or no entry is built.
                // For {"disappearTime":"X"} the preference "notifyDisapperadTime" becomes "X".
                PreferenceUtils.putString2("notifyDisapperadTime", disapperadTime);
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotifyData disapperadTime exception "), TAG);
                return;
            }
        }

        if (dataObject.has("aqi")) {
            try {
                maqi = dataObject.getInt("aqi");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotifyData areaaqi exception "), TAG);
                return;
            }
        }
        // data.url is read twice, into webUrl for the air quality entry and into url for
        // TomorrowWarnEntry.
        if (dataObject.has("url")) {
            try {
                webUrl = dataObject.getString("url");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotifyData weburl exception "), TAG);
                return;
            }
        }

        if (dataObject.has("url")) {
            try {
                url = dataObject.getString("url");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseCommonNotifyData url exception "), TAG);
                return;
            }
        }
        if (dataObject.has("tempType")) {
            try {
                tempType = dataObject.getString("tempType");
            } catch (JSONException e) {
                // An error on tempType is only logged; it is the last key, so nothing is skipped.
                LogStringUtils.x(e, new StringBuilder("parseCommonNotify tempType exception "), TAG);
            }
        }
    }

    /**
     * Gate for every type that builds an entry: without a "pushId" key, or on a JSONException, it
     * returns false and no entry is built. Otherwise the result is whatever
     * WeatherUtils.insertPushId reports for this id and type. mPushId is set even when the insert
     * returns false.
     */
    private boolean analyzeInsertPush(JSONObject jsonObject) {
        boolean insert = false;
        try {
            if (jsonObject.has("pushId")) {
                mPushId = jsonObject.getString("pushId");
                // "type" was already read as an int; org.json's getString turns a number into
                // text, so type 3 is passed as "3".
                String typeId = jsonObject.getString("type");
                insert = mWeatherUtils.insertPushId(mPushId, typeId);
            }
            WeatherLog.v(TAG, "analyzePushId pushId=" + mPushId + ",insert=" + insert);
        } catch (JSONException e) {
            WeatherLog.i(TAG, "analyzePushId dataObject exception " + e.getMessage());
        }
        return insert;
    }

    /**
     * Reads the business time window from data. A missing key keeps the previous value (0 on a
     * fresh instance); if endTime fails after startTime was read, the new startTime stays and
     * endTime keeps its old value.
     */
    private void analyzeBusinessTime(JSONObject jsonObject) {
        try {
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("startTime")) {
                    startTime = data.getLong("startTime");
                }

                if (data.has("endTime")) {
                    endTime = data.getLong("endTime");
                }
                WeatherLog.v(TAG, "analyzeBusinessTime startTime=" + startTime + ",endTime=" + endTime);
            }
        } catch (JSONException e) {
            WeatherLog.i(TAG, "analyzeBusinessTime dataObject exception " + e.getMessage());
        }
    }


    /**
     * Unlike the other parsers, it reads no titleEn, contentEn or atomShow, so BusinessEntry gets
     * none of them. A JSONException on a top-level key returns before the entry is built.
     */
    private void parseBussinessNotify(JSONObject jsonObject) {
        if (jsonObject.has("locationKey")) {
            try {
                mLocationKey = jsonObject.getString("locationKey");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBussinessNotify locationKey exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("title")) {
            try {
                mTitle = jsonObject.getString("title");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBussinessNotify title exception "), TAG);
                return;
            }
        }
        if (jsonObject.has("content")) {
            try {
                mContent = jsonObject.getString("content");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBussinessNotify content exception "), TAG);
                return;
            }
        }


        if (jsonObject.has("data")) {
            try {
                dataObject = jsonObject.getJSONObject("data");
                // parseBusinessData failing partway leaves mBusinessData as before (null on a
                // fresh instance); the entry is still built below.
                parseBusinessData(dataObject);
            } catch (JSONException e) {
                WeatherLog.i(TAG, "parseBussinessNotify dataObject exception " + e.getMessage());
                return;
            }
        }

        parsePushCity(jsonObject);

        WeatherLog.v(TAG, "parseBussinessNotify: type= " + mType + ",locationKey= " + mLocationKey + ",title= "
                + mTitle + ",type= " + mType + ",content= " + mContent + ",mBusinessData= " + mBusinessData);

        // startTime and endTime reach the entry only through mBusinessData, which copies them from
        // analyzeBusinessTime's fields.
        mBusinessEntry = new BusinessEntry();
        mBusinessEntry.setType(mType);
        mBusinessEntry.setLocationKey(mLocationKey);
        mBusinessEntry.setTitle(mTitle);
        mBusinessEntry.setContent(mContent);

        mBusinessEntry.setPushId(mPushId);
        mBusinessEntry.setData(mBusinessData);
        mBusinessEntry.setProvince(mProvince);
        mBusinessEntry.setCity(mCity);
        mBusinessEntry.setArea(mArea);

        mBaseNotifyEntry = mBusinessEntry;
        WeatherLog.v(TAG, "mBaseNotifyEntry: mBusinessEntry " + mBaseNotifyEntry);

    }

    /**
     * Each key is optional. Any JSONException returns before BusinessData is built, so
     * mBusinessData keeps its previous value.
     */
    private void parseBusinessData(JSONObject dataObject) {
        if (dataObject == null) {
            return;
        }
        if (dataObject.has("action")) {
            try {
                action = dataObject.getInt("action");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBusinessData action exception "), TAG);
                return;
            }
        }
        if (dataObject.has("url")) {
            try {
                // Shares the url field with the common parser; for a business push it holds this
                // data.url.
                url = dataObject.getString("url");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBusinessData url exception "), TAG);
                return;
            }
        }

        if (dataObject.has("back")) {
            try {
                back = dataObject.getString("back");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBusinessData back exception "), TAG);
                return;
            }
        }
        if (dataObject.has("h5Url")) {
            try {
                h5Url = dataObject.getString("h5Url");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBusinessData h5Url exception "), TAG);
                return;
            }
        }

        if (dataObject.has("iconImage")) {
            try {
                // The payload key iconImage is stored as largeIconUrl.
                largeIconUrl = dataObject.getString("iconImage");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBusinessData largeIconUrl exception "), TAG);
                return;
            }
        }

        if (dataObject.has("eventId")) {
            try {
                eventId = dataObject.getString("eventId");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBusinessData eventId exception "), TAG);
                return;
            }
        }

        if (dataObject.has("businessType")) {
            try {
                businessType = dataObject.getInt("businessType");
            } catch (JSONException e) {
                LogStringUtils.x(e, new StringBuilder("parseBusinessData businessType exception "), TAG);
                return;
            }
        }

        // startTime and endTime are not read here; they are the values analyzeBusinessTime read
        // before the time window check.
        mBusinessData = new BusinessEntry.BusinessData();
        mBusinessData.setAction(action);
        mBusinessData.setUrl(url);
        mBusinessData.setStartTime(startTime);
        mBusinessData.setEndTime(endTime);
        mBusinessData.setBack(back);
        mBusinessData.setH5Url(h5Url);
        mBusinessData.setLargeIconUrl(largeIconUrl);
        mBusinessData.setEventId(eventId);
        mBusinessData.setBusinessType(businessType);

    }


}
