/*
 * Turns JSON response text into model objects. Both methods parse the text into a JSONObject, read
 * and log "flag", "msg" and "msgcode", and read the "response" payload only when the flag is 0.
 * The exchange-rate method turns a payload array into a list of ExchangeRateData, and the info
 * method turns a payload object into one RenvoTro. Each returns null on a nonzero flag, a missing
 * payload or text that fails to parse.
 */
package com.baidu.map.mecp.internation;

import com.baidu.map.mecp.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternationParser {
	public static List<ExchangeRateData> parseExchangeRateDataResp(String data) {
		JSONObject obj;
		// Stays null unless the flag is 0 and the array has at least one element, so callers must
		// check for null rather than for an empty list.
		List<ExchangeRateData> rets = null;
		try {
			obj = new JSONObject(data);
			// optInt gives 0 when "flag" is absent or not a number, so a reply without a flag is
			// treated as success.
			int flag = obj.optInt("flag");
			String msg = obj.optString("msg");
			// Defaults to -1 so the log line still shows a code when the reply omits one.
			int msgcode = obj.optInt("msgcode", -1);
			if (flag != 0) {
				LogUtil.log("Flag is failed, msg=" + msg + " , msgcode=" + msgcode);
			} else {
				LogUtil.log("Flag is successful, msg=" + msg + " , msgcode=" + msgcode);
				JSONArray array = obj.optJSONArray("response");
		        // An empty array, or "response" given as something other than an array, leaves the
		        // result null.
		        if (array != null && array.length() > 0) {
		        	rets = new ArrayList<ExchangeRateData>();
		        	for (int i=0; i<array.length(); i++) {        	
			            JSONObject exchangeInfoJson = array.optJSONObject(i);
			            // optDouble yields NaN when "exchange" is missing or not numeric, and that
			            // NaN is stored as the rate.
			            double exchange =  exchangeInfoJson.optDouble("exchange");
			            String updateTime =  exchangeInfoJson.optString("updateTime");
			            String currency = exchangeInfoJson.optString("currency");
			            String rateab = exchangeInfoJson.optString("rateab");
			            String url = exchangeInfoJson.optString("url");
			            ExchangeRateData exchangeRateData = new ExchangeRateData(exchange, updateTime, currency, rateab, url);
			            rets.add(exchangeRateData);
		        	}
		        }
			}

		} catch (JSONException e) {
			// Only the JSONObject constructor throws here, before the list is created, so a parse
			// failure always returns null.
			e.printStackTrace();
		}
		return rets;
	}
	
	public static RenvoTro parseGetInfoResp(String data) {
        JSONObject obj;
        RenvoTro ret = null;
        try {
            obj = new JSONObject(data);
            int flag = obj.optInt("flag");
            String msg = obj.optString("msg");
            int msgcode = obj.optInt("msgcode", -1);
            if (flag != 0) {
                LogUtil.log("Flag is failed, msg=" + msg + " , msgcode=" + msgcode);
            } else {
                LogUtil.log("Flag is successful, msg=" + msg + " , msgcode=" + msgcode);
                JSONObject response = obj.optJSONObject("response");
                // Returns null early when the payload is missing or is not a JSON object.
                if (response == null) {
                    return ret;
                }
                // Missing string fields become empty strings, so a RenvoTro built here never holds
                // null for these five actions or the city name.
                String cityName = response.optString("cityName", "");
                // Missing or non-numeric coordinates become NaN.
                double latitude = response.optDouble("latitude");
                double longitude = response.optDouble("longitude");
                String nearbyAction = response.optString("nearbyAction", "");
                String rateAction = response.optString("rateAction", "");
                String oralLanguageAction = response.optString("oralLanguageAction", "");
                String hotSpotAction =response.optString("hotSpotAction", "");
                String cityNearbyAction = response.optString("cityNearbyAction", "");

                ret = new RenvoTro(cityName, latitude, longitude, nearbyAction, rateAction, oralLanguageAction, hotSpotAction, cityNearbyAction);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
