/*
 * Turns a life-index server response into a LifeIndexEntry, keeps side results in fields, and
 * writes subject data to the database and banner JSON to preferences for one area id. parse is the
 * entry point: it checks retcode, reads greeting, banner, subjects, tips and ads from the data
 * object, then replaces the area's stored subjects. The parse result is held in instance fields,
 * so the getters are meant to be read after parse returns. jsonToBanner and the two save helpers
 * are static and keyed by an area id passed in, not by the instance's own id.
 */
package com.vivo.weather.json;

import pager.StringHelper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.dataentry.AssistantSessionBoxAdvEntry;
import com.vivo.weather.dataentry.AssistantSessionBoxEntry;
import com.vivo.weather.dataentry.LifeIndexEntry;
import com.vivo.weather.dataentry.LifeIndexEntry.LifeIndexEntryBanner;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;

import news.subject.CitySubjectBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherLifeIndexParse {

    private static final String TAG = "WeatherLifeIndexParse";
    private static final String STAG = "WeatherLifeIndexParse";
    private static final String SRET_DODE = "retcode";
    private static final String SJSON_DATA = "data";
    private static final String SGREETING = "greeting";
    private static final String SBANNER = "banner";
    private static final String SINDEXS = "indexes";
    private static final String TIPS = "tips";
    private static final String ADS = "ads";
    /*主题字段*/
    private static final String SSUBJECTS = "subjects";
    private static final String SID = "id";
    private static final String SIMAGE = "banner";
    private static final String SSHOW = "show";
    private static final String STYPE = "type";
    private static final String SUBJECT_NO = "subjectNo";
    private static final String TITLENAME = "name";
    private static final String SUBJECTDESC = "subjectDesc";
    private static final String CLICKACTION = "clickAction";
    private static final String DEEPLINKURL = "deepLinkUrl";

    private static final String SH5_URL = "h5Url";
    private static final String SUUID = "uuid";
    private static final String SSTART_TIME = "startTime";
    private static final String SEND_TIME = "endTime";
    private static final String SEXPOSURE_URLS = "exposureUrls";
    private static final String SCLICK_ACTION = "clickAction";
    private static final String SCLICK_URLS = "clickUrls";
    private static final String SURL = "url";

    /**
     * Stays null until a parse call reaches SUCCESS; NODATA and ILLEGAL results leave it as it
     * was.
     */
    private LifeIndexEntry  mLifeIndexEntry = null;
    /**
     * These two start as empty instances and are replaced only when the tips dialog parse returns
     * true, so a response without usable tips keeps the previous values.
     */
    private AssistantSessionBoxAdvEntry mAssistantSessionBoxAdvEntry = new AssistantSessionBoxAdvEntry();
    private ArrayList<AssistantSessionBoxEntry> mAssistantSessionBoxList = new ArrayList<>();
    /**
     * Stays null unless a response carries a non-empty ads array; an empty array leaves the
     * earlier value in place.
     */
    private NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean bannerAdInfo = null;
    /**
     * Used both as the database key for subject rows and as the suffix of the banner preference
     * key.
     */
    private String mAreaId;
    private WeatherDbUtils mDbUtils;


    /**
     * WeatherApplication.instance must already be set, because the database helper is created
     * from it here.
     */
    public WeatherLifeIndexParse(String areaId){
        mAreaId = areaId;
        mDbUtils = new WeatherDbUtils(WeatherApplication.instance);
    }

    /**
     * 清除该城市旧的主题数据后插入新数据
     */
    private void insertCitySubjects(List<CitySubjectBean> subjectBeanList) {
        try {
            // Old subjects and their news are deleted even when the new list is empty, so a
            // response with no subjects clears what was stored for this area.
            mDbUtils.deleteCitySubjectsByAreaId(mAreaId);
            mDbUtils.deleteSubjectNewsByAreaId(mAreaId);
            if(subjectBeanList != null && subjectBeanList.size() > 0){
                mDbUtils.insertCitySubjects2(mAreaId, subjectBeanList);
            }
        } catch (Exception e) {
            // Failures are only logged, so a database error does not change the SUCCESS result
            // that parse returns.
            StringHelper.logExceptionInfo("insertCitySubjects e：", e, STAG);
        }
    }

    public NetUtils.UpdateResult parse(String response) {
        WeatherLog.verbose(TAG, "parse response string begin...");

        // Covers both null and "", returning NODATA before any JSON work.
        if (TextUtils.isEmpty(response)) {
            return NetUtils.UpdateResult.NODATA;
        }

        try {
            WeatherLog.verbose(TAG, "parse ...try to parse ");

            JSONObject mainJO = new JSONObject(response);
            WeatherLog.verbose(TAG, "parse ...mainJO = "+mainJO);

            // A response without retcode is treated as successful; only a present, non-zero code
            // stops parsing.
            if (mainJO.has(SRET_DODE)) {
                // A retcode that cannot be read as an int throws JSONException, which ends in
                // ILLEGAL.
                int retcode = mainJO.getInt(SRET_DODE);
                WeatherLog.verbose(TAG, "parse ...retcode = "+retcode);

                if (retcode != 0){
                    return NetUtils.UpdateResult.NODATA;
                }
            }
            if (mainJO.has(SJSON_DATA)) {
                // getJSONObject throws when data is not an object, so that case also ends in
                // ILLEGAL.
                JSONObject dataobject = mainJO.getJSONObject(SJSON_DATA);

                LifeIndexEntry lifeIndexEntry = new LifeIndexEntry();

                if (dataobject != null) {
                    if (dataobject.has(SGREETING)) {
                        String greeting = dataobject.getString(SGREETING);
                        lifeIndexEntry.setGreeting(greeting);
                    }
                    if (dataobject.has(SBANNER)) {
                        JSONObject object = dataobject.getJSONObject(SBANNER);

                        //缓存首页运营位banner数据
                        if(object != null) {
                            // The raw banner JSON is cached before conversion, so it stays stored
                            // even if a later step in this parse throws and the call returns
                            // ILLEGAL.
                            saveBannerJsonToShare(object.toString(),mAreaId);
                        }

                        LifeIndexEntryBanner banner = jsonToBanner(object);
                        if (null != banner) {
                            lifeIndexEntry.setBanner(banner);
                        }
                    }
                    // The list is created outside the subjects check so that insertCitySubjects
                    // always gets a list, empty when the key is absent, which clears the stored
                    // subjects.
                    ArrayList<CitySubjectBean> subjectBeanList = new ArrayList<CitySubjectBean>();
                    if(dataobject.has(SSUBJECTS)) {
                        JSONArray subjectsArray = dataobject.getJSONArray(SSUBJECTS);
                        if(subjectsArray != null) {
                            int length = subjectsArray.length();
                            for(int i = 0;i<length;i++) {
                                CitySubjectBean citySubjectBean = new CitySubjectBean();
                                // An element that is not a JSON object throws here and aborts the
                                // whole parse as ILLEGAL, before any database write happens.
                                JSONObject object = subjectsArray.getJSONObject(i);
                                if(object != null) {
                                    if(object.has(SID)) {
                                        citySubjectBean.id = object.getString(SID);
                                    }
                                    if(object.has(SIMAGE)) {
                                        citySubjectBean.banner = object.getString(SIMAGE);
                                    }
                                    if(object.has(SURL)) {
                                        citySubjectBean.url = object.getString(SURL);
                                    }
                                    if(object.has(SSHOW)) {
                                        citySubjectBean.show = object.getInt(SSHOW);
                                    }
                                    if(object.has(STYPE)) {
                                        citySubjectBean.type = object.getInt(STYPE);
                                    }
                                    if(object.has(SUBJECT_NO)) {
                                        citySubjectBean.subjectNo = object.getString(SUBJECT_NO);
                                    }
                                    if (object.has(TITLENAME)) {
                                        citySubjectBean.name = object.getString(TITLENAME);
                                    }
                                    if (object.has(SUBJECTDESC)) {
                                        citySubjectBean.subjectDesc = object.getString(SUBJECTDESC);
                                    }
                                    if (object.has(CLICKACTION)) {
                                        citySubjectBean.clickAction = object.getInt(CLICKACTION);
                                    }
                                    if (object.has(DEEPLINKURL)) {
                                        citySubjectBean.deepLinkUrl = object.getString(DEEPLINKURL);
                                    }
                                }
                                // Each element adds one bean even when it has none of the known
                                // keys; absent fields keep the bean's defaults.
                                subjectBeanList.add(citySubjectBean);
                            }
                            // The entry gets the list only when a subjects array was present;
                            // otherwise its subject list is left unset.
                            lifeIndexEntry.setCitySubjectBeanList(subjectBeanList);
                        }
                    }
                    /*浮层解析*/
                    if (dataobject.has(TIPS)) {
                        AssistantInfoParse assistantParse = new AssistantInfoParse();
                        // The whole data object is handed over, not just the tips value, and the
                        // fields change only when this call returns true.
                        boolean dialog = assistantParse.parseDialog(dataobject, 1, false);
                        if (dialog) {
                            mAssistantSessionBoxAdvEntry = assistantParse.getAssistantSessionBoxAdvEntry();
                            mAssistantSessionBoxList = assistantParse.getAssistantSessionBoxList();
                        }

                    }

                    /*首页 banner 广告位解析*/
                    if (dataobject.has(ADS)) {
                        WeatherLog.d(TAG, "has banner ad!");
                        JSONArray array = dataobject.getJSONArray(ADS);
                        Gson gson = new Gson();
                        if (array.length() > 0) {
                            // Only the first ads element is deserialized with Gson; any further
                            // elements are ignored.
                            bannerAdInfo = gson.fromJson(array.getJSONObject(0).toString(), NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.class);
                        }
                    }

                    // Runs after every field has been read, so a JSONException earlier in the
                    // response leaves the database untouched.
                    insertCitySubjects(subjectBeanList);

                    // Published only here, after all steps succeed, so getLifeIndexEntry never
                    // returns a half-built entry from a failed call.
                    mLifeIndexEntry = lifeIndexEntry;

                    WeatherLog.verbose(TAG, "LifeIndexEntry parse success ");
                    return NetUtils.UpdateResult.SUCCESS;
                } else {
                    WeatherLog.verbose(TAG, "no jsonobject data");
                }
            }
            // Reached when the response has no data key, giving NODATA even though retcode was 0
            // or absent.
            return NetUtils.UpdateResult.NODATA;
        } catch (JSONException e) {
            WeatherLog.verbose(TAG, e.toString());
            // Malformed JSON, or a field of the wrong type, is reported as ILLEGAL rather than
            // NODATA.
            return NetUtils.UpdateResult.ILLEGAL;
        }

    }

    /**
     * Returns null only for null input; otherwise it returns a banner holding every field read
     * before the first failing key. For example, if startTime holds text that cannot be read as a
     * long, the banner keeps the image, click action, urls and uuid, but its end time, type and
     * url lists stay unset.
     */
    public static LifeIndexEntryBanner jsonToBanner(JSONObject banner){
        LifeIndexEntryBanner newBanner = null;
        if(null == banner){
            return newBanner;
        }

        try {
            newBanner = new LifeIndexEntryBanner();

            // The image is read from the key "banner", the same literal that holds the whole
            // banner object inside data.
            if (banner.has(SIMAGE)) {
                String image = banner.getString(SIMAGE);
                newBanner.setBanner(image);
            }

            if (banner.has(SCLICK_ACTION)) {
               int clickAction = banner.getInt(SCLICK_ACTION);
                newBanner.setClickAction(clickAction);
            }

            if (banner.has(SURL)) {
                String url = banner.getString(SURL);
                newBanner.setUrl(url);
            }

            if (banner.has(SH5_URL)) {
                String h5Url = banner.getString(SH5_URL);
                newBanner.setH5Url(h5Url);
            }

            if (banner.has(SUUID)) {
                String uuid = banner.getString(SUUID);
                newBanner.setUuid(uuid);
            }

            if (banner.has(SSTART_TIME)) {
                long startTime = banner.getLong(SSTART_TIME);
                newBanner.setStartTime(startTime);
            }

            if (banner.has(SEND_TIME)) {
                long endTime = banner.getLong(SEND_TIME);
                newBanner.setEndTime(endTime);
            }

            if (banner.has(STYPE)) {
                int type = banner.getInt(STYPE);
                newBanner.setType(type);
            }

            if(banner.has(SEXPOSURE_URLS)) {
                JSONArray jsonArray = banner.getJSONArray(SEXPOSURE_URLS);
                if(jsonArray != null) {
                    int length = jsonArray.length();
                    ArrayList<String> exposureUrls = new ArrayList<>();
                    for(int i = 0;i < length;i++) {
                        // Each element must be a JSON object and is stored as that object's JSON
                        // text, not as a plain URL string; a string element throws and ends the
                        // loop with the banner partly filled.
                        exposureUrls.add(jsonArray.getJSONObject(i).toString());
                    }
                    newBanner.setExposureUrls(exposureUrls);
                }
            }

            if(banner.has(SCLICK_URLS)) {
                JSONArray jsonArray = banner.getJSONArray(SCLICK_URLS);
                if(jsonArray != null) {
                    int length = jsonArray.length();
                    ArrayList<String> clickUrls = new ArrayList<>();
                    for(int i = 0;i < length;i++) {
                        clickUrls.add(jsonArray.getJSONObject(i).toString());
                    }
                    newBanner.setClickUrls(clickUrls);
                }
            }
        }catch (JSONException exception){
            WeatherLog.errorWithException(TAG, "jsonToBanner Exception", exception);
        }


        return newBanner;
    }


    //缓存首页运营位banner数据
    private static void saveBannerJsonToShare(String value,String areaID){
        try{
            // The banner JSON is passed through the application's security cipher before storing;
            // any failure, including a missing application instance, is only logged and nothing is
            // written.
            String encryptValue = WeatherApplication.instance.getSecurityCipher().aesEncryptString(value);
            // The key combines a fixed prefix with the area id, so each city keeps its own cached
            // banner and a new save overwrites the old one.
            PreferenceUtils.putString2("json_ads_banner_"+areaID, encryptValue);
        }catch (Exception ex){
            WeatherLog.errorWithException(TAG, "saveBannerJsonToShare Exception", ex);
        }
    }


    public static void saveLifeIndexJsonToShare(String strJsondata, String areaID) {
        // Unlike the banner cache, this stores the string exactly as given, under a per-area key
        // with its own prefix.
        PreferenceUtils.putString2("json_weather_channel_"+areaID, strJsondata);
        WeatherLog.verbose(TAG, "saveLifeIndexJsonToShare");
    }

    public LifeIndexEntry getLifeIndexEntry() {
        return mLifeIndexEntry;
    }

    public AssistantSessionBoxAdvEntry getAssistantSessionBoxAdvEntry() {
        return mAssistantSessionBoxAdvEntry;
    }

    public ArrayList<AssistantSessionBoxEntry> getAssistantSessionBoxList() {
        return mAssistantSessionBoxList;
    }

    public NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean getBannerAdInfo() {
        // Returns the ad from the latest response that had ads, or null if none has been parsed.
        return bannerAdInfo;
    }
}
