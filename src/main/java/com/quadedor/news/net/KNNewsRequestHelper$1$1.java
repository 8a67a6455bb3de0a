/*
 * Callback for the batch video request. onSuccess checks the double-column list, the response, its
 * data and its video list in turn, logging a debug message and returning at the first one that is
 * missing, then walks the videos; onFailure logs the exception and a failure message.
 */
package com.quadedor.news.net;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;

import java.util.List;

import app.common.KNLog;

class KNNewsRequestHelper$1$1 implements KNNetCallback<KNNewsOutput> {
        /**
         * Set by the constructor; neither callback here reads it.
         */
        KNNewsRequestTask outerTask;

        public KNNewsRequestHelper$1$1(final KNNewsRequestTask task) {
            outerTask = task;
        }

        @Override
        public void onSuccess(final KNNetResponse<KNNewsOutput> response) {
            // 双列卡片列表在此处始终为空
            final List<KNNewsBaseViewInfo> ugcSdkDoubleColumnInfos = null;
            // This guard runs first, so the response checks below are reached only when this list
            // has entries.
            if (KNUtils.isEmpty(ugcSdkDoubleColumnInfos)) {
                KNLog.logDebug("KNNewsRequestHelper", "batchVideosUrl return for ugcSdkDoubleColumnInfos is null");
                return;
            }
            if (response == null) {
                KNLog.logDebug("KNNewsRequestHelper", "batchVideosUrl return for response is null");
                return;
            }
            KNNewsOutput result = response.data;
            if (result == null) {
                KNLog.logDebug("KNNewsRequestHelper", "batchVideosUrl return for output is null");
                return;
            }
            final List<KNVideo> videoDataList = result.videos;
            if (KNUtils.isEmpty(videoDataList)) {
                KNLog.logDebug("KNNewsRequestHelper", "batchVideosUrl return for videos is null");
                return;
            }
            // Null videos and videos with a null or empty videoId are passed over.
            for (KNVideo video : videoDataList) {
                if (video != null && !KNStringUtils.isNullOrEmpty(video.videoId)) {
                    throw null;
                }
            }
        }

        @Override
        public void onFailure(final KNNetException ex) {
            // The stack trace is logged before the short debug line.
            KNLog.logThrowable(ex);
            KNLog.logDebug("KNNewsRequestHelper", "batchVideosUrl onFailure");
        }
    }
