/*
 * Sends indoor POI searches for one building and hands the parsed results to one registered
 * listener. A single instance, created through the holder class on the first getInstance call,
 * keeps that listener. getIndoorSearch builds a JSON body of device, app and query fields and
 * passes it to HttpRequest.send with one shared callback. On success the callback parses the
 * response with JsonParser; on failure it passes an empty list. The callback reads the listener
 * field only when it fires, so the listener must be set before the response arrives.
 */
package com.baidu.map.mecp.search;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.map.mecp.device.DeviceInfo;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.http.HttpRequest;
import com.baidu.map.mecp.search.listener.OnIndoorSearchListener;
import com.baidu.map.mecp.search.model.IndoorSearchPoi;
import com.baidu.map.mecp.util.JsonParser;
import com.baidu.map.mecp.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * poi搜索接口
 *
 */
public class SearchApi {

	/**
	 * The static initializer of this class creates the single instance. Under the JVM's
	 * class-initialization rules it runs once, thread-safely, when getInstance first reads
	 * mInstance.
	 */
	public static class HOLDER {
		private static SearchApi mInstance = new SearchApi();

		private HOLDER() {
		}
	}

	private SearchApi() {
	}

	public static SearchApi getInstance() {
		return HOLDER.mInstance;
	}

	/**
	 * Package-private and read by the callback on each response. While it is null, results are
	 * only logged and then dropped.
	 */
	OnIndoorSearchListener indoorSearchListener;

	/**
	 * 室内地图搜索
	 * 
	 * @param lon 经度
	 * @param lat  纬度
	 * @param iid 室内建筑物id
	 * @param wid 搜索关键字
	 * @param fid 楼层名如16楼
	 * @return 请求已发出时为true，建筑物id为空或出错时为false
	 */

	public boolean getIndoorSearch(double lon, double lat, String iid,
			String wid, String fid) {
		// A null or empty building id returns false before any JSON is built, so this call
		// produces no callback.
		if (TextUtils.isEmpty(iid)) {
			return false;
		}
		try {
			JSONObject data = new JSONObject();
			data.put("oem", "sampleoem");
			data.put("mb", Build.PRODUCT);
			data.put("os", "android" + Build.VERSION.RELEASE);
			data.put("cuid", DeviceInfo.getInstance().getCuid());
			data.put("sdkVer", "1.3.2");
			data.put("mpk", com.baidu.map.mecp.util.AppInfo.mpk);
			data.put("bid", iid);
			data.put("longitude", lon);
			data.put("latitude", lat);
			data.put("wd", wid);
			data.put("floor", fid);
			// Paging is fixed at page index 0 with page size 20, and both values are sent as
			// strings rather than numbers.
			data.put("current", String.valueOf(0));
			data.put("pageSize", String.valueOf(20));
			HttpRequest
					.send("https://newclient.mapservice.example/client/infopass/infopass/mecp",
							"getIndoorSearch", data, indoorSearchResponseHandler);
			// true only means the request was handed to HttpRequest.send. The result comes later
			// through indoorSearchResponseHandler.
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when building the JSON or sending throws. The exception is printed and no
		// listener method is called.
		return false;
	}

	/**
	 * One callback serves every request, so overlapping searches all report to the same listener
	 * with nothing that ties a result to its call.
	 */
	private HttpClient.ProtoResultCallback indoorSearchResponseHandler = new HttpClient.ProtoResultCallback() {

		@Override
		public void onFailed(HttpClient.HttpStateError error) {
			LogUtil.log("get indoor search fail");
			// Failure is reported as an empty list rather than null, so the listener always
			// receives a list object on this path.
			if (indoorSearchListener != null) {
				indoorSearchListener
						.onGetIndoorSearchResult(new ArrayList<IndoorSearchPoi>());
			}
		}

		@Override
		public void onSuccess(String response) {
			LogUtil.log(response);
			List<IndoorSearchPoi> indoorSearchPois = JsonParser
					.parseIndoorSearchPois(response);
			if (indoorSearchListener != null) {
				indoorSearchListener.onGetIndoorSearchResult(indoorSearchPois);
			}
		}

	};

	/**
	 * 设置搜索结果监听者
	 * 
	 * @param indoorSearchListener 接收搜索结果的监听者
	 */
	public void setIndoorSearchListener(
			OnIndoorSearchListener indoorSearchListener) {
		this.indoorSearchListener = indoorSearchListener;
	}

}
