/*
 * Builds flat string maps of ad-event fields and sends each to a per-event logging endpoint
 * through ReportUtils.sendReporter. Each public method makes a new HashMap, fills request ids,
 * model-derived fields from appendCommon and event-specific values, and then puts a fixed cfrom
 * code last. Values are mostly built with "" + x, so a null argument is sent as the text "null".
 * The deeplink and ad-click reporters do their work inside a Callable handed to
 * ThreadUtils.submitOnExecutor, and the deeplink one also forwards the result to ReportSDKImp. No
 * state is shared between calls.
 */
package com.vivo.adsdk.ads.unified.patch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADDeepLink;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.CollectionUtil;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.Utils;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.reportsdk.ReportSDKImp;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class PatchDataReportUtil {
    /**
     * Keys as they appear in the reported map; the key names, not the constant names, are what the
     * endpoints receive.
     */
    public static final String AD_STYLE = "ad_Style";
    public static final String AD_UUID = "ad_Uuid";
    public static final String AD_TOKEN = "ad_Token";
    public static final String AD_PSTUUID = "ad_Pstuuid";
    public static final String AD_MUUID = "ad_Muuid";
    public static final String AD_REQID = "ad_Reqid";
    public static final String AD_TYPE = "ad_Type";
    public static final String BT_WORD = "bt_Word";
    public static final String DP_URL = "dp_Url";
    public static final String DP_TVERSIONCODE = "dp_Tversioncode";
    public static final String DP_TVERSION = "dp_Tversion";
    public static final String DP_TARGET = "dp_Target";
    public static final String DP_TYPE = "dp_Type";
    public static final String DP_RESULT = "dp_Result";
    /**
     * DP_REASON, FEEDBACK_REASON, REASON and STYLE_REASON all map to "reason", so writing any of
     * them into one map replaces an earlier value under the others.
     */
    public static final String DP_REASON = "reason";
    public static final String FEEDBACK_REASON = "reason";
    public static final String RESULT = "result";
    public static final String URL = "url";
    public static final String STYLE_ID = "styleid";
    public static final String REAL_STYLE = "realstyle";
    public static final String FORM_ID = "formid";
    public static final String DEEPLINK = "deeplink";
    public static final String REASON = "reason";
    public static final String PLAY_DURATION = "play_duration";
    public static final String REASON_CODE = "reasoncode";
    public static final String STYLE_REASON = "reason";
    public static final String RESP_RESULT = "resp_Result";
    public static final String FAIL_CODE = "fail_Code";
    public static final String LOAD_RESUL = "load_Resul";
    public static final String CLOSE_STYLE = "close_Style";
    public static final String SHOW_RESULT = "showresult";
    public static final String CFROM = "cfrom";
    public static final String SCENE_ID = "scene_Id";
    public static final String INSTALL = "install";
    /**
     * FEED_AD_CLICK_AREA and LANDING_CLICK_AREA are the same key, "clickarea".
     */
    public static final String FEED_AD_CLICK_AREA = "clickarea";
    public static final String LANDING_CLICK_AREA = "clickarea";
    public static final String CLICK_TIME = "clicktime";
    public static final String EXPOTIME = "expotime";
    public static final String LEAVETIME = "leavetime";
    public static final String DURATION = "duration";

    /**
     * Values passed to closeAd as closeStyle, which sends them unchanged as close_Style.
     */
    public static final int CLOSE_STYLE_0 = 0;
    public static final int CLOSE_STYLE_1 = 1;

    /**
     * Holds only static reporters, so it is never instantiated.
     */
    private PatchDataReportUtil() {}

    /**
     * Reports the result of a request; the three values are chained through CommonUtils helpers
     * that share one StringBuilder, writing resp_Result, then reasoncode, then reason.
     */
    public static void sdk2media(String reqid, String respResult, String reasoncode, String errorMsg) {
        HashMap<String, String> datas = new HashMap<>();
        // String concatenation turns a null reqid into "null", not an absent key.
        datas.put(AD_REQID, "" + reqid);
        // 依次写入 resp_Result、reasoncode、reason
        CommonUtils.putStringBuilderValue(CommonUtils.appendAndPut(
                CommonUtils.appendAndPut(new StringBuilder(""),
                        respResult, datas, RESP_RESULT, ""), reasoncode, datas,
                REASON_CODE, ""), errorMsg, datas, REASON);
        // cfrom is put after every other field, so it always carries this method's fixed code.
        datas.put(CFROM, "10004");
        ReportUtils.sendReporter("https://adlog.example/sdk2media", datas);
    }

    /**
     * Reports an ad response; the passed pstUuid is written first and then overwritten by the
     * model's position id whenever adModel is non-null, because appendCommon puts AD_PSTUUID
     * again.
     */
    public static void ssp2Sdk(String requestId, String pstUuid, ADModel adModel,
                               String respResult, String failCode) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put(AD_REQID, "" + requestId);
        CommonUtils.putStringBuilderValue(new StringBuilder(""), pstUuid, datas, AD_PSTUUID);
        appendCommon(datas, adModel);
        datas.put(RESP_RESULT, "" + respResult);
        CommonUtils.putStringBuilderValue(new StringBuilder(""), failCode, datas, FAIL_CODE);
        datas.put(CFROM, "10003");
        ReportUtils.sendReporter("https://adlog.example/ssp2Sdk", datas);
    }

    /**
     * Reports a visit to a landing page; the model fields are optional, while reqid and url are
     * always sent.
     */
    public static void visitLanding(String reqid, ADModel adModel, String url) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put(AD_REQID, "" + reqid);
        if (null != adModel) {
            appendCommon(datas, adModel);
        }
        // The url is passed through Utils.safeEncode before being stored, unlike
        // loadLandingResult, which stores the model's link url as is.
        datas.put(URL, "" + Utils.safeEncode(url));
        datas.put(CFROM, "10011");
        ReportUtils.sendReporter("https://adlog.example/visitLanding", datas);
    }

    /**
     * Reports a request sent out, keyed by position id; the request id goes through a CommonUtils
     * helper rather than direct concatenation.
     */
    public static void sdk2Ssp(String pstUuid, String requestId) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put(AD_PSTUUID, "" + pstUuid);
        CommonUtils.putStringBuilderValue(new StringBuilder(""), requestId, datas, AD_REQID);
        datas.put(CFROM, "10002");
        ReportUtils.sendReporter("https://adlog.example/sdk2Ssp", datas);
    }

    /**
     * Same shape as sdk2Ssp, but tagged with cfrom 10001.
     */
    public static void media2Sdk(String pstUuid, String requestId) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put(AD_PSTUUID, "" + pstUuid);
        CommonUtils.putStringBuilderValue(new StringBuilder(""), requestId, datas, AD_REQID);
        datas.put(CFROM, "10001");
        ReportUtils.sendReporter("https://adlog.example/media2Sdk", datas);
    }


    /**
     * 拼接常用字段
     */
    private static void appendCommon(HashMap<String, String> datas, ADModel adModel) {
        // Writes the four identifying fields, ad uuid, token, position id and material uuid; with
        // a null map or model it writes nothing, so callers may pass an unchecked model.
        if (null != datas && null != adModel) {
            datas.put(AD_UUID, "" + adModel.getAdUUID());
            datas.put(AD_TOKEN, "" + adModel.getToken());
            datas.put(AD_PSTUUID, "" + adModel.getPositionID());
            datas.put(AD_MUUID, "" + adModel.getMaterialUUID());
        }
    }

    /**
     * 拼接所有的入参
     */
    private static void appendDatas(HashMap<String, String> datas, HashMap<String, String> appendDatas) {
        // Delegates merging of caller-supplied extras into datas to CollectionUtil.
        CollectionUtil.appendDatas(datas, appendDatas);
    }

    /**
     * loadLandingResult  落地页  落地结果
     */
    public static void loadLandingResult(String requestId, final ADModel adModel, String isSuccess) {
        // Reports whether a landing page loaded; isSuccess is taken as a string and sent under
        // load_Resul.
        HashMap<String, String> datas = new HashMap<>();
        datas.put(AD_REQID, "" + requestId);
        if (null != adModel) {
            appendCommon(datas, adModel);
            // The url key is set only when a model is present, so a null model yields a report
            // without url.
            datas.put(URL, "" + adModel.getLinkUrl());
        }
        datas.put(LOAD_RESUL, "" + isSuccess);
        datas.put(CFROM, "10012");
        ReportUtils.sendReporter("https://adlog.example/loadLandingResult", datas);
    }

    /**
     * highLightDisappearsReport  高光时刻  高光消失
     */
    public static void highlightDisappearsReport(ADModel adModel, long expotime, long leavetime, long duration) {
        // Reports when a highlight leaves view with its exposure time, leave time and duration as
        // given. Unlike the guarded reporters here, adModel.getType() is called directly, so a
        // null model throws NullPointerException before anything is sent.
        HashMap<String, String> datas = new HashMap<>();
        appendCommon(datas, adModel);
        datas.put(AD_TYPE, "" + adModel.getType());
        datas.put(AD_STYLE, "" + adModel.getAdStyle());
        datas.put(EXPOTIME, "" + expotime);
        datas.put(LEAVETIME, "" + leavetime);
        datas.put(DURATION, "" + duration);
        datas.put(CFROM, "10014");
        ReportUtils.sendReporter("https://adlog.example/highlightDisappearsReport", datas);
    }

    /**
     * Needs no null check of its own because appendCommon ignores a null model; the report then
     * carries only reqid and cfrom.
     */
    public static void adViewGenerate(String requestId, final ADModel adModel) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put(AD_REQID, "" + requestId);
        appendCommon(datas, adModel);
        datas.put(CFROM, "10006");
        ReportUtils.sendReporter("https://adlog.example/adViewGenerate", datas);
    }

    /**
     * Identical field set to adViewGenerate, differing only in its cfrom code and endpoint.
     */
    public static void adViewNoSlide(String requestId, final ADModel adModel) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put(AD_REQID, "" + requestId);
        appendCommon(datas, adModel);
        datas.put(CFROM, "10007");
        ReportUtils.sendReporter("https://adlog.example/adViewNoSlide", datas);
    }

    /**
     * Reports an ad exposure, merging caller extras with model fields.
     */
    public static void adViewExposure(final ADModel adModel, HashMap<String, String> appendDatas) {
        HashMap<String, String> datas = new HashMap<>();
        // With a null model the caller's extras are skipped too, and the report holds only cfrom.
        if (null != adModel) {
            // Extras are merged first so that the model fields and cfrom put afterwards replace
            // any caller entry under the same key.
            appendDatas(datas, appendDatas);
            appendCommon(datas, adModel);
            datas.put(AD_TYPE, "" + adModel.getType());
            datas.put(AD_STYLE, "" + adModel.getAdStyle());
            // deeplink is 1 when the model has a deeplink object and 0 otherwise.
            if (null != adModel.getDeepLink()) {
                datas.put(DEEPLINK, "1");
            } else {
                datas.put(DEEPLINK, "0");
            }
            // install_referrer is added only when the decoded referrer is non-empty.
            String referrer = adModel.getDecodeInstallReferrer();
            if (!TextUtils.isEmpty(referrer)) {
                datas.put("install_referrer", referrer);
            }
        }
        datas.put(CFROM, "10008");
        ReportUtils.sendReporter("https://adlog.example/adViewExposure", datas);
    }

    /**
     * Reports a feedback click; the reason is written only when a model is present, so a null
     * model sends just cfrom.
     */
    public static void clickFeedback(final ADModel adModel, String reason) {
        HashMap<String, String> datas = new HashMap<>();
        if (null != adModel) {
            appendCommon(datas, adModel);
            datas.put(AD_TYPE, "" + adModel.getType());
            datas.put(AD_STYLE, "" + adModel.getAdStyle());
            CommonUtils.putStringBuilderValue(new StringBuilder(""), reason, datas, FEEDBACK_REASON);
        }
        datas.put(CFROM, "10016");
        ReportUtils.sendReporter("https://adlog.example/clickFeedback", datas);
    }

    /**
     * Reports an ad close; close_Style is sent even when adModel is null.
     */
    public static void closeAd(final ADModel adModel, int closeStyle) {
        HashMap<String, String> datas = new HashMap<>();
        if (null != adModel) {
            appendCommon(datas, adModel);
            datas.put(AD_TYPE, "" + adModel.getType());
            datas.put(AD_STYLE, "" + adModel.getAdStyle());
        }
        datas.put(CLOSE_STYLE, "" + closeStyle);
        datas.put(CFROM, "10017");
        ReportUtils.sendReporter("https://adlog.example", datas);
    }

    /**
     * Reports playback end; playUtilFinish is sent under play_duration regardless of whether the
     * model is null.
     */
    public static void playFinished(final ADModel adModel, int playUtilFinish) {
        HashMap<String, String> datas = new HashMap<>();
        if (null != adModel) {
            appendCommon(datas, adModel);
            datas.put(AD_TYPE, "" + adModel.getType());
            datas.put(AD_STYLE, "" + adModel.getAdStyle());
            if (null != adModel.getDeepLink()) {
                datas.put(DEEPLINK, "1");
            } else {
                datas.put(DEEPLINK, "0");
            }
        }
        datas.put(PLAY_DURATION, "" + playUtilFinish);
        datas.put(CFROM, "10015");
        ReportUtils.sendReporter("https://adlog.example/playFinished", datas);
    }

    /**
     * Reports a click on the landing page; area is concatenated directly, while word goes through
     * a CommonUtils helper under bt_Word.
     */
    public static void clickLanding(String requestId, ADModel adModel, String area, String word) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put(AD_REQID, "" + requestId);
        if (null != adModel) {
            appendCommon(datas, adModel);
            datas.put(AD_TYPE, "" + adModel.getType());
            datas.put(AD_STYLE, "" + adModel.getAdStyle());
            if (null != adModel.getDeepLink()) {
                datas.put(DEEPLINK, "1");
            } else {
                datas.put(DEEPLINK, "0");
            }
        }
        // The click area is always sent, even with a null model; a null area is sent as "null".
        datas.put(LANDING_CLICK_AREA, "" + area);
        CommonUtils.putStringBuilderValue(new StringBuilder(""), word, datas, BT_WORD);
        datas.put(CFROM, "10013");
        ReportUtils.sendReporter("https://adlog.example/clickLanding", datas);
    }

    /**
     * Convenience overload that passes an empty typeTarget, so the target-version fields are
     * skipped.
     */
    public static void callDeeplink(final Context context, final String requestId, final ADModel adModel, final String dpResult, final String reason) {
        callDeeplink(context, requestId, adModel, dpResult, reason, "");
    }

    public static void callDeeplink(final Context context, final String requestId, final ADModel adModel, final String dpResult, final String reason, final String typeTarget) {
        // Models for which ADModelUtil.isTTDspId is true produce no report at all, including the
        // ReportSDKImp call below.
        if (ADModelUtil.isTTDspId(adModel)) {
            return;
        }
        // The report is built inside a Callable handed to ThreadUtils.submitOnExecutor, so context
        // and the other captured arguments are read when that task runs.
        ThreadUtils.submitOnExecutor(new Callable<Object>() {
            @Override
            public Object call() {
                HashMap<String, String> datas = new HashMap<>();
                if (null != adModel) {
                    appendCommon(datas, adModel);
                    datas.put(AD_TYPE, "" + adModel.getType());
                    datas.put(AD_STYLE, "" + adModel.getAdStyle());
                    ADDeepLink deepLink = adModel.getDeepLink();
                    // dp_Type is 1 for a deeplink, 2 when there is only a rpk app, and left out
                    // when neither exists; the deeplink is checked first, so a model with both
                    // reports 1.
                    if (deepLink != null) {
                        datas.put(DP_TYPE, "1");
                    } else if (adModel.getRpkApp() != null) {
                        datas.put(DP_TYPE, "2");
                    }
                    // dp_Result and reason are chained through one StringBuilder, in that order.
                    CommonUtils.putStringBuilderValue(CommonUtils.appendAndPut(new StringBuilder(""), dpResult, datas, DP_RESULT, ""), reason, datas, REASON);
                    if (deepLink != null) {
                        datas.put(DP_URL, "" + Utils.safeEncode(deepLink.getUrl()));
                    }
                    // Only a non-empty typeTarget adds the target fields; appendAndPut also stores
                    // it under dp_Target, and the returned builder has the package's version code
                    // appended to form dp_Tversioncode.
                    if (!TextUtils.isEmpty(typeTarget)) {
                        datas.put(DP_TVERSIONCODE, CommonUtils.appendAndPut(new StringBuilder(""), typeTarget, datas, DP_TARGET, "")
                                .append(CommonHelper.getVersionCode(context, typeTarget)).toString());
                        datas.put(DP_TVERSION, "" + CommonHelper.getVersionName(context, typeTarget));
                    }
                }
                datas.put(CFROM, "10010");
                ReportUtils.sendReporter("https://adlog.example/callDeeplink", datas);
                // Runs even for a null model and after the map report is sent, passing the same
                // dpResult.
                ReportSDKImp.getInstance().reportDeeplink(adModel, null, dpResult);
                return null;
            }
        });

    }

    /**
     * clickAd    点击广告面板
     */
    public static void clickAd(final Context context, final ADModel adModel, final String clickarea, final String btn, final long clicktimestamp,
                               final HashMap<String, String> appendDatas) {
        // Reports an ad click; the map is filled inside a Callable handed to
        // ThreadUtils.submitOnExecutor, so the installed-app lookup below is done by that task.
        ThreadUtils.submitOnExecutor(new Callable<Object>() {
            @Override
            public Object call() {
                HashMap<String, String> datas = new HashMap<>();
                if (null != adModel) {
                    // Caller extras go in first, so the later model fields, install flag and cfrom
                    // replace any entry under those keys.
                    appendDatas(datas, appendDatas);
                    appendCommon(datas, adModel);
                    datas.put(AD_TYPE, "" + adModel.getType());
                    datas.put(AD_STYLE, "" + adModel.getAdStyle());
                    if (null != adModel.getDeepLink()) {
                        datas.put(DEEPLINK, "1");
                    } else {
                        datas.put(DEEPLINK, "0");
                    }
                    ADAppInfo adAppInfo = adModel.getAppInfo(); //查询包名是否安装
                    // install is 1 or 0 from the package lookup when a package name exists; with a
                    // package but a null context the key is left out entirely.
                    if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getAppPackage())) {
                        if (context != null) {
                            if (CommonHelper.isAppInstalled(context, adAppInfo.getAppPackage())) {
                                datas.put(INSTALL, "1");
                            } else {
                                datas.put(INSTALL, "0");
                            }
                        }
                    } else {
                        // -1 marks a model with no app info or an empty package name.
                        datas.put(INSTALL, "-1");
                    }
                    String referrer = adModel.getDecodeInstallReferrer();
                    if (!TextUtils.isEmpty(referrer)) {
                        datas.put("install_referrer", referrer);
                    }
                }
                // Click area and button text are written even when adModel is null, through a
                // shared StringBuilder, area first.
                CommonUtils.putStringBuilderValue(CommonUtils.appendAndPut(new StringBuilder(""), clickarea, datas, FEED_AD_CLICK_AREA, ""), btn, datas, BT_WORD);
                // A timestamp of 0 means none was given, so clicktime is left out; any other
                // value, for example 1500, is sent as "1500".
                if (clicktimestamp != 0) {
                    datas.put(CLICK_TIME, "" + clicktimestamp);
                }
                datas.put(CFROM, "10009");
                ReportUtils.sendReporter("https://adlog.example/clickAd", datas);
                return null;
            }
        });

    }
}
