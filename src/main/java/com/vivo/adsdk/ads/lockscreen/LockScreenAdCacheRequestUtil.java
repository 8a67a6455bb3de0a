/*
 * Sends a GET request asking whether cached lock-screen ads are still valid, and relays either the
 * parsed map or the failure code and elapsed time to the listener.
 */
package com.vivo.adsdk.ads.lockscreen;

import com.vivo.adsdk.common.net.ViVoADRequestUrl;
import com.vivo.adsdk.vivohttp.RequestCallback;

import java.util.List;
import java.util.Map;

public class LockScreenAdCacheRequestUtil {
    /**
     * The listener may be null; in that case the result is dropped.
     */
    public static void requestStatus(String positionId, List<CacheLockScreenQueryData> queryData,
            final LockRequestCacheAdValidListener validListener) {
        (CacheStatusRequest.create().setPositionId(positionId).setQueryData(queryData)
                .setUrl(ViVoADRequestUrl.QUERY_LOCKSCREEN_AD_VALID_URL).requestGet()).setRequestCallback(new RequestCallback<Map<String, Integer>>() {
            @Override
            public void onSuccess(Map<String, Integer> result) {
                if (validListener != null) {
                    validListener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(int errorCode, long costTime) {
                if (validListener != null) {
                    validListener.onFail(errorCode, costTime);
                }
            }
        }).submit();
    }
}
