/*
 * Fetches the ad configuration at most once per configured interval. Each call reloads the last
 * request time from preferences and compares it with the strategy interval. If enough time has
 * passed, it starts a network request. A successful, non-empty response is handed to
 * AdConfigSaveTask on the task thread, which stores both the data and the new request time.
 */
package com.quadedor.news.ad.net;

import app.common.ApiUrls;
import app.common.KNLog;

import com.quadedor.news.ad.config.KNAdConfigWrapOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.net.KNEasyNet;
import com.quadedor.news.base.net.KNNetCallback;
import com.quadedor.news.base.net.KNNetException;
import com.quadedor.news.base.net.KNNetResponse;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNThreadUtils;

public abstract class AdConfigFetcher{

	/**
	 * Overwritten from preferences on every refreshIfStale call, so it only reflects the stored
	 * value as of the latest check.
	 */
	public static long lastRequestTime = 0L;

	public static void refreshIfStale(){
		lastRequestTime = KNSpUtils.getLibSpLong("key_kn_ad_last_ad_config_request_time", 0L);
		// Example: with an interval of 3,600,000 ms and a stored time 3,000,000 ms old, nothing is
		// requested. A stored 0 makes the difference the whole current time, so a request goes out
		// unless the interval is larger.
		if (System.currentTimeMillis() - lastRequestTime >= StrategyConfigHolder.DEFAULT.getConfigUpdateIntervalMillis()) {
			KNEasyNet.startRequest(ApiUrls.adConfigUrl, null, new KNNetCallback<KNAdConfigWrapOutput>() {
				@Override
				public void onSuccess(KNNetResponse<KNAdConfigWrapOutput> response) {
					// Empty responses are dropped before the save task, so the stored time stays
					// old and the next call requests again.
					if (response == null || response.data == null) {
						return;
					}
					// Catches anything thrown while queueing the task, so it never escapes the
					// network callback.
					try {
                        //在子线程中将信息保存
                        KNThreadUtils.getTaskThread().execute(new AdConfigSaveTask(response));
					} catch (Throwable e) {
						KNLog.logThrowable(e);
					}
				}

				@Override
				public void onFailure(KNNetException exception) {
				}
			});
		}
	}

}
