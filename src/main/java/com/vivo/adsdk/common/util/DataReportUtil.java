/*
 * Builds flat string-to-string maps that describe ad events and hands each map to
 * ReportUtils.sendReporter, together with an endpoint and a cfrom code specific to that event. The
 * events are generation, exposure, clicks, deep-link calls, landing-page loads, feedback and the
 * request hops of bidding. Most methods first record the request id, then call appendCommon to
 * copy the model's uuid, token, position id and material uuid, and then add the fields of their
 * own event. appendDatas merges caller extras before the common fields, and materialV2uuidDeal
 * runs after them so that it can replace ad_Muuid. Deep-link and click reports build their maps
 * inside a Callable given to ThreadUtils.submitOnExecutor; the other methods build them on the
 * calling thread.
 */
package com.vivo.adsdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.vivo.adsdk.ads.api.LockCustomCondition;
import com.vivo.adsdk.ads.group.base.FeedAdParams;
import com.vivo.adsdk.ads.unified.nativead.DataProcessUtil;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADDeepLink;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ADStyleInfo;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.reportsdk.ReportSDKImp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Static-only holder of report keys and report methods. Most values pass through
 * StringBuilder.append or string concatenation, so a null argument becomes the text "null" rather
 * than a missing key.
 */
@SuppressWarnings("ALL")
public final class DataReportUtil {
    /**
     * Log tag used by getJson when JSON conversion throws.
     */
    private static final String TAG = DataReportUtil.class.getSimpleName();

    // 数据上报字段
    public static final String AD_PSTUUID = "ad_Pstuuid";
    public static final String AD_UUID = "ad_Uuid";
    public static final String AD_MUUID = "ad_Muuid";
    public static final String AD_TOKEN = "ad_Token";
    public static final String AD_TYPE = "ad_Type";
    public static final String AD_STYLE = "ad_Style";
    public static final String SHOW_RESULT = "showresult";
    public static final String FORM_ID = "formid";
    public static final String URL = "url";
    public static final String TRANSFER_TYPE = "transfer_type";
    public static final String INTERCEPT_URL = "intercept_url";

    /**
     * Several keys share the same text: REASON, STYLE_REASON, FEEDBACK_REASON, DP_REASON,
     * LOAD_ERROR_REASON and BIDDING_REASON are all "reason", and RESULT equals BIDDING_RESULT.
     * They therefore address one map slot, and writing two of them into one map keeps only the
     * last value.
     */
    public static final String RESULT = "result";
    public static final String REPLACE_RESULT = "replaceResult";
    public static final String REASON = "reason";

    public static final String STYLE_REASON = "reason";
    public static final String STYLE_ID = "styleid";

    public static final String BT_WORD = "bt_Word";
    public static final String LOCK_STATUS = "lock_status";
    public static final String PLAY_DURATION = "play_duration";
    public static final String CLICK_TIME = "clicktime";
    public static final String EXPOTIME = "expotime";
    public static final String LEAVETIME = "leavetime";
    public static final String DURATION = "duration";

    public static final String DEEPLINK = "deeplink";
    public static final String INSTALL = "install";
    public static final String ORI_PKG = "oripkg";
    public static final String AD_REQID = "ad_Reqid";
    public static final String SCENE_ID = "scene_Id";
    public static final String RESP_RESULT = "resp_Result";
    public static final String FAIL_CODE = "fail_Code";
    public static final String REASON_CODE = "reasoncode";
    public static final String CFROM = "cfrom";

    public static final String DP_TYPE = "dp_Type";
    public static final String DP_RESULT = "dp_Result";
    public static final String DP_URL = "dp_Url";
    public static final String DP_TVERSIONCODE = "dp_Tversioncode";
    public static final String DP_TVERSION = "dp_Tversion";
    public static final String DP_TARGET = "dp_Target";

    /**
     * Keys for the bidding flow. Unlike the ad_-prefixed keys they carry no prefix, and
     * BIDDING_SDK_PUUID holds the same text as BIDDING_PUUID.
     */
    public static final String BIDDING_MUUID = "muuid";
    public static final String BIDDING_RESULT = "result";
    public static final String BIDDING_PUUID = "puuid";
    public static final String BIDDING_TOKEN = "token";
    public static final String BIDDING_UUID = "uuid";
    public static final String BIDDING_POSITION_COUNT = "positionCount";
    public static final String BIDDING_ADSLOTTYPE = "adSlotType";
    public static final String BIDDING_CLICKAREA = "clickarea";
    public static final String BIDDING_REASON = "reason";
    public static final String BIDDING_KSSDK = "KSsdk";
    public static final String BIDDING_TTSDK = "TTsdk";
    public static final String BIDDING_GDTSDK = "GDTsdk";
    /**
     * Integer codes for the third-party SDK type run from 1 to 3. The MREQ codes below reuse the
     * same numbers in the same order.
     */
    public static final int BIDDING_SDK_TYPE_KS = 1;
    public static final int BIDDING_SDK_TYPE_TT = 2;
    public static final int BIDDING_SDK_TYPE_GDT = 3;
    public static final String BIDDING_MREQ_SDKT = "mreq_SDK";
    public static final String BIDDING_REQ_SDKT = "req_SDK";
    public static final int BIDDING_MREQ_SDKT_KS = 1;
    public static final int BIDDING_MREQ_SDKT_TT = 2;
    public static final int BIDDING_MREQ_SDKT_GDT = 3;
    public static final String BIDDING_MREQ_PARAMETERS = "mreq_parameters";
    public static final String BIDDING_REQ_PARAMETERS = "req_parameters";
    public static final String BIDDING_LOADPARAM = "loadParam";
    public static final String BIDDING_REAL_POSITIONID = "pstUuid";
    public static final String BIDDING_MEDIA_REQID = "media_reqid";
    public static final String BIDDING_SDK_PUUID = "puuid";
    public static final String BIDDING_THIRDSDK_PUUID = "thirdsdk_puuid";
    public static final String BIDDING_THIRDSDK_TOKEN = "thirdsdk_token";

