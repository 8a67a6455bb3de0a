/*
 * Turns an ad query response into a list of ADModel objects. parseData checks the top-level code,
 * walks the "object" array and passes each element to parseAdModelJson. That method drops an entry
 * if its subcode is not 1, or, when type checking is on, if its type was not requested or its
 * style-specific fields are missing. Each model that survives is stamped with the request id. A
 * parser built with the two-argument constructor also saves the first ad's brivoZa, together with
 * the current day of year, to shared preferences. The public one-argument parseAdModelJson parses
 * a single ad with type and style checks turned off.
 */
package com.vivo.adsdk.common.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.VivoAdParseError;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VAdContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.gfx.util.JsonFieldReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps the requested types, the check flag and the request id, and parseData reads
 * all of them.
 */
public class AdParser extends BaseParser<List<ADModel>> {
    private static final String TAG = "AdParser";

    // 查询广告类型
    private List<Integer> mAdType = new ArrayList<>();
    /**
     * Copied onto every accepted model; it stays null unless setReqId is called before parseData.
     */
    private String mReqId;
    // 是否将返回的广告数据和请求的广告类型做比对
    private boolean mCheck = true;
    /**
     * Set to true only by the two-argument constructor, and it turns on the shared-preferences
     * write in parseData.
     */
    private boolean mIsPreReq = false;

    /**
     * Passing no types leaves mAdType empty, so with mCheck true every ad fails the type check and
     * parseData returns an empty list.
     */
    public AdParser(int... adType) {
        for (int type : adType) {
            mAdType.add(type);
        }
    }

    /**
     * Pre-request form: the first ad's brivoZa is saved to shared preferences in parseData.
     */
    public AdParser(int adType, boolean needCheck) {
        // Unlike the varargs constructor, this one lets the caller turn type and style checks off.
        mAdType.add(adType);
        mCheck = needCheck;
        mIsPreReq = true;
    }

    public void setReqId(String reqId) {
        mReqId = reqId;
    }

