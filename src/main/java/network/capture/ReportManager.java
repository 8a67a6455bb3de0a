/*
 * Finishes the JSON report of a download and hands it to the call's report listener. A caller
 * fetches the pending report for a key, adds HTTP/2 connection and stream figures to matching
 * entries in its requests_info array, and adds download size and timings. It then stamps the end
 * time and network availability. Every step writes into the same JSONObject, so addHttp2Info must
 * come before addCommonInfo, which delivers it.
 */
package network.capture;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.talralin.ActivityThreadUtil;

import app.data.DataHolder;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import okhttp3.OkHttpClient;
import com.vivo.network.okhttp3.ReportableCall;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.MediaType;

import net.torbeto.ConnectionInfo;

import response.ResponseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportManager {
	public static final int DEFAULT_FLAG = 0;

	public DataHolder reporter = null;

	public ReportManager() {
		// The reporter supplies the pending JSON report for each download key.
		reporter = new DataHolder(7);
	}

	private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

	/** 上报下载数据 */
	public final void reportDownload(OkHttpClient request, Call call, Response response, String key, long size, long readTime, long time) {
		if (request == null || TextUtils.isEmpty(key))
			return;
		JSONObject data = reporter.removeCache(key);
		if (data != null) {
			try {
				addHttp2Info(call, data);
				data.put("download_size", size);
				data.put("download_read_time", readTime);
				data.put("download_time", time);
				addCommonInfo(call, response, data);
			} catch (Exception e) {
				ViewAnimatorListenerAdapter.o("ReportManager", e.toString());
			}
		}
	}

	/** 上报下载异常日志 */
	public final void reportDownloadError(OkHttpClient request, Call call, Response response, String key, long size, long readTime, long time, String ex) {
		// Like reportDownload, but also skipped when ex is empty, and it records ex as
		// download_exception.
		if (request == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(ex))
			return;
		JSONObject data = reporter.removeCache(key);
		if (data != null) {
			try {
				addHttp2Info(call, data);
				data.put("download_size", size);
				data.put("download_read_time", readTime);
				data.put("download_time", time);
				data.put("download_exception", ex);
				addCommonInfo(call, response, data);

			} catch (Exception e) {
				ViewAnimatorListenerAdapter.o("ReportManager", e.toString());
			}
		}
	}

	/**
	 * The call must be a ReportableCall, and figures are added only when its connection record
	 * exists and is HTTP/2; report must already hold a requests_info array, or getJSONArray throws
	 * JSONException.
	 */
	public static void addHttp2Info(Call callX, JSONObject report) throws JSONException {
		ReportableCall call = (ReportableCall) callX;
		if (call.captureRecord != null && call.captureRecord.connectionRecord != null && call.captureRecord.connectionRecord.isHttp2()) {
			ConnectionInfo connectionInfo = call.captureRecord.connectionRecord;
			JSONArray requestsInfo = report.getJSONArray("requests_info");
			for (int i = 0; i < requestsInfo.length(); i++) {
				// Entries are matched by comparing connection_id with the connection's hashCode(),
				// so every entry for that connection gets the figures.
				if (requestsInfo.getJSONObject(i).getInt("connection_id") == connectionInfo.hashCode()) {
					// 上报connection相关信息
					int streamCount;
					// The stream count is read while holding the http2Connection monitor.
					synchronized (connectionInfo.http2Connection) {
						streamCount = connectionInfo.http2Connection.streams.size();
					}
					requestsInfo.getJSONObject(i).put("h2_connection_concurrent_stream_count", streamCount);
					requestsInfo.getJSONObject(i).put("h2_connection_unacknowledged_bytes_read", connectionInfo.http2Connection.unacknowledgedBytesRead);
					requestsInfo.getJSONObject(i).put("h2_connection_bytes_write_in_left_window", connectionInfo.http2Connection.bytesLeftInWriteWindow);
					// 上报stream相关信息
					ResponseInfo responseInfo = call.captureRecord.responseRecord;
					if (responseInfo != null) {
						// The reported stream id is the stream object's hashCode().
						requestsInfo.getJSONObject(i).put("h2_stream_id", responseInfo.stream.hashCode());
						requestsInfo.getJSONObject(i).put("h2_stream_unacknowledged_bytes_read", responseInfo.stream.unacknowledgedBytesRead);
						requestsInfo.getJSONObject(i).put("h2_stream_bytes_write_in_left_window", responseInfo.stream.bytesLeftInWriteWindow);
					}
				}
			}
		}
	}

	public static void addCommonInfo(Call call, Response response, JSONObject data) throws JSONException {
		// A null or empty report, a null call, or a call without reportListener ends here with no
		// changes.
		if (data == null || data.length() <= 0 || call == null || ((ReportableCall) call).reportListener == null)
			return;
		data.put("request_end_time", System.currentTimeMillis());
		Context context = ActivityThreadUtil.currentApplication();
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// network_available is 1 only when an active network exists and is available; it is 0
			// when there is no application context.
			if (info == null || !info.isAvailable()) {
				data.put("network_available", 0);
			} else {
				data.put("network_available", 1);
			}
		} else {
			data.put("network_available", 0);
		}
		((ReportableCall) call).reportListener.onReportData(response, data);
	}
}