    /**
     * FEED_AD_CLICK_AREA, LANDING_CLICK_AREA and BIDDING_CLICKAREA are all "clickarea", so feed
     * clicks and landing clicks report their area under one key.
     */
    public static final String FEED_AD_CLICK_AREA = "clickarea";

    public static final String FEEDBACK_REASON = "reason";

    public static final String LANDING_CLICK_AREA = "clickarea";

    public static final String LOAD_DURATION = "load_duration";

    public static final String UN_PRE_REASON = "unprereason";

    public static final String PRELOAD = "preload";
    public static final String LINK_URL_PRELOAD = "link_url_preload";
    /**
     * LOAD_RESUL and LOAD_RESULT both hold "load_result". The landing-load reports in this class
     * write through LOAD_RESUL.
     */
    public static final String LOAD_RESUL = "load_result";
    public static final String REAL_STYLE = "realstyle";
    public static final String DP_REASON = "reason";
    public static final String FAIL_REASON = "failreason";
    /**
     * Besides naming a report field, this string is the key that getNewsExtParam reads from the
     * model's tracking ext params.
     */
    public static final String NEWS_EXT_PARAM = "news_ext_param";
    public static final String LOAD_ERROR_REASON = "reason";
    public static final String LOAD_TIME = "loadtime";

    public static final String LOAD_RESULT = "load_result";

    /**
     * The private constructor prevents instances; every member is static.
     */
    private DataReportUtil() {
    }

    /**
     * 广告展示时调用
     */
    public static void adViewExposure(String reqid, ADModel adModel) {
        // Delegates with isBackupAd false and no extras, so the report gets no showresult,
        // styleid, formid or style reason fields.
        DataReportUtil.adViewExposure(reqid, adModel, false, null);
    }

