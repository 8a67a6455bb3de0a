/*
 * Turns one ad item JSON object into a list holding a single ADModel, or an empty list when the
 * item is rejected. parseData hands the item to parseAdModelJson and then stamps it with the
 * request id in mReqId, so setReqId has to run before parsing for that id to reach the model.
 * parseAdModelJson accepts the item only when subcode is 1. With checking on, it can drop the item
 * by rules on adStyle, appInfo and linkUrl; it then copies many fields into the model and uses
 * fileFlag to pick one creative format. Null-input handling and the installed-app test come from
 * NoCodeBaseParser.
 */
package com.vivo.adsdk.common.parser;

import android.text.TextUtils;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class CommonNativeInfoAdParser extends NoCodeBaseParser<List<ADModel>> {

    private static final String TAG = CommonNativeInfoAdParser.class.getSimpleName();
    /**
     * Ad type passed to each item as the fallback for the item's own adType field.
     */
    private int mAdType;
    /**
     * When true, items that break the adStyle, appInfo or linkUrl rules are dropped; when false,
     * every item with subcode 1 is kept.
     */
    private boolean mCheck;
    /**
     * Request id copied onto the returned model; it stays null unless setReqId has been called
     * before parsing.
     */
    private String mReqId;

    public CommonNativeInfoAdParser(int inAdType, boolean check) {
        mAdType = inAdType;
        mCheck = check;
    }

    @Override
    public List<ADModel> parseData(JSONObject inputData) {
        // The result is never null: it has size 0 when the item is rejected and size 1 otherwise.
        // No top-level code is checked here, because inputData is the ad item itself.
        List<ADModel> adModels = new ArrayList<>();
        ADModel adModel = parseAdModelJson(inputData, mAdType, mCheck);
        if (adModel != null) {
            adModel.setReqId(mReqId);
            adModels.add(adModel);
        }
        return adModels;
    }

    /**
     * Returns null for any rejected item so the caller can skip it. The model is created before
     * the check rules run, so a rejected item only leaves behind a model that is thrown away.
     */
    private static ADModel parseAdModelJson(JSONObject itemObj, int adType, boolean check) {
        // A missing subcode reads as Integer.MIN_VALUE, which fails the subcode == 1 test and goes
        // to the error log below. positionId is read first so that log can include it.
        int subcode = JsonFieldReader.getInt("subcode", itemObj, Integer.MIN_VALUE);
        String positionId = JsonFieldReader.getString("positionId", itemObj);
        if (subcode == 1){
            int itemAdType = JsonFieldReader.getInt("adType", itemObj, adType);
            // The model is typed from the item's own adType field, or the parser's ad type if absent.
            ADModel adModel = new ADModel(itemAdType);
            // set json
            adModel.setJsonStr(itemObj.toString());
            // adStyle is read before the check block because both discard rules branch on it. A
            // missing value gives Integer.MIN_VALUE, which matches neither 1 nor 2, so such items
            // pass every check.
            int adStyle = JsonFieldReader.getInt("adStyle", itemObj, Integer.MIN_VALUE);
            // sdkExtConfig
            String sdkExtConfig = JsonFieldReader.getString("sdkExtConfig", itemObj);

            // app info
            JSONObject appInfoJsonObj = JsonFieldReader.getJSONObject("appInfo", itemObj);
            // auto open info
            JSONObject autoOpenObj = JsonFieldReader.getJSONObject("autoOpenDTO", itemObj);

            // With check on, adStyle 2 needs an appInfo object, and isAppInstalledShow must return
            // true. Example: appInfo with installedShow 0 whose appPackage is in the installed-app
            // list makes it return false, so null is returned.
            if (check) {
                if (2 == adStyle) {
                    if (appInfoJsonObj == null) {
                        // No app info, this ad is invalid, discard it
                        VADLog.d(TAG, "appinfo is null when adstyle = 2!!");
                        return null;
                    } else {
                        if (!isAppInstalledShow(appInfoJsonObj)) {
                            // app has been installed
                            // Can not display
                            VADLog.d(TAG, "appinfo installedShow is 0, but local has the app!!");
                            return null;
                        }
                    }
                }
            }

            // check the push linkUrl
            String linkUrl = JsonFieldReader.getString("linkUrl", itemObj);
            // Only adStyle 1 requires a link. TextUtils.isEmpty counts both a null and an empty
            // linkUrl as missing.
            if (check && 1 == adStyle && TextUtils.isEmpty(linkUrl)) {
                // link url is null, ignore
                VADLog.d(TAG, "link url is null when adstyle = 1!!");
                return null;
            }
            // webview type
            int webviewType = JsonFieldReader.getInt("webviewType", itemObj, Integer.MIN_VALUE);

            String adGroupId = JsonFieldReader.getString("adGroupId", itemObj);
            String adUuid = JsonFieldReader.getString("adUuid", itemObj);
            int fileFlag = JsonFieldReader.getInt("fileFlag", itemObj, Integer.MIN_VALUE);
            String dspId = JsonFieldReader.getString("dspId", itemObj);
            int priority = JsonFieldReader.getInt("priority", itemObj, Integer.MIN_VALUE);
            int order = JsonFieldReader.getInt("order", itemObj, Integer.MIN_VALUE);
            // This is read with org.json optString instead of the field reader, so an absent
            // targetTimes comes back as an empty string rather than null.
            String targetTimes = itemObj.optString("targetTimes");
            String token = JsonFieldReader.getString("token", itemObj);

            JSONObject rpkJsonObject = JsonFieldReader.getJSONObject("rpkApp", itemObj);

            String tag = JsonFieldReader.getString("tag", itemObj);

            // These fallbacks are real values, not sentinels: linkUrlPreload 0, download type 2
            // (read from the lowercase key dldtype) and download style 1.
            int linkUrlPreload = JsonFieldReader.getInt("linkUrlPreload", itemObj, 0);
            int dldType = JsonFieldReader.getInt("dldtype", itemObj, 2);
            int dldStyle = JsonFieldReader.getInt("dldStyle", itemObj, 1);

            JSONObject deeplinkObj = JsonFieldReader.getJSONObject("deepLink", itemObj);
            JSONObject quickAppObj = JsonFieldReader.getJSONObject("quickLink", itemObj);

            int showTime = JsonFieldReader.getInt("showTime", itemObj, Integer.MIN_VALUE);
            int countdown = JsonFieldReader.getInt("countdown", itemObj, Integer.MIN_VALUE);

            int jumpButton = JsonFieldReader.getInt("jumpButton", itemObj, Integer.MIN_VALUE);
            int clickRedrect = JsonFieldReader.getInt("clickRedirect", itemObj, Integer.MIN_VALUE);
            int clickArea = JsonFieldReader.getInt("clickArea", itemObj, Integer.MIN_VALUE);

            String monitorUrls = JsonFieldReader.getString("monitorUrls", itemObj);

            String viewabilityUrls = JsonFieldReader.getString("viewabilityUrls", itemObj);
            String adDislikes = JsonFieldReader.getString("dislikes", itemObj);
            String dislikeUrl = JsonFieldReader.getString("dislikeUrl", itemObj);

            // The fallback 30 * 60 * 1000 works out to 1,800,000. It is computed in int, well
            // within range, and widened to long.
            long cacheExpires = JsonFieldReader.getLong("cacheExpires", itemObj, 30 * 60 * 1000);
            int distributionType = JsonFieldReader.getInt("distributionType", itemObj, Integer.MIN_VALUE);
            String source = JsonFieldReader.getString("source", itemObj);
            String sourceAvatar = JsonFieldReader.getString("sourceAvatar", itemObj);

            String buttons = JsonFieldReader.getString("buttons", itemObj);
            String adLogo = JsonFieldReader.getString("adLogo", itemObj);
            String adText = JsonFieldReader.getString("adText", itemObj);
            String guideBarTag = JsonFieldReader.getString("guideBarTag", itemObj);
            int bottomBarAction = JsonFieldReader.getInt("bottomBarAction", itemObj, Integer.MIN_VALUE);
            int h5Source = JsonFieldReader.getInt("customH5Source", itemObj, Integer.MIN_VALUE);
            // Uses Long.MIN_VALUE as its absent marker because this field is a long.
            long buttonDelayShow = JsonFieldReader.getLong("buttonDelayShow", itemObj, Long.MIN_VALUE);

            // 热区
            String hotAreaCfg = JsonFieldReader.getString("hotZone", itemObj);

            // 屏幕按钮
            String screenButtonCfg = JsonFieldReader.getString("screenButton", itemObj);

            // 小程序
            String miniProgramInfoCfg = JsonFieldReader.getString("miniProgram", itemObj);

            // 预约开屏
            String appointmentCfg = JsonFieldReader.getString("subscribe", itemObj);
            // 安装归因
            String installReferrer = JsonFieldReader.getString("installReferrer", itemObj);

            // adBidType falls back to 2, not to the Integer.MIN_VALUE sentinel used by most int
            // fields.
            int adBidType = JsonFieldReader.getInt("adBidType", itemObj, 2);

            String sdkPositionId = JsonFieldReader.getString("sdkPositionId", itemObj);
            String loadParam = JsonFieldReader.getString("loadParam", itemObj);
            String packageName = JsonFieldReader.getString("packageName", itemObj);

            // 流转动效配置
            String flowButtons = JsonFieldReader.getString("flowButtons", itemObj);
            // H5 负反馈
            String dislikeUrlH5 = JsonFieldReader.getString("dislikeUrlH5", itemObj);
            // 内容声明文件
            String adDeclareUrl = JsonFieldReader.getString("adDeclareUrl", itemObj);
            // 竞价广告
            int biddingAd = JsonFieldReader.getInt("biddingAd", itemObj, 0);
            // 允许替换包名
            int pkgReplace = JsonFieldReader.getInt("pkgReplace", itemObj, 0);
            // 竞价广告样式
            int biddingDisplayType = JsonFieldReader.getInt("biddingDisplayType", itemObj, Integer.MIN_VALUE);
            int customizedDownload = JsonFieldReader.getInt("customizedDownload", itemObj, 0);
            // From here the read values are copied into the model. Most setters run whether or not
            // the key existed, so absent fields reach the model as null or as their sentinel; the
            // guarded setters below are the exceptions.
            adModel.setPositionID(positionId);
            adModel.setAdGroupId(adGroupId);
            adModel.setAdUUID(adUuid);
            adModel.setAdStyle(adStyle);
            adModel.setSdkExtConfig(sdkExtConfig);
            adModel.setFileTag(fileFlag);
            adModel.setDspId(dspId);
            adModel.setPriority(priority);
            adModel.setOrder(order);
            adModel.setValidate(targetTimes);
            adModel.setToken(token);
            adModel.setRpkApp(rpkJsonObject);
            adModel.setAdTag(tag);
            adModel.setLinkUrl(linkUrl);
            adModel.setLinkUrlPreload(linkUrlPreload);
            adModel.setWebViewType(webviewType);
            adModel.setDownloadType(dldType);
            adModel.setDldStyle(dldStyle);
            adModel.setSdkPositionId(sdkPositionId);
            adModel.setLoadParam(loadParam);
            adModel.setPackageName(packageName);
            adModel.setBiddingAd(biddingAd);

            adModel.setDeepLink(deeplinkObj);
            adModel.setQuickLink(quickAppObj);

            adModel.setShowTimeDelay(showTime);
            adModel.setSkipCountDownDelay(countdown);

            adModel.setJumpButton(jumpButton);
            adModel.setClickRedirect(clickRedrect);
            adModel.setClickArea(clickArea);

            adModel.setReportUrls(monitorUrls);
            // viewabilityUrls, dislikes, buttons and flowButtons are passed on only when non-null,
            // so when the key is absent the model keeps its own value for them.
            if (viewabilityUrls != null) {
                adModel.setViewabilityUrls(viewabilityUrls);
            }

            if (adDislikes != null) {
                adModel.setADDislikeInfos(adDislikes);
            }

            adModel.setDislikeUrl(dislikeUrl);

            adModel.setCacheExpires(cacheExpires);

            adModel.setDistributionType(distributionType);
            adModel.setSource(source);
            adModel.setSourceAvatar(sourceAvatar);

            if (buttons != null) {
                adModel.setButtons(buttons);
            }
            adModel.setAdLogo(adLogo);
            adModel.setAdText(adText);
            adModel.setGuideBarTag(guideBarTag);
            adModel.setBottomBarAction(bottomBarAction);

            adModel.setCustomH5Source(h5Source);
            // 应用信息
            if (appInfoJsonObj != null) {
                adModel.setAppInfo(appInfoJsonObj);
            }
            adModel.setADAutoOpen(autoOpenObj);

            adModel.setButtonDelayShow(buttonDelayShow);

            adModel.setHotZone(hotAreaCfg);
            // screenButton and subscribe use a stricter guard: an empty string is skipped as well
            // as null.
            if(!TextUtils.isEmpty(screenButtonCfg)){
                adModel.setScreenButton(screenButtonCfg);
            }

            adModel.setMiniProgram(miniProgramInfoCfg);
            if(!TextUtils.isEmpty(appointmentCfg)){
                adModel.setAppointmentModel(appointmentCfg);
            }

            adModel.setInstallReferrer(installReferrer);
            adModel.setAdBidType(adBidType);

            // 样式配置
            JSONObject styleJsonObject = JsonFieldReader.getJSONObject("style", itemObj);
            // Style info is set only when a style object is present; InfoAdParser does not read
            // this key.
            if (styleJsonObject != null) {
                adModel.setStyleInfo(styleJsonObject);
            }
            if (flowButtons != null) {
                adModel.setFlowButtons(flowButtons);
            }
            // H5 负反馈
            adModel.setDisLikeUrlH5(dislikeUrlH5);
            adModel.setAdDeclareUrl(adDeclareUrl);
            adModel.setBiddingAd(biddingAd);

            // materialsV2
            if (ADModel.isParseMaterialsV2FieldOfJson(fileFlag)) {
                // This branch runs whenever fileFlag qualifies for materialsV2, even if it would
                // also qualify for video. Otherwise the video field is used (for plain video, or
                // for bidding video, which also looks at the item), and anything else falls back
                // to plain materials.
                String materialsV2Str = JsonFieldReader.getString("materialsV2", itemObj);
                adModel.parseMaterialsV2(materialsV2Str);
            } else if (ADModel.isParseVideoFieldOfJson(fileFlag) || ADModel.isParseBiddingVideoFieldOfJson(fileFlag, itemObj)) {
                // 视频创意,均放入video字段
                String video = JsonFieldReader.getString("video", itemObj);
                adModel.parseVideoMaterials(video);
            } else {
                String materials = JsonFieldReader.getString("materials", itemObj);
                adModel.setMaterials(materials);
            }
            // 允许替换包名
            adModel.setPkgReplace(pkgReplace);
            // 竞价广告样式
            adModel.setBiddingDisplayType(biddingDisplayType);
            adModel.setCustomizedDownload(customizedDownload);
            return adModel;
        } else {
            // Any subcode other than 1, including a missing one, ends up here. The error is only
            // logged, and the caller gets null.
            VADLog.e(TAG, "query ad subcode : " + subcode + " , positionID: " + positionId);
            return null;
        }
    }

    /**
     * Must be called before parseData or doParseData; each parse copies the current value onto its
     * model.
     */
    public void setReqId(String mReqId) {
        this.mReqId = mReqId;
    }
}