    @Override
    public List<ADModel> parseData(JSONObject jsonObject) throws VivoAdParseError, JSONException {
        List<ADModel> adModelList = new ArrayList<>();
        // A null input gives an empty list, not an error.
        if (jsonObject == null) {
            return adModelList;
        }
        // Without an "object" key, the code is not checked and an empty list is returned.
        if (jsonObject.has("object")) {
            // A missing code reads as Integer.MIN_VALUE, which fails the check below and raises
            // error 103.
            int code = JsonFieldReader.getInt("code", jsonObject, Integer.MIN_VALUE);
            String msg = JsonFieldReader.getString("msg", jsonObject);
            VADLog.d(TAG, "parse ad, code: " + code + " msg: " + msg);
            if (code != 1) {
                throw new VivoAdParseError(new AdRequestException(103),
                        "query ad error: " + code);
            }

            // If the array comes back null, the list stays empty.
            JSONArray adArr = JsonFieldReader.getJSONArray("object", jsonObject);
            if (adArr != null) {
                JSONObject obj;
                int length = adArr.length();
                for (int i = 0; i < length; i++) {
                    // An element that is not an object makes getJSONObject throw, and the models
                    // already collected are lost with the exception.
                    obj = adArr.getJSONObject(i);
                    // Only index 0 is read here, and that happens before parseAdModelJson, so the
                    // value is stored even if that ad is later rejected. A missing brivoZa is
                    // stored as Integer.MIN_VALUE.
                    if (i == 0 && mIsPreReq) {
                        int brivoZa = JsonFieldReader.getInt("brivoZa", obj,
                                Integer.MIN_VALUE);
                        // The day of year (1 to 366) is stored beside brivoZa to record the
                        // day it was saved.
                        int calendar = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                        // This depends on VAdContext already holding the global application
                        // context.
                        SharedPreferences sp = VAdContext.getGAppContext().getApplicationContext()
                                .getSharedPreferences("com.vivo.adsdk_sp_config", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("com.vivo.adsdk.spkey.LOCAL_AD_CONDITION", brivoZa);
                        editor.putInt("com.vivo.adsdk.spkey.LOCAL_AD_CONDITION_DATE", calendar);
                        // apply() writes to disk in the background, so a reader in the same
                        // process sees the new values at once, but they may not be on disk yet.
                        editor.apply();
                    }
                    // 如果Ad的type为此次查询的type，就加入到指定的list中
                    ADModel adModel = parseAdModelJson(obj, mAdType, mCheck);
                    // A null result means the ad was rejected, so the returned list may be shorter
                    // than the array.
                    if (adModel != null) {
                        adModel.setReqId(mReqId);
                        adModelList.add(adModel);
                    }
                }
            }
        }
        return adModelList;
    }

    /**
     * The type list {0} is built only to meet the signature. With checkType false it is never
     * read, and only the subcode check applies.
     */
    public static ADModel parseAdModelJson(JSONObject jsonObj) {
        List<Integer> adTypes = new ArrayList<>();
        adTypes.add(0);
        return parseAdModelJson(jsonObj, adTypes, false);
    }

    /**
     * 将json对象转换成ADModel
     */
    private static ADModel parseAdModelJson(JSONObject jsonObj, List<Integer> adTypes, boolean checkType) {
        // A missing subcode reads as Integer.MIN_VALUE and is rejected like any value other than
        // 1.
        int subCode = JsonFieldReader.getInt("subcode", jsonObj, Integer.MIN_VALUE);
        String positionId = JsonFieldReader.getString("positionId", jsonObj);
        if (subCode != 1) {
            VADLog.e(TAG, "query ad subcode : " + subCode + " , positionID: " + positionId);
            return null;
        }
        int adType = JsonFieldReader.getInt("adType", jsonObj, Integer.MIN_VALUE);
        // A linear search over the requested types: with types [2, 3], an ad of type 3 is kept and
        // an ad of type 5 returns null.
        if (checkType) {
            boolean flag = true;
            for (int type : adTypes) {
                if (adType == type) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                VADLog.d(TAG, "query ad error type ");
                return null;
            }
        }
        // The model is created before the style checks below, so a rejected ad's model is simply
        // dropped.
        ADModel adModel = new ADModel(adType);
        // The whole source JSON is kept on the model along with the fields parsed from it.
        adModel.setJsonStr(jsonObj.toString());

        int adStyle = JsonFieldReader.getInt("adStyle", jsonObj, Integer.MIN_VALUE);
        String sdkExtConfig = JsonFieldReader.getString("sdkExtConfig", jsonObj);

        JSONObject appInfo = JsonFieldReader.getJSONObject("appInfo", jsonObj);
        //广告类型为应用类，appinfo为空或者注册的包名与本地应用包名相同则不做展示
        if (checkType) {
            // With checks on, style 2 needs an appInfo, and it is also dropped when installedShow
            // is 0 and the package is already installed on the device.
            if (adStyle == 2 && appInfo == null) {
                VADLog.d(TAG, "appinfo is null when adstyle = 2!!");
                return null;
            }
            if (adStyle == 2 && !isAppInstalledShow(appInfo)) {
                VADLog.d(TAG, "appinfo installedShow is 0, but local has the app!!");
                return null;
            }
        }

        String uri = JsonFieldReader.getString("linkUrl", jsonObj);
        // With checks on, style 1 needs a non-empty linkUrl and a webviewType above zero. A
        // missing webviewType reads as Integer.MIN_VALUE and is rejected.
        if (checkType && adStyle == 1 && TextUtils.isEmpty(uri)) {
            VADLog.d(TAG, "link url is null when adstyle = 1!!");
            return null;
        }

        // 浏览器类型
        int webviewType = JsonFieldReader.getInt("webviewType", jsonObj, Integer.MIN_VALUE);
        if (checkType && adStyle == 1 && webviewType <= 0) {
            VADLog.d(TAG, "webviewType is null when adstyle = 1!!");
            return null;
        }

        String groupId = JsonFieldReader.getString("adGroupId", jsonObj);
        String adUUID = JsonFieldReader.getString("adUuid", jsonObj);
        JSONObject ext = JsonFieldReader.getJSONObject("ext", jsonObj);
        JSONObject guide = JsonFieldReader.getJSONObject("guide", jsonObj);
        int fileTag = JsonFieldReader.getInt("fileFlag", jsonObj, Integer.MIN_VALUE);
        String dspId = JsonFieldReader.getString("dspId", jsonObj);
        // Most numeric fields fall back to Integer.MIN_VALUE or Long.MIN_VALUE when absent, which
        // readers of the model can tell apart from real values.
        int priority = JsonFieldReader.getInt("priority", jsonObj, Integer.MIN_VALUE);
        int supportRtb = JsonFieldReader.getInt("supportRtb", jsonObj, Integer.MIN_VALUE);
        long bidPrice = JsonFieldReader.getLong("bidPrice", jsonObj, Long.MIN_VALUE);
        int order = JsonFieldReader.getInt("order", jsonObj, Integer.MIN_VALUE);
        // optString from org.json returns an empty string when the key is absent, unlike the
        // JsonFieldReader reads around it.
        String validatePeriod = jsonObj.optString("targetTimes");
        String token = JsonFieldReader.getString("token", jsonObj);
        JSONObject rpkApp = JsonFieldReader.getJSONObject("rpkApp", jsonObj);
        String adTag = JsonFieldReader.getString("tag", jsonObj);

        // 预加载网页
        int linkUrlPreload = JsonFieldReader.getInt("linkUrlPreload", jsonObj, 0);

        //判断下载行为类型
        int downloadType = JsonFieldReader.getInt("dldtype", jsonObj,
                2);
        //下载方式
        int dldStyle = JsonFieldReader.getInt("dldStyle", jsonObj,
                1);
        // These fields have real defaults when absent: linkUrlPreload 0, dldtype 2, dldStyle 1,
        // cacheExpires 1800000, adBidType 2 and pkgReplace 0.
        JSONObject appDeeplink = JsonFieldReader.getJSONObject("deepLink", jsonObj);
        JSONObject quickApp = JsonFieldReader.getJSONObject("quickLink", jsonObj);
        int showTimeDelay = JsonFieldReader.getInt("showTime", jsonObj, Integer.MIN_VALUE);
        int skipCountdownDelay = JsonFieldReader.getInt("countdown", jsonObj, Integer.MIN_VALUE);
        int jumpButton = JsonFieldReader.getInt("jumpButton", jsonObj, Integer.MIN_VALUE);
        int clickRedirect = JsonFieldReader.getInt("clickRedirect", jsonObj, Integer.MIN_VALUE);

        int clickArea = JsonFieldReader.getInt("clickArea", jsonObj, Integer.MIN_VALUE);

        /*检测链接*/
        String monitorUrls = JsonFieldReader.getString("monitorUrls", jsonObj);
        String visibleDetectUrl = JsonFieldReader.getString("viewabilityUrls", jsonObj);
        String dislikes = JsonFieldReader.getString("dislikes", jsonObj);
        String dislikeUrl = JsonFieldReader.getString("dislikeUrl", jsonObj);
        long cacheExpires = JsonFieldReader.getLong("cacheExpires", jsonObj,
                1800000L);
        int distributionType = JsonFieldReader.getInt("distributionType", jsonObj, Integer.MIN_VALUE);
        String source = JsonFieldReader.getString("source", jsonObj);
        String sourceAvatar = JsonFieldReader.getString("sourceAvatar", jsonObj);
        String buttons = JsonFieldReader.getString("buttons", jsonObj);
        String adLogo = JsonFieldReader.getString("adLogo", jsonObj);
        String adText = JsonFieldReader.getString("adText", jsonObj);
        String guideBarTag = JsonFieldReader.getString("guideBarTag", jsonObj);
        int bottomBarAction = JsonFieldReader.getInt("bottomBarAction", jsonObj, Integer.MIN_VALUE);
        int customH5Source = JsonFieldReader.getInt("customH5Source", jsonObj, Integer.MIN_VALUE);
        long buttonDelayShow = JsonFieldReader.getLong("buttonDelayShow", jsonObj, Long.MIN_VALUE);
        // hotzone
        String hotZone = JsonFieldReader.getString("hotZone", jsonObj);
        String screenButton = JsonFieldReader.getString("screenButton", jsonObj);
        // 小程序信息
        String miniProgram = JsonFieldReader.getString("miniProgram", jsonObj);
        String appointment = JsonFieldReader.getString("subscribe", jsonObj);

        String installReferrer = JsonFieldReader.getString("installReferrer", jsonObj);
        int adBidType = JsonFieldReader.getInt("adBidType", jsonObj, 2);
        // 浮窗点击
        String flowButtons = JsonFieldReader.getString("flowButtons", jsonObj);
        String disLikeUrlH5 = JsonFieldReader.getString("dislikeUrlH5", jsonObj);
        String adDeclareUrl = JsonFieldReader.getString("adDeclareUrl", jsonObj);
        int pkgReplace = JsonFieldReader.getInt("pkgReplace", jsonObj, 0);
        //竞价类型
        int biddingDisplayType = JsonFieldReader.getInt("biddingDisplayType", jsonObj,
                Integer.MIN_VALUE);

        adModel.setPositionID(positionId);
        adModel.setAdGroupId(groupId);
        adModel.setAdUUID(adUUID);
        adModel.setAdStyle(adStyle);
        adModel.setSdkExtConfig(sdkExtConfig);
        adModel.setFileTag(fileTag);
        adModel.setDspId(dspId);
        adModel.setAdExt(ext);
        adModel.setGuide(guide);
        adModel.setPriority(priority);
        adModel.setSupportRtb(supportRtb);
        adModel.setBidPrice(bidPrice);
        adModel.setOrder(order);
        adModel.setValidate(validatePeriod);
        adModel.setToken(token);
        adModel.setRpkApp(rpkApp);
        adModel.setAdTag(adTag);
        adModel.setLinkUrl(uri);
        adModel.setLinkUrlPreload(linkUrlPreload);
        adModel.setWebViewType(webviewType);
        adModel.setDownloadType(downloadType);
        adModel.setDldStyle(dldStyle);
        adModel.setDeepLink(appDeeplink);
        adModel.setQuickLink(quickApp);
        adModel.setShowTimeDelay(showTimeDelay);
        adModel.setSkipCountDownDelay(skipCountdownDelay);
        adModel.setJumpButton(jumpButton);
        adModel.setClickRedirect(clickRedirect);

        adModel.setClickArea(clickArea);

        adModel.setReportUrls(monitorUrls);
        // The viewability URLs, dislikes, buttons, flowButtons and appInfo are set only when
        // present. screenButton and appointment must also be non-empty, so those setters never see
        // a missing value.
        if (visibleDetectUrl != null)
            adModel.setViewabilityUrls(visibleDetectUrl);
        if (dislikes != null)
            adModel.setADDislikeInfos(dislikes);

        adModel.setDislikeUrl(dislikeUrl);
        adModel.setCacheExpires(cacheExpires);
        adModel.setDistributionType(distributionType);
        adModel.setSource(source);
        adModel.setSourceAvatar(sourceAvatar);
        if (buttons != null) adModel.setButtons(buttons);
        adModel.setAdLogo(adLogo);
        adModel.setAdText(adText);
        adModel.setGuideBarTag(guideBarTag);
        adModel.setBottomBarAction(bottomBarAction);
        adModel.setCustomH5Source(customH5Source);
        if (appInfo != null) adModel.setAppInfo(appInfo);
        adModel.setButtonDelayShow(buttonDelayShow);
        adModel.setHotZone(hotZone);
        if (!TextUtils.isEmpty(screenButton)) {
            adModel.setScreenButton(screenButton);
        }
        adModel.setMiniProgram(miniProgram);

        if (!TextUtils.isEmpty(appointment)) {
            adModel.setAppointmentModel(appointment);
        }
        adModel.setInstallReferrer(installReferrer);
        adModel.setAdBidType(adBidType);
        if (flowButtons != null) adModel.setFlowButtons(flowButtons);
        adModel.setDisLikeUrlH5(disLikeUrlH5);
        adModel.setAdDeclareUrl(adDeclareUrl);
        // fileTag picks exactly one material parser, and the first test that matches wins:
        // materialsV2, then video, then interactive, then plain. The last two both read the
        // "materials" key.
        if (ADModel.isParseMaterialsV2FieldOfJson(fileTag)) {
            adModel.parseMaterialsV2(JsonFieldReader.getString("materialsV2", jsonObj));
        } else if (ADModel.isParseVideoFieldOfJson(fileTag)) {
            adModel.parseVideoMaterials(JsonFieldReader.getString("video", jsonObj));
        } else if (ADModel.isParseInteractiveFieldOfJson(fileTag)) {
            adModel.setInteractiveMaterials(JsonFieldReader.getString("materials", jsonObj));
        } else {
            adModel.setMaterials(JsonFieldReader.getString("materials", jsonObj));
        }
        //应用替换行为
        adModel.setPkgReplace(pkgReplace);
        adModel.setBiddingDisplayType(biddingDisplayType);
        return adModel;
    }
}