    /**
     * 广告展示时调用
     */
    public static void adViewExposure(String reqid, ADModel adModel, boolean isBackupAd, HashMap<String, String> appends) {
        // The request id is recorded even when adModel is null. Every field other than ad_Reqid
        // and cfrom depends on a non-null model.
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());
        if (adModel != null) {
            // Extras are merged before the fixed fields. If appends holds any key written below,
            // such as ad_Uuid or deeplink, the later put replaces the caller's value.
            DataReportUtil.appendDatas(map, appends);
            DataReportUtil.appendCommon(map, adModel);
            builder = new StringBuilder();
            // Appending "" turns the ad type into text: a type of 2 is stored as "2".
            builder.append(adModel.getAdType())
                    .append("");
            map.put(AD_TYPE, builder.toString());
            builder = new StringBuilder();
            builder.append(adModel.getAdStyle())
                    .append("");
            map.put(AD_STYLE, builder.toString());
            // The deeplink flag is "1" when the model carries an ADDeepLink and "0" otherwise.
            if (adModel.getDeepLink() != null) {
                map.put(DEEPLINK, "1");
            } else {
                map.put(DEEPLINK, "0");
            }
            // Only backup ads with style info report the computed style result. The first value of
            // DataProcessUtil.getRealStyle becomes showresult.
            if (isBackupAd) {
                ADStyleInfo adStyleInfo = adModel.getStyleInfo();
                if (adStyleInfo != null) {
                    Pair<Integer, Integer> pair = DataProcessUtil.getRealStyle(adModel);
                    builder = new StringBuilder();
                    builder.append(pair.first)
                            .append("");
                    map.put(SHOW_RESULT, builder.toString());
                    map.put(STYLE_ID, adStyleInfo.getStyleId());
                    builder = new StringBuilder();
                    builder.append(adStyleInfo.getTemplateId())
                            .append("");
                    map.put(FORM_ID, builder.toString());
                    // The style reason is added only when the first value of the pair is 0. A pair
                    // (0, 4) yields showresult "0" and reason "4"; a pair (1, 4) yields showresult
                    // "1" and no reason key.
                    if (pair.first == 0) {
                        builder = new StringBuilder();
                        builder.append(pair.second)
                                .append("");
                        map.put(STYLE_REASON, builder.toString());
                    }
                }
            }
            // install_referrer is added only when the decoded referrer is non-empty, so the key is
            // absent for a null or empty referrer.
            String decodeInstallReferrer = adModel.getDecodeInstallReferrer();
            if (!TextUtils.isEmpty(decodeInstallReferrer)) {
                map.put("install_referrer", decodeInstallReferrer);
            }
        }
        // cfrom is set outside the model check, so even a report with a null model carries the
        // event code.
        map.put(CFROM, "10008");
        ReportUtils.sendReporter("https://adlog.example/adViewExposure", map);
    }

    /**
     * This overload takes the show result and reason directly from FeedAdParams instead of
     * computing them with getRealStyle. A literal null as the third argument selects this
     * overload, because a boolean cannot be null.
     */
    public static void adViewExposure(String reqid, ADModel adModel, FeedAdParams params, HashMap<String, String> appends) {
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());
        if (adModel != null) {
            DataReportUtil.appendDatas(map, appends);
            DataReportUtil.appendCommon(map, adModel);
            builder = new StringBuilder();
            builder.append(adModel.getAdType())
                    .append("");
            map.put(AD_TYPE, builder.toString());
            builder = new StringBuilder();
            builder.append(adModel.getAdStyle())
                    .append("");
            map.put(AD_STYLE, builder.toString());
            if (adModel.getDeepLink() != null) {
                map.put(DEEPLINK, "1");
            } else {
                map.put(DEEPLINK, "0");
            }
            // The style fields need both params and the model's style info. The reason is copied
            // only when the show result text equals "0"; TextUtils.equals returns false for a null
            // show result, so no reason is added then.
            if (null != params) {
                ADStyleInfo adStyleInfo = adModel.getStyleInfo();
                if (adStyleInfo != null) {
                    map.put(SHOW_RESULT, params.getShowResult());
                    map.put(STYLE_ID, adStyleInfo.getStyleId());
                    // Concatenating with "" stringifies the template id in the same way as the
                    // StringBuilder steps in the other overload.
                    map.put(FORM_ID, adStyleInfo.getTemplateId() + "");
                    if (TextUtils.equals(params.getShowResult(), "0")) {
                        map.put(STYLE_REASON, params.getReason());
                    }
                }
            }
            String decodeInstallReferrer = adModel.getDecodeInstallReferrer();
            if (!TextUtils.isEmpty(decodeInstallReferrer)) {
                map.put("install_referrer", decodeInstallReferrer);
            }
        }
        map.put(CFROM, "10008");
        ReportUtils.sendReporter("https://adlog.example/adViewExposure", map);
    }

    /**
     * appendCommon ignores a null model, so in that case only ad_Reqid and cfrom are sent.
     */
    public static void adViewGenerate(String reqid, ADModel adModel) {
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());
        DataReportUtil.appendCommon(map, adModel);
        map.put(CFROM, "10006");
        ReportUtils.sendReporter("https://adlog.example/adViewGenerate", map);
    }

    /**
     * Same shape as adViewGenerate, differing only in the endpoint and the cfrom code.
     */
    public static void adViewNoSlide(String reqid, ADModel adModel) {
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());
        DataReportUtil.appendCommon(map, adModel);
        map.put(CFROM, "10007");
        ReportUtils.sendReporter("https://adlog.example/adViewNoSlide", map);
    }

    /**
     * Does nothing when either argument is null. Each getter result goes through a fresh
     * StringBuilder, so a null token becomes "null" and a numeric position id becomes its decimal
     * text. The callers rely on it to write exactly ad_Uuid, ad_Token, ad_Pstuuid and ad_Muuid.
     */
    private static void appendCommon(HashMap<String, String> map, ADModel adModel) {
        if (map != null && adModel != null) {
            StringBuilder builder = new StringBuilder();
            builder = new StringBuilder();
            builder.append(adModel.getAdUUID())
                    .append("");
            map.put(AD_UUID, builder.toString());
            builder = new StringBuilder();
            builder.append(adModel.getToken())
                    .append("");
            map.put(AD_TOKEN, builder.toString());
            builder = new StringBuilder();
            builder.append(adModel.getPositionID())
                    .append("");
            map.put(AD_PSTUUID, builder.toString());
            builder = new StringBuilder();
            builder.append(adModel.getMaterialUUID())
                    .append("");
            map.put(AD_MUUID, builder.toString());
        }
    }

    /**
     * The raw HashMap parameter lets any map be passed. The merge itself is left to
     * CollectionUtil.appendDatas.
     */
    private static void appendDatas(HashMap map, HashMap<String, String> appends) {
        CollectionUtil.appendDatas(map, appends);
    }

    public static void callDeeplink(Context context, String reqid, ADModel adModel, String result, String reason) {
        // Passes an empty dpTarget. TextUtils.isEmpty("") is true, so the target package and
        // version fields are left out.
        DataReportUtil.callDeeplink(context, reqid, adModel, result, reason, "");
    }

    public static void callDeeplink(final Context context, final String reqid, final ADModel adModel,
                                    final String result, final String reason, final String dpTarget) {
        // When ADModelUtil.isTTDspId is true for the model, nothing is reported at all: neither
        // sendReporter nor reportDeeplink runs.
        if (ADModelUtil.isTTDspId(adModel)) {
            return;
        }
        // The parameters are final so that the anonymous Callable can capture them. The map is
        // built and sent inside call(), which returns null, rather than on the calling thread.
        ThreadUtils.submitOnExecutor(new Callable() {
            @Override
            public Object call() {
                HashMap<String, String> map = new HashMap<String, String>();
                StringBuilder builder = new StringBuilder();
                builder.append(reqid);
                map.put(AD_REQID, builder.toString());
                if (adModel != null) {
                    DataReportUtil.appendCommon(map, adModel);
                    builder = new StringBuilder();
                    builder.append(adModel.getAdType())
                            .append("");
                    map.put(AD_TYPE, builder.toString());
                    builder = new StringBuilder();
                    builder.append(adModel.getAdStyle())
                            .append("");
                    map.put(AD_STYLE, builder.toString());
                    ADDeepLink adDeepLink = adModel.getDeepLink();
                    // dp_Type is "1" for a deep link and "2" for a model without a deep link but
                    // with an rpk app. If the model has neither, the key is absent.
                    if (adDeepLink != null) {
                        map.put(DP_TYPE, "1");
                    } else if (adModel.getRpkApp() != null) {
                        map.put(DP_TYPE, "2");
                    }
                    builder = new StringBuilder();
                    builder.append(result)
                            .append("");
                    map.put(DP_RESULT, builder.toString());
                    builder = new StringBuilder();
                    builder.append(reason)
                            .append("");
                    map.put(REASON, builder.toString());
                    if (adDeepLink != null) {
                        builder = new StringBuilder();
                        // The deep-link URL goes through Utils.safeEncode before it is stored,
                        // while the result and reason are stored as given.
                        builder.append(Utils.safeEncode(adDeepLink.getUrl()))
                                .append("");
                        map.put(DP_URL, builder.toString());
                    }

                    // When a target package is named, CommonHelper looks up its installed version
                    // code and version name through the Context. These are reported next to the
                    // package name.
                    if (!TextUtils.isEmpty(dpTarget)) {
                        builder = new StringBuilder();
                        builder.append(CommonHelper.getVersionCode(context, dpTarget))
                                .append("");
                        map.put(DP_TVERSIONCODE, builder.toString());
                        builder = new StringBuilder();
                        builder.append(dpTarget)
                                .append("");
                        map.put(DP_TARGET, builder.toString());
                        builder = new StringBuilder();
                        builder.append(CommonHelper.getVersionName(context, dpTarget))
                                .append("");
                        map.put(DP_TVERSION, builder.toString());
                    }
                }
                map.put(CFROM, "10010");
                ReportUtils.sendReporter("https://adlog.example/callDeeplink", map);
                // reportDeeplink runs after sendReporter with a null second argument and the same
                // result, including when adModel is null.
                ReportSDKImp.getInstance().reportDeeplink(adModel, null, result);
                return null;
            }
        });
    }

    /**
     * Reports the same fields as callDeeplink except the target version fields, and needs no
     * Context. It shares the endpoint and cfrom code with callDeeplink, so the fixed dp_Type "3"
     * is what sets these reports apart.
     */
    public static void callWXMiniProgramDeeplink(String reqid, ADModel adModel, String result, String reason) {
        if (ADModelUtil.isTTDspId(adModel)) {
            return;
        }
        ThreadUtils.submitOnExecutor(new Callable() {
            @Override
            public Object call() {
                HashMap<String, String> map = new HashMap<String, String>();
                StringBuilder builder = new StringBuilder();
                builder.append(reqid);
                map.put(AD_REQID, builder.toString());
                if (adModel != null) {
                    appendCommon(map, adModel);
                    builder = new StringBuilder();
                    builder.append(adModel.getAdType())
                            .append("");
                    map.put(AD_TYPE, builder.toString());
                    builder = new StringBuilder();
                    builder.append(adModel.getAdStyle())
                            .append("");
                    map.put(AD_STYLE, builder.toString());

                    // Even for a mini-program launch, the model's deep-link URL is still encoded
                    // and recorded when the model has one.
                    ADDeepLink adDeepLink = adModel.getDeepLink();
                    builder = new StringBuilder();
                    builder.append("3")
                            .append("");
                    map.put(DP_TYPE, builder.toString());
                    builder = new StringBuilder();
                    builder.append(result)
                            .append("");
                    map.put(DP_RESULT, builder.toString());
                    builder = new StringBuilder();
                    builder.append(reason)
                            .append("");
                    map.put(REASON, builder.toString());
                    if (adDeepLink != null) {
                        builder = new StringBuilder();
                        builder.append(Utils.safeEncode(adDeepLink.getUrl()))
                                .append("");
                        map.put(DP_URL, builder.toString());
                    }
                }
                map.put(CFROM, "10010");
                ReportUtils.sendReporter("https://adlog.example/callDeeplink", map);
                ReportSDKImp.getInstance().reportDeeplink(adModel, null, result);
                return null;
            }
        });
    }

    public static void clickAd(final Context context, final String reqid, final ADModel adModel,
                               final String clickArea, final String btnTxt, final long clicktime, final HashMap<String, String> appends) {
        // lockStatus defaults to 1 when no LockCustomCondition is registered. With a condition,
        // isUnlocked() true gives 1 and false gives 0, matching the meaning documented on the
        // overload below.
        LockCustomCondition lockCustomCondition = VivoADSDKImp.getInstance().getLockCustomCondition();
        int lockStatus = 1;
        if (lockCustomCondition != null) {
            lockStatus = lockCustomCondition.isUnlocked() ? 1 : 0;
        }
        clickAd(context, reqid, adModel, clickArea, btnTxt, clicktime, lockStatus, appends);
    }

    /**
     * @param lockStatus 1: 解锁情况点击, 0: 上锁情况点击
     */
    public static void clickAd(final Context context, final String reqid, final ADModel adModel,
                               final String clickArea, final String btnTxt, final long clicktime,
                               final int lockStatus, final HashMap<String, String> appends) {
        // As in callDeeplink, the map is assembled inside a Callable passed to
        // ThreadUtils.submitOnExecutor, and the final parameters are captured by it.
        ThreadUtils.submitOnExecutor(new Callable() {
            @Override
            public Object call() {
                HashMap<String, String> map = new HashMap<String, String>();
                StringBuilder builder = new StringBuilder();
                builder.append(reqid);
                map.put(AD_REQID, builder.toString());
                if (adModel != null) {
                    DataReportUtil.appendDatas(map, appends);
                    DataReportUtil.appendCommon(map, adModel);
                    builder = new StringBuilder();
                    builder.append(adModel.getAdType())
                            .append("");
                    map.put(AD_TYPE, builder.toString());
                    builder = new StringBuilder();
                    builder.append(adModel.getAdStyle())
                            .append("");
                    map.put(AD_STYLE, builder.toString());
                    if (adModel.getDeepLink() != null) {
                        map.put(DEEPLINK, "1");
                    } else {
                        map.put(DEEPLINK, "0");
                    }
                    // 判断当前app是否安装
                    if (adModel.isBiddingAd()) {
                        // For bidding ads the package comes from the model itself. Without a
                        // Context no install key is written; with one, an empty package gives
                        // "-1", an installed package gives "1" and any other package gives "0".
                        if (context != null) {
                            String packageName = adModel.getPackageName();
                            if (TextUtils.isEmpty(packageName)) {
                                map.put(INSTALL, "-1");
                            } else {
                                boolean result = CommonHelper.isAppInstalled(context, packageName);
                                if (result) {
                                    map.put(INSTALL, "1");
                                } else {
                                    map.put(INSTALL, "0");
                                }
                            }
                        }
                    } else {
                        // For other ads the package comes from ADAppInfo. A missing app info or
                        // empty package gives "-1" whether or not a Context exists, while a known
                        // package with a null Context leaves the install key out.
                        ADAppInfo adAppInfo = adModel.getAppInfo();
                        if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getAppPackage())) {
                            if (context != null) {
                                boolean result = CommonHelper.isAppInstalled(context, adAppInfo.getAppPackage());
                                if (result) {
                                    map.put(INSTALL, "1");
                                } else {
                                    map.put(INSTALL, "0");
                                }
                            }
                        } else {
                            map.put(INSTALL, "-1");
                        }
                    }

                    // The landing URL is stored unencoded and only when it is non-empty.
                    if (!TextUtils.isEmpty(adModel.getLinkUrl())) {
                        map.put(URL, adModel.getLinkUrl());
                    }
                    String decodeInstallReferrer = adModel.getDecodeInstallReferrer();
                    if (!TextUtils.isEmpty(decodeInstallReferrer)) {
                        map.put("install_referrer", decodeInstallReferrer);
                    }
                }
                // Click area, button text and lock status are written even for a null model. A
                // null clickArea or btnTxt is stored as "null".
                builder = new StringBuilder();
                builder.append(clickArea)
                        .append("");
                map.put(FEED_AD_CLICK_AREA, builder.toString());

                builder = new StringBuilder();
                builder.append(btnTxt)
                        .append("");
                map.put(BT_WORD, builder.toString());

                builder = new StringBuilder();
                builder.append(lockStatus)
                        .append("");
                map.put(LOCK_STATUS, builder.toString());

                // A clicktime of 0 is treated as not supplied, so the key is left out. A value
                // such as 1500 is stored as "1500".
                if (!(clicktime == 0)) {
                    builder = new StringBuilder();
                    builder.append(clicktime)
                            .append("");
                    map.put(CLICK_TIME, builder.toString());
                }
                map.put(CFROM, "10009");
                ReportUtils.sendReporter("https://adlog.example/clickAd", map);
                return null;
            }
        });

    }

    /**
     * No request id is recorded. With a null model the report carries only cfrom, and the reason
     * is skipped as well.
     */
    public static void clickFeedback(ADModel adModel, String reason) {
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder builder = null;
        if (adModel != null) {
            DataReportUtil.appendCommon(map, adModel);
            builder = new StringBuilder();
            builder.append(adModel.getAdType())
                    .append("");
            map.put(AD_TYPE, builder.toString());
            builder = new StringBuilder();
            builder.append(adModel.getAdStyle())
                    .append("");
            map.put(AD_STYLE, builder.toString());
            builder = new StringBuilder();
            builder.append(reason)
                    .append("");
            map.put(FEEDBACK_REASON, builder.toString());
        }
        map.put(CFROM, "10016");
        ReportUtils.sendReporter("https://adlog.example/clickFeedback", map);
    }

    /**
     * Synchronous click report for the landing page, holding the same base fields as clickAd but
     * no install, URL or lock data.
     */
    public static void clickLanding(String reqid, ADModel adModel, String clickArea, String btnTxt) {
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());
        if (adModel != null) {
            DataReportUtil.appendCommon(map, adModel);
            builder = new StringBuilder();
            builder.append(adModel.getAdType())
                    .append("");
            map.put(AD_TYPE, builder.toString());
            builder = new StringBuilder();
            builder.append(adModel.getAdStyle())
                    .append("");
            map.put(AD_STYLE, builder.toString());
            if (adModel.getDeepLink() != null) {
                map.put(DEEPLINK, "1");
            } else {
                map.put(DEEPLINK, "0");
            }
        }
        builder = new StringBuilder();
        builder.append(clickArea)
                .append("");
        // LANDING_CLICK_AREA is the same "clickarea" key that clickAd writes.
        map.put(LANDING_CLICK_AREA, builder.toString());
        builder = new StringBuilder();
        builder.append(btnTxt)
                .append("");
        map.put(BT_WORD, builder.toString());
        map.put(CFROM, "10013");
        // This runs after appendCommon so that a v2 material uuid, when present, replaces the
        // ad_Muuid just written.
        materialV2uuidDeal(adModel, map);
        ReportUtils.sendReporter("https://adlog.example/clickLanding", map);
    }

    /**
     * Returns "" for a null map, and also when building the JSONObject or its text throws, after
     * logging the exception message through VADLog.d.
     */
    private static String getJson(Map<String, String> param) {
        String json = "";
        if (param != null) {
            try {
                JSONObject object = new JSONObject(param);
                json = object.toString();
            } catch (Exception exception) {
                VADLog.d(TAG, exception.getMessage());
            }
        }
        return json;
    }

    /**
     * Returns "" for a null model, a null params map, a missing entry or a non-String value. A
     * String entry "a=1" under NEWS_EXT_PARAM is returned as "a=1".
     */
    public static String getNewsExtParam(ADModel model) {
        if (model == null) {
            return "";
        }
        Map<String, Object> params = model.getTrackingExtParams();
        String extParam = null;
        Object ext = params == null ? null : params.get(NEWS_EXT_PARAM);
        // instanceof is already false for null, so the null check does no extra filtering. Any
        // non-String value falls through to "".
        if (ext != null && ext instanceof String) {
            extParam = (String) ext;
        }
        if (extParam == null) {
            extParam = "";
        }
        return extParam;
    }

    /**
     * 高亮消失上报
     */
    public static void highlightDisappearsReport(ADModel adModel, long expoTime, long leaveTime, long duration) {
        // No request id is recorded. The three times are stored as decimal text with no
        // conversion, so they keep whatever units the caller used.
        HashMap<String, String> map = new HashMap<String, String>();
        DataReportUtil.appendCommon(map, adModel);
        StringBuilder builder = new StringBuilder();
        builder.append(adModel.getAdType())
                .append("");
        map.put(AD_TYPE, builder.toString());
        builder = new StringBuilder();
        builder.append(adModel.getAdStyle())
                .append("");
        map.put(AD_STYLE, builder.toString());
        builder = new StringBuilder();
        builder.append(expoTime)
                .append("");
        map.put(EXPOTIME, builder.toString());
        builder = new StringBuilder();
        builder.append(leaveTime)
                .append("");
        map.put(LEAVETIME, builder.toString());
        builder = new StringBuilder();
        builder.append(duration)
                .append("");
        map.put(DURATION, builder.toString());
        map.put(CFROM, "10014");
        ReportUtils.sendReporter("https://adlog.example/highlightDisappearsReport", map);
    }

    /**
     * 落地页打开结果上报
     */
    public static void landingExposeResult(ADModel adModel) {
        // Sends only the common identity fields and cfrom, to the base endpoint rather than to an
        // event path.
        HashMap<String, String> map = new HashMap<String, String>();
        if (adModel != null) {
            DataReportUtil.appendCommon(map, adModel);
        }
        map.put(CFROM, "10021");
        ReportUtils.sendReporter("https://adlog.example", map);
    }

    /**
     * The literal keys "result", "reason" and "cfrom" are the same strings as RESULT, REASON and
     * CFROM.
     */
    public static void launchWXMiniProgram(ADModel adModel, int result, int reason) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (adModel != null) {
            appendCommon(map, adModel);
        }
        map.put("result", result + "");
        // The reason is sent only for a result of 0. Result 0 with reason 7 sends "0" and "7";
        // result 1 sends no reason key.
        if (result == 0) {
            map.put("reason", reason + "");
        }
        map.put("cfrom", "10017");
        ReportUtils.sendReporter("https://adlog.example", map);
    }

    /**
     * 加载落地页结果上报
     */
    public static void loadLandingResult(String reqId, ADModel adModel, String status,
                                         String loadTime, String reason) {
        // The reqId parameter is not written into this map. A null link URL is stored as "null"
        // because of the concatenation.
        HashMap<String, String> map = new HashMap<String, String>();
        if (adModel != null) {
            DataReportUtil.appendCommon(map, adModel);
            map.put(URL, adModel.getLinkUrl() + "");
        }
        map.put(LOAD_RESUL, status + "");
        // loadTime is added only when it is non-empty. reason is always written, and a null reason
        // becomes "null".
        if (!TextUtils.isEmpty(loadTime)) {
            map.put(LOAD_TIME, loadTime + "");
        }
        map.put(REASON, reason + "");
        map.put(CFROM, "10012");
        // Called with a possibly null model; materialV2uuidDeal returns early in that case.
        materialV2uuidDeal(adModel, map);
        ReportUtils.sendReporter("https://adlog.example/loadLandingResult", map);
    }

    /**
     * 播放完成
     */
    public static void playFinished(ADModel adModel, int playDuration) {
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder builder = null;
        if (adModel != null) {
            DataReportUtil.appendCommon(map, adModel);
            builder = new StringBuilder();
            builder.append(adModel.getAdType())
                    .append("");
            map.put(AD_TYPE, builder.toString());
            builder = new StringBuilder();
            builder.append(adModel.getAdStyle())
                    .append("");
            map.put(AD_STYLE, builder.toString());
            if (adModel.getDeepLink() != null) {
                map.put(DEEPLINK, "1");
            } else {
                map.put(DEEPLINK, "0");
            }
        }
        builder = new StringBuilder();
        builder.append(playDuration)
                .append("");
        map.put(PLAY_DURATION, builder.toString());
        map.put(CFROM, "10015");
        ReportUtils.sendReporter("https://adlog.example/playFinished", map);
    }

    /**
     * Reports a preload attempt on a landing page: the load duration, the preload flag, the
     * preload link URL and a load result, with one failure reason chosen below.
     */
    public static void preLoadLandingResult(String reqid, ADModel adModel, long loadDuration,
                                            int preLoadStatus, int result, int unPreReason, int failReason) {
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());

        if (adModel != null) {
            DataReportUtil.appendCommon(map, adModel);
            map.put(URL, adModel.getLinkUrl() + "");
        }
        builder = new StringBuilder();
        builder.append(result)
                .append("");
        map.put(LOAD_RESUL, builder.toString());

        // The duration and the preload status are stored as decimal text. getLinkUrlPreload is
        // concatenated with "", so null becomes "null".
        map.put(LOAD_DURATION, loadDuration + "");
        map.put(URL, adModel.getLinkUrl());
        map.put(LINK_URL_PRELOAD, adModel.getLinkUrlPreload() + "");
        map.put(PRELOAD, preLoadStatus + "");
        map.put(LOAD_RESUL, result + "");
        // A failure reason is added only when result is 0. A nonzero unPreReason goes to
        // unprereason; otherwise failReason goes to failreason. Result 0 with unPreReason 0 and
        // failReason 3 sends failreason "3".
        if (result == 0) {
            if (unPreReason != 0) {
                // preLoadLanding失败
                map.put(UN_PRE_REASON, unPreReason + "");
            } else {
                // loadLanding失败
                map.put(FAIL_REASON, failReason + "");
            }
        }
        map.put(CFROM, "10020");
        ReportUtils.sendReporter("https://adlog.example", map);
    }

    /**
     * 日志上报三方sdk竞价广告预请求信息
     *
     * @param sceneId   媒体场景ID
     * @param posId     广告位，上游上报下来的
     * @param reqId     广告请求ID
     */
    public static void media2Sdk(String sceneId, String posId, String reqId) {
        // Carries no model data: only the scene id, the position id, the request id and cfrom.
        // Null arguments are stored as "null".
        HashMap<String, String> map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append(sceneId);
        map.put(SCENE_ID, builder.toString());

        builder = new StringBuilder();
        builder.append(posId);
        map.put(AD_PSTUUID, builder.toString());

        builder = new StringBuilder();
        builder.append(reqId);
        map.put(AD_REQID, builder.toString());
        map.put(CFROM, "10001");

        ReportUtils.sendReporter("https://adlog.example/media2Sdk", map);
    }

    /**
     * 日志上报三方sdk竞价广告接收信息
     *
     * @param posId     广告位，上游上报下来的
     * @param reqId     广告请求ID
     */
    public static void sdk2Ssp(String posId, String reqId) {
        // Same pattern as media2Sdk without a scene id.
        HashMap<String, String> map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append(posId);
        map.put(AD_PSTUUID, builder.toString());

        builder = new StringBuilder();
        builder.append(reqId);
        map.put(AD_REQID, builder.toString());

        map.put(CFROM, "10002");
        ReportUtils.sendReporter("https://adlog.example/sdk2Ssp", map);
    }

    /**
     * 日志上报三方sdk竞价广告回传信息
     *
     * @param posId      广告位，上游上报下来的
     * @param sceneid    媒体场景ID
     * @param reqid      广告请求ID
     * @param respResult 接收到的结果， 成功或失败
     * @param reasonCode 失败原因码
     * @param reason     失败时的原因，文本形式
     */
    public static void sdk2media(String posId, String sceneid, String reqid,
                                 String respResult, String reasonCode, String reason) {
        // Each of the six arguments is stored as text under its own key, with no checks on the
        // values.
        HashMap<String, String> map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append(posId);
        map.put(AD_PSTUUID, builder.toString());
        builder = new StringBuilder();
        builder.append(sceneid);
        map.put(SCENE_ID, builder.toString());

        builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());

        builder = new StringBuilder();
        builder.append(respResult);
        map.put(RESP_RESULT, builder.toString());

        builder = new StringBuilder();
        builder.append(reasonCode);
        map.put(REASON_CODE, builder.toString());

        builder = new StringBuilder();
        builder.append(reason);
        map.put(REASON, builder.toString());

        map.put(CFROM, "10004");
        ReportUtils.sendReporter("https://adlog.example/sdk2media", map);
    }

    /**
     * 日志上报三方sdk竞价广告展示信息
     *
     * @param reqid      广告请求ID
     * @param posId      广告位，上游上报下来的
     * @param adModel    广告model
     * @param respResult 展示广告的结果
     * @param failCode   展示广告的失败码，为文本形式
     */
    public static void ssp2Sdk(String reqid, String posId, ADModel adModel,
                               String respResult, String failCode) {
        // posId is written before appendCommon. With a non-null model, ad_Pstuuid is therefore
        // replaced by the model's position id; with a null model, posId remains.
        HashMap<String, String> map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());

        builder = new StringBuilder();
        builder.append(posId);
        map.put(AD_PSTUUID, builder.toString());

        DataReportUtil.appendCommon(map, adModel);

        builder = new StringBuilder();
        builder.append(respResult);
        map.put(RESP_RESULT, builder.toString());

        builder = new StringBuilder();
        builder.append(failCode);
        map.put(FAIL_CODE, builder.toString());
        map.put(CFROM, "10003");
        ReportUtils.sendReporter("https://adlog.example/ssp2Sdk", map);
    }

    //落地页曝光事件上报
    public static void visitLanding(String reqid, ADModel adModel, String url) {
        // The request id and common fields come first. The visited URL is encoded with
        // Utils.safeEncode.
        HashMap<String, String> map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());

        if (adModel != null) {
            DataReportUtil.appendCommon(map, adModel);
        }
        builder = new StringBuilder();
        builder.append(Utils.safeEncode(url));
        map.put(URL, builder.toString());

        map.put(CFROM, "10011");
        materialV2uuidDeal(adModel, map);
        ReportUtils.sendReporter("https://adlog.example/visitLanding", map);
    }

    // 材料v2化数据上报方案 上报材料uuid
    private static void materialV2uuidDeal(ADModel adModel, HashMap<String, String> map) {
        // Replaces ad_Muuid with the v2 material uuid only for models whose file tag passes
        // ADModel.isRankLockScreenAd and whose v2 uuid is non-null, so it must run after
        // appendCommon. Any exception is swallowed, so the map keeps its earlier values and the
        // report is still sent.
        try {
            if (adModel == null) {
                return;
            }

            if (ADModel.isRankLockScreenAd(adModel.getFileTag()) && adModel.getMaterialV2UUid() != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(adModel.getMaterialV2UUid());
                map.put(AD_MUUID, builder.toString());
            }
        } catch (Exception e) {
        }
    }

    // webview白名单拦截上报
    public static void reportWebViewWhiteListBlock(String reqid, ADModel adModel, int transferType, String url) {
        // The transfer type is stored as decimal text. The intercepted URL is put as given,
        // without the encoding visitLanding applies, and goes to the base endpoint.
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append(reqid);
        map.put(AD_REQID, builder.toString());

        if (adModel != null) {
            DataReportUtil.appendCommon(map, adModel);
        }
        builder = new StringBuilder();
        builder.append(transferType);
        map.put(TRANSFER_TYPE, builder.toString());
        map.put(INTERCEPT_URL, url);
        map.put(CFROM, "10022");
        ReportUtils.sendReporter("https://adlog.example", map);
    }
}
