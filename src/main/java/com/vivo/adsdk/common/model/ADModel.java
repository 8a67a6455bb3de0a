/*
 * Holds one advertisement parsed from server JSON and answers the SDK's questions about its
 * materials, report URLs, validity window and display flags. Most string setters take a JSON
 * fragment, sometimes keep the raw text, build typed children from it, and log failures instead of
 * throwing. Materials come from one of four parsers picked by the caller: setMaterials,
 * parseMaterialsV2, parseVideoMaterials or setInteractiveMaterials. Each parser clears mMaterials
 * first and reads mFileTag, so the file tag must be set before a parser runs. Report URLs are
 * filtered by URL type and scene into ReporterInfo objects for sending. Equality and hashing use
 * ad type, position id and ad UUID, while ordering uses priority, highest first.
 */
package com.vivo.adsdk.common.model;

import android.text.TextUtils;

import com.vivo.adsdk.ads.lockscreen.IncentiveTextDataClass;
import com.vivo.adsdk.common.absInterfaces.IStartActivityListener;
import com.vivo.adsdk.common.marterial.MaterialDownload;
import com.vivo.adsdk.common.util.MD5Util;
import com.vivo.adsdk.common.util.Objects;
import com.vivo.adsdk.common.util.VADLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.gfx.util.JsonFieldReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization writes every non-transient field with the object, so each non-null field
 * value held here must itself be serializable for writing to succeed.
 */
public class ADModel implements Comparable<ADModel>, Serializable {
    /**
     * Sub-flag values that the material parsers copy onto each ADMaterial; getSplashMaterial and
     * getInteractiveMaterial match against "3" and "4", and the screen-material lookups match
     * against "1".
     */
    public static final String MATERIAL_SUB_FLAG_INTERACTIVE = "4";
    public static final String MATERIAL_SUB_FLAG_SPLASH = "3";
    /**
     * Keys read from the sdkExtConfig JSON in setSdkExtConfig; the defaults there match the field
     * initialisers below, so a missing key leaves the same value as never parsing at all.
     */
    private static final String BUTTON_STYLE = "buttonStyle";
    private static final String IMMERSIVE_GAP_1 = "drawTime1";
    private static final String IMMERSIVE_GAP_2 = "drawTime2";
    private static final String IMMERSIVE_GAP_3 = "drawTime3";
    private static final String IMMERSIVE_GAP_4 = "drawTime4";
    private static final String IS_REPLACE = "isReplace";
    private static final String IS_VIDEO_BOX = "isVideoBox";
    private static final String RETRY_DOWNLOAD_TIME = "retryDownloadTime";
    private static final String TAG = "ADModel";
    public static final String TOP_VIEW_MATERIAL_SUB_FLAG = "1";
    private int adBidType;
    private String adDeclareUrl;
    private String adLogo;
    private String adText;
    private AppointmentModel appointmentModel;
    private long bidPrice;
    private int biddingAd;
    private long buttonDelayShow;
    private List<AdButtonInfo> buttons;
    private String buttonsJson;
    private int customizedDownload;
    private String dislikeInfosJson;
    private String dislikeUrlH5;
    private int distributionType;
    private int dldType;
    private String dspId;
    private List<AdButtonInfo> flowButtons;
    private String flowButtonsJson;
    private AdHotZone hotZone;
    private String installReferrer;
    private int isVideoBox;
    private String jsonStr;
    private String loadParam;
    private String lockBgPicUrl;
    private String lockBtnDesc;
    private String lockButtonDeeplink;
    private String lockButtonFileUrl;
    private String lockButtonH5;
    private int lockRankContentType;
    private String lockRankTitle;
    private String lockSubTitle;
    private ADAutoOpen mADAutoOpen;
    private ADExt mAdExt;
    private String mAdGroupId;
    private int mAdStyle;
    private int mAdType;
    private ADAppInfo mAppInfo;
    /**
     * Integer.MIN_VALUE marks that setBiddingDisplayType has not been called.
     */
    private int mBiddingDisplayType = Integer.MIN_VALUE;
    private long mCacheExpires;
    private int mClickArea;
    private ADDeepLink mDeepLink;
    private String mDislikeUrl;
    private int mDldStyle;
    private int mDownloadType;
    private int mFileTag;
    private Guide mGuide;
    /**
     * Transient, so the listener is not written during serialization and reads back as null after
     * deserialization; it must be set again on a restored object.
     */
    private transient IStartActivityListener mIStartActivityListener;
    /**
     * Raw JSON last passed to whichever material parser ran, kept even when parsing that text then
     * fails.
     */
    public String mMaterialsJson;
    private int mOrder;
    private int mPriority;
    private String mSource;
    private HashMap<String, String> mTrackingExtParams;
    private int mWebViewType;
    private String materialV2UUid;
    private MiniProgram miniProgram;
    private String packageName;
    private int pkgReplace;
    private AdQuickLink quickLink;
    private String referrerClickTimestampSeconds;
    private String reqId;
    private AdRpkApp rpkApp;
    private ScreenButton screenButton;
    private String sdkExtConfig;
    private String sdkPositionId;
    private String sourceAvatar;
    private ADStyleInfo styleInfo;
    private Integer supportRtb;
    private String targetTimesJson;
    private String viewabilityUrlsJson;
    /**
     * -1 until setADRowID or setADMaterialID assigns a row id.
     */
    private long mADRowID = -1L;
    /**
     * Position id, ad UUID and token default to "" rather than null; position id and UUID feed
     * equals and hashCode, and the token goes into statistics parameters.
     */
    private String mPositionID = "";
    private String mAdUUID = "";
    private String mToken = "";
    /**
     * Filled only by the four material parsers, each of which clears it first; getMaterials hands
     * out this same list object.
     */
    private ArrayList<ADMaterial> mMaterials = new ArrayList<>();
    private String mAdTag = "";
    private String mGuideBarTag = "";
    private String mLinkUrl = "";
    private int linkUrlPreload = 0;
    /**
     * Default show delay of 3, replaced only through setShowTimeDelay.
     */
    private int mShowTimeDelay = 3;
    private int mSkipCountDownDelay = 0;
    private int mJumpButton = 1;
    private int mClickRedirect = 1;
    private int mBottomBarAction = 0;
    private long mValidateMinFrom = 0;
    private long mValidateMaxEnd = 0;
    private long mLoadTimestamp = 0;
    private long mShowTimestamp = 0;
    private long mClickTimestamp = 0;
    private ArrayList<ADReportUrl> mReportUrls = new ArrayList<>();
    /**
     * -1 means no touch position has been recorded; both values are copied onto ReporterInfo
     * objects built for URL type 3.
     */
    private float mTouchX = -1;
    private float mTouchY = -1;
    private List<AdViewabilityUrl> viewabilityUrls = new ArrayList<>();
    private List<ADDislikeInfo> mADDislikeInfos = new ArrayList<>();
    private int mButtonStyle = 0;
    /**
     * Defaults of 1000, 2000, 3000 and 5000 match the fallbacks used in setSdkExtConfig.
     */
    private int mImmersiveGap1 = 1000;
    private int mImmersiveGap2 = 2000;
    private int mImmersiveGap3 = 3000;
    private int mImmersiveGap4 = 5000;
    private int mIsReplace = 0;
    /**
     * Default of 2, also the fallback used when sdkExtConfig lacks the retry key.
     */
    private int mRetryDownloadTime = 2;
    private int mCustomH5Source = 0;
    /**
     * Filled by setValidate or replaced by setADIntervalModelList; isWithinValidityPeriod scans
     * it.
     */
    private List<ADIntervalModel> mADIntervalModelList = new ArrayList<>();
    /**
     * Stamped onto every ReporterInfo that getReporterRequestWithClickAreaFromUrlType builds.
     */
    private String mainToken = "";
    /**
     * Created with the object and never reassigned in this class, so getAdMarkInfo returns this
     * instance.
     */
    private AdMarkInfo adMarkInfo = new AdMarkInfo();

    /**
     * These four overloads all delegate to the full method with clickArea -1, so no click area is
     * set; they also pass actionButtonType 0 where it is not given and the current time where no
     * timestamp is given.
     */
    public ArrayList<ReporterInfo> getReporterRequestFromUrlType(int uRLType, int sceneType) {
        return getReporterRequestWithClickAreaFromUrlType(uRLType, -1, sceneType, 0);
    }

    public ArrayList<ReporterInfo> getReporterRequestFromUrlType(int uRLType, int sceneType, int type) {
        return getReporterRequestWithClickAreaFromUrlType(uRLType, -1, sceneType, type);
    }

    public ArrayList<ReporterInfo> getReporterRequestFromUrlType(int uRLType, int sceneType, int type, long timestamp) {
        return getReporterRequestWithClickAreaFromUrlType(uRLType, -1, sceneType, type, timestamp);
    }

    public ArrayList<ReporterInfo> getReporterRequestFromUrlType(int uRLType, int sceneType, long timestamp) {
        return getReporterRequestWithClickAreaFromUrlType(uRLType, -1, sceneType, 0, timestamp);
    }

    /**
     * Fills in System.currentTimeMillis() as the report timestamp.
     */
    public ArrayList<ReporterInfo> getReporterRequestWithClickAreaFromUrlType(int uRLType, int clickArea, int sceneType, int actionButtonType) {
        return getReporterRequestWithClickAreaFromUrlType(uRLType, clickArea, sceneType, actionButtonType, System.currentTimeMillis());
    }

    /**
     * Builds one ReporterInfo per stored URL whose type equals uRLType, whose report flag is 0 and
     * whose SDK type is 0. A stored scene of 0 matches any requested scene, otherwise the scenes
     * must be equal. For example, with sceneType 2, URLs with scene 0 and scene 2 are kept and a
     * scene 1 URL is dropped. Returns an empty list when nothing matches. getMZ_MMZ_URL applies
     * the opposite SDK-type test.
     */
    public ArrayList<ReporterInfo> getReporterRequestWithClickAreaFromUrlType(int uRLType, int clickArea, int sceneType, int actionButtonType, long timestamp) {
        ReporterInfo reporterInfo;
        ArrayList<ReporterInfo> tmpReporterInfos = new ArrayList<>();
        Iterator<ADReportUrl> it = this.mReportUrls.iterator();
        while (it.hasNext()) {
            ADReportUrl reportUrlObj = it.next();
            if (reportUrlObj.getType() == uRLType && reportUrlObj.getReportFlag() == 0 && ((reportUrlObj.getScene() == 0 || sceneType == reportUrlObj.getScene()) && reportUrlObj.getSdkTpe() == 0)) {
                ReporterInfo reporterInfo2 = new ReporterInfo(reportUrlObj.getLevel(), reportUrlObj.getType(), reportUrlObj.getUrl(), reportUrlObj.getReportUrlRowID(), timestamp);
                // Only type 3 carries the last touch coordinates and, when clickArea is 0 or more,
                // the click area; the -1 passed by the short overloads leaves the click area
                // unset. Only type 2 carries the action button type.
                if (uRLType == 3) {
                    reporterInfo2.setTouchX(this.mTouchX);
                    reporterInfo2.setTouchY(this.mTouchY);
                    if (clickArea >= 0) {
                        reporterInfo2.setClickArea(clickArea);
                    }
                } else if (uRLType == 2) {
                    reporterInfo2.setActionButtonType(actionButtonType);
                }
                reporterInfo = reporterInfo2;
                // The scene recorded is the URL's own scene, so a wildcard URL reports 0 even when
                // a specific sceneType was requested.
                reporterInfo.setScenes(reportUrlObj.getScene());
                reporterInfo.setMainToken(this.mainToken);
                tmpReporterInfos.add(reporterInfo);
            }
        }
        return tmpReporterInfos;
    }

