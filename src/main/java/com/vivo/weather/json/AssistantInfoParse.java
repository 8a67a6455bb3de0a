/*
 * Parses the voice-assistant card payload into session-box entries and advertising beans.
 * parseAssistant takes the JSON text and unwraps an optional data envelope. It then calls
 * parseDialog on the dialog array. parseDialog sorts each item by its type. Type 0 becomes an
 * AssistantAdvBean with button, video, URL and tracking fields. Type 9 is dropped, and any other
 * type becomes an AssistantSessionBoxEntry. Results build up in instance lists that the getters
 * return.
 */
package com.vivo.weather.json;

import android.text.TextUtils;
import pager.StringHelper;

import com.vivo.weather.dataentry.AssistantSessionBoxAdvEntry;
import com.vivo.weather.dataentry.AssistantSessionBoxEntry;
import com.vivo.weather.dataentry.FragmentInfo;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音助手小元气卡片
 *
 */
public class AssistantInfoParse {
    private static final String TAG = "AssistantInfoParse";
    /**
     * JSON keys read from the payload. DATA is used both for the outer envelope and for each
     * item's body object.
     */
    public static final String DATA = "data";
    public static final String DIALOG = "dialog";
    public static final String TIPS = "tips";
    public static final String BG_IMAGE = "bgImage";//背景图片url
    public static final String TITLE = "title";//标题
    public static final String TYPE = "type";//上报的type
    public static final String ADID = "adId";//广告id
    public static final String MATERIELID = "materielId";//广告素材id
    public static final String BUTTON_NAME = "buttonName";//按钮名字
    public static final String BUTTON_URL = "buttonUrl";//按钮url
    public static final String VIDEO_URL = "videoUrl";//视频url
    public static final String H5_URL = "h5Url";//H5 url
    public static final String IMAGE = "image";//TIPS部分图片
    public static final String URL = "url";//URL
    public static final String NAME = "name";
    public static final String DRESS = "dress";
    public static final String CONTENT = "content";
    public static final String CLICKURLS = "clickUrls";
    public static final String EXPOSUREURLS = "exposureUrls";
    public static final String MD5 = "md5";
    public static final String STARTTIME = "startTime";
    public static final String ENDTIME = "endTime";
    public static final String PERMANENTFLAG = "permanentFlag";
    public static final String VIDEOTIMESLOT = "videoTimeSlot";
    public static final String EXPOSURETIME = "exposureTime";
    public static final String BUTTON_ACTION = "buttonAction";
    public static final String VIDEOID = "videoId";
    public static final String GREETING = "greeting";

    /**
     * Receives the ad list at the end of a parseDialog call that walked a non-empty array without
     * an early return.
     */
    private AssistantSessionBoxAdvEntry mAssistantSessionBoxAdvEntry = new AssistantSessionBoxAdvEntry();
    /**
     * Holds parsed non-ad items, with type -1 or any value other than 0 and 9.
     */
    private ArrayList<AssistantSessionBoxEntry> mAssistantSessionBoxList = new ArrayList<>();
    /**
     * Holds parsed ad beans, the items whose type is 0.
     */
    private ArrayList<AssistantSessionBoxAdvEntry.AssistantAdvBean> mAssistantAdvList = new ArrayList<>();

    /**
     * Returns the field itself, so callers see items added by later parses.
     */
    public AssistantSessionBoxAdvEntry getAssistantSessionBoxAdvEntry(){
        return mAssistantSessionBoxAdvEntry;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<AssistantSessionBoxEntry> getAssistantSessionBoxList(){
        return mAssistantSessionBoxList;
    }

    /**
     * Returns NODATA for empty input or text that is not a JSON object. Otherwise it returns
     * SUCCESS, even when parseDialog stops early or finds no items, because parseDialog's result
     * is not checked.
     */
    public NetUtils.UpdateResult parseAssistant(String dataStr, FragmentInfo data, boolean isCache, boolean isOlinekId) {
        WeatherLog.verbose(TAG, "parseAssistant.");
        // Returned as is when the JSON cannot be parsed.
        NetUtils.UpdateResult isModifyInfo = NetUtils.UpdateResult.NODATA;
        if (TextUtils.isEmpty(dataStr)) {
            return NetUtils.UpdateResult.NODATA;
        }
        JSONObject mainJson = null;
        try {
            mainJson = new JSONObject(dataStr);
            // Both {"data":{"dialog":[...]}} and {"dialog":[...]} reach the same dialog array. If
            // data holds something other than an object, getJSONObject throws and NODATA is
            // returned.
            if (mainJson.has(DATA)) {
                mainJson = mainJson.getJSONObject(DATA);
            }
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("parseAssistantSessionBox  mainJson err,"), TAG);
            return isModifyInfo;
        }
        WeatherLog.verbose(TAG, "parseAssistant start mainJson:"+mainJson);
        /*解析SessionBox对话模式 集合*/
        parseDialog(mainJson, 0,isOlinekId);
        return NetUtils.UpdateResult.SUCCESS;
    }

