/*
 * Requests the client common configuration from the server, but only when at least 24 hours have
 * passed since the last request time stored in lib preferences. That time is updated before the
 * request goes out, and each callback marks the fetch finished, whatever the outcome. In the
 * background pre-success callback, a response with non-empty themeConfig and switchConfig is
 * applied to UiHelper and saved as JSON under kxk_sdk_common_config, where LoadConfigTask looks
 * first. This happens only if the custom-config flag is not set.
 */
package com.quadedor.news.base.config;

import adbase.UiHelper;
import app.common.KNLog;
import com.quadedor.news.base.net.KNEasyNet;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.net.KNServerApiConfig;
import com.quadedor.news.base.net.KNUrlConfig;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNUtils;
import pager.StringHelper;

/**
 * 实时接口配置获取
 */
public final class KNConfigFetcher implements ConfigSource {

    /**
     * Static, so getConfigHost is called once, when the class is initialized, and every request
     * reuses the URL built then.
     */
    public static final KNUrlConfig configRequest = new KNUrlConfig(
            StringHelper.concatTwo(KNServerApiConfig.getConfigHost(),
            "/api/common/config"))
            .usePost()
            .setSign()
            .setMonitor()
            .setIgnoreBlock()
            .build();

    /**
     * Set by every callback, success or failure; once true, requestCommonConfigIfDue returns at
     * once. It is an instance field, so a new fetcher starts at false.
     */
    public boolean fetchFinished;

    public void requestCommonConfigIfDue() {
        if (fetchFinished) {
            return;
        }
        long last = KNSpUtils.getLibSpLong("last_config_request_time", 0L);
        long current = System.currentTimeMillis();
        // 86,400,000 ms is 24 hours. A request made 10 hours ago gives a diff of 36,000,000 and no
        // request. A missing key gives last = 0, so the first call sends one.
        long diff = current - last;
        //两次请求间隔至少一天
        if (diff >= 86400000L) {
            // Because the time is stored before the outcome is known, a failed request still
            // blocks another try for a day.
            KNSpUtils.putLibSpLong("last_config_request_time", System.currentTimeMillis());
            KNEasyNet.startRequest(configRequest, null, new KNNetCallback<CommonConfigOutput>() {
                @Override
                public void onSuccess(KNNetResponse<CommonConfigOutput> response) {
                    fetchFinished = true;
                    KNLog.logDebug("UgcConfigFetcher", "loadCommonConfig success");
                }

                @Override
                public void onFailure(KNNetException e) {
                    fetchFinished = true;
                    KNLog.logDebugFormat("UgcConfigFetcher", "loadCommonConfig failed : %s", e.getMessage());
                }

                @Override
                public void onPreSuccessInBackground(KNNetResponse<CommonConfigOutput> response) {
                    fetchFinished = true;
                    KNLog.logDebug("UgcConfigFetcher", "loadCommonConfig onPreSuccessInBackground");
                    if (response == null || response.data == null) {
                        return;
                    }
                    CommonConfigOutput output = response.data;
                    // Either map being empty or null drops the whole response, although
                    // fetchFinished is already true.
                    if (!KNUtils.isEmpty(output.themeConfig) && !KNUtils.isEmpty(output.switchConfig)) {
                        String json = KNJsonUtils.encode(output);
                        // With the custom flag set, the server config is neither applied to
                        // UiHelper nor saved.
                        if (!KNSpUtils.getLibSpBoolean("kxk_sdk_use_custom_common_config", false)) {
                            UiHelper.themeConfig = output.themeConfig;
                            KNSpUtils.putLibSpString("kxk_sdk_common_config", json);
                        }
                    }
                }

            });
        }
    }
}
