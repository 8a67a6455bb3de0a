/*
 * Sets up an immersive (full-screen style) ad inside a feed item and picks which coupon view a
 * click uses. On expose, it builds ImmersiveParams from the ad data, an optional dismiss action
 * and tracking parameters taken from the item's online video. It then hands those params and an
 * ImmersiveAdListener to an ImmersiveDispatcher, checks the context, listener and ad data, and
 * either starts loading or reports an error through dispatch. The download buttons are set up the
 * same way whatever the load outcome.
 */
package ad.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ListenerCallbackDispatcher;
import androidx.lifecycle.LifecycleOwner;

import com.quadedor.news.adapter.AdSessionProvider;
import com.quadedor.news.base.ad.KNAdItemHelper;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.bundle.R;
import com.vivo.adsdk.ads.immersive.ImmersiveParams;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.thread.SafeRunnable;

import app.albevan.ActionRunnable;
import app.common.KNBaseManager;
import app.immersive.ImmersiveDispatcher;
import news.feed.FeedItemListener;
import unlock.UnlockDismissAction;

import java.util.HashMap;

/**
 * 沉浸式广告实现类
 */
public final class ImmersiveAdHolder extends AdItemInfo {

    public static final int NO_FLAGS = 0;

    public ImmersiveAdHolder(ViewGroup parent, int layout, AdSessionProvider sessionProvider, ListenerCallbackDispatcher activityHelper, LifecycleOwner lifecycleOwner, FeedItemListener videoDismissListener) {
        super(parent, layout, sessionProvider, activityHelper, lifecycleOwner, videoDismissListener);
    }

    @Override
    public final void onAdClick(KNAdsItem adsItem) {
        // Landscape material uses couponViewSecond and any other material uses couponViewThird.
        // The choice is kept in couponView while both views are hidden, so no coupon is visible
        // right after a click.
        if (KNAdItemHelper.isLandscapeMaterial(adsItem)) {
            couponView = couponViewSecond;
        } else {
            couponView = couponViewThird;
        }
        KNViewUtils.setViewVisibility(couponViewSecond, View.GONE);
        KNViewUtils.setViewVisibility(couponViewThird, View.GONE);
    }


    @Override
    public final void onAdExpose(KNNewsBaseViewInfo newsBaseViewInfo, int relativePos, String adData, KNAdsItem adsItem, AdVideoClickAction loadUrlClickListener, LongPressScaleListener longPressListener) {
        // Returns before touching any view when the root layout, ad data or news info is missing.
        // An empty ad data string counts as missing.
        if (rootLayout == null || KNStringUtils.isNullOrEmpty(adData) || newsBaseViewInfo == null) {
            return;
        }

        rootLayout.setOnClickListener(loadUrlClickListener);
        // Long clicks on the root go to a NoOpLongClickListener built with 0. longPressListener is
        // not attached here; it is only passed on to ImmersiveAdListener.
        rootLayout.setOnLongClickListener(new NoOpLongClickListener(0));

        //展示广告布局
        ImmersiveParams immersiveParams = new ImmersiveParams();
        immersiveParams.setAdData(adData);

        //标记不喜欢 回调
        boolean isUnLock = KNBaseManager.getInstance().flag;
        // The dismiss action is attached only while the manager's flag is set. Otherwise it is cleared
        // to null.
        immersiveParams.setActionDismiss(isUnLock ? new UnlockDismissAction(adData) : null);

        //外露跟踪参数
        HashMap<String, String> extParamsMap = null;
        // Tracking params are built only when the news item carries an online video; otherwise
        // setTrackingExtParams receives null.
        KNVideo knVideo = newsBaseViewInfo.onlineVideo;
        if (knVideo != null) {
            HashMap<String, String> paramsMap = new HashMap<>();
            // The refresh count is clamped to at least 1 and the absolute position is shifted to
            // 1-based. For example, refreshCount 0 and adAbsPosition 4 give feedrefresh_num "1"
            // and Abs_position "5".
            paramsMap.put("feedrefresh_num", String.valueOf(Math.max(1, knVideo.refreshCount)));//刷新页数
            paramsMap.put("Abs_position", String.valueOf(knVideo.adAbsPosition + 1));//绝对位置
            paramsMap.put("adSmallVideoScene", knVideo.hostEntrance);//视频广告入口
            paramsMap.put("ugcSdkRequestId", knVideo.ugcReqId);//视频广告请求id
            paramsMap.put("adSimplePosition", String.valueOf(knVideo.adSimplePosition));//广告在视频列表中的位置


            extParamsMap = new HashMap<>();
            // The whole inner map is JSON-encoded into one news_ext_param entry rather than sent
            // as separate keys.
            extParamsMap.put("news_ext_param", KNJsonUtils.encode(paramsMap));
        }
        immersiveParams.setTrackingExtParams(extParamsMap);

        //广告点击、广告曝光、媒体相关接口回调
        String downloadCount;
        // Without app info, the download count falls back to the string "0" before it is given to
        // the listener.
        if (adsItem.appInfo != null) {
            downloadCount = adsItem.appInfo.downloadCount;
        } else {
            downloadCount = "0";
        }
        ImmersiveAdListener adListener = new ImmersiveAdListener(this, adsItem, newsBaseViewInfo, longPressListener, downloadCount, relativePos);
        ImmersiveDispatcher dispatcher = new ImmersiveDispatcher(context, immersiveParams, adListener);
        // 校验上下文、监听与广告数据后再加载
        String errorMsg;
        // Each failure branch reports through dispatch (the listener's onNoAd), except a null listener, which is only
        // logged.
        if (dispatcher.context == null) {
            errorMsg = "Context is null";
            VOpenLog.d("ImmersiveNativeAdV2", "Context is null");
            dispatcher.dispatch(errorMsg);
        } else if (dispatcher.listener == null) {
            VOpenLog.d("ImmersiveNativeAdV2", "ImmersiveListener is null");
        } else {
            ImmersiveParams params = dispatcher.params;
            if (params == null) {
                errorMsg = "ImmersiveParams is null";
                dispatcher.dispatch(errorMsg);
            } else if (!TextUtils.isEmpty(params.getAdData())) {
                new SafeRunnable(new ActionRunnable(dispatcher, 29)).run();
                VivoADSDKImp.getInstance().tryToRefreshMediaConfig();
            } else {
                errorMsg = "\u4f20\u5165\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a";
                dispatcher.dispatch(errorMsg);
            }
        }

        // With downloadBtnV2 present, it is only marked as unable to download. Otherwise the URL
        // button is shown with the open-detail text and the plain download button is hidden.
        if (downloadBtnV2 != null) {
            downloadBtnV2.setCanNotDownLoad(true);
        } else {
            KNViewUtils.setViewVisibility(downloadBtnUrl, View.VISIBLE);
            KNViewUtils.setViewVisibility(downloadBtn, View.GONE);
            if (downloadBtnUrl != null) {
                downloadBtnUrl.setContent(KNResourceUtils.getString(R.string.kn_ad_string_download_open_detail));
            }
        }
    }

}