    /**
     * Each element is read with getString. If one read throws, the list holds the elements read
     * before it, and the exception is only logged.
     */
    private ArrayList<String> convertToList(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<>();
        try {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("convertToList err,"), TAG);
        }
        return list;
    }

    /**
     * index 0 reads "dialog", 1 reads "tips", any other value reads nothing. Parsed items are
     * appended to the instance lists, which are never cleared, so repeated calls accumulate.
     * Returns false only when an array element is null or not an object.
     */
    public boolean parseDialog(JSONObject mainJson, int index, boolean isOlinekId) {
        WeatherLog.verbose(TAG,"from:"+index);
        // Stays null when the key is absent, or when getJSONArray throws because the value is not
        // an array; the method then returns true with nothing added.
        JSONArray dialogArray = null;
        if (null != mainJson){
            try {
                if (index == 0 && mainJson.has(DIALOG)) {
                    dialogArray = mainJson.getJSONArray(DIALOG);
                } else if (index == 1 && mainJson.has(TIPS)){
                    dialogArray = mainJson.getJSONArray(TIPS);
                }
            } catch (Exception e) {
                StringHelper.logException(e, new StringBuilder("parse dialog err,"), TAG);
            }
        }

        if (null != dialogArray && dialogArray.length() > 0) {
            for (int i = 0; i < dialogArray.length(); i++) {
                // optJSONObject yields null for a JSON null or a non-object element; parsing stops
                // with false, and items already added stay in the lists.
                JSONObject dialogItemJson = dialogArray.optJSONObject(i);
                if (null == dialogItemJson) {
                    WeatherLog.verbose(TAG, "parse dialogItemJson err,return");
                    return false;
                }
                List<String> exposureUrlList = new ArrayList<>();
                List<String> clickUrlList = new ArrayList<>();
                // These defaults remain when the item lacks the matching fields.
                AssistantSessionBoxEntry assistantSessionBoxEntry = new AssistantSessionBoxEntry();
                assistantSessionBoxEntry.setName("");
                assistantSessionBoxEntry.setType(-1);
                assistantSessionBoxEntry.setContent("");
                // Each field below is read in its own try, so one malformed field keeps its
                // default here without skipping the others.
                int type =-1;
                String name = "";
                JSONObject dataJson = null;
                String content = "";

                if (dialogItemJson.has(TYPE)) {
                    try {
                        type = dialogItemJson.getInt(TYPE);
                    } catch (Exception e) {
                        StringHelper.logException(e, new StringBuilder("parse type err,"), TAG);
                    }
                }
                if (dialogItemJson.has(NAME)) {
                    try {
                        name = dialogItemJson.getString(NAME);
                    } catch (Exception e) {
                        StringHelper.logException(e, new StringBuilder("parse name err,"), TAG);
                    }
                }
                if (dialogItemJson.has(DATA)) {
                    try {
                        dataJson = dialogItemJson.getJSONObject(DATA);
                    } catch (Exception e) {
                        StringHelper.logException(e, new StringBuilder("parse data err,"), TAG);
                    }
                }
                // An item with no data object, or a non-object value under data, is skipped and
                // the loop continues. This differs from a null item, which ends the whole parse.
                if (null == dataJson) {
                    continue;
                }

                if (dataJson.has(CONTENT)) {
                    try {
                        content = dataJson.getString(CONTENT);
                    } catch (Exception e) {
                        StringHelper.logException(e, new StringBuilder("parse content err,"), TAG);
                    }
                }

                // Example: item types 0, 3 and 9 give one ad bean, one session entry of type 3,
                // and nothing for 9.
                if (type == 0) {
                    AssistantSessionBoxAdvEntry.AssistantAdvBean assistantAdvBean = new AssistantSessionBoxAdvEntry.AssistantAdvBean();
                    if (dataJson.has(BUTTON_ACTION)) {
                        try {
                            assistantAdvBean.setButtonAction(dataJson.getInt(BUTTON_ACTION));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse buttonaction err,"), TAG);
                        }
                    }
                    if (dataJson.has(BUTTON_NAME)) {
                        try {
                            assistantAdvBean.setButtonName(dataJson.getString(BUTTON_NAME));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse buttonname err,"), TAG);
                        }
                    }
                    if (dataJson.has(BUTTON_URL)) {
                        try {
                            assistantAdvBean.setButtonUrl(dataJson.getString(BUTTON_URL));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse buttonurl err,"), TAG);
                        }
                    }
                    if (dataJson.has(VIDEO_URL)) {
                        try {
                            assistantAdvBean.setVideoUrl(dataJson.getString(VIDEO_URL));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse videourl err,"), TAG);
                        }
                    }
                    if (dataJson.has(H5_URL)) {
                        try {
                            assistantAdvBean.setH5Url(dataJson.getString(H5_URL));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse h5Url err,"), TAG);
                        }
                    }
                    if (dataJson.has(TITLE)) {
                        try {
                            assistantAdvBean.setTitle(dataJson.getString(TITLE));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse title err,"), TAG);
                        }
                    }
                    // busType comes from the type key inside data, separate from the item-level
                    // type.
                    if (dataJson.has(TYPE)) {
                        try {
                            assistantAdvBean.setBusType(dataJson.getInt(TYPE));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse bustype err,"), TAG);
                        }
                    }
                    if (dataJson.has(ADID)) {
                        try {
                            assistantAdvBean.setAdid(dataJson.getString(ADID));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse adid err,"), TAG);
                        }
                    }
                    if (dataJson.has(MATERIELID)) {
                        try {
                            assistantAdvBean.setMaterielId(dataJson.getString(MATERIELID));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse materielId err,"), TAG);
                        }
                    }
                    if (dataJson.has(EXPOSUREURLS)) {
                        try {
                            // clone gives the bean its own ArrayList, separate from the list
                            // convertToList returned.
                            assistantAdvBean.setExposureUrls((ArrayList<String>) convertToList(dataJson.getJSONArray(EXPOSUREURLS)).clone());
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse exposureUrls err,"), TAG);
                        }
                    }
                    if (dataJson.has(CLICKURLS)) {
                        try {
                            assistantAdvBean.setClickUrls((ArrayList<String>) convertToList(dataJson.getJSONArray(CLICKURLS)).clone());
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse clickUrls err,"), TAG);
                        }
                    }
                    if (dataJson.has(IMAGE)) {
                        try {
                            assistantAdvBean.setTipsImageUrl(dataJson.getString(IMAGE));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse image err,"), TAG);
                        }
                    }
                    if (dataJson.has(EXPOSURETIME)) {
                        try {
                            // getInt throws for values that cannot be read as a number, leaving
                            // the bean's exposure time at its default.
                            assistantAdvBean.setExposureTime(dataJson.getInt(EXPOSURETIME));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse exposureTime err,"), TAG);
                        }
                    }
                    if (dataJson.has(VIDEOTIMESLOT)) {
                        try {
                            assistantAdvBean.setVideoTimeSlot(dataJson.getInt(VIDEOTIMESLOT));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse videotimeslot err,"), TAG);
                        }
                    }
                    if (dataJson.has(VIDEOID)) {
                        try {
                            assistantAdvBean.setVideoId(dataJson.getString(VIDEOID));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse videoid err,"), TAG);
                        }
                    }
                    if (dataJson.has(BG_IMAGE)) {
                        try {
                            assistantAdvBean.setBgImage(dataJson.getString(BG_IMAGE));
                        } catch (Exception e) {
                            StringHelper.logException(e, new StringBuilder("parse bgImage err,"), TAG);
                        }
                    }
                    // Item-level type, name and content are set last, after all optional data
                    // fields.
                    assistantAdvBean.setType(type);
                    assistantAdvBean.setName(name);
                    assistantAdvBean.setContent(content);
                    WeatherLog.debug(TAG,"assistantAdvBean:"+assistantAdvBean.toString());
                    mAssistantAdvList.add(assistantAdvBean);
                } else if (9 != type) {
                    // Only content and type are copied; the session entry keeps the empty name set
                    // when it was created.
                    assistantSessionBoxEntry.setContent(content);
                    assistantSessionBoxEntry.setType(type);
                    WeatherLog.debug(TAG,"AssistantSessionBoxEntry:"+assistantSessionBoxEntry.toString());
                    mAssistantSessionBoxList.add(assistantSessionBoxEntry);
                }
            }
            // Skipped when the array is missing or empty, or when a null item ended the loop
            // early. In those cases the adv entry is not updated by this call.
            mAssistantSessionBoxAdvEntry.setmAssistantAdvList(mAssistantAdvList);
        }
        // Also returned when no array was found or the array was empty.
        return true;
    }
}
