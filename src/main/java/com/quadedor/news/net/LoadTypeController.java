/*
 * Drives one feed load: startLoad marks the load type as running, picks the request URL from the
 * display config, and sends a signed POST with the listener's current input, off the main thread.
 * loadingStates maps each load type to whether it is running; notifyLoading writes it and
 * getCorrectedType reads it to pick the type to report when loads overlap.
 */
package com.quadedor.news.net;

import android.util.SparseIntArray;

import com.quadedor.news.base.net.KNEasyNet;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNUrlConfig;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.config.NewsDisplayConfig;

import java.util.concurrent.ConcurrentHashMap;

import app.common.ApiUrls;
import app.common.KNLog;
import app.feed.FeedCallback;
import app.egl.EglHelper;

public final class LoadTypeController {
    /**
     * 数据请求回调
     */
    public KNNetCallback callback;
    /**
     * feed流数据回调
     */
    public FeedCallback dataListener;
    /**
     * 哈希表，以加载类型为索引，标识该类型加载是否启动
     */
    public ConcurrentHashMap loadingStates;
    /**
     * 请求配置的 id
     */
    public int configId;
    /**
     * 指示此次请求是否loading状态
     */
    public boolean loading;
    /**
     *  指示此次请求是否有pending请求
     */
    public boolean hasPending;
    /**
     * 当前加载类型
     */
    public int loadType;

    /**
     * Returns loadType unless key 1 is running together with key 2 or key 0, and key 2 is checked
     * first. For example, states {1:true, 2:true} with loadType 0 return 2 and set loadType to 1.
     * A null loadingStates is caught and loadType is returned unchanged.
     */
    public final int getCorrectedType() {
        int correctType = loadType;
        try {
            if (Boolean.TRUE.equals(this.loadingStates.get(1)) && Boolean.TRUE.equals(this.loadingStates.get(2))) {
                correctType = 2;
                loadType = 1;
            } else if (Boolean.TRUE.equals(this.loadingStates.get(1)) && Boolean.TRUE.equals(this.loadingStates.get(0))) {
                correctType = 0;
                loadType = 1;
            }
            KNLog.logDebug("KNNewsRequestHelper", "getCorrectedType: type=" + correctType + " mLoadType=" + loadType + " LOAD_TYPE_REFRESH=" + this.loadingStates.get(1) + " LOAD_TYPE_PREV=" + this.loadingStates.get(0));
        } catch (Throwable ex) {
            KNLog.logThrowable(ex);
            return loadType;
        }
        return correctType;
    }

    public final void notifyLoading(final int type, final boolean isLoading) {
        // Every call overwrites loading whatever the type, so it reflects only the last call.
        this.loading = isLoading;
        KNLog.logDebug("KNNewsRequestHelper", "notifyLoading: " + isLoading + ", type:" + type);
        try {
            this.loadingStates.put(type, isLoading);
        } catch (Throwable ex) {
            KNLog.logThrowable(ex);
        }
    }

    public final void startLoad(final int loadType) {
        // Marks the type as running before the request is built or sent.
        notifyLoading(loadType,true);
        this.loadType = loadType;
        // 键 1303 的状态依次由 -1 变为 0，再由 0 变为 1
        EglHelper eglHelper = EglHelper.getInstance();
        // SparseIntArray.get returns 0 for an absent key, so a missing entry moves to 1; a value
        // of 1 or any other value is left unchanged.
        int state = ((SparseIntArray) eglHelper.mEglContext).get(1303);
        if (state == -1) {
            ((SparseIntArray) eglHelper.mEglContext).put(1303, 0);
        } else if (state == 0) {
            ((SparseIntArray) eglHelper.mEglContext).put(1303, 1);
        }
        NewsDisplayConfig newsDisplayConfig = NewsConfigManager.getInstance().getConfig(configId);
        String url = null;
        if (newsDisplayConfig == null) {
            url = ApiUrls.recommendUrl;
        }else{
            url = newsDisplayConfig.defaultChannel;
        }
        // Direct IP is tried first only when the chosen URL equals ApiUrls.recommendUrl, which
        // includes every load with no display config.
        boolean useIpDirectFirst = ApiUrls.recommendUrl.equals(url);
        final KNUrlConfig urlConfig = new KNUrlConfig(url)
                .setSign()
                .usePost()
                .setMonitor()
                .setIgnoreBlock()
                .setUseIpDirectFirst(useIpDirectFirst)
                .replaceWithHostKey()
                .build();

        // On the main thread the request moves to a background thread; elsewhere it is sent from
        // the calling thread.
        if (KNThreadUtils.isMainThread()) {
            KNThreadUtils.runInAsyncThread(() -> LoadTypeController.this.sendRequest(urlConfig));
        } else {
            sendRequest(urlConfig);
        }
        // onPreRequest runs after the request is handed off, so on the main-thread path it may run
        // before or after sendRequest.
        if (this.dataListener != null) {
            this.dataListener.onPreRequest();
        }
    }

    private void sendRequest(final KNUrlConfig urlConfig) {
        if (this.dataListener != null) {
            // The input is read when the request is sent, not when startLoad ran; with no data
            // listener nothing is sent and callback is never called.
            final KNNewsInput input = (KNNewsInput) this.dataListener.getCurrentInput();
            KNEasyNet.startRequest(urlConfig, input, this.callback);
        }
    }

}
