/*
 * Wraps a native ad loader that the constructor builds from the position id, a new
 * NativeFeedListener and the load parameter; release() is what starts a load. release() first
 * records the request with AdManager. It then reports bidding with code 3 and asks the loader for
 * exactly one ad.
 */
package ads.loaders;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.weather.utils.MultiPurposeHelper;

import java.util.HashMap;

import adbase.UiHelper;
import adparams.AdParams;
import adtrack.AdManager;
import brivoza.AdSdkHelper;

public final class TencentNativeLoader extends UiHelper {
    public final NativeUnifiedAD adLoader;
    public final AdParams adParams;

    public TencentNativeLoader(Context context, AdParams adParams, MultiPurposeHelper weatherConverter) {
        this.adParams = adParams;
        adLoader = new NativeUnifiedAD(context, adParams.getPositionId(), new NativeFeedListener(), adParams.getLoadParam());
    }

    @Override
    public void release() {
        try {
            if (adParams == null) {
                VADLog.e("b", "loadFeedAd() mThirdAdParams == null");
                return;
            }
            // If adParams is null or tracking throws, the method returns early, so no bidding
            // report is sent and no load is started.
            AdManager.getInstance().trackRequest(adParams.getPositionId(), adParams.getRequestId());
        }catch (Exception e){
            VADLog.d("b", e.getMessage());
            return;
        }

        if (adLoader == null) {
            return;
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("loadParam", adParams.getLoadParam() + "" );
            map.put("pstUuid", adParams.getPositionId() + "" );
            AdSdkHelper.reportBidding(3, adParams, map);
            int adCount = 1;
            adLoader.loadData(adCount);
        } catch (Exception e) {
            VADLog.d("b", e.getMessage());
        }
    }
}