    /**
     * True only when both a splash material (sub-flag "3") and an interactive material (sub-flag
     * "4") pass MaterialDownload.isDownload for their pic URL under the same downloadFlag.
     */
    public boolean isSplashInteractive(ArrayList<ADMaterial> materials, boolean downloadFlag) {
        return isLoadSplash(materials, downloadFlag) && isLoadInteractive(materials, downloadFlag);
    }

    /**
     * Overload that decides from the file tag alone: only tags 48 through 51 count.
     */
    public boolean isSplashInteractive(int fileTag) {
        return fileTag == 48 || fileTag == 49 || fileTag == 50 || fileTag == 51;
    }

    /**
     * Stores the raw text before parsing, so getADDislikeInfosJson returns it even when parsing
     * then fails. Empty input changes nothing.
     */
    public void setADDislikeInfos(String json) {
        if (TextUtils.isEmpty(json)) {
            VADLog.e(TAG, "setADDislikeInfos error, dislikesStr is null");
            return;
        }
        this.dislikeInfosJson = json;
        try {
            setADDislikeInfos(new JSONArray(json));
        } catch (Exception e) {
            VADLog.e(TAG, "setADDislikeInfos error", e);
        }
    }

    /**
     * A null object is logged and leaves any earlier app info in place.
     */
    public void setAppInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            VADLog.e(TAG, "setAppInfo error, appInfo is null");
        } else {
            this.mAppInfo = new ADAppInfo(jsonObject);
        }
    }

    /**
     * Same pattern as the dislike setter: empty input is ignored, the raw text is stored first,
     * and a parse failure keeps the previous button list.
     */
    public void setButtons(String json) {
        if (TextUtils.isEmpty(json)) {
            VADLog.e(TAG, "setButtons error, buttonsStr is null");
            return;
        }
        this.buttonsJson = json;
        try {
            setButtons(new JSONArray(json));
        } catch (Exception e) {
            VADLog.e(TAG, "setButtons error", e);
        }
    }

    public void setDeepLink(JSONObject jsonObject) {
        if (jsonObject == null) {
            VADLog.e(TAG, "setDeepLink error, jsonObject is null");
        } else {
            this.mDeepLink = new ADDeepLink(jsonObject);
        }
    }

    /**
     * Replaces the list directly without touching flowButtonsJson, so the two can disagree
     * afterwards.
     */
    public void setFlowButtons(List<AdButtonInfo> list) {
        this.flowButtons = list;
    }

    public void setQuickLink(JSONObject jsonObject) {
        if (jsonObject == null) {
            VADLog.e(TAG, "setQuickLink error, quickLinkJson is null");
        } else {
            this.quickLink = new AdQuickLink(jsonObject);
        }
    }

    /**
     * Keeps the caller's list itself. A later setReportUrls(String) clears and refills this same
     * object, which the caller sees too.
     */
    public void setReportUrls(ArrayList<ADReportUrl> reportUrls) {
        this.mReportUrls = reportUrls;
    }

    public void setRpkApp(JSONObject jsonObject) {
        if (jsonObject == null) {
            VADLog.e(TAG, "setRpkApp error, rpkAppJson is null");
        } else {
            this.rpkApp = new AdRpkApp(jsonObject);
        }
    }

    /**
     * Empty input is ignored; the raw text is stored first and the previous list survives a parse
     * failure.
     */
    public void setViewabilityUrls(String json) {
        if (TextUtils.isEmpty(json)) {
            VADLog.e(TAG, "setViewabilityUrls error, viewabilityUrlsStr is null");
            return;
        }
        this.viewabilityUrlsJson = json;
        try {
            setViewabilityUrls(new JSONArray(json));
        } catch (Exception e) {
            VADLog.e(TAG, "setViewabilityUrls error", e);
        }
    }

    @Override
    public int compareTo(ADModel model) {
        return model.getPriority() - getPriority();
    }

    /**
     * Builds into a temporary list and assigns it only after every element parses, so one bad
     * element leaves the earlier list unchanged.
     */
    private void setADDislikeInfos(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            VADLog.e(TAG, "setADDislikeInfos error, dislikesJsonArray is null");
            return;
        }
        ArrayList<ADDislikeInfo> tmpADDislikeInfos = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            tmpADDislikeInfos.add(new ADDislikeInfo(jsonArray.getJSONObject(i)));
        }
        this.mADDislikeInfos = tmpADDislikeInfos;
    }

    /**
     * Same all-or-nothing build as the dislike parser; the list is replaced only when every
     * element is a valid object.
     */
    private void setButtons(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            VADLog.e(TAG, "setButtons error, bottonsJsonArray is null");
            return;
        }
        ArrayList<AdButtonInfo> tmpButtons = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            tmpButtons.add(new AdButtonInfo(jsonArray.getJSONObject(i)));
        }
        this.buttons = tmpButtons;
    }

    /**
     * Same all-or-nothing build, stored as the flow button list.
     */
    private void setFlowButtons(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            VADLog.e(TAG, "setFlowButtons error, bottonsJsonArray is null");
            return;
        }
        ArrayList<AdButtonInfo> tmpButtons = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            tmpButtons.add(new AdButtonInfo(jsonArray.getJSONObject(i)));
        }
        this.flowButtons = tmpButtons;
    }

    /**
     * Same all-or-nothing build, stored as the viewability URL list.
     */
    private void setViewabilityUrls(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            VADLog.e(TAG, "setViewabilityUrls error, viewabilityUrlsJsonArray is null");
            return;
        }
        ArrayList<AdViewabilityUrl> tmpViewabilityUrls = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            tmpViewabilityUrls.add(new AdViewabilityUrl(jsonArray.getJSONObject(i)));
        }
        this.viewabilityUrls = tmpViewabilityUrls;
    }

    /**
     * Unlike the array setters, this does not keep the raw text; only the parsed ADAppInfo is
     * stored.
     */
    public void setAppInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            VADLog.e(TAG, "setAppInfo error, appInfoStr is null");
            return;
        }
        try {
            setAppInfo(new JSONObject(json));
        } catch (JSONException e) {
            VADLog.e(TAG, "setAppInfo error", e);
        }
    }

    /**
     * Parses the text into an object and hands it to the object overload; any exception is logged.
     */
    public void setDeepLink(String json) {
        if (TextUtils.isEmpty(json)) {
            VADLog.e(TAG, "setDeepLink error, deepLinkStr is null");
            return;
        }
        try {
            setDeepLink(new JSONObject(json));
        } catch (Exception e) {
            VADLog.e(TAG, "setDeepLink error", e);
        }
    }

    /**
     * Same delegation as setDeepLink, building an AdQuickLink.
     */
    public void setQuickLink(String json) {
        if (TextUtils.isEmpty(json)) {
            VADLog.e(TAG, "setQuickLink error, quickLinkStr is null");
            return;
        }
        try {
            setQuickLink(new JSONObject(json));
        } catch (Exception e) {
            VADLog.e(TAG, "setQuickLink error", e);
        }
    }

    /**
     * Clears the current list in place before parsing, so a failure midway keeps only the entries
     * added so far. For example, if the element at index 1 of a three-element array is not an
     * object, the list ends with just the index 0 entry. Empty input returns before clearing and
     * keeps the old URLs.
     */
    public void setReportUrls(String json) {
        if (TextUtils.isEmpty(json)) {
            VADLog.e(TAG, "setMaterials error, json is null");
            return;
        }
        this.mReportUrls.clear();
        try {
            JSONArray array = new JSONArray(json);
            int count = array.length();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.getJSONObject(i);
                    ADReportUrl reportUrl = new ADReportUrl();
                    reportUrl.jsonToReportUrl(item);
                    this.mReportUrls.add(reportUrl);
                }
            }
        } catch (JSONException e) {
            VADLog.e(TAG, "setReportUrls error", e);
        }
    }

    /**
     * Same delegation as setAppInfo, building an AdRpkApp; only JSONException is caught.
     */
    public void setRpkApp(String json) {
        if (TextUtils.isEmpty(json)) {
            VADLog.e(TAG, "setRpkApp error, rpkApp is null");
            return;
        }
        try {
            setRpkApp(new JSONObject(json));
        } catch (JSONException e) {
            VADLog.e(TAG, "setRpkApp error", e);
        }
    }

    /**
     * Returns the first material whose sub-flag is "3", or null for a null, empty or non-matching
     * list.
     */
    public static ADMaterial getSplashMaterial(ArrayList<ADMaterial> materials) {
        if (materials != null && materials.size() > 0) {
            Iterator<ADMaterial> it = materials.iterator();
            while (it.hasNext()) {
                ADMaterial material = it.next();
                if (TextUtils.equals(material.getSubFlag(), MATERIAL_SUB_FLAG_SPLASH)) {
                    return material;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first material whose sub-flag is "4", or null when there is none.
     */
    public static ADMaterial getInteractiveMaterial(ArrayList<ADMaterial> materials) {
        if (materials != null && materials.size() > 0) {
            Iterator<ADMaterial> it = materials.iterator();
            while (it.hasNext()) {
                ADMaterial material = it.next();
                if (TextUtils.equals(material.getSubFlag(), MATERIAL_SUB_FLAG_INTERACTIVE)) {
                    return material;
                }
            }
        }
        return null;
    }

    /**
     * True when any splash-flagged material is also marked as video.
     */
    private boolean isSplashVideo(ArrayList<ADMaterial> materials) {
        if (materials != null && materials.size() > 0) {
            Iterator<ADMaterial> it = materials.iterator();
            while (it.hasNext()) {
                ADMaterial material = it.next();
                if (TextUtils.equals(material.getSubFlag(), MATERIAL_SUB_FLAG_SPLASH) && material.getVideoFlag()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stops at the first splash-flagged material whose pic URL passes MaterialDownload.isDownload;
     * false if none does.
     */
    private boolean isLoadSplash(ArrayList<ADMaterial> materials, boolean downloadFlag) {
        if (materials != null && materials.size() > 0) {
            Iterator<ADMaterial> it = materials.iterator();
            while (it.hasNext()) {
                ADMaterial next = it.next();
                if (TextUtils.equals(next.getSubFlag(), MATERIAL_SUB_FLAG_SPLASH) && MaterialDownload.isDownload(next.getPicUrl(), downloadFlag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as isLoadSplash, applied to interactive-flagged materials.
     */
    private boolean isLoadInteractive(ArrayList<ADMaterial> materials, boolean downloadFlag) {
        if (materials != null && materials.size() > 0) {
            Iterator<ADMaterial> it = materials.iterator();
            while (it.hasNext()) {
                ADMaterial next = it.next();
                if (TextUtils.equals(next.getSubFlag(), MATERIAL_SUB_FLAG_INTERACTIVE) && MaterialDownload.isDownload(next.getPicUrl(), downloadFlag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The ad type has no setter, so it stays fixed for the object's life. Every other field starts
     * at its default.
     */
    public ADModel(int adType) {
        this.mAdType = adType;
    }

    /**
     * The listed tags map to play type 0 and every other tag to 1. For example, tag 7 gives 0 and
     * tag 6 gives 1. The material parsers copy this value onto each material they build.
     */
    public static int getPlayType(int fileTag) {
        if (fileTag == 1 || fileTag == 7 || fileTag == 11 || fileTag == 33 || fileTag == 36 || fileTag == 38 || fileTag == 48 || fileTag == 49 || fileTag == 50 || fileTag == 51) {
            return 0;
        }
        return 1;
    }

    /**
     * Does nothing when either argument is null. It writes uuid, token, puuid, packageName and
     * status, and adds muuid only when getMaterialIdOfScreen returns a non-empty id.
     */
    public static void buildStatisticsData(ADModel adModel, HashMap<String, String> params, String resultType) {
        if (!(adModel == null || params == null)) {
            params.put("uuid", adModel.getAdUUID());
            params.put("token", adModel.getToken());
            params.put("puuid", adModel.getPositionID());
            String muuid = adModel.getMaterialIdOfScreen();
            if (!TextUtils.isEmpty(muuid)) {
                params.put("muuid", muuid);
            }
            params.put("packageName", adModel.getAppPackage());
            params.put("status", resultType);
        }
    }

    /**
     * Names a pic by the MD5Util.md5Encode result for its URL.
     */
    private String generatorPicName(String picUrl) {
        return MD5Util.md5Encode(picUrl);
    }

    /**
     * Tries the primary key first and falls back to reserveKey when that value is empty; returns
     * "" for a null object.
     */
    private String getAdStringInfo(String key, String reserveKey, JSONObject jsonObject) {
        if (jsonObject == null) {
            VADLog.e(TAG, "getAdStringInfo error, jsonObject is null");
            return "";
        }
        String result = JsonFieldReader.getString(key, jsonObject);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return JsonFieldReader.getString(reserveKey, jsonObject);
    }

    @Override
    public int hashCode() {
        return ((((this.mPositionID != null ? this.mPositionID.hashCode() : 0) * 31) + (this.mAdUUID != null ? this.mAdUUID.hashCode() : 0)) * 31) + this.mAdType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ADModel.class != o.getClass()) {
            return false;
        }
        ADModel adModel = (ADModel) o;
        if (this.mAdType != adModel.mAdType || !Objects.equals(this.mPositionID, adModel.mPositionID)) {
            return false;
        }
        return Objects.equals(this.mAdUUID, adModel.mAdUUID);
    }

    public String getAdUUID() {
        return this.mAdUUID;
    }

    public void setAdUUID(String uuid) {
        this.mAdUUID = uuid;
    }

    public String getToken() {
        return this.mToken;
    }

    public String getMainToken() {
        return this.mainToken;
    }

    public void setMainToken(String mainToken) {
        this.mainToken = mainToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * Outside the top-view tags, returns the first material's id. For top-view tags it returns the
     * id of the first material with sub-flag "1". For example, with tag 36 and sub-flags ["3",
     * "1"], it takes the second. Returns "" when there are no materials or no match.
     */
    public String getMaterialIdOfScreen() {
        if (this.mMaterials == null || this.mMaterials.isEmpty()) {
            return "";
        }
        if (!isTopView(this.mFileTag)) {
            return this.mMaterials.get(0).getMaterialUUID();
        }
        for (ADMaterial material : this.mMaterials) {
            if (TOP_VIEW_MATERIAL_SUB_FLAG.equals(material.getSubFlag())) {
                return material.getMaterialUUID();
            }
        }
        return "";
    }

    /**
     * Same selection as getMaterialIdOfScreen but returns the material itself, or null where that
     * method returns "".
     */
    public ADMaterial getMaterialOfScreen() {
        if (this.mMaterials == null || this.mMaterials.isEmpty()) {
            return null;
        }
        if (!isTopView(this.mFileTag)) {
            return this.mMaterials.get(0);
        }
        for (ADMaterial material : this.mMaterials) {
            if (TOP_VIEW_MATERIAL_SUB_FLAG.equals(String.valueOf(material.getSubFlag()))) {
                return material;
            }
        }
        return null;
    }

    /**
     * Only tag 47 is treated as carrying the interactive materials field.
     */
    public static boolean isParseInteractiveFieldOfJson(int adFlag) {
        return adFlag == 47;
    }

    /**
     * Tags whose materials JSON follows the materialsList schema read by parseMaterialsV2: the
     * top-view tags, 48 to 51 and the rank lock-screen tags 55 to 59.
     */
    public static boolean isParseMaterialsV2FieldOfJson(int adFlag) {
        return adFlag == 33 || adFlag == 36 || adFlag == 37 || adFlag == 38 || adFlag == 39 || adFlag == 48 || adFlag == 49 || adFlag == 50 || adFlag == 51 || adFlag == 55 || adFlag == 56 || adFlag == 57 || adFlag == 58 || adFlag == 59;
    }

    /**
     * Tags 55 to 59 switch parseMaterialsV2 and parseImage into the rank lock-screen layout.
     */
    public static boolean isRankLockScreenAd(int picType) {
        return picType == 55 || picType == 56 || picType == 57 || picType == 58 || picType == 59;
    }

    /**
     * Tags whose materials JSON follows the single-video schema read by parseVideoMaterials.
     */
    public static boolean isParseVideoFieldOfJson(int adFlag) {
        return adFlag == 6 || adFlag == 7 || adFlag == 5 || adFlag == 31 || adFlag == 10 || adFlag == 43 || adFlag == 66;
    }

    /**
     * Needs both tag 61 and a "video" key in the object; a null object gives false.
     */
    public static boolean isParseBiddingVideoFieldOfJson(int adFlag, JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        return adFlag == 61 && jsonObject.has("video");
    }

    /**
     * Tags 33 and 36 to 39; for these the screen material is chosen by sub-flag "1" instead of by
     * position.
     */
    public static boolean isTopView(int picType) {
        return picType == 33 || picType == 36 || picType == 37 || picType == 38 || picType == 39;
    }

    /**
     * These tag sets overlap. Tag 4 is in this set, the browser-top set, the performance set and
     * the pic-splash set, and tag 31 is in both this set and the video set, so the checks are not
     * exclusive.
     */
    public boolean isMDOfLock() {
        return this.mFileTag == 4 || this.mFileTag == 30 || this.mFileTag == 31 || this.mFileTag == 43 || this.mFileTag == 47 || this.mFileTag == 55 || this.mFileTag == 56 || this.mFileTag == 57 || this.mFileTag == 58 || this.mFileTag == 59;
    }

    /**
     * The video set includes the top-view tags 33, 38 and 39 and the splash-interactive tags 49
     * and 51.
     */
    public boolean isVideoMD() {
        return this.mFileTag == 6 || this.mFileTag == 7 || this.mFileTag == 5 || this.mFileTag == 31 || this.mFileTag == 10 || this.mFileTag == 33 || this.mFileTag == 38 || this.mFileTag == 39 || this.mFileTag == 43 || this.mFileTag == 49 || this.mFileTag == 51;
    }

    /**
     * A subset of isVideoMD restricted to splash placements.
     */
    public boolean isVideoMDOfSplash() {
        return this.mFileTag == 6 || this.mFileTag == 7 || this.mFileTag == 33 || this.mFileTag == 38 || this.mFileTag == 39 || this.mFileTag == 49 || this.mFileTag == 51;
    }

    public boolean isMDOfBrowserTop() {
        return this.mFileTag == 1 || this.mFileTag == 2 || this.mFileTag == 4;
    }

    /**
     * Covers tags 1 to 5 plus 10 and 11, mixing tags that isVideoMD also accepts (5 and 10).
     */
    public boolean isPicMDOfPerformance() {
        return this.mFileTag == 1 || this.mFileTag == 2 || this.mFileTag == 3 || this.mFileTag == 5 || this.mFileTag == 10 || this.mFileTag == 11 || this.mFileTag == 4;
    }

    public boolean isPicMDOfSplash() {
        return this.mFileTag == 4 || this.mFileTag == 11 || this.mFileTag == 36 || this.mFileTag == 37 || this.mFileTag == 48 || this.mFileTag == 50;
    }

    /**
     * Always uses the first material, ignoring the top-view rule that getMaterialIdOfScreen
     * applies; returns "" when the list is empty.
     */
    public String getMaterialUUID() {
        if (this.mMaterials == null || this.mMaterials.isEmpty()) {
            return "";
        }
        return this.mMaterials.get(0).getMaterialUUID();
    }

    public String getMaterialV2UUid() {
        return this.materialV2UUid;
    }

    public String getMaterialsJson() {
        return this.mMaterialsJson;
    }

    /**
     * Returns the live list, so callers see later parser runs clear and refill it.
     */
    public ArrayList<ADMaterial> getMaterials() {
        return this.mMaterials;
    }

    /**
     * Sets the row id and pushes it onto every current material. Interval models are not updated
     * here; setADRowID does that. Materials added after this call do not receive the id.
     */
    public void setADMaterialID(long ADRowID) {
        this.mADRowID = ADRowID;
        Iterator it = this.mMaterials.iterator();
        while (it.hasNext()) {
            ((ADMaterial) it.next()).setADID(this.mADRowID);
        }
    }

    /**
     * Sets the same row id field as setADMaterialID but pushes it onto the interval models instead
     * of the materials.
     */
    public void setADRowID(long rowID) {
        this.mADRowID = rowID;
        Iterator it = this.mADIntervalModelList.iterator();
        while (it.hasNext()) {
            ((ADIntervalModel) it.next()).setADID(this.mADRowID);
        }
    }

    public long getADRowID() {
        return this.mADRowID;
    }

    public String getPositionID() {
        return this.mPositionID;
    }

    public void setPositionID(String positionID) {
        this.mPositionID = positionID;
    }

    public int getAdType() {
        return this.mAdType;
    }

    public int getFileTag() {
        return this.mFileTag;
    }

    public void setFileTag(int fileTag) {
        this.mFileTag = fileTag;
    }

    public String getJsonStr() {
        return this.jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    /**
     * Parses the flat materials schema into one ADMaterial per pic URL, all sharing uuid, title,
     * summary, colours, zip data and one preload list. The list is cleared before parsing, so an
     * early return leaves it empty. For example, fileUrl "a.jpg,b.jpg" with no fileUrlList yields
     * two materials that differ only in pic URL and pic name.
     */
    public void setMaterials(String dataArray) {
        ArrayList<String> urlList;
        String[] tmpPicUrls;
        if (TextUtils.isEmpty(dataArray)) {
            VADLog.e(TAG, "setMaterials error, json is null");
            return;
        }
        this.mMaterialsJson = dataArray;
        this.mMaterials.clear();
        try {
            JSONObject jObject = new JSONObject(dataArray);
            if (jObject.has("fileUrlList")) {
                // A fileUrlList is preferred; removeAllEmptyChar strips whitespace and drops blank
                // entries, so a list of only blanks falls through to the fileUrl fallback.
                List<String> fileUrls = removeAllEmptyChar(JsonFieldReader.getStringList("fileUrlList", jObject));
                if (fileUrls == null || fileUrls.size() <= 0) {
                    tmpPicUrls = null;
                } else {
                    // toArray with a zero-length array allocates a new array of the right size.
                    String[] urls = new String[0];
                    tmpPicUrls = fileUrls.toArray(urls);
                }
            } else {
                tmpPicUrls = null;
            }
            if (tmpPicUrls == null || tmpPicUrls.length <= 0) {
                String picUrl = JsonFieldReader.getString("fileUrl", jObject);
                if (!TextUtils.isEmpty(picUrl)) {
                    // The comma fallback does not trim its parts, so "a.jpg, b.jpg" keeps the
                    // leading space on the second URL.
                    tmpPicUrls = picUrl.split(",");
                }
            }
            if (tmpPicUrls == null || tmpPicUrls.length <= 0) {
                VADLog.e(TAG, "setMaterials error, picUrls is empty");
                return;
            }
            String materialUUID = JsonFieldReader.getString("uuid", jObject);
            String title = JsonFieldReader.getString("title", jObject);
            String summary = JsonFieldReader.getString("summary", jObject);
            String dimensions = JsonFieldReader.getString("dimensions", jObject);
            String loadImgFormat = JsonFieldReader.getString("format", jObject);
            // "fileUrls" holds a JSON array as text. It becomes the preload list, and the same
            // list object is shared by every material built here.
            String picUrls = JsonFieldReader.getString("fileUrls", jObject);
            String backgroundColor = JsonFieldReader.getString("bgColor", jObject);
            String searchColor = JsonFieldReader.getString("searchColor", jObject);
            String statusBarColor = JsonFieldReader.getString("statusBarColor", jObject);
            String zipUrl = JsonFieldReader.getString("zipUrl", jObject);
            ArrayList<String> zipUrlLists = JsonFieldReader.getStringList("zipUrls", jObject);
            int materialLevel = JsonFieldReader.getInt("materialLevel", jObject, 0);
            // Play type and pic type both come from mFileTag, so the file tag has to be set before
            // this method runs.
            int playType = getPlayType(this.mFileTag);
            if (!TextUtils.isEmpty(picUrls)) {
                JSONArray jPicArray = new JSONArray(picUrls);
                ArrayList<String> urlList2 = new ArrayList<>();
                for (int j = 0; j < jPicArray.length(); j++) {
                    urlList2.add(jPicArray.getString(j));
                }
                urlList = urlList2;
            } else {
                urlList = new ArrayList<>();
            }
            int i = 0;
            int len = tmpPicUrls.length;
            while (i < len) {
                String picUrl2 = tmpPicUrls[i];
                ADMaterial tmpMaterial = new ADMaterial();
                tmpMaterial.setMaterialUUID(materialUUID);
                tmpMaterial.setMaterialTitle(title);
                tmpMaterial.setMaterialSummary(summary);
                tmpMaterial.setMaterialLevel(materialLevel);
                tmpMaterial.setMaterialDimensions(dimensions);
                tmpMaterial.setPicUrl(picUrl2);
                tmpMaterial.setZipUrl(zipUrl);
                tmpMaterial.setZipUrls(zipUrlLists);
                tmpMaterial.setPicType(this.mFileTag);
                tmpMaterial.setFormat(loadImgFormat);
                tmpMaterial.setPreloadUrls(urlList);
                tmpMaterial.setPlayType(playType);
                tmpMaterial.setBackgroundColor(backgroundColor);
                tmpMaterial.setSearchColor(searchColor);
                tmpMaterial.setStatusBarColor(statusBarColor);
                String picUrl3 = tmpMaterial.getPicUrl();
                String zipUrl2 = tmpMaterial.getZipUrl();
                tmpMaterial.setPicName(MaterialDownload.generateFileName(picUrl3));
                // A zip file name is generated only when the shared zipUrl is non-empty.
                if (!TextUtils.isEmpty(zipUrl)) {
                    tmpMaterial.setZipName(MaterialDownload.generateFileName(zipUrl2));
                }
                this.mMaterials.add(tmpMaterial);
                i++;
            }
        } catch (Exception e) {
            VADLog.e(TAG, "setMaterials JSONException, ", e);
        }
    }

    /**
     * Parses the materialsList schema. Preload URLs come from cacheVideoUrls, cacheImgUrls and
     * cacheWebpUrls, in that order. Each list entry can add video, webp and image materials. A
     * missing materialsList returns with the list already cleared. The rank lock-screen tags also
     * copy top-level title, background and button fields into the lock getters.
     */
    public void parseMaterialsV2(String dataArray) {
        boolean isParseLockV4 = false;
        if (TextUtils.isEmpty(dataArray)) {
            VADLog.e(TAG, "setMaterials error, json is null");
            return;
        }
        this.mMaterialsJson = dataArray;
        this.mMaterials.clear();
        try {
            JSONObject jsonObject = new JSONObject(dataArray);
            JSONArray jsonMaterialList = JsonFieldReader.getJSONArray("materialsList", jsonObject);
            if (jsonMaterialList == null) {
                return;
            }
            String cacheVideoUrlsJson = JsonFieldReader.getString("cacheVideoUrls", jsonObject);
            String cacheImgUrlsJson = JsonFieldReader.getString("cacheImgUrls", jsonObject);
            String cacheWebpUrlsJson = JsonFieldReader.getString("cacheWebpUrls", jsonObject);
            int materialLevel = JsonFieldReader.getInt("materialLevel", jsonObject, 0);
            if (isRankLockScreenAd(this.mFileTag)) {
                isParseLockV4 = true;
            }
            // Lock fields are set only for rank lock-screen tags, so for other tags they keep
            // earlier values.
            if (isParseLockV4) {
                String lockRankTitle = JsonFieldReader.getString("title", jsonObject);
                String lockSubTitle = JsonFieldReader.getString("subTitle", jsonObject);
                int contentType = JsonFieldReader.getInt("contentType", jsonObject, Integer.MIN_VALUE);
                String materialV2UUid = JsonFieldReader.getString("uuid", jsonObject);
                // Background and button URLs live in nested objects, "bgPic" and "button", and the
                // button supplies file URL, deeplink and H5 link.
                String lockBgPicUrl = JsonFieldReader.getString("fileUrl", JsonFieldReader.getJSONObject("bgPic", jsonObject));
                String lockBtnDesc = JsonFieldReader.getString("btnDesc", jsonObject);
                JSONObject button = JsonFieldReader.getJSONObject("button", jsonObject);
                String lockButtonFileUrl = JsonFieldReader.getString("fileUrl", button);
                String lockButtonDeeplink = JsonFieldReader.getString("deeplink", button);
                String lockButtonH5 = JsonFieldReader.getString("linkUrl", button);
                setLockRankTitle(lockRankTitle);
                setLockSubTitle(lockSubTitle);
                setLockRankContentType(contentType);
                setLockBgPicUrl(lockBgPicUrl);
                setLockBtnDesc(lockBtnDesc);
                setLockButtonFileUrl(lockButtonFileUrl);
                setLockButtonDeeplink(lockButtonDeeplink);
                setLockButtonH5(lockButtonH5);
                setMaterialV2UUid(materialV2UUid);
            }
            // One preload list, shared by every material built below, so changing it through one
            // material shows on all.
            ArrayList<String> preloadList = new ArrayList<>();
            if (!TextUtils.isEmpty(cacheVideoUrlsJson)) {
                JSONArray jVideoArray = new JSONArray(cacheVideoUrlsJson);
                for (int j = 0; j < jVideoArray.length(); j++) {
                    preloadList.add(jVideoArray.getString(j));
                }
            }
            if (!TextUtils.isEmpty(cacheImgUrlsJson)) {
                JSONArray jImgArray = new JSONArray(cacheImgUrlsJson);
                for (int i = 0; i < jImgArray.length(); i++) {
                    preloadList.add(jImgArray.getString(i));
                }
            }
            if (!TextUtils.isEmpty(cacheWebpUrlsJson)) {
                JSONArray jWebpArray = new JSONArray(cacheWebpUrlsJson);
                for (int i = 0; i < jWebpArray.length(); i++) {
                    preloadList.add(jWebpArray.getString(i));
                }
            }
            // Each entry adds its video materials first, then its webp material, then its image
            // materials. For example, an entry with video and image resources yields at least two
            // ADMaterials sharing uuid and sub-flag, with the video first.
            for (int index = 0; index < jsonMaterialList.length(); index++) {
                JSONObject material = jsonMaterialList.getJSONObject(index);
                String materialUUID = JsonFieldReader.getString("uuid", material);
                String title = JsonFieldReader.getString("title", material);
                String summary = JsonFieldReader.getString("summary", material);
                String backgroundColor = JsonFieldReader.getString("bgColor", material);
                JSONObject adResource = JsonFieldReader.getJSONObject("adResource", material);
                String sightColor = JsonFieldReader.getString("sightColor", material);
                String sightButtonText = JsonFieldReader.getString("sightButtonText", material);
                JSONObject video = JsonFieldReader.getJSONObject("video", adResource);
                JSONObject webp = JsonFieldReader.getJSONObject("webp", adResource);
                String subFlag = JsonFieldReader.getString("subFlag", material);
                if (video != null) {
                    parseVideo(materialUUID, title, summary, backgroundColor, subFlag, this.mMaterials, materialLevel, preloadList, video, this.mFileTag, sightColor, sightButtonText);
                }
                if (webp != null) {
                    parseWebp(materialUUID, title, summary, backgroundColor, subFlag, this.mMaterials, materialLevel, preloadList, webp, this.mFileTag, sightColor, sightButtonText);
                }
                JSONObject jsonImage = JsonFieldReader.getJSONObject("image", adResource);
                if (jsonImage != null) {
                    parseImage(materialUUID, title, summary, backgroundColor, subFlag, this.mMaterials, materialLevel, preloadList, jsonImage, this.mFileTag, sightColor, sightButtonText, material);
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, "setMaterials JSONException, ", e);
        }
    }

    /**
     * Builds one material per image URL, copying the shared text, colour and sub-flag values. For
     * rank lock-screen tags only a null URL stops it, so an empty string still yields one
     * material. For other tags an empty or missing fileUrls array returns without adding anything.
     */
    private static void parseImage(String materialUUID, String title, String summary, String backgroundColor, String subFlag, ArrayList<ADMaterial> materials, int materialLevel, List<String> preloadList, JSONObject jsonImage, int sightType, String sightColor, String sightButtonText, JSONObject material) {
        String picUrl;
        String[] tmpPicUrls;
        try {
            // rank lock screen ads carry a single image, the others a list of images
            if (isRankLockScreenAd(sightType)) {
                picUrl = JsonFieldReader.getString("fileUrl", jsonImage);
                if (picUrl == null) {
                    VADLog.e(TAG, "setMaterials error, picUrl is empty");
                    return;
                } else {
                    tmpPicUrls = new String[]{picUrl};
                }
            } else {
                JSONArray picUrls = JsonFieldReader.getJSONArray("fileUrls", jsonImage);
                if (picUrls == null || picUrls.length() <= 0) {
                    VADLog.e(TAG, "setMaterials error, picUrls is empty");
                    return;
                } else {
                    String[] urls = new String[picUrls.length()];
                    for (int i = 0; i < picUrls.length(); i++) {
                        urls[i] = picUrls.getString(i);
                    }
                    tmpPicUrls = urls;
                }
            }
            String dimensions = JsonFieldReader.getString("dimensions", jsonImage);
            String loadImgFormat = JsonFieldReader.getString("format", jsonImage);
            int playType = getPlayType(sightType);
            int len = tmpPicUrls.length;
            for (int i2 = 0; i2 < len; i2++) {
                String settingPicUrl = tmpPicUrls[i2];
                ADMaterial tmpMaterial = new ADMaterial();
                tmpMaterial.setMaterialUUID(materialUUID);
                tmpMaterial.setMaterialTitle(title);
                tmpMaterial.setMaterialSummary(summary);
                tmpMaterial.setBackgroundColor(backgroundColor);
                tmpMaterial.setMaterialLevel(materialLevel);
                tmpMaterial.setMaterialDimensions(dimensions);
                tmpMaterial.setPicUrl(settingPicUrl);
                tmpMaterial.setSightColor(sightColor);
                tmpMaterial.setSightButtonText(sightButtonText);
                tmpMaterial.setPicType(sightType);
                tmpMaterial.setFormat(loadImgFormat);
                tmpMaterial.setPreloadUrls(preloadList);
                tmpMaterial.setPlayType(playType);
                tmpMaterial.setPicName(MaterialDownload.generateFileName(tmpMaterial.getPicUrl()));
                tmpMaterial.setSubFlag(subFlag);
                // Rank lock-screen materials also get incentive texts from the list entry, plus
                // icons, a hot-text URL, a deeplink and an H5 link from its adResource.textLink.
                // These are rebuilt for each copy, so no two materials share these lists.
                if (isRankLockScreenAd(sightType)) {
                    ArrayList<IncentiveTextDataClass> incentiveLists = new ArrayList<>();
                    JSONArray incentiveInfos = JsonFieldReader.getJSONArray("incentiveInfos", material);
                    for (int j = 0; incentiveInfos != null && j < incentiveInfos.length(); j++) {
                        JSONObject incentiveInfo = incentiveInfos.getJSONObject(j);
                        incentiveLists.add(new IncentiveTextDataClass(JsonFieldReader.getString("incentiveText", incentiveInfo), JsonFieldReader.getString("color", incentiveInfo)));
                    }
                    JSONObject adResource = JsonFieldReader.getJSONObject("adResource", material);
                    JSONObject textLink = JsonFieldReader.getJSONObject("textLink", adResource);
                    String entryHotTextUrl = JsonFieldReader.getString("hotText", textLink);
                    ArrayList<String> iconLists = new ArrayList<>();
                    JSONArray icons = JsonFieldReader.getJSONArray("icons", adResource);
                    for (int j2 = 0; icons != null && j2 < icons.length(); j2++) {
                        iconLists.add(JsonFieldReader.getString("fileUrl", icons.getJSONObject(j2)));
                    }
                    String entryRankDeepLink = JsonFieldReader.getString("deeplink", textLink);
                    String entryRankH5Link = JsonFieldReader.getString("url", textLink);
                    tmpMaterial.setIncentiveIconList(iconLists);
                    tmpMaterial.setIncentiveTextDataClasses(incentiveLists);
                    tmpMaterial.setEntryHotTextUrl(entryHotTextUrl);
                    tmpMaterial.setEntryRankDeepLink(entryRankDeepLink);
                    tmpMaterial.setEntryRankH5Link(entryRankH5Link);
                }
                materials.add(tmpMaterial);
            }
        } catch (Exception e) {
            VADLog.e(TAG, "setMaterials JSONException, ", e);
        }
    }

    /**
     * One video material per comma-separated URL in videoUrl. Absent fields fall back to -1 for
     * duration and to the minimum int or long for width, height and size. Exceptions here are not
     * caught locally; they reach parseMaterialsV2's handler, which ends parsing of all remaining
     * entries.
     */
    private static void parseVideo(String materialUUID, String title, String summary, String backgroundColor, String subFlag, ArrayList<ADMaterial> materials, int materialLevel, List<String> preloadList, JSONObject video, int sightType, String sightColor, String sightButtonText) {
        String[] tmpPicUrls = JsonFieldReader.getString("videoUrl", video).split(",");
        if (tmpPicUrls == null || tmpPicUrls.length <= 0) {
            VADLog.e(TAG, "setMaterials error, picUrls is empty");
            return;
        }
        int duration = JsonFieldReader.getInt("durationMs", video, -1);
        String loadImgFormat = JsonFieldReader.getString("type", video);
        String bitrate = JsonFieldReader.getString("bitrate", video);
        int width = JsonFieldReader.getInt("width", video, Integer.MIN_VALUE);
        int height = JsonFieldReader.getInt("height", video, Integer.MIN_VALUE);
        long size = JsonFieldReader.getLong("size", video, Long.MIN_VALUE);
        int playType = getPlayType(sightType);
        for (String settingPicUrl : tmpPicUrls) {
            ADMaterial tmpMaterial = new ADMaterial();
            tmpMaterial.setMaterialUUID(materialUUID);
            tmpMaterial.setMaterialTitle(title);
            tmpMaterial.setMaterialSummary(summary);
            tmpMaterial.setBackgroundColor(backgroundColor);
            tmpMaterial.setMaterialLevel(materialLevel);
            tmpMaterial.setPicUrl(settingPicUrl);
            tmpMaterial.setPicType(sightType);
            tmpMaterial.setFormat(loadImgFormat);
            tmpMaterial.setPreloadUrls(preloadList);
            tmpMaterial.setPlayType(playType);
            tmpMaterial.setSightColor(sightColor);
            tmpMaterial.setSightButtonText(sightButtonText);
            tmpMaterial.setDurationMS(duration);
            String picUrl = tmpMaterial.getPicUrl();
            tmpMaterial.setBitrate(bitrate);
            tmpMaterial.setWidth(width);
            tmpMaterial.setHeight(height);
            tmpMaterial.setSize(size);
            tmpMaterial.setPicName(MaterialDownload.generateFileName(picUrl));
            tmpMaterial.setSubFlag(subFlag);
            tmpMaterial.setBitrate(bitrate);
            tmpMaterial.setWidth(width);
            tmpMaterial.setHeight(height);
            tmpMaterial.setSize(size);
            // The video flag is what isSplashVideo and getVideoAttribution test for.
            tmpMaterial.setVideoFlag(true);
            materials.add(tmpMaterial);
        }
    }

    /**
     * Adds at most one material, with its format fixed to "webp"; an empty url adds nothing.
     * Duration defaults to -1.
     */
    private static void parseWebp(String materialUUID, String title, String summary, String backgroundColor, String subFlag, ArrayList<ADMaterial> materials, int materialLevel, List<String> preloadList, JSONObject webp, int sightType, String sightColor, String sightButtonText) {
        int duration = JsonFieldReader.getInt("durationMs", webp, -1);
        String picUrl = JsonFieldReader.getString("url", webp);
        if (TextUtils.isEmpty(picUrl)) {
            VADLog.e(TAG, "setMaterials error, url is empty");
            return;
        }
        int playType = getPlayType(sightType);
        ADMaterial tmpMaterial = new ADMaterial();
        tmpMaterial.setMaterialUUID(materialUUID);
        tmpMaterial.setMaterialTitle(title);
        tmpMaterial.setMaterialSummary(summary);
        tmpMaterial.setBackgroundColor(backgroundColor);
        tmpMaterial.setMaterialLevel(materialLevel);
        tmpMaterial.setPicUrl(picUrl);
        tmpMaterial.setPicType(sightType);
        tmpMaterial.setSightColor(sightColor);
        tmpMaterial.setSightButtonText(sightButtonText);
        tmpMaterial.setFormat("webp");
        tmpMaterial.setPreloadUrls(preloadList);
        tmpMaterial.setPlayType(playType);
        tmpMaterial.setDurationMS(duration);
        tmpMaterial.setPicName(MaterialDownload.generateFileName(tmpMaterial.getPicUrl()));
        tmpMaterial.setSubFlag(subFlag);
        materials.add(tmpMaterial);
    }

    /**
     * Parses the single-video schema into one video material per comma-separated videoUrl. Preload
     * URLs come from cacheVideoUrls, then cacheImgUrls. For example, videoUrl "v1.mp4,v2.mp4" plus
     * a preview URL gives three materials, and the preview is last. The list is cleared first, so
     * a missing or empty videoUrl leaves it empty.
     */
    public void parseVideoMaterials(String dataArray) {
        String[] tmpPicUrls;
        if (TextUtils.isEmpty(dataArray)) {
            VADLog.e(TAG, "setMaterials error, json is null");
            return;
        }
        this.mMaterialsJson = dataArray;
        this.mMaterials.clear();
        try {
            JSONObject jObject = new JSONObject(dataArray);
            if (jObject.has("videoUrl")) {
                String videoUrl = JsonFieldReader.getString("videoUrl", jObject);
                if (!TextUtils.isEmpty(videoUrl)) {
                    tmpPicUrls = videoUrl.split(",");
                } else {
                    tmpPicUrls = null;
                }
            } else {
                tmpPicUrls = null;
            }
            if (tmpPicUrls == null || tmpPicUrls.length <= 0) {
                VADLog.e(TAG, "setMaterials error, picUrls is empty");
                return;
            }
            String videoUUID = JsonFieldReader.getString("videoId", jObject);
            int duration = JsonFieldReader.getInt("duration", jObject, -1);
            String loadImgFormat = JsonFieldReader.getString("type", jObject);
            String bitrate = JsonFieldReader.getString("bitrate", jObject);
            int width = JsonFieldReader.getInt("width", jObject, Integer.MIN_VALUE);
            int height = JsonFieldReader.getInt("height", jObject, Integer.MIN_VALUE);
            long size = JsonFieldReader.getLong("size", jObject, Long.MIN_VALUE);
            String title = JsonFieldReader.getString("title", jObject);
            String desc = JsonFieldReader.getString("desc", jObject);
            String previewPicUrl;
            // The first cleaned entry of previewImgUrlList wins; previewImgUrl is read only when
            // that list is absent or blank.
            List<String> previewPicUrlLists = removeAllEmptyChar(JsonFieldReader.getStringList("previewImgUrlList", jObject));
            if (previewPicUrlLists == null || previewPicUrlLists.isEmpty()) {
                previewPicUrl = JsonFieldReader.getString("previewImgUrl", jObject);
            } else {
                previewPicUrl = previewPicUrlLists.get(0);
            }
            int materialLevel = JsonFieldReader.getInt("materialLevel", jObject, 0);
            String cacheVideoUrlsJson = JsonFieldReader.getString("cacheVideoUrls", jObject);
            String cacheImgUrlsJson = JsonFieldReader.getString("cacheImgUrls", jObject);
            // Attribution is copied onto each video material only, so getVideoAttribution finds it
            // there.
            int videoAttribution = JsonFieldReader.getInt("videoAttribution", jObject, 0);
            int playType = getPlayType(this.mFileTag);
            ArrayList<String> preloadList = new ArrayList<>();
            if (!TextUtils.isEmpty(cacheVideoUrlsJson)) {
                JSONArray jVideoArray = new JSONArray(cacheVideoUrlsJson);
                for (int i = 0; i < jVideoArray.length(); i++) {
                    preloadList.add(jVideoArray.getString(i));
                }
            }
            if (!TextUtils.isEmpty(cacheImgUrlsJson)) {
                JSONArray jImgArray = new JSONArray(cacheImgUrlsJson);
                for (int j = 0; j < jImgArray.length(); j++) {
                    preloadList.add(jImgArray.getString(j));
                }
            }
            for (String settingPicUrl : tmpPicUrls) {
                ADMaterial tmpMaterial = new ADMaterial();
                tmpMaterial.setMaterialUUID(videoUUID);
                tmpMaterial.setMaterialTitle(title);
                tmpMaterial.setMaterialLevel(materialLevel);
                tmpMaterial.setPicUrl(settingPicUrl);
                tmpMaterial.setPicType(this.mFileTag);
                tmpMaterial.setFormat(loadImgFormat);
                tmpMaterial.setPreloadUrls(preloadList);
                tmpMaterial.setPlayType(playType);
                // This schema records duration through setDuration, while parseVideo and parseWebp
                // use setDurationMS.
                tmpMaterial.setDuration(duration);
                String picUrl = tmpMaterial.getPicUrl();
                tmpMaterial.setBitrate(bitrate);
                tmpMaterial.setWidth(width);
                tmpMaterial.setHeight(height);
                tmpMaterial.setSize(size);
                tmpMaterial.setPicName(MaterialDownload.generateFileName(picUrl));
                tmpMaterial.setBitrate(bitrate);
                tmpMaterial.setWidth(width);
                tmpMaterial.setHeight(height);
                tmpMaterial.setSize(size);
                tmpMaterial.setMaterialSummary(desc);
                tmpMaterial.setVideoAttribution(videoAttribution);
                tmpMaterial.setVideoFlag(true);
                this.mMaterials.add(tmpMaterial);
            }
            // the preview image is added as an extra material after the videos
            if (!TextUtils.isEmpty(previewPicUrl)) {
                ADMaterial tmpMaterial2 = new ADMaterial();
                tmpMaterial2.setMaterialUUID(videoUUID);
                tmpMaterial2.setMaterialTitle(title);
                tmpMaterial2.setMaterialLevel(materialLevel);
                tmpMaterial2.setPicUrl(previewPicUrl);
                tmpMaterial2.setPicType(this.mFileTag);
                // The preview is labelled "png" whatever its URL, is flagged as a preview image
                // and is not marked as video.
                tmpMaterial2.setFormat("png");
                tmpMaterial2.setPreloadUrls(preloadList);
                tmpMaterial2.setPlayType(playType);
                tmpMaterial2.setDuration(duration);
                String picUrl = tmpMaterial2.getPicUrl();
                tmpMaterial2.setBitrate(bitrate);
                tmpMaterial2.setWidth(width);
                tmpMaterial2.setHeight(height);
                tmpMaterial2.setSize(size);
                tmpMaterial2.setPicName(MaterialDownload.generateFileName(picUrl));
                tmpMaterial2.setMaterialSummary(desc);
                tmpMaterial2.setPreviewImageFlag(true);
                this.mMaterials.add(tmpMaterial2);
            }
        } catch (Exception e) {
            VADLog.e(TAG, "setMaterials JSONException, ", e);
        }
    }

    /**
     * The pattern \s* removes every whitespace character, not just the ends, so " a b.jpg "
     * becomes "ab.jpg". Entries left empty are dropped. Null or empty input returns null, but
     * input made only of blanks returns an empty list, so callers check both cases.
     */
    private List<String> removeAllEmptyChar(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        List<String> urlList = new ArrayList<>();
        for (int position = 0; position < urls.size(); position++) {
            String url = urls.get(position).replaceAll("\\s*", "");
            if (!TextUtils.isEmpty(url)) {
                urlList.add(url);
            }
        }
        return urlList;
    }

    /**
     * Parses the interactive schema into one material per zip URL. A cleaned zipUrls list is
     * preferred and zipUrl split on commas is the fallback. The list is cleared first, so an early
     * return leaves it empty.
     */
    public void setInteractiveMaterials(String dataArray) {
        String[] zipUrls;
        if (TextUtils.isEmpty(dataArray)) {
            VADLog.e(TAG, "setMaterials error, json is null");
            return;
        }
        this.mMaterialsJson = dataArray;
        this.mMaterials.clear();
        String[] tmpZipUrls = null;
        try {
            JSONObject jObject = new JSONObject(dataArray);
            if (jObject.has("zipUrls")) {
                List<String> zipUrlList = removeAllEmptyChar(JsonFieldReader.getStringList("zipUrls", jObject));
                if (zipUrlList == null || zipUrlList.size() <= 0) {
                    zipUrls = null;
                } else {
                    String[] urls = new String[0];
                    zipUrls = zipUrlList.toArray(urls);
                }
                tmpZipUrls = zipUrls;
            }
            if (tmpZipUrls == null || tmpZipUrls.length <= 0) {
                String picUrl = JsonFieldReader.getString("zipUrl", jObject);
                if (!TextUtils.isEmpty(picUrl)) {
                    // split keeps empty middle parts, so "a.zip,,b.zip" gives three entries, and
                    // the middle one gets no zip name below.
                    tmpZipUrls = picUrl.split(",");
                }
            }
            if (tmpZipUrls == null || tmpZipUrls.length <= 0) {
                VADLog.e(TAG, "setMaterials error, picUrls is empty");
                return;
            }
            String uuid = JsonFieldReader.getString("uuid", jObject);
            String title = JsonFieldReader.getString("title", jObject);
            String summary = JsonFieldReader.getString("summary", jObject);
            String dimensions = JsonFieldReader.getString("dimensions", jObject);
            String loadImgFormat = JsonFieldReader.getString("format", jObject);
            String backgroundColor = JsonFieldReader.getString("bgColor", jObject);
            String searchColor = JsonFieldReader.getString("searchColor", jObject);
            String statusBarColor = JsonFieldReader.getString("statusBarColor", jObject);
            JsonFieldReader.getString("zipUrl", jObject);
            // The uncleaned zipUrls list is attached unchanged to every material.
            ArrayList<String> zipUrlLists = JsonFieldReader.getStringList("zipUrls", jObject);
            int materialLevel = JsonFieldReader.getInt("materialLevel", jObject, 0);
            int playType = getPlayType(this.mFileTag);
            int len = tmpZipUrls.length;
            int i = 0;
            while (i < len) {
                String settingZipUrl = tmpZipUrls[i];
                ADMaterial tmpMaterial = new ADMaterial();
                tmpMaterial.setMaterialUUID(uuid);
                tmpMaterial.setMaterialTitle(title);
                tmpMaterial.setMaterialSummary(summary);
                tmpMaterial.setMaterialLevel(materialLevel);
                tmpMaterial.setMaterialDimensions(dimensions);
                tmpMaterial.setZipUrl(settingZipUrl);
                tmpMaterial.setZipUrls(zipUrlLists);
                tmpMaterial.setPicType(this.mFileTag);
                tmpMaterial.setFormat(loadImgFormat);
                tmpMaterial.setPlayType(playType);
                tmpMaterial.setBackgroundColor(backgroundColor);
                tmpMaterial.setSearchColor(searchColor);
                tmpMaterial.setStatusBarColor(statusBarColor);
                String picUrl2 = tmpMaterial.getPicUrl();
                String zipUrl2 = tmpMaterial.getZipUrl();
                tmpMaterial.setPicName(MaterialDownload.generateFileName(picUrl2));
                if (!TextUtils.isEmpty(settingZipUrl)) {
                    tmpMaterial.setZipName(MaterialDownload.generateFileName(zipUrl2));
                }
                this.mMaterials.add(tmpMaterial);
                i++;
            }
        } catch (Exception e) {
            VADLog.e(TAG, "setMaterials JSONException, ", e);
        }
    }

    public ADAppInfo getAppInfo() {
        return this.mAppInfo;
    }

    public void setAppInfo(ADAppInfo appInfo) {
        this.mAppInfo = appInfo;
    }

    /**
     * These app-info getters return "" (or 0 for the id) when no ADAppInfo has been set, and never
     * a null from a missing app info.
     */
    public String getEncryptParam() {
        ADAppInfo appInfo = getAppInfo();
        if (appInfo != null) {
            return appInfo.getEncryptParam();
        }
        return "";
    }

    public String getAppPackage() {
        ADAppInfo appInfo = getAppInfo();
        if (appInfo != null) {
            return appInfo.getAppPackage();
        }
        return "";
    }

    public String getAppName() {
        ADAppInfo appInfo = getAppInfo();
        if (appInfo != null) {
            return appInfo.getName();
        }
        return "";
    }

    public String getSource() {
        return this.mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public String getSourceAvatar() {
        return this.sourceAvatar;
    }

    public void setSourceAvatar(String sourceAvatar) {
        this.sourceAvatar = sourceAvatar;
    }

    public String getThirdParam() {
        ADAppInfo appInfo = getAppInfo();
        if (appInfo != null) {
            return appInfo.getThirdStParam();
        }
        return "";
    }

    public long getAppId() {
        ADAppInfo appInfo = getAppInfo();
        if (appInfo != null) {
            return appInfo.getId();
        }
        return 0;
    }

    public String getGuideBarTag() {
        return this.mGuideBarTag;
    }

    public void setGuideBarTag(String guideBarTag) {
        this.mGuideBarTag = guideBarTag;
    }

    public String getAdTag() {
        return this.mAdTag;
    }

    public void setAdTag(String tag) {
        this.mAdTag = tag;
    }

    public String getLinkUrl() {
        return this.mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.mLinkUrl = linkUrl;
    }

    public int getClickRedirect() {
        return this.mClickRedirect;
    }

    public void setClickRedirect(int redirect) {
        this.mClickRedirect = redirect;
    }

    public int getWebViewType() {
        return this.mWebViewType;
    }

    public void setWebViewType(int webViewType) {
        this.mWebViewType = webViewType;
    }

    public int getJumpButton() {
        return this.mJumpButton;
    }

    public void setJumpButton(int jButton) {
        this.mJumpButton = jButton;
    }

    public int getShowTimeDelay() {
        return this.mShowTimeDelay;
    }

    public void setShowTimeDelay(int timeDelay) {
        this.mShowTimeDelay = timeDelay;
    }

    public int getSkipCountDownDelay() {
        return this.mSkipCountDownDelay;
    }

    public void setSkipCountDownDelay(int countdownDelay) {
        this.mSkipCountDownDelay = countdownDelay;
    }

    public String getDisLikeUrlH5() {
        return this.dislikeUrlH5;
    }

    public void setDisLikeUrlH5(String url) {
        this.dislikeUrlH5 = url;
    }

    public String getDislikeUrl() {
        return this.mDislikeUrl;
    }

    public void setDislikeUrl(String dislikeUrl) {
        this.mDislikeUrl = dislikeUrl;
    }

    public IStartActivityListener getIStartActivityListener() {
        return this.mIStartActivityListener;
    }

    public void setIStartActivityListener(IStartActivityListener startActivityListener) {
        this.mIStartActivityListener = startActivityListener;
    }

    /**
     * Rebuilds the interval list from an array of {startTime, endTime} objects; a missing key
     * reads as 0. It tracks the earliest start and the latest end. For example,
     * [{1000,2000},{500,1500}] gives 500 and 2000. An empty array stores 2147483647 and
     * -2147483648. Empty input changes nothing. A failure midway keeps the intervals parsed so far
     * but leaves the stored min and max unchanged.
     */
    public void setValidate(String tValidateJson) {
        if (!TextUtils.isEmpty(tValidateJson)) {
            this.targetTimesJson = tValidateJson;
            try {
                this.mADIntervalModelList.clear();
                JSONArray targetTimesArray = new JSONArray(tValidateJson);
                int count = targetTimesArray.length();
                long from = 2147483647L;
                long end = -2147483648L;
                for (int i = 0; i < count; i++) {
                    ADIntervalModel adIntervalModel = new ADIntervalModel();
                    JSONObject timejObject = targetTimesArray.getJSONObject(i);
                    long start = timejObject.optLong("startTime");
                    long over = timejObject.optLong("endTime");
                    adIntervalModel.setADValidateFrom(start);
                    adIntervalModel.setADValidateEnd(over);
                    this.mADIntervalModelList.add(adIntervalModel);
                    from = Math.min(from, start);
                    end = Math.max(end, over);
                }
                setValidateMinFrom(from);
                setValidateMaxEnd(end);
            } catch (Exception e) {
                VADLog.e(TAG, "setValidate error", e);
            }
        }
    }

    public String getTargetTimesJson() {
        return this.targetTimesJson;
    }

    /**
     * Returns the live list that setValidate clears and refills.
     */
    public List<ADIntervalModel> getADIntervalList() {
        return this.mADIntervalModelList;
    }

    public void setADIntervalModelList(List<ADIntervalModel> adIntervalModelList) {
        this.mADIntervalModelList = adIntervalModelList;
    }

    public void setValidateMinFrom(long validateMinFrom) {
        this.mValidateMinFrom = validateMinFrom;
    }

    public long getValidateMinFrom() {
        return this.mValidateMinFrom;
    }

    public void setValidateMaxEnd(long validateMaxEnd) {
        this.mValidateMaxEnd = validateMaxEnd;
    }

    public long getValidateMaxEnd() {
        return this.mValidateMaxEnd;
    }

    /**
     * Both ends are inclusive: at time 1500, an interval of 1000 to 2000 matches, and the first
     * match ends the scan. A null or empty list gives false, even when min and max bounds were
     * stored.
     */
    public boolean isWithinValidityPeriod() {
        boolean flag = false;
        if (this.mADIntervalModelList == null || this.mADIntervalModelList.size() == 0) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        Iterator it = this.mADIntervalModelList.iterator();
        while (true) {
            if (it.hasNext()) {
                ADIntervalModel adIntervalModel = (ADIntervalModel) it.next();
                if (curTime >= adIntervalModel.getADValidateFrom() && curTime <= adIntervalModel.getADValidateEnd()) {
                    flag = true;
                    break;
                }
            } else {
                break;
            }
        }
        return flag;
    }

    public void setLoadTimestamp(long tLoadTimestamp) {
        this.mLoadTimestamp = tLoadTimestamp;
    }

    public long getLoadTimestamp() {
        return this.mLoadTimestamp;
    }

    public void setShowTimestamp(long tShowTimestamp) {
        this.mShowTimestamp = tShowTimestamp;
    }

    public long getShowTimestamp() {
        return this.mShowTimestamp;
    }

    public void setClickTimestamp(long tClickTimestamp) {
        this.mClickTimestamp = tClickTimestamp;
    }

    public long getClickTimestamp() {
        return this.mClickTimestamp;
    }

    /**
     * Uses the same type test and scene wildcard as the ReporterInfo builder, but keeps only URLs
     * with a non-zero SDK type and ignores the report flag. It returns the stored ADReportUrl
     * objects themselves, so changes made through them show in this model.
     */
    public ArrayList<ADReportUrl> getMZ_MMZ_URL(int reportUrlType, int sceneType) {
        ADReportUrl reportUrlObj;
        ArrayList<ADReportUrl> tmpReporterInfos = new ArrayList<>();
        Iterator<ADReportUrl> it = this.mReportUrls.iterator();
        while (it.hasNext()) {
            reportUrlObj = it.next();
            if (reportUrlObj.getType() == reportUrlType && (reportUrlObj.getScene() == 0 || sceneType == reportUrlObj.getScene())) {
                if (reportUrlObj.getSdkTpe() != 0) {
                    tmpReporterInfos.add(reportUrlObj);
                }
            }
        }
        return tmpReporterInfos;
    }

    /**
     * Returns the live list that setReportUrls(String) clears and refills.
     */
    public ArrayList<ADReportUrl> getReportUrls() {
        return this.mReportUrls;
    }

    public String getDspId() {
        return this.dspId;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public void setAdDeclareUrl(String adDeclareUrl) {
        this.adDeclareUrl = adDeclareUrl;
    }

    public String getAdDeclareUrl() {
        return this.adDeclareUrl;
    }

    public String getAdGroupId() {
        return this.mAdGroupId;
    }

    public void setAdGroupId(String adGroupId) {
        this.mAdGroupId = adGroupId;
    }

    public void setSupportRtb(Integer supportRtb) {
        this.supportRtb = supportRtb;
    }

    public Integer getSupportRtb() {
        return this.supportRtb;
    }

    public int getAdStyle() {
        return this.mAdStyle;
    }

    public void setAdStyle(int adStyle) {
        this.mAdStyle = adStyle;
    }

    /**
     * Styles 2 and 5, a subset of the 2, 4, 5 and 6 accepted by isDownloadStyleAd.
     */
    public boolean is25DownloadStyleAd() {
        return this.mAdStyle == 2 || this.mAdStyle == 5;
    }

    public boolean isDownloadStyleAd() {
        return this.mAdStyle == 2 || this.mAdStyle == 4 || this.mAdStyle == 5 || this.mAdStyle == 6;
    }

    public int getBottomBarAction() {
        return this.mBottomBarAction;
    }

    public void setBottomBarAction(int bottomBarAction) {
        this.mBottomBarAction = bottomBarAction;
    }

    /**
     * Only bottom bar action 1 makes the bottom bar clickable; the default 0 does not.
     */
    public boolean isBottomClickable() {
        return this.mBottomBarAction == 1;
    }

    public AdMarkInfo getAdMarkInfo() {
        return this.adMarkInfo;
    }

    /**
     * Only bid type 2 counts; the field defaults to 0.
     */
    public boolean isPerformanceAd() {
        return this.adBidType == 2;
    }

    public int getAdBidType() {
        return this.adBidType;
    }

    public void setAdBidType(int adBidType) {
        this.adBidType = adBidType;
    }

    public ADExt getAdExt() {
        return this.mAdExt;
    }

    /**
     * A null object is logged and keeps the earlier extension data.
     */
    public void setAdExt(JSONObject jsonObject) {
        if (jsonObject == null) {
            VADLog.e(TAG, "setmAdExt error, jsonObject is null");
        } else {
            this.mAdExt = new ADExt(jsonObject);
        }
    }

    /**
     * Decodes percent escapes, and URLDecoder also turns '+' into a space, so "a%3Db+c" becomes
     * "a=b c". An empty referrer gives "". If the charset is unsupported or the value holds a
     * malformed escape, the raw value is returned.
     */
    public String getDecodeInstallReferrer() {
        String decodeUrl;
        if (TextUtils.isEmpty(this.installReferrer)) {
            return "";
        }
        try {
            decodeUrl = URLDecoder.decode(this.installReferrer, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            decodeUrl = this.installReferrer;
        }
        return decodeUrl;
    }

    public ADDeepLink getDeepLink() {
        return this.mDeepLink;
    }

    public AdRpkApp getRpkApp() {
        return this.rpkApp;
    }

    public AdQuickLink getQuickLink() {
        return this.quickLink;
    }

    /**
     * Only the value 1 counts as a bidding ad.
     */
    public boolean isBiddingAd() {
        return this.biddingAd == 1;
    }

    public int getBiddingAd() {
        return this.biddingAd;
    }

    public void setBiddingAd(int bidding) {
        this.biddingAd = bidding;
    }

    public long getBidPrice() {
        return this.bidPrice;
    }

    public void setBidPrice(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    public List<ADDislikeInfo> getADDislikeInfos() {
        return this.mADDislikeInfos;
    }

    public String getADDislikeInfosJson() {
        return this.dislikeInfosJson;
    }

    public MiniProgram getMiniProgram() {
        return this.miniProgram;
    }

    /**
     * Builds a new MiniProgram from the string on every call.
     */
    public void setMiniProgram(String miniProgram) {
        this.miniProgram = new MiniProgram(miniProgram);
    }

    public HashMap<String, String> getTrackingExtParams() {
        return this.mTrackingExtParams;
    }

    public void setTrackingExtParams(HashMap<String, String> trackingExtParams) {
        this.mTrackingExtParams = trackingExtParams;
    }

    public int getClickArea() {
        return this.mClickArea;
    }

    public void setClickArea(int clickArea) {
        this.mClickArea = clickArea;
    }

    public void setTouchX(float touchX) {
        this.mTouchX = touchX;
    }

    public float getTouchX() {
        return this.mTouchX;
    }

    public void setTouchY(float touchY) {
        this.mTouchY = touchY;
    }

    public float getTouchY() {
        return this.mTouchY;
    }

    /**
     * True when all four hot-zone corners are 0. It is also true when reading them throws, for
     * example while hotZone is still null because setHotZone was never called.
     */
    public boolean getHotZoneAllZero() {
        try {
            if (this.hotZone.getLeftTopX() == 0.0f && this.hotZone.getLeftTopY() == 0.0f && this.hotZone.getRightBottomX() == 0.0f && this.hotZone.getRightBottomY() == 0.0f) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Each call builds a new AdHotZone from the string, replacing the previous one.
     */
    public void setHotZone(String hotZone) {
        this.hotZone = new AdHotZone(hotZone);
    }

    public AdHotZone getHotZone() {
        return this.hotZone;
    }

    /**
     * A null guide is ignored silently and keeps the earlier value.
     */
    public void setGuide(JSONObject guide) {
        if (guide != null) {
            this.mGuide = new Guide(guide);
        }
    }

    public Guide getGuide() {
        return this.mGuide;
    }

    public ADStyleInfo getStyleInfo() {
        return this.styleInfo;
    }

    /**
     * A null object is logged and keeps the earlier style info.
     */
    public void setStyleInfo(JSONObject styleObject) {
        if (styleObject == null) {
            VADLog.e(TAG, "setStyleInfo error, styleInfo is null");
        } else {
            this.styleInfo = new ADStyleInfo(styleObject);
        }
    }

    public String getSdkPositionId() {
        return this.sdkPositionId;
    }

    public void setSdkPositionId(String sdkPositionId) {
        this.sdkPositionId = sdkPositionId;
    }

    public String getSdkExtConfig() {
        return this.sdkExtConfig;
    }

    /**
     * Stores the raw string even when it is null. It then reads the video-box, button-style, four
     * gap, replace and retry values, each with the same default as its field initialiser, except
     * the video-box value, which defaults to Integer.MIN_VALUE. Malformed text fails in the
     * JSONObject constructor before any field is assigned, so earlier values remain.
     */
    public void setSdkExtConfig(String sdkExtConfig) {
        this.sdkExtConfig = sdkExtConfig;
        if (sdkExtConfig == null) {
            VADLog.e(TAG, "sdkExtConfig error, sdkExtConfig is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(sdkExtConfig);
            this.isVideoBox = JsonFieldReader.getInt("isVideoBox", jsonObject, Integer.MIN_VALUE);
            this.mButtonStyle = JsonFieldReader.getInt("buttonStyle", jsonObject, 0);
            this.mImmersiveGap1 = JsonFieldReader.getInt(IMMERSIVE_GAP_1, jsonObject, 1000);
            this.mImmersiveGap2 = JsonFieldReader.getInt(IMMERSIVE_GAP_2, jsonObject, 2000);
            this.mImmersiveGap3 = JsonFieldReader.getInt(IMMERSIVE_GAP_3, jsonObject, 3000);
            this.mImmersiveGap4 = JsonFieldReader.getInt(IMMERSIVE_GAP_4, jsonObject, 5000);
            this.mIsReplace = JsonFieldReader.getInt(IS_REPLACE, jsonObject, 0);
            this.mRetryDownloadTime = JsonFieldReader.getInt(RETRY_DOWNLOAD_TIME, jsonObject, 2);
        } catch (JSONException e) {
            VADLog.e(TAG, "parse sdkExtConfig error:" + e.getMessage());
        }
    }

    public int getIsVideoBox() {
        return this.isVideoBox;
    }

    public int getButtonStyle() {
        return this.mButtonStyle;
    }

    public int getImmersiveGap1() {
        return this.mImmersiveGap1;
    }

    public void setImmersiveGap1(int gap) {
        this.mImmersiveGap1 = gap;
    }

    public int getImmersiveGap2() {
        return this.mImmersiveGap2;
    }

    public void setImmersiveGap2(int gap) {
        this.mImmersiveGap2 = gap;
    }

    public int getImmersiveGap3() {
        return this.mImmersiveGap3;
    }

    public void setImmersiveGap3(int gap) {
        this.mImmersiveGap3 = gap;
    }

    public int getImmersiveGap4() {
        return this.mImmersiveGap4;
    }

    public void setImmersiveGap4(int gap) {
        this.mImmersiveGap4 = gap;
    }

    public int getIsReplace() {
        return this.mIsReplace;
    }

    public int getRetryDownloadTime() {
        return this.mRetryDownloadTime;
    }

    public ScreenButton getScreenButton() {
        return this.screenButton;
    }

    /**
     * Each call builds a new ScreenButton from the string, replacing the previous one.
     */
    public void setScreenButton(String str) {
        this.screenButton = new ScreenButton(str);
    }

    public long getCacheExpires() {
        return this.mCacheExpires;
    }

    public void setCacheExpires(long cacheExpires) {
        this.mCacheExpires = cacheExpires;
    }

    /**
     * Takes the attribution of the first material that reports itself as video; returns 0 when no
     * material does.
     */
    public int getVideoAttribution() {
        ArrayList<ADMaterial> array = getMaterials();
        if (array != null) {
            Iterator it = array.iterator();
            while (it.hasNext()) {
                ADMaterial material = (ADMaterial) it.next();
                if (material.isVideo()) {
                    return material.getVideoAttribution();
                }
            }
        }
        return 0;
    }

    public int getBiddingDisplayType() {
        return this.mBiddingDisplayType;
    }

    public void setBiddingDisplayType(int type) {
        this.mBiddingDisplayType = type;
    }

    /**
     * A null object is logged and keeps the earlier auto-open settings.
     */
    public void setADAutoOpen(JSONObject adAutoOpen) {
        if (adAutoOpen == null) {
            VADLog.e(TAG, "setADAutoOpen error, adAutoOpen is null");
        } else {
            this.mADAutoOpen = new ADAutoOpen(adAutoOpen);
        }
    }

    public ADAutoOpen getADAutoOpen() {
        return this.mADAutoOpen;
    }

    public int getCustomizedDownload() {
        return this.customizedDownload;
    }

    public void setCustomizedDownload(int customizedDownload) {
        this.customizedDownload = customizedDownload;
    }

    public String getFlowButtonsJson() {
        return this.flowButtonsJson;
    }

    /**
     * Same pattern as setButtons: empty input is ignored, the raw text is stored before parsing,
     * and the previous flow buttons survive a parse failure.
     */
    public void setFlowButtons(String json) {
        if (TextUtils.isEmpty(json)) {
            VADLog.e(TAG, "setFlowButtons error, buttonsStr is null");
            return;
        }
        this.flowButtonsJson = json;
        try {
            setFlowButtons(new JSONArray(json));
        } catch (Exception e) {
            VADLog.e(TAG, "setFlowButtons error", e);
        }
    }

    public List<AdButtonInfo> getFlowButtons() {
        return this.flowButtons;
    }

    public List<AdButtonInfo> getButtons() {
        return this.buttons;
    }

    public long getButtonDelayShow() {
        return this.buttonDelayShow;
    }

    public void setButtonDelayShow(long buttonDelayShow) {
        this.buttonDelayShow = buttonDelayShow;
    }

    public int getLinkUrlPreload() {
        return this.linkUrlPreload;
    }

    public void setLinkUrlPreload(int linkUrlPreload) {
        this.linkUrlPreload = linkUrlPreload;
    }

    public String getLoadParam() {
        return this.loadParam;
    }

    public void setLoadParam(String loadParam) {
        this.loadParam = loadParam;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getButtonsJson() {
        return this.buttonsJson;
    }

    public int getOrder() {
        return this.mOrder;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public int getPriority() {
        return this.mPriority;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public String getAdLogo() {
        return this.adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public String getAdText() {
        return this.adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public String getInstallReferrer() {
        return this.installReferrer;
    }

    public void setInstallReferrer(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    /**
     * Each call builds a new AppointmentModel from the string.
     */
    public void setAppointmentModel(String appointmentModel) {
        this.appointmentModel = new AppointmentModel(appointmentModel);
    }

    public AppointmentModel getAppointmentModel() {
        return this.appointmentModel;
    }

    public String getReferrerClickTimestampSeconds() {
        return this.referrerClickTimestampSeconds;
    }

    public void setReferrerClickTimestampSeconds(String referrerClickTimestamp) {
        this.referrerClickTimestampSeconds = referrerClickTimestamp;
    }

    public String getReqId() {
        return this.reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public List<AdViewabilityUrl> getViewabilityUrls() {
        return this.viewabilityUrls;
    }

    public String getViewabilityUrlsJson() {
        return this.viewabilityUrlsJson;
    }

    public int getDldStyle() {
        return this.mDldStyle;
    }

    public void setDldStyle(int dldStyle) {
        this.mDldStyle = dldStyle;
    }

    public int getDownloadType() {
        return this.mDownloadType;
    }

    public void setDownloadType(int downloadType) {
        this.mDownloadType = downloadType;
    }

    public int getCustomH5Source() {
        return this.mCustomH5Source;
    }

    public void setCustomH5Source(int customH5Source) {
        this.mCustomH5Source = customH5Source;
    }

    public int getPkgReplace() {
        return this.pkgReplace;
    }

    public void setPkgReplace(int pkgReplace) {
        this.pkgReplace = pkgReplace;
    }

    public int getDistributionType() {
        return this.distributionType;
    }

    public void setDistributionType(int distributionType) {
        this.distributionType = distributionType;
    }

    public String getLockRankTitle() {
        return this.lockRankTitle;
    }

    public void setLockRankTitle(String lockRankTitle) {
        this.lockRankTitle = lockRankTitle;
    }

    public String getLockSubTitle() {
        return this.lockSubTitle;
    }

    public void setLockSubTitle(String lockSubTitle) {
        this.lockSubTitle = lockSubTitle;
    }

    public int getLockRankContentType() {
        return this.lockRankContentType;
    }

    public void setLockRankContentType(int lockRankContentType) {
        this.lockRankContentType = lockRankContentType;
    }

    public String getLockBgPicUrl() {
        return this.lockBgPicUrl;
    }

    public void setLockBgPicUrl(String lockBgPicUrl) {
        this.lockBgPicUrl = lockBgPicUrl;
    }

    public String getLockBtnDesc() {
        return this.lockBtnDesc;
    }

    public void setLockBtnDesc(String lockBtnDesc) {
        this.lockBtnDesc = lockBtnDesc;
    }

    public String getLockButtonFileUrl() {
        return this.lockButtonFileUrl;
    }

    public void setLockButtonFileUrl(String lockButtonFileUrl) {
        this.lockButtonFileUrl = lockButtonFileUrl;
    }

    public String getLockButtonDeeplink() {
        return this.lockButtonDeeplink;
    }

    public void setLockButtonDeeplink(String lockButtonDeeplink) {
        this.lockButtonDeeplink = lockButtonDeeplink;
    }

    public String getLockButtonH5() {
        return this.lockButtonH5;
    }

    public void setLockButtonH5(String lockButtonH5) {
        this.lockButtonH5 = lockButtonH5;
    }

    public void setMaterialV2UUid(String materialV2UUid) {
        this.materialV2UUid = materialV2UUid;
    }

    @Override
    public String toString() {
        return "ADModel{rowID=" + this.mADRowID + ", positionID='" + this.mPositionID + "', adUUID='" + this.mAdUUID + "', toke='"
                + this.mToken + "', ad_Muuid='" + getMaterialUUID() + "'}";
    }
}
