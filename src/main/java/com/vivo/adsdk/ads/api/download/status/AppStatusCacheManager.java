/*
 * Keeps a short-lived in-memory record of the last reported download status, progress and data for
 * each app package. Saves and reads that take an ADModel first validate it and reduce it to its
 * package name, then use the package-keyed methods. All methods are synchronized on the singleton,
 * and the map is static, so one shared cache serves the process. A read returns an entry only
 * within 1000 ms of its last save; older entries stay in the map but read as null.
 */
package com.vivo.adsdk.ads.api.download.status;

import android.text.TextUtils;

import com.vivo.adsdk.ads.api.download.DownloadData;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.VOpenLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载状态本地缓存管理类
 */
public class AppStatusCacheManager{

	private static final String TAG = "AppStatusCacheManager_AdSdkLog#";

	//App本地缓存时间（毫秒）
	private static final long CACHE_CAN_USE_TIME = 1000;//缓存可用时长 1s

	//App本地缓存数据集合
	private static final ConcurrentHashMap<String, AppStatusCacheItem> sStatusCacheData =
			new ConcurrentHashMap<String, AppStatusCacheItem>();

	private AppStatusCacheManager() {
	}

	public static class AppStatusCacheManagerHolder{
		public static final AppStatusCacheManager INSTANCE = new AppStatusCacheManager();

		private AppStatusCacheManagerHolder() {}
	}

	public static AppStatusCacheManager getInstance() {
		return AppStatusCacheManagerHolder.INSTANCE;
	}

	/**
	 * 保存APP下载状态本地缓存
	 */
	public synchronized void saveAppStatus(ADModel adModel, int packageStatus, DownloadData downloadData) {
		// Progress 0 resets a stored progress for statuses 0, 10 and 2 but leaves it unchanged for
		// all other statuses.
		saveAppStatus(adModel, packageStatus, 0 , downloadData);
	}

	/**
	 * 保存APP下载状态本地缓存
	 */
	public synchronized void saveAppStatus(ADModel adModel, int packageStatus, float progress, DownloadData downloadData) {
		// Nothing is saved when ADModelUtil.isDownloadStyleContainsBidding returns false, the app
		// info is null, the status is negative, or the package name is empty.
		if (!ADModelUtil.isDownloadStyleContainsBidding(adModel) ||
				adModel.getAppInfo() == null ||
				packageStatus < 0 ||
				TextUtils.isEmpty(adModel.getAppInfo().getAppPackage())) {
			VOpenLog.i(TAG, "saveAppStatus() " +
					"error , " +
					"!ADModelUtil.isDownloadStyleContainsBidding(adModel) || " +
					"adModel.getAppInfo() == null || " +
					"packageStatus < 0 || " +
					"TextUtils.isEmpty(adModel.getAppInfo().getAppPackage()");
			return;
		}

		saveAppStatus(adModel.getAppInfo().getAppPackage(), packageStatus, progress , downloadData);
	}

	private synchronized void saveAppStatus(String packageName, int packageStatus, float progress, DownloadData downloadData) {
		// An existing entry is updated in place, so any item returned earlier by getAppStatus sees
		// these changes.
		if (sStatusCacheData.containsKey(packageName)) {
			AppStatusCacheItem cacheItem = sStatusCacheData.get(packageName);
			if (cacheItem != null){
				cacheItem.setPackageStatus(packageStatus);
				cacheItem.setDownloadData(downloadData);
				// For statuses 1, 7, 8 and 9, a progress of 0 keeps the stored value. For example,
				// if 42.5 is stored and status 1 is saved with 0, the entry still holds 42.5.
				if ((1 == packageStatus ||
						7 == packageStatus ||
						8 == packageStatus ||
						9 == packageStatus) && progress > 0) {
					cacheItem.setDownloadProgress(progress);// 进度大于0时才更新下载进度
				}

				// These statuses take the given progress unconditionally, including 0.
				if(packageStatus == 0
						|| 10 == packageStatus
						|| 2 == packageStatus){
					cacheItem.setDownloadProgress(progress);// 这些状态下直接更新下载进度
				}

				// Refreshing the time reopens the 1000 ms read window even when the progress was
				// not changed.
				cacheItem.setPackageStatusCacheTime(System.currentTimeMillis());
			} else {
				// A null entry is dropped and this call stores nothing; the next save for the
				// package creates a new entry.
				sStatusCacheData.remove(packageName);
			}
		} else {
			// A new entry takes the given progress whatever the status is.
			sStatusCacheData.put(packageName,
					new AppStatusCacheItem(packageName, packageStatus, progress,
							System.currentTimeMillis(),downloadData));
		}
	}

	/**
	 * 从本地缓存获取APP下载状态
	 */
	public synchronized AppStatusCacheItem getAppStatus(ADModel adModel) {
		// The same checks as saving apply, except that there is no status check.
		if (!ADModelUtil.isDownloadStyleContainsBidding(adModel) ||
				adModel.getAppInfo() == null ||
				TextUtils.isEmpty(adModel.getAppInfo().getAppPackage())) {
			VOpenLog.i(TAG, "saveAppStatus() " +
					"error , " +
					"!ADModelUtil.isDownloadStyleContainsBidding(adModel) || " +
					"adModel.getAppInfo() == null || " +
					"TextUtils.isEmpty(adModel.getAppInfo().getAppPackage()");
			return null;
		}
		return getAppStatus(adModel.getAppInfo().getAppPackage());
	}

	/**
	 * 从本地缓存获取APP下载状态
	 */
	public synchronized AppStatusCacheItem getAppStatus(String appPackage) {
		VOpenLog.i(TAG, "getAppStatus() start , appPackage : " + appPackage);
		if (sStatusCacheData.containsKey(appPackage)) {
			AppStatusCacheItem cacheItem = sStatusCacheData.get(appPackage);
			// A stale entry is returned as null but not removed; a later save refreshes it in
			// place.
			if (cacheItem != null && System.currentTimeMillis() - cacheItem.getPackageStatusCacheTime() < CACHE_CAN_USE_TIME) {
				VOpenLog.i(TAG, "getAppStatus() success , cacheItem : " + cacheItem);
				return cacheItem;
			}
		}

		VOpenLog.i(TAG, "getAppStatus() failed , appPackage : " + appPackage);
		return null;
	}

}
