/*
 * Holds the settings the server sends for one ad position. A caller creates an instance and then
 * calls jsonToConfig, which fills the fields from one JSON object. It passes nested objects and
 * arrays to PanglePstConfig, PstBiddingConfigDTO, PreReqConfig and LinkSecurity, and the getters
 * then expose the results. Some fields are read only under conditions: the interval and
 * item-offset fields when displayType is 2, and maxLoadTime when showType is 1. Otherwise those
 * fields keep their previous values. Before jsonToConfig runs, showType reads -1 and shake reads
 * 2.
 */
package com.vivo.adsdk.ads.config;

import androidx.fragment.app.LogStringUtils;

import com.vivo.adsdk.common.util.VOpenLog;

import java.util.ArrayList;
import java.util.List;

import app.gfx.util.JsonFieldReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionConfig {

    public static final String TAG = "PositionConfig";

    /**
     * These are the seconds used when displayType is 2 and the key is missing or not numeric: 300
     * for the material check, 60 for media hang and 300 for quick start.
     */
    public static final int CHECK_MATERIAL_INTERVAL_SEC_DEFAULT = 300;

    /**
     * These are the values for deeplinkOwner; jsonToConfig falls back to DEEPLINK_OWNER_SDK when
     * the key is absent.
     */
    public static final int DEEPLINK_OWNER_SDK = 1;
    public static final int DEEPLINK_OWNER_MEDIA = 2;
    public static final int MEDIA_HANG_INTERVAL_SEC_DEFAULT = 60;
    public static final int ONE_SHAKE = 1;
    public static final int QUICK_START_INTERVAL_SEC_DEFAULT = 300;
    private int adSource;   //广告源
    private int cacheLoadTime;
    private int checkMaterialInterval;
    private int checkMaterialIntervalSec;
    private ArrayList<Integer> customizedDownloadDsp;
    private int deeplinkOwner;  // deeplink由sdk处理还是由媒体app处理
    private List<ItemOffset> itemOffsets;
    private LinkSecurity linkSecurity;
    /**
     * Parsing falls back to Integer.MIN_VALUE for this field, and also for mStatus and mShowType,
     * when the key is absent.
     */
    private int mDisplayType;
    private int mMaxLoadTime;
    private String mPositionID;
    private int mShowType = -1;
    private int mStatus;
    private int mediaHangInterval;
    private int mediaHangIntervalSec;
    private boolean mNotSpliceVideoBox = false;
    private PanglePstConfig panglePstConfig;
    private int pickSecondTime;
    private PreReqConfig preReqConfig;
    private List<PstBiddingConfigDTO> pstBiddingConfigDTOList;
    private int quickStartInterval;
    private int quickStartIntervalSec;
    private int shadowSwitch;
    /**
     * Stays 2 before parsing and when the key is missing; ONE_SHAKE holds the other named value,
     * 1.
     */
    private int shake = 2;

    /**
     * Builds a new list every time, and the list is empty for a null or empty array. At the first
     * element that is not a number it logs and returns what was read so far, so [3,"x",5] yields
     * [3].
     */
    private ArrayList<Integer> parseCustomizedDownloadDspConfig(JSONArray jsonArray) {
        ArrayList<Integer> customizedDownloadDsp = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return customizedDownloadDsp;
        }
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            try {
                customizedDownloadDsp.add(jsonArray.getInt(i));
            } catch (JSONException e) {
                VOpenLog.w(TAG, "parseCustomizedDownloadDspConfig error : " + e.getMessage());
                return customizedDownloadDsp;
            }
        }
        return customizedDownloadDsp;
    }

    public int getAdSource() {
        return adSource;
    }

    public int getCacheLoadTime() {
        return cacheLoadTime;
    }

    public int getCheckMaterialIntervalSec() {
        return checkMaterialIntervalSec;
    }

    public ArrayList<Integer> getCustomizedDownloadDsp() {
        return customizedDownloadDsp;
    }

    public int getDeeplinkOwner() {
        return deeplinkOwner;
    }

    public int getDisplayType() {
        return mDisplayType;
    }

    public List<ItemOffset> getItemOffsets() {
        return itemOffsets;
    }

    public LinkSecurity getLinkSecurity() {
        return linkSecurity;
    }

    public int getMaxLoadTime() {
        return mMaxLoadTime;
    }

    public int getMediaHangInterval() {
        return mediaHangInterval;
    }

    public int getMediaHangIntervalSec() {
        return mediaHangIntervalSec;
    }

    public PanglePstConfig getPanglePstConfig() {
        return panglePstConfig;
    }

    public int getPickSecondTime() {
        return pickSecondTime;
    }

    public String getPositionID() {
        return mPositionID;
    }

    public PreReqConfig getPreReqConfig() {
        return preReqConfig;
    }

    public List<PstBiddingConfigDTO> getPstBiddingConfigDTOList() {
        return pstBiddingConfigDTOList;
    }

    public int getQuickStartIntervalSec() {
        return quickStartIntervalSec;
    }

    public int getShadowSwitch() {
        return shadowSwitch;
    }

    public int getShake() {
        return shake;
    }

    public int getShowType() {
        return mShowType;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isNotSpliceVideoBox() {
        return mNotSpliceVideoBox;
    }

    /**
     * Overwrites fields in place, so a reused instance is refreshed. Fields read under a condition
     * keep their old values when the condition does not hold. The defaults are shadowSwitch 1,
     * pickSecondTime 10 and adSource 1.
     */
    public void jsonToConfig(JSONObject jsonObject) {
        mPositionID = JsonFieldReader.getString("positionId", jsonObject);
        mDisplayType = JsonFieldReader.getInt("displayType", jsonObject, Integer.MIN_VALUE);
        mStatus = JsonFieldReader.getInt("status", jsonObject, Integer.MIN_VALUE);
        mShowType = JsonFieldReader.getInt("showType", jsonObject, Integer.MIN_VALUE);
        shadowSwitch = JsonFieldReader.getInt("shadowSwitch", jsonObject, 1);
        pickSecondTime = JsonFieldReader.getInt("pickSecondTime", jsonObject, 10);
        deeplinkOwner = JsonFieldReader.getInt("deeplinkOwner", jsonObject, DEEPLINK_OWNER_SDK);
        customizedDownloadDsp = parseCustomizedDownloadDspConfig(JsonFieldReader.getJSONArray("customizedDownloadDsp", jsonObject));
        adSource = JsonFieldReader.getInt("adSource", jsonObject, 1);
        panglePstConfig = PanglePstConfig.parseJsonObjectToPanglePstConfig(JsonFieldReader.getJSONObject("panglePstConfig", jsonObject));
        pstBiddingConfigDTOList = PstBiddingConfigDTO.parseJsonObjectToPstBiddingConfigDTO(JsonFieldReader.getJSONArray("bidding", jsonObject));
        // Only displayType 2 reads the interval seconds and item offsets. These use
        // JSONObject.optInt, which returns the class constant when a key is missing or cannot be
        // read as a number.
        if (mDisplayType == 2) {
            mediaHangIntervalSec = jsonObject.optInt("mediaHangIntervalSec", MEDIA_HANG_INTERVAL_SEC_DEFAULT);
            quickStartIntervalSec = jsonObject.optInt("quickStartIntervalSec", QUICK_START_INTERVAL_SEC_DEFAULT);
            checkMaterialIntervalSec = jsonObject.optInt("checkMaterialIntervalSec", CHECK_MATERIAL_INTERVAL_SEC_DEFAULT);
            JSONArray itemOffsetArray = JsonFieldReader.getJSONArray("itemOffsets", jsonObject);
            if (itemOffsetArray != null && itemOffsetArray.length() > 0) {
                try {
                    // The list is replaced only when the array has entries; on a fresh instance
                    // getItemOffsets therefore stays null otherwise.
                    itemOffsets = new ArrayList<>();
                    for (int i = 0; i < itemOffsetArray.length(); i++) {
                        JSONObject itemOffsetJson = itemOffsetArray.getJSONObject(i);
                        // An entry missing any of type, x or y is skipped. The keys o, buttonType
                        // and buttonShow are optional and default to 0, BUTTON_TYPE_ALL_CLICKABLE
                        // and BUTTON_SHOW.
                        if (itemOffsetJson.has("type") && itemOffsetJson.has("x") && itemOffsetJson.has("y")) {
                            int type = JsonFieldReader.getInt("type", itemOffsetJson, -1);
                            float x = JsonFieldReader.getFloat("x", itemOffsetJson, 0);
                            float y = JsonFieldReader.getFloat("y", itemOffsetJson, 0);
                            int o = JsonFieldReader.getInt("o", itemOffsetJson, 0);
                            int buttonType = JsonFieldReader.getInt("buttonType", itemOffsetJson, ItemOffset.BUTTON_TYPE_ALL_CLICKABLE);
                            int buttonShow = JsonFieldReader.getInt("buttonShow", itemOffsetJson, ItemOffset.BUTTON_SHOW);
                            ItemOffset itemOffset = new ItemOffset();
                            itemOffset.setType(type);
                            itemOffset.setX(x);
                            itemOffset.setY(y);
                            itemOffset.setO(o);
                            itemOffset.setButtonType(buttonType);
                            itemOffset.setButtonShow(buttonShow);
                            itemOffsets.add(itemOffset);
                        }
                    }
                } catch (JSONException e) {
                    // Reached when an element is not a JSON object. Offsets already added stay in
                    // the list, and the later elements are dropped.
                    VOpenLog.w(TAG, "" + e.getMessage());
                } catch (Exception e) {
                    LogStringUtils.z(e, new StringBuilder(""), TAG);
                }
            }
        }
        // maxLoadTime is read only for showType 1 and falls back to Integer.MIN_VALUE.
        if (mShowType == 1) {
            mMaxLoadTime = JsonFieldReader.getInt("maxLoadTime", jsonObject, Integer.MIN_VALUE);
        }
        JSONObject preReqConfigJsonObject = JsonFieldReader.getJSONObject("preReqConfig", jsonObject);
        // A new PreReqConfig is built even when the key is absent, so after jsonToConfig returns,
        // getPreReqConfig is not null.
        preReqConfig = new PreReqConfig();
        preReqConfig.jsonToConfig(preReqConfigJsonObject);
        mNotSpliceVideoBox = JsonFieldReader.getBoolean("notSpliceVideoBox", jsonObject);
        cacheLoadTime = JsonFieldReader.getInt("cacheLoadTime", jsonObject, Integer.MIN_VALUE);
        shake = JsonFieldReader.getInt("shake", jsonObject, 2);
        JSONObject linkSecurityJsonObject = JsonFieldReader.getJSONObject("linkSecurity", jsonObject);
        // linkSecurity is replaced only when the key yields an object, so it can remain null.
        if (linkSecurityJsonObject != null) {
            linkSecurity = new LinkSecurity(linkSecurityJsonObject);
        }
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setDisplayType(int displayType) {
        this.mDisplayType = displayType;
    }

    public void setMaxLoadTime(int maxLoadTime) {
        this.mMaxLoadTime = maxLoadTime;
    }

    public void setPanglePstConfig(PanglePstConfig panglePstConfig) {
        this.panglePstConfig = panglePstConfig;
    }

    public void setPositionID(String positionID) {
        this.mPositionID = positionID;
    }

    public void setPstBiddingConfigDTOList(List<PstBiddingConfigDTO> pstBiddingConfigDTOList) {
        this.pstBiddingConfigDTOList = pstBiddingConfigDTOList;
    }

    public void setShowType(int showType) {
        this.mShowType = showType;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * One parsed itemOffsets entry: an element type, float x and y, an int o, and two button flags
     * that take the BUTTON_ constant values.
     */
    public static class ItemOffset {

        public static final int BUTTON_NOT_SHOW = 1;
        public static final int BUTTON_SHOW = 0;
        public static final int BUTTON_TYPE_ALL_CLICKABLE = 0;
        public static final int BUTTON_TYPE_ONLY_BUTTON_CLICKABLE = 1;
        public static final int ITEM_OFFSET_TYPE_ACTION = 5;
        public static final int ITEM_OFFSET_TYPE_LOGO = 4;
        public static final int ITEM_OFFSET_TYPE_SKIP = 1;
        public static final int ITEM_OFFSET_TYPE_TAG = 2;
        public static final int ITEM_OFFSET_TYPE_WIFI = 3;
        private int buttonShow;
        private int buttonType;
        private int o;
        private int type;
        private float x;
        private float y;

        /**
         * Zero matches both BUTTON_TYPE_ALL_CLICKABLE and BUTTON_SHOW, the same defaults the
         * parser uses.
         */
        public ItemOffset() {
            this.buttonType = 0;
            this.buttonShow = 0;
        }

        public int getButtonShow() {
            return this.buttonShow;
        }

        public int getButtonType() {
            return this.buttonType;
        }

        public int getO() {
            return this.o;
        }

        public int getType() {
            return this.type;
        }

        public float getX() {
            return this.x;
        }

        public float getY() {
            return this.y;
        }

        public void setButtonShow(int buttonShow) {
            this.buttonShow = buttonShow;
        }

        public void setButtonType(int buttonType) {
            this.buttonType = buttonType;
        }

        public void setO(int o) {
            this.o = o;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    public static class PreReqConfig {

        private long apiInterval = 7200;
        private long delayTime = -1;

        public long getApiInterval() {
            return this.apiInterval;
        }

        public long getDelayTime() {
            return this.delayTime;
        }

        /**
         * delayTime resets to -1 when the key is missing. apiInterval instead falls back to its
         * current value, so a missing key keeps 7200 or whatever an earlier call stored.
         */
        public void jsonToConfig(JSONObject preReqConfigJsonObject) {

            delayTime = JsonFieldReader.getLong("delayTime", preReqConfigJsonObject, -1L);

            apiInterval = JsonFieldReader.getLong("apiInterval", preReqConfigJsonObject, apiInterval);
        }
    }
}
