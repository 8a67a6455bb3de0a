/*
 * Native ad base that turns the inherited fetch callbacks into listener calls and click handling.
 * The constructor validates its arguments and stores the listener only when all of them are
 * present. requestAd starts a fetch, and fetchADSuccess keeps the first returned model and hands
 * the list to notifyAdLoaded. Failures raised in this class go through fetchADFailure, which
 * reports the result and then calls onNoAD. dealClick acts only when a model and a live context
 * are both present.
 */
package com.vivo.adsdk.ads.natived;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.LogStringUtils;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.AdInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.VADLog;

import java.util.List;

class NativeAdBase extends AdInfo {
    protected NativeADListener listener = null;

    public void requestAd() {
        fetchAD(3);
    }

    public void notifyAdLoaded(List<ADModel> data) {
        // Subclasses deliver the loaded ads
        throw null;
    }

    @Override
    public void fetchADFailure(AdError error) {
        super.fetchADFailure(error);
        reportRequestResult(error);
        // Errors thrown by the app's listener are only logged, so they cannot break the SDK's
        // failure handling.
        if (listener != null && error != null) {
            try {
                listener.onNoAD(error);
            } catch (Exception e) {
                LogStringUtils.z(e, new StringBuilder("warn: "), "NativeAdBase");
            }

        }
    }

    public void dealClick() {
        VADLog.d("NativeAdBase", "start dealClick");
        Context context = this.mContextReference.get();
        if (mADModel != null && context != null) {
            // Style 2 switches on automatic download before the flag is read and passed to
            // DeepLinkUtil below.
            if (mADModel.getAdStyle() == 2) {
                setIsAutoDown(true);
            }

            DeepLinkUtil.dealClick(context, mADModel, null, this.mIsBtnClick, mRequestID, this.isAutoDown(), this.mBackUrlInfo);
        }

    }

    public NativeAdBase(Activity context, NativeAdSettings adSetting, NativeADListener nativeListener) {
        super(context, adSetting, nativeListener);
        // On invalid arguments the listener field stays null, so fetchADFailure skips onNoAD and
        // only reports the error.
        if (context != null && !TextUtils.isEmpty(adSetting.getPositionID()) && nativeListener != null) {
            this.listener = nativeListener;
        } else {
            fetchADFailure(new AdError(0, "native param must not be null"));
        }

    }

    @Override
    public void fetchADSuccess(List<ADModel> adModels) {
        super.fetchADSuccess(adModels);
        // Example: a list of three models keeps the first as mADModel and still passes all three
        // to notifyAdLoaded; an empty or null list becomes error 16.
        if (adModels != null && adModels.size() != 0) {
            this.mADModel = adModels.get(0);
            notifyAdLoaded(adModels);
        } else {
            fetchADFailure(new AdError(16, "the ad adModels is null"));
        }
    }
}
