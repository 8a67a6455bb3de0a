package network.capture;

import com.vivo.network.okhttp3.k0_2;

import org.json.JSONObject;

/**
 * Callback that receives a response together with the JSON data captured for it.
 */
public interface ReportListener {
    void onReportData(k0_2 response, JSONObject data);
}
