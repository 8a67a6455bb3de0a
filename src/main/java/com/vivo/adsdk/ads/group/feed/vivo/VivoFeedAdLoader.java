/*
 * Loads feed ads on a background executor: it checks the network type, arms a timeout on the main
 * thread, reports the position list, requests the ad string and waits for it, then parses, filters
 * and sorts the ads before wrapping each in a VFeedAdResponse. The result reaches the listener
 * through onADLoaded or through onNoAD via notifyNoAd. The timeoutTask, the request callback and
 * the exception handlers share mainHandler and requestFailureReported, which together decide
 * whether the timer is cancelled and whether a failure is reported. setRequestId should be called
 * before loadAd, because every report and response reads requestId.
 */
package com.vivo.adsdk.ads.group.feed.vivo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IActionSwitch;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.group.base.FeedAdParams;
import com.vivo.adsdk.ads.group.feed.FeedAdListener;
import com.vivo.adsdk.ads.group.feed.IFeedAdResponse;
import com.vivo.adsdk.ads.info.InfoAdSettings;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.RequestTaskUtils;
import com.vivo.adsdk.common.net.VivoAdParseError;
import com.vivo.adsdk.common.net.request.AdStringRequest;
import com.vivo.adsdk.common.parser.InfoAdParser;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.Utils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.vivohttp.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoFeedAdLoader {

    private Context context;

    private FeedAdListener adListener;

    private FeedAdParams adParams;

    private IActionDismiss dismissAction;

    private String requestId;

    private IActionSwitch switchAction;

    /**
     * Runs on the main thread loadTimeout ms after being posted unless it is removed first. It
     * reports status "5" for every position and notifies error 13.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            List<String> positionIdList = adParams.getPositionIdList();
            for (int i = 0; i < positionIdList.size(); i++) {
                DataReportUtil.sdk2media(positionIdList.get(i), adParams.getSceneId(),
                        requestId, "0", "5", "");
            }
            notifyNoAd(new AdError(13, "get Ad Timeout"));
        }
    };
    /**
     * Bound to the main looper so the worker thread can both post and cancel the same timeoutTask
     * through removeCallbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Lets only one of onFailed and the generic catch notify a failure for a load; it is reset
     * before each request.
     */
    private final AtomicBoolean requestFailureReported = new AtomicBoolean();
    /**
     * The default of 1500 ms is replaced in the constructor when a position config supplies a
     * positive max load time; queryTimeout separately bounds the Future.get wait.
     */
    private int loadTimeout = 1500;
    private int queryTimeout = 1500;

    /**
     * Scans the position IDs in order and keeps the max load time of the first configured position
     * whose value is positive. For example, with [A, B] where A has no config and B has 3000,
     * loadTimeout becomes 3000 and any later positions are ignored.
     */
    public VivoFeedAdLoader(Context context, FeedAdParams builder, FeedAdListener adListener, IActionDismiss action, IActionSwitch switchAction) {
        this.context = context;
        this.adParams = builder;
        this.adListener = adListener;
        this.dismissAction = action;
        this.switchAction = switchAction;
        List<String> teamList = adParams.getPositionIdList();
        for (int i = 0; i < teamList.size(); i++) {
            PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(teamList.get(i));
            if (positionConfig != null && positionConfig.getMaxLoadTime() > 0) {
                setLoadTimeout(positionConfig.getMaxLoadTime());
                break;
            }
        }
    }

    private void reportPositionList() {
        String idx = adParams.getPositionListAsString();
        DataReportUtil.sdk2Ssp(idx, requestId);
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    /**
     * Stays null until set; it is read by every report and passed into each VFeedAdResponse.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns at once because the work runs on the ad executor; the joined position list becomes
     * the position ID of the settings.
     */
    public void loadAd() {
        fetchAndParseAds(new InfoAdSettings(adParams.getMediaId(), adParams.getPositionListAsString()));
    }

    /**
     * Builds a GET request whose URL depends on adType. onSuccess only logs, because the body is
     * read through the returned Future.
     */
    private Future<String> requestAdInfo(InfoAdSettings adSettings, final int adType) {
        return AdStringRequest.from()
                .setExt(adSettings.getExt())
                .setAdType(adType)
                .setPositionId(adSettings.getPositionID())
                .setNeedAppStoreVersionCode(adSettings.isNeedAppStoreVersionCode())
                .setSupportNewDislike(adParams.getSupportNewDislike())
                .requestGet()
                .addParams(adParams.getExtraArgs())
                .setUrl(RequestTaskUtils.getRequestUrl(adType))
                .setRequestCallback(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        VOpenLog.d("InfoAd", "request ad success");
                    }

                    @Override
                    public void onFailed(int error, long processCost) {
                        VOpenLog.e("InfoAd", "get ReadTimeAd from server fail!! error code = " + error);
                        // Cancels the timer so that a timeout is not also reported after this
                        // failure.
                        mainHandler.removeCallbacks(timeoutTask);
                        if (requestFailureReported.compareAndSet(false, true)) {
                            notifyNoAd(new AdError(14, "request error"));
                        }
                    }
                }).submit();
    }

    private void fetchAndParseAds(final InfoAdSettings adSettings) {
        ThreadUtils.adInfoExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No network, 2G or 3G ends the load before the timer is armed, with status
                    // "4" per position and error 11.
                    if (ResponsiveDisplayUtils.isNoNetwork(context)
                            || Utils.is2G(context) || Utils.is3G(context)) {
                        VOpenLog.d("InfoAd", "Not satisfied");
                        List<String> positionIdList = adParams.getPositionIdList();
                        for (int i = 0; i < positionIdList.size(); i++) {
                            DataReportUtil.sdk2media(positionIdList.get(i), adParams.getSceneId(),
                                    requestId, "0", "4", "");
                        }
                        notifyNoAd(new AdError(11, "Not satisfied"));
                        return;
                    }
                    // Armed before reportPositionList and the request, so the timeout window
                    // covers both plus the wait. It is removed once get returns or fails.
                    requestFailureReported.set(false);
                    mainHandler.postDelayed(timeoutTask, loadTimeout);
                    reportPositionList();
                    // Blocks this worker for up to queryTimeout ms; a TimeoutException lands in
                    // the generic catch below.
                    String adResponseResult = requestAdInfo(adSettings, adSettings.getAdType())
                            .get(queryTimeout, TimeUnit.MILLISECONDS);
                    // Cancelled as soon as a body arrives, so slow parsing cannot trigger the
                    // timeout report.
                    mainHandler.removeCallbacks(timeoutTask);
                    List<ADModel> ads = (List<ADModel>) new InfoAdParser(adSettings.getAdType(), adSettings.isCheck())
                            .doParseData(new JSONObject(adResponseResult));
                    // A null or empty parse result reports "6" for each position and notifies
                    // error 2.
                    if (ads == null || ads.size() == 0) {
                        List<String> positionIdList = adParams.getPositionIdList();
                        for (int i = 0; i < positionIdList.size(); i++) {
                            DataReportUtil.sdk2media(positionIdList.get(i), adParams.getSceneId(),
                                    requestId, "0", "6", "");
                        }
                        notifyNoAd(new AdError(2, "no AD"));
                        VOpenLog.d("InfoAd", "return ad list is empty");
                        return;
                    }
                    List<ADModel> fitAds = new ArrayList<>();
                    // Ads with a non-empty interval list are kept only while
                    // isWithinValidityPeriod holds; ads without intervals are always kept.
                    for (ADModel adModel : ads) {
                        if (adModel.getADIntervalList() != null && !adModel.getADIntervalList().isEmpty()) {
                            if (!adModel.isWithinValidityPeriod()) {
                                VOpenLog.d("InfoAd", "The ad is valid period");
                                continue;
                            }
                        }
                        fitAds.add(adModel);
                    }
                    // Unlike the empty parse case above, no per-position report is sent when
                    // filtering removes every ad.
                    if (fitAds.size() == 0) {
                        notifyNoAd(new AdError(2, "no AD"));
                        VOpenLog.d("InfoAd", "fit ad list is empty");
                        return;
                    }
                    // 广告排序
                    Collections.sort(fitAds);
                    List<IFeedAdResponse> tempList = new ArrayList<>();
                    // A copy, so the removals below leave adParams untouched. Each filled ad
                    // removes one occurrence of its position ID. With [P1, P2, P3] and ads for P1
                    // and P3, only P2 is left and is reported as unfilled.
                    List<String> originPositionIdList = new ArrayList<>(adParams.getPositionIdList());
                    for (int i = 0; i < fitAds.size(); i++) {
                        final ADModel adItem = fitAds.get(i);
                        DataReportUtil.ssp2Sdk(requestId, adItem.getPositionID(), adItem, "1", "");
                        // Tracking parameters are attached before the response object is built
                        // around the ad.
                        adItem.setTrackingExtParams(adParams.getTrackingExtParams());
                        tempList.add(new VFeedAdResponse(context, fitAds.get(i), adParams, requestId, dismissAction, switchAction));
                        originPositionIdList.remove(adItem.getPositionID());
                    }
                    for (int i = 0; i < originPositionIdList.size(); i++) {
                        DataReportUtil.ssp2Sdk(requestId, originPositionIdList.get(i), null, "0", "6");
                        DataReportUtil.sdk2media(originPositionIdList.get(i), adParams.getSceneId(),
                                requestId, "0", "6", "");
                    }
                    // With no listener, the built responses are dropped.
                    if (adListener != null) {
                        adListener.onADLoaded(tempList);
                    }
                } catch (VivoAdParseError error) {
                    String errorCode = "";
                    AdRequestException exception = error.getDataLoadError();
                    if (exception != null) {
                        errorCode = errorCode + exception.getErrorCode();
                    }
                    DataReportUtil.ssp2Sdk(requestId, adParams.getPositionId(), null, "0", errorCode);
                    notifyNoAd(new AdError(31, "parse ad error"));
                } catch (JSONException e) {
                    List<String> positionIdList = adParams.getPositionIdList();
                    for (int i = 0; i < positionIdList.size(); i++) {
                        DataReportUtil.sdk2media(positionIdList.get(i), adParams.getSceneId(),
                                requestId, "0", "7", "");
                    }
                    notifyNoAd(new AdError(31, "ad info error"));
                } catch (Exception e) {
                    VADLog.d("InfoAd", "get AdQueryTimeout", e);
                    mainHandler.removeCallbacks(timeoutTask);
                    if (requestFailureReported.compareAndSet(false, true)) {
                        notifyNoAd(new AdError(31, "load ad error"));
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no listener was given.
     */
    public void notifyNoAd(AdError errorCode) {
        if (adListener != null) {
            adListener.onNoAD(errorCode);
        }
    }
}
