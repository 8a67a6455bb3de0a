/*
 * Base class for native-ad requests through the imported SDK. The constructor creates an ad-native
 * handle from the application context. release() records the request with AdTracker and then hands
 * off to the subclass's requestAd(). Subclasses supply the slot type, which both createAdSlot()
 * and reportLoadEvent() read.
 */
package ads.loaders;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.weather.utils.MultiPurposeHelper;

import java.util.HashMap;

import adbase.UiHelper;
import adparams.AdParams;
import adtrack.AdTracker;
import brivoza.AdSdkHelper;

public abstract class TtNativeLoader extends UiHelper {
    public final TTAdNative adNative;
    public final AdParams adParams;

    public TtNativeLoader(Context context, AdParams adParams, MultiPurposeHelper weatherConverter) {
        this.adParams = adParams;
        //创建TTAdNative对象,用于调用广告请求接口
        adNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
    }

    @Override
    public void release() {
        try {
            if (adParams == null) {
                VADLog.e("d", "loadFeedAd() mThirdAdParams == null");
                return;
            }
            // A null adParams logs and returns before anything is tracked. An exception from
            // tracking or from requestAd() is logged and swallowed.
            AdTracker.INSTANCE.trackRequest(adParams.positionId, adParams.requestId);
            requestAd();
        }catch (Exception e){
            VADLog.d("d", e.getMessage());
        }
    }

    /**
     * Builds a slot for one preloaded ad with deep links allowed; with null adParams the code id
     * and bid fall back to empty strings.
     */
    public final AdSlot createAdSlot() {
        String codeId = adParams != null ? adParams.getPositionId() : "";
        String loadParam = adParams != null ? adParams.getLoadParam() : "";
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .withBid(loadParam)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdType(getAdSlotType())
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
    }

    public abstract void requestAd();

    public abstract int getAdSlotType();

    /**
     * Reports bidding with code 2, sending a fixed position count of 1 along with the position id,
     * the slot type and the load parameter.
     */
    public final void reportLoadEvent() {
        String s = adParams != null ? adParams.positionId : "";
        String loadParam = adParams != null ? adParams.loadParam : "";
        HashMap<String, String> map = new HashMap<>();
        map.put("positionCount", String.valueOf(1));
        map.put("pstUuid", s);
        map.put("adSlotType", getAdSlotType() + "" );
        map.put("loadParam", loadParam);
        AdSdkHelper.reportBidding(2, adParams, map);
    }
}
