/*
 * A Runnable that persists a fetched ad configuration. It records the current time as the last
 * request time, then stores the response data encoded as JSON under its own preference key.
 */
package com.quadedor.news.ad.net;

import app.common.KNLog;

import com.quadedor.news.ad.config.KNAdConfigWrapOutput;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;

/**
 * 广告配置保存任务
 */

public final class AdConfigSaveTask implements Runnable{

    /**
     * run dereferences response.data, so the response and its data must be non-null; the fetcher
     * filters out null data before queueing.
     */
    public final KNNetResponse<KNAdConfigWrapOutput> response;

    public AdConfigSaveTask(KNNetResponse<KNAdConfigWrapOutput> response){
        this.response = response;
    }

    @Override
    public final void run(){
        //将本次的最新请求时间进行缓存
        KNSpUtils.putLibSpLong("key_kn_ad_last_ad_config_request_time", System.currentTimeMillis());
        //将当前的广告配置信息转换为json字符串
        String currentAdConfigInfoStr = KNJsonUtils.encode(response.data);
        // The time is written first and outside this try, so a failure storing the JSON still
        // advances the throttle until the next interval.
        try {
            KNSpUtils.putLibSpString("key_kn_ad_config_data", currentAdConfigInfoStr);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }
}
