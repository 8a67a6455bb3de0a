/*
 * Routes every ad-download request to one of two singleton backends, the app-store manager or the
 * browser manager, chosen by an int type flag that starts as the app-store type. Each public
 * method checks the flag and forwards its arguments unchanged to the matching backend. The vCard,
 * support, progress, status and timeout calls exist only on the app-store side, so in browser mode
 * they do nothing. Each init method also runs only when the flag matches, so setDownloadMgrType
 * must be called before the init calls; changing it afterwards does not initialise the other
 * backend.
 */
package com.vivo.adsdk.ads.api.download;

import android.content.Context;
import android.os.Handler;

import com.vivo.adsdk.ads.api.download.appstore.AppStoreDownloadMgr;
import com.vivo.adsdk.ads.api.download.browser.BrowserDownloadMgr;

public class AppDownloadMgr {

	public static final String TAG = "AppDownloadMgr";

	private AppDownloadMgr() {}
	public static class AppDownloadMgrHolder{
		/**
		 * The holder class is loaded on the first getInstance call, so the instance is created
		 * lazily and exactly once by the class loader.
		 */
		public static AppDownloadMgr INSTANCE = new AppDownloadMgr();

		private AppDownloadMgrHolder() {}
	}

	public static final AppDownloadMgr getInstance() {
		return AppDownloadMgrHolder.INSTANCE;
	}

	/**
	 * Any value other than the two type constants makes every method a no-op, and downloadApp then
	 * returns -1.
	 */
	private int mDownloadMgrType = APP_STORE_DOWNLOAD_TYPE;
	public static int APP_STORE_DOWNLOAD_TYPE =0;
	public static int BROWSER_DOWNLOAD_TYPE=1;

	public void setDownloadMgrType(int type) {
		this.mDownloadMgrType = type;
	}

	/**
	 * 初始化AppStoreDownload的一些参数
	 */
	public void initAppStoreDownload(Context context,DownloadServerConnection conn) {
		// Skipped unless the flag is the app-store type at the time of the call.
		if(mDownloadMgrType==APP_STORE_DOWNLOAD_TYPE)
			AppStoreDownloadMgr.getInstance().init(context,conn);
	}

	/**
	 * 初始化BrowserDownload的一些参数
	 */
	public void initBrowserDownload (Object config){
		// Skipped unless the flag is already the browser type, so a config passed before switching
		// the type is dropped.
		if(mDownloadMgrType==BROWSER_DOWNLOAD_TYPE)
			BrowserDownloadMgr.getInstance().init(config);
	}

	public void requestVCardFree(Handler handler, IQueryDataListener listener) {
		// The literal 0 is the initial value of APP_STORE_DOWNLOAD_TYPE, so this forwards only in
		// app-store mode.
		if(mDownloadMgrType==0)
			AppStoreDownloadMgr.getInstance().requestVCardFree(handler, listener);
	}

	public void supportDownload(Handler handler, IQueryDataListener listener) {
		if(mDownloadMgrType==APP_STORE_DOWNLOAD_TYPE)
			AppStoreDownloadMgr.getInstance().supportDownload(handler, listener);
	}

	/**
	 * Returns the id produced by the active backend, or -1 when the flag matches neither type.
	 */
	public long downloadApp(String appinfo, Handler handler, boolean isWifiOnly) {
		if(mDownloadMgrType==APP_STORE_DOWNLOAD_TYPE)
			return AppStoreDownloadMgr.getInstance().downloadApp( appinfo,handler, isWifiOnly);
		else if(mDownloadMgrType==BROWSER_DOWNLOAD_TYPE)
			return BrowserDownloadMgr.getInstance().downloadApp( appinfo,handler, isWifiOnly);
		return -1;
	}

	/**
	 *
	 * @param appInfo  待获取信息的广告app信息
	 * @param handler   调用该接口的线程handler
	 * @param dataListener  请求结果回调
	 */

	public void requestMultipleDownloadProgress(String appInfo, Handler handler, IQueryDataListener dataListener){
		if(mDownloadMgrType==APP_STORE_DOWNLOAD_TYPE)
			AppStoreDownloadMgr.getInstance().requestMultipleDownloadProgress(appInfo,handler,dataListener);
	}

	public void requestMultipleDownloadStatus(String appInfo, Handler handler, IQueryDataListener dataListener){
		if(mDownloadMgrType==APP_STORE_DOWNLOAD_TYPE)
			AppStoreDownloadMgr.getInstance().requestMultipleDownloadStatus(appInfo,handler,dataListener);
	}


	/**
	 * Both backends store listeners keyed by appInfo, so removeDownloadListener must later be
	 * called with the same appInfo string.
	 */
	public void addDownloadListener(String appInfo, Handler handler, IDownloadListener listener ){
		if(mDownloadMgrType==APP_STORE_DOWNLOAD_TYPE)
			AppStoreDownloadMgr.getInstance().addDownloadListener(appInfo,handler,listener);
		else if(mDownloadMgrType==BROWSER_DOWNLOAD_TYPE)
			BrowserDownloadMgr.getInstance().addDownloadListener(appInfo,handler,listener);
	}

	public void removeDownloadListener(String appInfo, Handler handler){
		if(mDownloadMgrType==APP_STORE_DOWNLOAD_TYPE)
			AppStoreDownloadMgr.getInstance().removeDownloadListener(appInfo, handler);
		else if(mDownloadMgrType==BROWSER_DOWNLOAD_TYPE)
			BrowserDownloadMgr.getInstance().removeDownloadListener(appInfo, handler);
	}

	public void cancelDownload(String appInfo, Handler handler,  IQueryDataListener dataListener) {
		if(mDownloadMgrType==APP_STORE_DOWNLOAD_TYPE)
			AppStoreDownloadMgr.getInstance().cancelDownload( appInfo, handler,dataListener);
		else if(mDownloadMgrType==BROWSER_DOWNLOAD_TYPE)
			BrowserDownloadMgr.getInstance().cancelDownload( appInfo, handler,dataListener);
	}

	/**
	 * 配置WaitConnectTimeout
	 */
	public void setWaitConnectTimeout(int time){
		// Applies only to the app-store backend; the browser path has no timeout setting.
		if(mDownloadMgrType==APP_STORE_DOWNLOAD_TYPE)
			AppStoreDownloadMgr.getInstance().setWaitConnectTimeout(time);
	}


}
