/*
 * Declares one callback taking a response and a JSON object.
 */
package network.capture;

import okhttp3.Response;

import org.json.JSONObject;

public interface ReportListener {
    void onReportData(Response response, JSONObject data);
}
