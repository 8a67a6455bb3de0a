/*
 * Requests one native ad through the imported SDK's load manager when release() runs, after
 * reporting a bidding event. The load manager is fetched once, in the constructor. release() turns
 * the position id from adParams into a number, builds a scene that carries the load parameter and
 * reports bidding with code 1. It then hands the scene and a new KsNativeListener to the manager.
 * Any exception along that path is logged and swallowed.
 */
package ads.loaders;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.adsdk.common.util.VADLog;

import java.util.HashMap;

import adbase.UiHelper;
import adparams.AdParams;
import brivoza.AdSdkHelper;

public final class KsNativeLoader extends UiHelper {

    public final KsLoadManager loadManager;
    public final AdParams adParams;

    public KsNativeLoader(AdParams adParams) {
        this.adParams = adParams;
        loadManager = KsAdSDK.getLoadManager();
    }

    @Override
    public void release() {
        if (loadManager != null) {
            try {
                long positionId;
                String adCount;
                if (adParams != null) {
                    adCount = adParams.getPositionId();
                } else {
                    adCount = "0";
                }
                String loadParam = adParams != null ? adParams.getLoadParam() : "";
                // Long.parseLong throws NumberFormatException for a non-numeric position id. The
                // catch below logs it, so neither the bidding report nor the load happens. With
                // null adParams the fallback "0" parses to position 0.
                positionId = Long.parseLong(adCount);
                KsScene scene = new KsScene.Builder(positionId).setBidResponseV2(loadParam).adNum(1).build();
                HashMap<String, String> map = new HashMap<>();
                map.put("pstUuid", positionId + "" );
                map.put("loadParam", loadParam + "" );
                AdSdkHelper.reportBidding(1, adParams, map);
                loadManager.loadNativeAd(scene, new KsNativeListener());
            } catch (Exception e) {
                VADLog.d("c", e.getMessage());
            }
        }
    }
}
