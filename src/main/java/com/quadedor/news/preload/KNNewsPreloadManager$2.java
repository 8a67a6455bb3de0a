/*
 * Receives the result of a double-column preload request and stores it under the key given at
 * construction. In the background pre-success step, the response videos and the request's ids and
 * URL go through VideoRequestUtils and become view infos set on the output. onSuccess then reads
 * that list, stamps and filters it, saves the output into this$0.preloadData and schedules a
 * PreloadSaveTask on the task thread. onFailure saves an empty output under the same key.
 */
package com.quadedor.news.preload;

import com.bumptech.glide.FloatAccessorUtils;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.VideoRequestUtils;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.net.KNNewsOutput;

import app.common.KNLog;
import app.feedback.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class KNNewsPreloadManager$2 implements KNNetCallback<KNNewsOutput> {
    /**
     * Preload state whose preloadData receives results; when preloadData is null, neither path
     * saves anything.
     */
    final DoubleColumnPreloadState this$0;
    final String val$preEnterVideoKey;

    public KNNewsPreloadManager$2(DoubleColumnPreloadState preloadState, String preEnterVideoKey) {
        this.this$0 = preloadState;
        this.val$preEnterVideoKey = preEnterVideoKey;
    }

    @Override
    public void onFailure(KNNetException knNetException) {
        KNLog.logThrowable(knNetException);
        KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "requestPreloadData onFailure");
        if(this.this$0.preloadData != null) {
            // A failure saves an output with no items and only serverMills set, replacing any
            // earlier data under this key.
            KNNewsOutput knNewsOutput = new KNNewsOutput();
            knNewsOutput.serverMills = System.currentTimeMillis();
            KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "onFailure save status");
            this.this$0.preloadData.savePreloadData(knNewsOutput, this.val$preEnterVideoKey);
            KNThreadUtils.getTaskThread().execute(new PreloadSaveTask(this.this$0, 1));
        }
    }

    @Override
    public void onPreSuccessInBackground(KNNetResponse<KNNewsOutput> knNetResponse) {
        if(knNetResponse == null) {
            return;
        }
        KNNewsOutput output = knNetResponse.data;
        if(output == null) {
            return;
        }
        // The response's request ids and URL are passed with the videos to
        // VideoRequestUtils.applyRequestInfoToCarousel before conversion.
        RequestParams requestParams = new RequestParams();
        requestParams.realReqId = knNetResponse.realReqId;
        requestParams.serverTraceId = knNetResponse.serverTraceId;
        requestParams.reqUrl = knNetResponse.url;
        requestParams.preType = 4;
        ArrayList doubleColumnInfos = FloatAccessorUtils.convertVideosToViewInfos(VideoRequestUtils.applyRequestInfoToCarousel(output.videos, requestParams));
        KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "onPreSuccessInBackground 1");
        // The output's list is replaced only when conversion gave at least one item; otherwise
        // onSuccess sees whatever list the output already held.
        if(doubleColumnInfos != null && doubleColumnInfos.size() > 0) {
            KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "onPreSuccessInBackground 2");
            knNetResponse.data.setUgcSdkDoubleColumnInfoList(doubleColumnInfos);
        }
    }

    @Override
    public void onSuccess(KNNetResponse<KNNewsOutput> knNetResponse) {
        if(knNetResponse == null) {
            KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "requestPreloadData onSuccess return for response is null ");
            return;
        }
        KNNewsOutput output = knNetResponse.data;
        if(output == null) {
            KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "requestPreloadData onSuccess return for output is null ");
            return;
        }
        // onSuccess relies on the list that onPreSuccessInBackground may have set. A missing or
        // empty list ends the call without saving anything, unlike onFailure.
        List<KNNewsBaseViewInfo> ugcSdkDoubleColumnInfoList = output.getUgcSdkDoubleColumnInfoList();
        if(KNUtils.isEmpty(ugcSdkDoubleColumnInfoList)) {
            KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "requestPreloadData onSuccess return for ugcSdkDoubleColumnInfoList is null ");
            return;
        }
        // One timestamp is shared by every item, so the items age together.
        long currentTimeMillis = System.currentTimeMillis();
        for(KNNewsBaseViewInfo info : ugcSdkDoubleColumnInfoList) {
            if(info != null) {
                info.preloadMills = currentTimeMillis;
            }
        }
        // Items with itemType 5 are dropped through the iterator, which avoids a
        // ConcurrentModificationException. If every item is type 5, the output is still saved with
        // an empty list.
        Iterator<KNNewsBaseViewInfo> iterator = ugcSdkDoubleColumnInfoList.iterator();
        while(iterator.hasNext()) {
            KNNewsBaseViewInfo info = iterator.next();
            if(info != null && info.itemType == 5) {
                iterator.remove();
            }
        }
        if(this.this$0.preloadData != null) {
            KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "save PreloadData");
            this.this$0.preloadData.savePreloadData(output, this.val$preEnterVideoKey);
            KNThreadUtils.getTaskThread().execute(new PreloadSaveTask(this.this$0, 1));
        }
        KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "requestPreloadData onSuccess");
    }
}
