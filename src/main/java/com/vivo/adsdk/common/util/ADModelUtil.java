/*
 * Static helpers that read display and download details from ADModel objects and convert ad app
 * data into the PackageData used by the app-store interface. Most getters are null-safe and return
 * an empty string, false, or a fixed default colour or label when the model or its style info is
 * missing. Click and attribution flags live in a shared LRU cache keyed by the ad's UUID and
 * token, so separate calls for the same ad see the same ReportFlagData. toPackageData copies the
 * app fields, reads pass-through parameters from the app's JSON string, and rewrites the download
 * URL with replaceDownloadUrl.
 */
package com.vivo.adsdk.common.util;

import pager.StringHelper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.evmerel.appstore.openinterface.PackageData;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.marterial.MaterialDownload;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ADStyleInfo;
import com.vivo.adsdk.common.model.ReportFlagData;
import com.vivo.adsdk.common.parser.CommonNativeInfoAdParser;

import java.util.ArrayList;
import java.util.List;

import app.gfx.util.JsonFieldReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class ADModelUtil {

    public static final String TAG = "ADModelUtil";

    /**
     * True only for ad styles 2, 4, 5 and 6. The ADModel overload below tests the same set, and
     * isDownloadStyleContainsBidding adds 15.
     */
    public static boolean isDownloadStyle(int adStyle) {
        return 2 == adStyle || 5 == adStyle
            || 6 == adStyle || 4 == adStyle;
    }

    /**
     * A null model counts as not being a download style.
     */
    public static boolean isDownloadStyle(ADModel adModel) {
        if (null == adModel) {
            return false;
        }
        int adStyle = adModel.getAdStyle();
        return 2 == adStyle || 5 == adStyle
            || 6 == adStyle || 4 == adStyle;
    }

    /**
     * Shared across threads and guarded by synchronizing on the cache object. With LruCache's
     * default sizing each entry counts as one, so flags for up to 10000 ads are kept. After that
     * the least recently used are evicted and later recreated as new objects.
     */
    private static LruCache<String, ReportFlagData> reportFlagDataLruCache =
        new LruCache<String, ReportFlagData>(10000);

    private ADModelUtil() {

    }

    /**
     * Walks from the model to the style info to the button attributes and returns the default
     * colour as soon as any link is null. A non-null button info's colour is returned as is, even
     * if it is empty.
     */
    public static String getButtonColor(ADModel model) {
        if (null == model) {
            return "#4972ff";
        }
        ADStyleInfo adStyleInfo = model.getStyleInfo();
        if (null == adStyleInfo) {
            return "#4972ff";
        }
        ADStyleInfo.ButtonAttributeInfo buttonAttributeInfo = adStyleInfo
            .getButtonAttributeInfo();
        if (null == buttonAttributeInfo) {
            return "#4972ff";
        }
        return buttonAttributeInfo.getColour();
    }

    /**
     * Unlike the button colour, an empty label colour in the style info also falls back to the
     * default.
     */
    public static String getLabelColour(ADModel model) {
        if (null == model) {
            return "#fa3d53";
        }
        ADStyleInfo adStyleInfo = model.getStyleInfo();
        if (null == adStyleInfo) {
            return "#fa3d53";
        }
        String labelColour = adStyleInfo.getLabelColour();
        return TextUtils.isEmpty(labelColour) ? "#fa3d53" : labelColour;
    }

    /**
     * Labels longer than four characters are replaced by the default. For example, a
     * five-character label yields the default, while a four-character one is returned unchanged.
     */
    public static String getLabelText(ADModel model) {
        if (null == model) {
            return "必看";
        }
        ADStyleInfo adStyleInfo = model.getStyleInfo();
        if (null == adStyleInfo) {
            return "必看";
        }
        String labelText = adStyleInfo.getLabelText();
        if (TextUtils.isEmpty(labelText)) {
            return "必看";
        } else {
            if (labelText.length() > 4) {
                return "必看";
            } else {
                return labelText;
            }
        }

    }

    /**
     * An empty string is returned only when the model or style info is null; otherwise the style
     * info's value is returned, whatever it holds.
     */
    public static String getMotionUrl(ADModel model) {
        if (null == model) {
            return "";
        }
        ADStyleInfo adStyleInfo = model.getStyleInfo();
        if (null == adStyleInfo) {
            return "";
        }
        return adStyleInfo.getMotionUrl();
    }

    /**
     * A null model leaves the install referrer and click timestamp empty, so toPackageData skips
     * the referrer parameters. A null app info makes the whole result null.
     */
    public static PackageData getPackageData(ADAppInfo adAppInfo, ADModel adModel, String secondTUrl) {
        String installReferrer = "";
        String referrerClickTimestampSeconds = "";
        if (null != adModel) {
            installReferrer = adModel.getInstallReferrer();
            referrerClickTimestampSeconds = adModel.getReferrerClickTimestampSeconds();
        }
        return ADModelUtil.toPackageData(adAppInfo, installReferrer, referrerClickTimestampSeconds, secondTUrl);
    }

    /**
     * Only the first material is consulted. A null list, an empty list or a null first entry gives
     * an empty string.
     */
    public static String getPicName(ADModel adModel) {
        if (null == adModel) {
            return "";
        }
        ArrayList<ADMaterial> materals = adModel.getMaterials();
        if (null == materals || materals.isEmpty()) {
            return "";
        }
        ADMaterial adMaterial = materals.get(0);
        if (null == adMaterial) {
            return "";
        }
        return adMaterial.getPicName();
    }

    /**
     * Bidding ads carry the package name on the model itself, so the app info is consulted only
     * for other ads.
     */
    public static String getPkgName(ADModel adModel) {
        if (null == adModel) {
            return "";
        }

        if(adModel.isBiddingAd()){
            return adModel.getPackageName();
        }
        ADAppInfo adAppInfo = adModel.getAppInfo();
        if (null != adAppInfo) {
            return adAppInfo.getAppPackage();
        }

        return "";
    }

    /**
     * Returns the URL of the first material whose preview flag is set; later flagged materials are
     * ignored.
     */
    public static String getPreviewImage(ADModel adModel) {

        if (null != adModel && null != adModel.getMaterials()) {
            List<ADMaterial> materialList = adModel.getMaterials();
            for (ADMaterial adMaterial : materialList) {
                if (adMaterial.getPreviewImageFlag()) {
                    return adMaterial.getPicUrl();
                }
            }
        }
        return "";
    }

    /**
     * Returns null when there is no model or when both UUID and token are empty, so every caller
     * must check the result.
     */
    public static ReportFlagData getReportFlagData(ADModel adModel) {

        if (null == adModel) {
            VOpenLog.w(TAG, "getReportFlagData adModel = null");
            return null;
        }
        if (TextUtils.isEmpty(adModel.getAdUUID()) && TextUtils.isEmpty(adModel.getToken())) {
            VOpenLog.w(TAG, "getReportFlagData adModel.getAdUUID() && adModel.getToken() isEmpty");
            return null;
        }
        // The cache key is built from both UUID and token, so two models with the same pair share
        // one flag object.
        String token = StringHelper.concatThree("", adModel.getAdUUID(), adModel.getToken());

        // The lookup and the insert must happen together. Otherwise two threads could each create
        // and store a ReportFlagData for the same key, and the flags set on one object would be
        // lost.
        synchronized (reportFlagDataLruCache) {

            ReportFlagData reportFlagData = reportFlagDataLruCache.get(token);
            if (null == reportFlagData) {
                reportFlagData = new ReportFlagData();
                reportFlagDataLruCache.put(token, reportFlagData);
            }

            return reportFlagData;

        }

    }

    /**
     * Distribution types 3 and 4 set the direct-distribution flag that is passed, with the
     * material URL, to MaterialDownload.getPath. A null material or model gives an empty string.
     */
    public static String getScreenVideoPath(ADMaterial adMaterial, ADModel adModel) {

        if (null != adMaterial && null != adModel) {

            int distributionType = adModel.getDistributionType();
            boolean isDirectDistribution =
                (3 == distributionType || 4 == distributionType);

            return MaterialDownload.getPath(adMaterial.getPicUrl(), isDirectDistribution);
        } else {
            return "";
        }

    }

    /**
     * As in getPreviewImage, only the first flagged material decides. If its URL is empty, the
     * result is false even when a later flagged material has a URL.
     */
    public static boolean hasPreviewImage(ADModel adModel) {

        if (null != adModel && null != adModel.getMaterials()) {
            List<ADMaterial> materialList = adModel.getMaterials();
            for (ADMaterial adMaterial : materialList) {
                if (adMaterial.getPreviewImageFlag()) {
                    return !TextUtils.isEmpty(adMaterial.getPicUrl());
                }
            }
        }
        return false;
    }

    /**
     * File tag 1 is tested here, 2 in isSmallImage, 3 in isGroupImage and 5 in isHorizontalVideo;
     * each returns false for a null model.
     */
    public static boolean isBigImage(ADModel model) {
        if (null == model) {
            return false;
        }

        return model.getFileTag() == 1;
    }

    /**
     * Checks run in order and the method returns true at the first one that fails, logging which
     * one. customizedDownload must be 1; link URL, package name and app info must be present; app
     * name, developer, version name, privacy policy URL, description and a permission list must be
     * non-empty; version code and size must be positive. False is returned only when every check
     * passes.
     */
    public static boolean isCustomizedDownloadAdIllegal(ADModel adModel) {
        if (null == adModel) {
            VOpenLog.w(TAG, "ssp mADModel is null");
            return true;
        }

        if (adModel.getCustomizedDownload() != 1) {
            VOpenLog.d(TAG, "ssp customizedDownload isn't 1");
            return true;
        }

        if (TextUtils.isEmpty(adModel.getLinkUrl())) {
            VOpenLog.d(TAG, "ssp linkUrl is empty");
            return true;
        }

        if (TextUtils.isEmpty(adModel.getPackageName())) {
            VOpenLog.d(TAG, "ssp packageName is empty");
            return true;
        }

        ADAppInfo appInfo = adModel.getAppInfo();
        if (appInfo == null) {
            VOpenLog.d(TAG, "ssp appInfo is null");
            return true;
        }

        if (TextUtils.isEmpty(appInfo.getName())) {
            VOpenLog.d(TAG, "ssp appInfo name is empty");
            return true;
        }

        if (TextUtils.isEmpty(appInfo.getDeveloper())) {
            VOpenLog.d(TAG, "ssp appInfo developer is empty");
            return true;
        }

        if (TextUtils.isEmpty(appInfo.getVersionName())) {
            VOpenLog.d(TAG, "ssp appInfo version name is empty");
            return true;
        }

        if (appInfo.getVersionCode() <= 0) {
            VOpenLog.d(TAG, "ssp appInfo version code is empty");
            return true;
        }

        if (appInfo.getSize() <= 0) {
            VOpenLog.d(TAG, "ssp appInfo size is empty");
            return true;
        }

        if (TextUtils.isEmpty(appInfo.getPrivacyPolicyUrl())) {
            VOpenLog.d(TAG, "ssp appInfo PrivacyPolicyUrl is empty");
            return true;
        }

        if (appInfo.getPermissionList() == null || appInfo.getPermissionList().isEmpty()) {
            VOpenLog.d(TAG, "ssp appInfo permission is empty");
            return true;
        }

        if (TextUtils.isEmpty(appInfo.getDescription())) {
            VOpenLog.d(TAG, "ssp appInfo description is empty");
            return true;
        }
        return false;

    }

    /**
     * Checks only that a deep link is present, not its contents.
     */
    public static boolean isDeeplink(ADModel model) {
        if (null == model) {
            return false;
        }

        return model.getDeepLink() != null;
    }

    /**
     * True only for template ids 1 through 23 inclusive; 0, negative ids and anything above 23
     * give false.
     */
    public static boolean isDefaultTemplate(ADModel adModel) {
        if (null == adModel) {
            return false;
        }

        ADStyleInfo styleInfo = adModel.getStyleInfo();
        if (null == styleInfo) {
            return false;
        }

        int templateId = styleInfo.getTemplateId();
        if (1 == templateId
            || 2 == templateId
            || 3 == templateId
            || 4 == templateId
            || 5 == templateId
            || 6 == templateId
            || 7 == templateId
            || 8 == templateId
            || 9 == templateId
            || 10 == templateId
            || 11 == templateId
            || 12 == templateId
            || 13 == templateId
            || 14 == templateId
            || 15 == templateId
            || 16 == templateId
            || 17 == templateId
            || 18 == templateId
            || 19 == templateId
            || 20 == templateId
            || 21 == templateId
            || 22 == templateId
            || 23 == templateId) {
            return true;
        }
        return false;
    }

    /**
     * Same set as isDownloadStyle, plus style 15.
     */
    public static boolean isDownloadStyleContainsBidding(ADModel adModel) {
        if (null == adModel) {
            return false;
        }
        int adStyle = adModel.getAdStyle();
        if (2 == adStyle
                || 5 == adStyle
                || 6 == adStyle
                || 4 == adStyle
                || 15 == adStyle) {
            return true;
        }
        return false;
    }

    /**
     * Needs at least two models. The result is true when any later model shares the first model's
     * non-empty group id and file tag. For example, with models (g1,3), (g2,3), (g1,3) the third
     * matches the first, so the list counts as a group.
     */
    public static boolean isGroupAd(List<ADModel> adModelList) {
        boolean isGroupAd = false;
        if (null == adModelList || adModelList.size() < 2) {
            return false;
        }
        String adGroupId = adModelList.get(0).getAdGroupId();
        int fileTag = adModelList.get(0).getFileTag();
        for (int i = 1; i < adModelList.size(); i++) {
            ADModel cuttentADModel = adModelList.get(i);
            if (!TextUtils.isEmpty(adGroupId) && !TextUtils.isEmpty(cuttentADModel.getAdGroupId()) && adGroupId.equals(cuttentADModel.getAdGroupId())) {
                if (fileTag == cuttentADModel.getFileTag()) {
                    isGroupAd = true;
                }
            }
        }
        return isGroupAd;
    }

    public static boolean isGroupImage(ADModel model) {
        if (null == model) {
            return false;
        }
        return model.getFileTag() == 3;
    }

    public static boolean isHorizontalVideo(ADModel model) {
        if (null == model) {
            return false;
        }
        return model.getFileTag() == 5;
    }

    /**
     * A single material whose sub flag equals the string "4" is enough to return true.
     */
    public static boolean isInteractiveSplash(ADModel model) {
        if (model != null) {
            ArrayList<ADMaterial> materials = model.getMaterials();
            if (materials != null && materials.size() > 0) {
                for (ADMaterial material : materials) {
                    if (TextUtils.equals(material.getSubFlag(), "4")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isSmallImage(ADModel model) {
        if (null == model) {
            return false;
        }
        return model.getFileTag() == 2;
    }

    /**
     * 是否为标准模板（效果广告，dspid=1，fileTag=4或11）
     */
    public static boolean isStandardTemplate(ADModel model) {
        if (null == model) {
            return false;
        }
        return model.isPerformanceAd() && TextUtils.equals(model.getDspId(),
                "1")
                && (model.getFileTag() == 4
                || model.getFileTag() == 11);
    }

    /**
     * The literal's equals is used, so a null DSP id gives false.
     */
    public static boolean isTTDspId(ADModel model) {
        if (null == model) {
            return false;
        }

        return "40001".equals(model.getDspId());
    }

    /**
     * 给下载链接拼接广告id、apkId和广告透传参数（已有的参数不覆盖）
     */
    private static String replaceDownloadUrl(String url, String adId, String apkId, JSONObject referParam) {
        // Without a usable refer-parameter object the URL is returned untouched, so not even id or
        // ad_apk is added.
        if (TextUtils.isEmpty(url) || referParam == null || referParam == JSONObject.NULL) {
            return url;
        }
        Uri tempUri = Uri.parse(url);
        try {
            // Each parameter is appended only when the URL lacks it. For example, a URL ending in
            // ?id=7 keeps id 7 and gains ad_apk (when an apk id is given), then ad_m, ad_p, ad_a
            // and ad_r.
            if (tempUri.getQueryParameter("id") == null) {
                // Uri objects are immutable, so each append rebuilds tempUri, and the next check
                // sees the parameters added so far.
                tempUri = tempUri.buildUpon().appendQueryParameter("id", adId).build();
            }
            if (tempUri.getQueryParameter("ad_apk") == null && !TextUtils.isEmpty(apkId)) {
                tempUri = tempUri.buildUpon().appendQueryParameter("ad_apk", apkId).build();
            }

            if (tempUri.getQueryParameter("ad_m") == null) {
                tempUri = tempUri.buildUpon().appendQueryParameter("ad_m", JsonFieldReader.getString("ad_m", referParam)).build();
            }
            if (tempUri.getQueryParameter("ad_p") == null) {
                tempUri = tempUri.buildUpon().appendQueryParameter("ad_p", JsonFieldReader.getString("ad_p", referParam)).build();
            }
            if (tempUri.getQueryParameter("ad_a") == null) {
                tempUri = tempUri.buildUpon().appendQueryParameter("ad_a", JsonFieldReader.getString("ad_a", referParam)).build();
            }
            if (tempUri.getQueryParameter("ad_r") == null) {
                tempUri = tempUri.buildUpon().appendQueryParameter("ad_r", JsonFieldReader.getString("ad_r", referParam)).build();
            }
        } catch (Exception e) {

        }
        // If an append throws, the parameters added before it stay, because tempUri already holds
        // each rebuilt step.
        return tempUri.toString();
    }

    /**
     * Does nothing when getReportFlagData returns null; otherwise the flag is set on the cached
     * object shared by all calls for this ad.
     */
    public static void setClicked(ADModel adModel) {
        ReportFlagData reportFlagData = getReportFlagData(adModel);
        if (null != reportFlagData) {

            reportFlagData.setClicked(true);
        }

    }

    /**
     * Same cached lookup as setClicked, setting the attribution flag instead.
     */
    public static void setReported3sAttribution(ADModel adModel) {
        ReportFlagData reportFlagData = getReportFlagData(adModel);
        if (null != reportFlagData) {
            reportFlagData.setReported3sAttribution(true);
        }

    }

    /**
     * Builds a JSON object holding only ad_m, ad_p, ad_a and ad_r copied from referParam. If a put
     * fails, the keys added so far are kept and the string is still returned.
     */
    private static String spliceAdElements(JSONObject referParam) {
        JSONObject adElementObject = new JSONObject();
        try {
            adElementObject.put("ad_m", JsonFieldReader.getString("ad_m", referParam));
            adElementObject.put("ad_p", JsonFieldReader.getString("ad_p", referParam));
            adElementObject.put("ad_a", JsonFieldReader.getString("ad_a", referParam));
            adElementObject.put("ad_r", JsonFieldReader.getString("ad_r", referParam));
        } catch (Exception e) {

        }
        return adElementObject.toString();
    }

    /**
     * json转ADModel对象
     */
    public static ADModel toADModel(String jsonStr, int parserType, boolean isADDeserialize) {
        // Any failure, including a null or malformed string, is logged and gives null. When the
        // parser yields several models, only the first is returned.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            CommonNativeInfoAdParser parser = new CommonNativeInfoAdParser(parserType, isADDeserialize);
            List<ADModel> doParseData = parser.doParseData(jsonObject);
            if (doParseData == null || doParseData.size() == 0) {
                VOpenLog.d(TAG, "toADModel return ad list is empty");
                return null;
            }
            return doParseData.get(0);
        } catch (Exception e) {
            VOpenLog.w(TAG, "toADModel ClickEventContext " + e.getMessage());
        }
        return null;
    }

    /**
     * ADAppInfo 转 PackageData
     */
    public static PackageData toPackageData(ADAppInfo adAppInfo, String installReferrer,
                                      String referrerClickTimestampSeconds, String secondTUrl) {
        // A null app info gives null. Otherwise a PackageData is always returned, even when later
        // steps fail partway.
        if (null == adAppInfo) {
            return null;
        }
        PackageData mPackageData = new PackageData();
        mPackageData.mId = adAppInfo.getId();
        mPackageData.mTitleZh = adAppInfo.getName();
        // The raw URL is kept in a local because step one overwrites mDownloadUrl with the
        // rewritten URL.
        String downloadUrl = mPackageData.mDownloadUrl = adAppInfo.getDownloadUrl();
        mPackageData.mPackageName = adAppInfo.getAppPackage();
        mPackageData.mIconUrl = adAppInfo.getIconUrl();
        mPackageData.mTotalSize = adAppInfo.getSize();

        mPackageData.mVersionCode = (int) adAppInfo.getVersionCode();

        // is_open_sdk is "1" only when the SDK media type is 4, and "2" for every other type.
        if (VivoADSDKImp.getInstance().getMediaType() != 4) {
            mPackageData.mThirdParams.put("is_open_sdk", "2");
        } else {
            mPackageData.mThirdParams.put("is_open_sdk", "1");
        }

        // A null or empty module id is stored as an empty string rather than null.
        if (!TextUtils.isEmpty(VivoADSDKImp.getInstance().getModuleId())) {
            mPackageData.mModuleId = VivoADSDKImp.getInstance().getModuleId();
        } else {
            mPackageData.mModuleId = "";
        }

        JSONObject referParam;
        // The raw string is kept for step two, which stores it even when it is not valid JSON.
        String adParam = adAppInfo.getThirdStParam();
        try {
            // If the string is null or not a JSON object, this throws and skips all of step one:
            // no ad_* parameters, no third_ads_param, and mDownloadUrl stays the raw URL.
            referParam = new JSONObject(adAppInfo.getThirdStParam());

            /*******************-1-****************************/
            // 广告透传参数
            mPackageData.mThirdParams.put("ad_m", JsonFieldReader.getString("ad_m", referParam));
            mPackageData.mThirdParams.put("ad_p", JsonFieldReader.getString("ad_p", referParam));
            mPackageData.mThirdParams.put("ad_a", JsonFieldReader.getString("ad_a", referParam));
            mPackageData.mThirdParams.put("ad_r", JsonFieldReader.getString("ad_r", referParam));

            // The numeric app id becomes the string value for the id query parameter.
            mPackageData.mDownloadUrl = replaceDownloadUrl(downloadUrl, mPackageData.mId + "", adAppInfo.getApkId(), referParam);
            mPackageData.mThirdParams.put("third_ads_param", spliceAdElements(referParam));
        } catch (Exception e) {
            VOpenLog.w(TAG, "toPackageData1 " + e.getMessage());
        }
        // Step two runs in its own try, so a failure in step one still leaves the aidl, expand,
        // referrer and channel parameters recorded.
        try {

            /*********************-2-**************************/
            mPackageData.mThirdParams.put("aidl_param", adAppInfo.getEncryptParam());

            JSONObject expandParamJson = new JSONObject();
            try {
                // Wraps the raw pass-through string under adx_st_param, whether or not it parsed
                // in step one.
                expandParamJson.put("adx_st_param", adParam);
                mPackageData.mThirdParams.put("third_expand_param", expandParamJson.toString());
            } catch (JSONException e) {
                VOpenLog.w(TAG, "toPackageData2 " + e.getMessage());
            }

            /***********************-3-**************************/
            //安装来源
            if (!TextUtils.isEmpty(installReferrer)) {
                // The click timestamp is sent only together with a non-empty referrer, and it is
                // sent even when it is empty itself.
                mPackageData.mThirdParams.put("install_referrer", installReferrer);
                mPackageData.mThirdParams.put("referrer_click_timestamp_seconds", referrerClickTimestampSeconds);
            }

            /*******************-4-****************************/
            // 联运票据和二跳链接的 host
            mPackageData.mThirdParams.put("th_channel", adAppInfo.getChannelTIcket());
            // Only the host of the second link is sent, not its path or query.
            if (!TextUtils.isEmpty(secondTUrl)) {
                try {
                    Uri uri = Uri.parse(secondTUrl);
                    mPackageData.mThirdParams.put("th_second_trace", uri.getHost());
                } catch (Exception e) {
                    VOpenLog.w(TAG, "toPackageData3 " + e.getMessage());
                }
            }

            return mPackageData;
        } catch (Exception e) {
            VOpenLog.w(TAG, "toPackageData4 " + e.getMessage());
        }
        return mPackageData;
    }
}
