/*
 * Implements browser-mode downloads on top of a download-manager singleton: it parses the caller's
 * JSON, starts or cancels downloads, and turns the manager's lifecycle callbacks into
 * IDownloadListener calls. Every JSON entry point expects an outer object with a nested "appInfo"
 * object, which is read into an ADAppInfo. Listeners are tracked in a concurrent map keyed by the
 * raw appInfo string, so adding and removing must use the same string. init has to receive a
 * DownloadConfig before the manager is used.
 */
package com.vivo.adsdk.ads.api.download.browser;

import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.LogStringUtils;

import com.vivo.adsdk.ads.api.download.AppDownloadMgr;
import com.vivo.adsdk.ads.api.download.DownloadData;
import com.vivo.adsdk.ads.api.download.IDownloadListener;
import com.vivo.adsdk.ads.api.download.IQueryDataListener;
import com.vivo.adsdk.ads.immersive.ImmersiveDownloadInfoLookup;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.impl.DownloadLifeListener;
import com.vivo.ic.dm.impl.SimpleDownloadLifeListener;

import java.util.concurrent.ConcurrentHashMap;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

/**
 * <p>浏览器侧下载方式</p>
 */
public class BrowserDownloadMgr {
	static final String TAG = "BrowserDownloadMgr";
	private BrowserDownloadMgr() {
	}

	public static class BrowserDownloadMgrHolder{
		public static final BrowserDownloadMgr INSTANCE = new BrowserDownloadMgr();

		private BrowserDownloadMgrHolder() {}
	}
	/**
	 * Holds the caller's listener together with the wrapper registered with the manager, so the
	 * exact wrapper object can be unregistered later.
	 */
	private ConcurrentHashMap<String, Pair<IDownloadListener,DownloadLifeListener>> mDownloadListenerMap =
			new ConcurrentHashMap<String, Pair<IDownloadListener, DownloadLifeListener>>();


	public static BrowserDownloadMgr getInstance() {
		return BrowserDownloadMgr.BrowserDownloadMgrHolder.INSTANCE;
	}

	/**
	 * Any other object, including null, is ignored without error and leaves the manager
	 * uninitialised.
	 */
	public void init(Object obj){
		if(obj instanceof DownloadConfig){
			DownloadConfig downloadConfig = (DownloadConfig) obj;
			DownloadManager.getInstance().init(downloadConfig);
		}
	}

	public  void addDownloadListener(String appInfo, Handler handler, IDownloadListener downloadListener ){
		// An empty appInfo or a null listener registers nothing.
		if(!TextUtils.isEmpty(appInfo)&&downloadListener!=null) {
			// Only the success event is forwarded. Other lifecycle events keep the
			// SimpleDownloadLifeListener behaviour, and the wrapper itself does not check which
			// download succeeded.
			DownloadLifeListener downloadLifeListener = new SimpleDownloadLifeListener() {
				@Override
				public void onDownloadSucceed(DownloadInfo downloadInfo, int status) {
					super.onDownloadSucceed(downloadInfo, status);
					if (downloadListener != null) {
						// Exceptions from the caller's listener are caught and logged so they do
						// not escape into the manager's callback.
						try {
							downloadListener.onPackageStatusChange(AppDownloadMgr.BROWSER_DOWNLOAD_TYPE,
									status,new DownloadData(new BrowserDownloadData(downloadInfo)));
						} catch (Throwable e) {
							LogStringUtils.w(e, new StringBuilder("addDownloadListener onDownloadSizeChange "), TAG);
						}
					}

				}
			};
			// put returns any earlier pair for the same key. Unregistering its wrapper means that
			// repeated adds for one appInfo leave only the newest wrapper active.
			Pair<IDownloadListener,DownloadLifeListener> previous =
					mDownloadListenerMap.put(appInfo, Pair.create(downloadListener,downloadLifeListener));
			if (previous != null && previous.second != null) {
				DownloadManager.getInstance().removeDownloadListener(previous.second);
			}
			DownloadManager.getInstance().addDownloadListener(downloadLifeListener);
		}
	}



	public   void cancelDownload(String appInfo, Handler handler, IQueryDataListener dataListener) {
		try {
			// Malformed JSON is caught below. A missing nested "appInfo" object, or no download
			// found for the package, leaves nothing cancelled.
			JSONObject responseObj = new JSONObject(appInfo);
			JSONObject dataObj = JsonFieldReader.getJSONObject("appInfo", responseObj);
			if(dataObj != null) {
				ADAppInfo adAppInfo = new ADAppInfo(dataObj);
				// The download is found by package name rather than by the id that downloadApp
				// returned.
				DownloadInfo info = ImmersiveDownloadInfoLookup.getDownloadInfo(adAppInfo.getAppPackage());
				 if (info!=null){
					 DownloadManager.getInstance().cancel(info.getId());
				 }
			}
		}catch (Throwable t){
			LogStringUtils.w(t, new StringBuilder("cancelDownload "), TAG);
		}

	}

	/**
	 * Returns the manager's id from start, or -1 when parsing fails, the nested "appInfo" object
	 * is absent, or start throws.
	 */
	public   long downloadApp(String appInfo, Handler handler, boolean isWifiOnly) {
		//adInfo:json
		try {
			JSONObject responseObj = new JSONObject(appInfo);
			JSONObject dataObj = JsonFieldReader.getJSONObject("appInfo", responseObj);
			if(dataObj != null) {
				ADAppInfo adAppInfo = new ADAppInfo(dataObj);

				ContentValues values = new ContentValues();
				values.put("uri", adAppInfo.getDownloadUrl());
				// String concatenation turns a null name into the text "null" instead of storing a
				// null hint.
				values.put("hint", adAppInfo.getName()+"");
				values.put("package_name", adAppInfo.getAppPackage());
				values.put("visibility", 3);
				values.put("description", "点击打开下载列表");
				values.put("extra_one", "installable_ad");
				//自定义的字段
				values.put("extra_five", "fromAd");
				// Wi-Fi-only requests pass 0 and all others pass 2 in allowed_network_types.
				if (isWifiOnly) {
					values.put("allowed_network_types", 0);
				} else {
					values.put("allowed_network_types", 2);
				}

				return  DownloadManager.getInstance().start(values);
			}
		}catch (Throwable t){
			LogStringUtils.w(t, new StringBuilder("downloadApp "), TAG);

		}
       return -1;
	}


	/**
	 * The key is the same appInfo string used in addDownloadListener; an unknown key does nothing.
	 */
	public   void removeDownloadListener(String appInfo, Handler handler) {
		if(!TextUtils.isEmpty(appInfo)) {
			Pair<IDownloadListener,DownloadLifeListener> pair = mDownloadListenerMap.remove(appInfo);
			if(pair!=null&&pair.second!=null){
				DownloadManager.getInstance().removeDownloadListener(pair.second);
			}
		}
	}




}
