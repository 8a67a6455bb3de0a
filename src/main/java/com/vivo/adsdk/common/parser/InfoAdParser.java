/*
 * Parses an ad query response into a list of ADModel objects. The envelope must carry code 1, and
 * each element of its object array becomes a model through parseAdModelJson. Items that fail the
 * subcode or check rules are skipped silently, so the list can be shorter than the array or empty.
 * Each kept model is stamped with mReqId, which setReqId must supply before parsing. The per-item
 * logic matches CommonNativeInfoAdParser, except that it has no style object and no bidding-video
 * branch.
 */
package com.vivo.adsdk.common.parser;

import android.text.TextUtils;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.VivoAdParseError;
import com.vivo.adsdk.common.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import app.gfx.util.JsonFieldReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAdParser extends BaseParser<List<ADModel>> {
    private static final String TAG = "InfoAdParser";
    /**
     * Ad type passed to each item as the fallback for that item's own adType field.
     */
    private int mAdType;
    /**
     * When true, items that break the adStyle, appInfo or linkUrl rules are discarded; when false,
     * every item with subcode 1 is kept.
     */
    private boolean mCheck;
    /**
     * Request id copied onto every accepted model; it stays null unless setReqId has been called
     * first.
     */
    private String mReqId;

    public InfoAdParser(int inAdType, boolean check) {
        mAdType = inAdType;
        mCheck = check;
    }

    @Override
    public List<ADModel> parseData(JSONObject jsonObj) throws VivoAdParseError, JSONException {
        // The result is never null. When jsonObj is null or has no object field, the method
        // returns an empty list and raises no error.
        List<ADModel> adList = new ArrayList<ADModel>();

        if (jsonObj != null && jsonObj.has("object")) {
            int code = JsonFieldReader.getInt("code", jsonObj, Integer.MIN_VALUE);
            String msg = JsonFieldReader.getString("msg", jsonObj);
            VADLog.d(TAG,"parse ad, code: " + code + " msg: " + msg);
            // A missing code reads as Integer.MIN_VALUE. The actual server code is copied into the
            // exception through setCode, so callers can read it there as well as in the message.
            if(code != 1) {
                AdRequestException adRequestException = new AdRequestException(103);
                adRequestException.setCode(code);
                throw new VivoAdParseError(adRequestException, "query ad error: " + code);
            }
            // If the reader returns null for object, the loop is skipped and the list stays empty.
            JSONArray adListJson = JsonFieldReader.getJSONArray("object", jsonObj);
            if (adListJson != null) {
                int length = adListJson.length();
                for (int i = 0; i < length; i++) {
                    // org.json getJSONObject throws JSONException when an element is not an
                    // object. That aborts the whole parse through the declared throws clause; the
                    // one item is not simply skipped.
                    JSONObject jsonObject = adListJson.getJSONObject(i);
                    ADModel adModel = parseAdModelJson(jsonObject, mAdType, mCheck);
                    // Accepted items keep their array order. Example: three items where the second
                    // has subcode 0 give a two-element list holding the first and third.
                    if (adModel != null) {
                        adModel.setReqId(mReqId);
                        adList.add(adModel);
                    }
                }
            }
        }

        return adList;
    }

    /**
     * Returns null for a rejected item. The model is built before the check rules run, so a
     * discarded item only leaves an unused model.
     */
    private static ADModel parseAdModelJson(JSONObject jsonObject, int adType, boolean check) {
        // A missing subcode reads as Integer.MIN_VALUE and fails the subcode == 1 test. positionId
        // is read up front so the error log below can include it.
        int subcode = JsonFieldReader.getInt("subcode", jsonObject, Integer.MIN_VALUE);
        String positionId = JsonFieldReader.getString("positionId", jsonObject);
        if(subcode == 1){
            int itemAdType = JsonFieldReader.getInt("adType", jsonObject, adType);
            // The model is typed from the item's own adType field, or the parser's ad type if absent.
            ADModel adModel = new ADModel(itemAdType);
            // set json
            adModel.setJsonStr(jsonObject.toString());
            // adStyle must be known before the check block because both discard rules test it. An
            // absent value reads as Integer.MIN_VALUE, which matches neither 1 nor 2, so the item
            // passes.
            int adStyle = JsonFieldReader.getInt("adStyle", jsonObject, Integer.MIN_VALUE);
            // sdkExtConfig
            String sdkExtConfig = JsonFieldReader.getString("sdkExtConfig", jsonObject);

            // app info
            JSONObject appInfoJsonObj = JsonFieldReader.getJSONObject("appInfo", jsonObject);
            // auto open info
            JSONObject autoOpenObj = JsonFieldReader.getJSONObject("autoOpenDTO", jsonObject);

            // With check on, adStyle 2 is kept only when appInfo exists and isAppInstalledShow
            // returns true. Example: installedShow 0 with an appPackage that is already installed
            // gives false, and the item is dropped.
            if(check){
                if(2 == adStyle) {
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
            String linkUrl = JsonFieldReader.getString("linkUrl", jsonObject);
            // Only adStyle 1 needs a link. TextUtils.isEmpty rejects both a null and an empty
            // linkUrl.
            if (check && 1 == adStyle && TextUtils.isEmpty(linkUrl)) {
                // link url is null, ignore
                VADLog.d(TAG, "link url is null when adstyle = 1!!");
                return null;
            }
            // webview type
            int webviewType = JsonFieldReader.getInt("webviewType", jsonObject, Integer.MIN_VALUE);

            String adGroupId = JsonFieldReader.getString("adGroupId", jsonObject);
            String adUuid = JsonFieldReader.getString("adUuid", jsonObject);
            int fileFlag = JsonFieldReader.getInt("fileFlag", jsonObject, Integer.MIN_VALUE);
            String dspId = JsonFieldReader.getString("dspId", jsonObject);
            int priority = JsonFieldReader.getInt("priority", jsonObject, Integer.MIN_VALUE);
            int order = JsonFieldReader.getInt("order", jsonObject, Integer.MIN_VALUE);
            // optString from org.json returns an empty string, not null, when targetTimes is
            // absent.
            String targetTimes = jsonObject.optString("targetTimes");
            String token = JsonFieldReader.getString("token", jsonObject);

            JSONObject rpkJsonObject = JsonFieldReader.getJSONObject("rpkApp", jsonObject);

            String tag = JsonFieldReader.getString("tag", jsonObject);

            // These fallbacks are real values, not sentinels: preload 0, download type 2 (read
            // from the lowercase key dldtype) and download style 1.
            int linkUrlPreload = JsonFieldReader.getInt("linkUrlPreload", jsonObject, 0);
            int dldType = JsonFieldReader.getInt("dldtype", jsonObject, 2);
            int dldStyle = JsonFieldReader.getInt("dldStyle", jsonObject, 1);

            JSONObject deeplinkObj = JsonFieldReader.getJSONObject("deepLink", jsonObject);
            JSONObject quickAppObj = JsonFieldReader.getJSONObject("quickLink", jsonObject);

            int showTime = JsonFieldReader.getInt("showTime", jsonObject, Integer.MIN_VALUE);
            int countdown = JsonFieldReader.getInt("countdown", jsonObject, Integer.MIN_VALUE);

            int jumpButton = JsonFieldReader.getInt("jumpButton", jsonObject, Integer.MIN_VALUE);
            int clickRedrect = JsonFieldReader.getInt("clickRedirect", jsonObject, Integer.MIN_VALUE);
            int clickArea = JsonFieldReader.getInt("clickArea", jsonObject, Integer.MIN_VALUE);

            String monitorUrls = JsonFieldReader.getString("monitorUrls", jsonObject);

            String viewabilityUrls = JsonFieldReader.getString("viewabilityUrls", jsonObject);
            String adDislikes = JsonFieldReader.getString("dislikes", jsonObject);
            String dislikeUrl = JsonFieldReader.getString("dislikeUrl", jsonObject);

            // The fallback 30 * 60 * 1000 = 1,800,000 is computed in int, well within range, then
            // widened to long.
            long cacheExpires = JsonFieldReader.getLong("cacheExpires", jsonObject, 30 * 60 * 1000);
            int distributionType = JsonFieldReader.getInt("distributionType", jsonObject, Integer.MIN_VALUE);
            String source = JsonFieldReader.getString("source", jsonObject);
            String sourceAvatar = JsonFieldReader.getString("sourceAvatar", jsonObject);

            String buttons = JsonFieldReader.getString("buttons", jsonObject);
            String adLogo = JsonFieldReader.getString("adLogo", jsonObject);
            String adText = JsonFieldReader.getString("adText", jsonObject);
            String guideBarTag = JsonFieldReader.getString("guideBarTag", jsonObject);
            int bottomBarAction = JsonFieldReader.getInt("bottomBarAction", jsonObject, Integer.MIN_VALUE);
            int h5Source = JsonFieldReader.getInt("customH5Source", jsonObject,  Integer.MIN_VALUE);
            // Long.MIN_VALUE marks an absent value because this field is a long.
            long buttonDelayShow = JsonFieldReader.getLong("buttonDelayShow", jsonObject, Long.MIN_VALUE);

            // 热区
            String hotAreaCfg = JsonFieldReader.getString("hotZone", jsonObject);

            // 屏幕按钮
            String screenButtonCfg = JsonFieldReader.getString("screenButton", jsonObject);

            // 小程序
            String miniProgramInfoCfg = JsonFieldReader.getString("miniProgram", jsonObject);

            // 预约开屏
            String appointmentCfg = JsonFieldReader.getString("subscribe", jsonObject);
            // 安装归因
            String installReferrer = JsonFieldReader.getString("installReferrer", jsonObject);

            // adBidType falls back to 2 instead of a sentinel.
            int adBidType = JsonFieldReader.getInt("adBidType", jsonObject, 2);

            String sdkPositionId = JsonFieldReader.getString("sdkPositionId", jsonObject);
            String loadParam = JsonFieldReader.getString("loadParam", jsonObject);
            String packageName = JsonFieldReader.getString("packageName", jsonObject);

            // 流转动效配置
            String flowButtons = JsonFieldReader.getString("flowButtons", jsonObject);
            // H5 负反馈
            String dislikeUrlH5 = JsonFieldReader.getString("dislikeUrlH5", jsonObject);
            // 内容声明文件
            String adDeclareUrl = JsonFieldReader.getString("adDeclareUrl", jsonObject);
            // 竞价广告
            int biddingAd = JsonFieldReader.getInt("biddingAd", jsonObject, 0);
            // 允许替换包名
            int pkgReplace = JsonFieldReader.getInt("pkgReplace", jsonObject, 0);
            // 竞价广告样式
            int biddingDisplayType = JsonFieldReader.getInt("biddingDisplayType", jsonObject, Integer.MIN_VALUE);
            int customizedDownload = JsonFieldReader.getInt("customizedDownload", jsonObject, 0);
            // The read values are copied into the model from here on. Unguarded setters receive
            // null or the sentinel when a key was absent.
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

            adModel.setDeepLink(deeplinkObj);
            adModel.setQuickLink(quickAppObj);

            adModel.setShowTimeDelay(showTime);
            adModel.setSkipCountDownDelay(countdown);

            adModel.setJumpButton(jumpButton);
            adModel.setClickRedirect(clickRedrect);
            adModel.setClickArea(clickArea);

            adModel.setReportUrls(monitorUrls);
            // 竞价
            adModel.setBiddingAd(biddingAd);

            // viewabilityUrls, dislikes, buttons and flowButtons are set only when non-null, so an
            // absent key leaves the model's own value in place.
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
            if (appInfoJsonObj != null) {
                adModel.setAppInfo(appInfoJsonObj);
            }
            adModel.setADAutoOpen(autoOpenObj);

            adModel.setButtonDelayShow(buttonDelayShow);

            adModel.setHotZone(hotAreaCfg);

            // screenButton and subscribe skip empty strings as well as null.
            if(!TextUtils.isEmpty(screenButtonCfg)){
                adModel.setScreenButton(screenButtonCfg);
            }

            adModel.setMiniProgram(miniProgramInfoCfg);
            if(!TextUtils.isEmpty(appointmentCfg)){
                adModel.setAppointmentModel(appointmentCfg);
            }

            adModel.setInstallReferrer(installReferrer);
            adModel.setAdBidType(adBidType);

            if (flowButtons != null) {
                adModel.setFlowButtons(flowButtons);
            }
            // H5 负反馈
            adModel.setDisLikeUrlH5(dislikeUrlH5);
            adModel.setAdDeclareUrl(adDeclareUrl);

            // materialsV2
            if (ADModel.isParseMaterialsV2FieldOfJson(fileFlag)) {
                // materialsV2 takes priority whenever fileFlag qualifies for it. Otherwise only
                // the plain video test applies, since this parser has no bidding-video check, and
                // everything else falls back to plain materials.
                String materialsV2Str = JsonFieldReader.getString("materialsV2", jsonObject);
                adModel.parseMaterialsV2(materialsV2Str);
            } else if (ADModel.isParseVideoFieldOfJson(fileFlag)) {
                // 视频创意,均放入video字段
                String video = JsonFieldReader.getString("video", jsonObject);
                adModel.parseVideoMaterials(video);
            } else {
                String materials = JsonFieldReader.getString("materials", jsonObject);
                adModel.setMaterials(materials);
            }
            // 允许替换包名
            adModel.setPkgReplace(pkgReplace);
            // 竞价广告样式
            adModel.setBiddingDisplayType(biddingDisplayType);
            adModel.setCustomizedDownload(customizedDownload);
            return adModel;
        }
        else {
            // Any subcode other than 1, including a missing one, is logged as an error and yields
            // null, which the loop skips.
            VADLog.e(TAG, "query ad subcode : " + subcode + " , positionID: " + positionId);
            return null;
        }
    }

    /**
     * Must run before parseData so the id reaches every accepted model.
     */
    public void setReqId(String reqId) {
        this.mReqId = reqId;
    }

}
