/*
 * Reads an error body and copies its Code, Message and Reference strings into the
 * EntryErrorResponse given at construction, reporting the outcome as a NetUtils.UpdateResult. The
 * holder is filled in place, so the caller reads its fields after parse. A later parse on the same
 * instance overwrites them.
 */
package com.vivo.weather.json;

import com.vivo.weather.json.JsonUtils.JsonType;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;

import news.subject.EntryErrorResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON error body of a network response into an error response holder.
 *
 */

public class OWJPNetResponseError {

    private static final String TAG = "OWJPNetResponseError";

    /**
     * May be null; parse then still checks the JSON shape, but it fills nothing and returns NODATA
     * for a valid object.
     */
    private EntryErrorResponse mErrorResponse = null;

    public OWJPNetResponseError(EntryErrorResponse response) {
        mErrorResponse = response;
    }

    public EntryErrorResponse getErrorResponse() {
        return mErrorResponse;
    }

    /**
     * Null or empty text gives NODATA, text not starting with '{' gives ILLEGAL, and text that
     * fails JSONObject parsing gives ILLEGAL. Only a parsed object with a holder present gives
     * SUCCESS. Example: {"Code":"E1"} sets code "E1", message "" and reference "" and returns
     * SUCCESS.
     */
    public NetUtils.UpdateResult parse(String jsonContent) {

        NetUtils.UpdateResult result = NetUtils.UpdateResult.NODATA;

        JsonUtils.JsonType type = JsonUtils.checkJson(jsonContent);
        WeatherLog.debug(TAG, "parse JsonType = " + type);
        if (type == JsonType.NULL) {
            return result;
        } else if (type == JsonType.ILLEGAL) {
            return NetUtils.UpdateResult.ILLEGAL;
        } else if (type == JsonType.ARRAY) {
            return NetUtils.UpdateResult.ILLEGAL;
        } else if (type == JsonType.OBJECT) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonContent);
            } catch (JSONException e) {
                WeatherLog.errorWithException(TAG, "UpdateResult.ILLEGAL Exception", e);
                return NetUtils.UpdateResult.ILLEGAL;
            }

            if (mErrorResponse != null) {
                String code = "";
                // isNull is true both for an absent key and for JSON null, so either case leaves
                // the empty string; the same rule holds for Message and Reference.
                if (!jsonObject.isNull("Code")) {
                    try {
                        code = jsonObject.getString("Code");
                    } catch (JSONException e) {
                        code = "";
                        WeatherLog.error(TAG, "parse code error : " + e.toString());
                    }
                }
                mErrorResponse.code = code;

                String message = "";
                if (!jsonObject.isNull("Message")) {
                    try {
                        message = jsonObject.getString("Message");
                    } catch (JSONException e) {
                        message = "";
                        WeatherLog.error(TAG, "parse message error : " + e.toString());
                    }
                }
                mErrorResponse.message = message;

                String reference = "";
                if (!jsonObject.isNull("Reference")) {
                    try {
                        reference = jsonObject.getString("Reference");
                    } catch (JSONException e) {
                        reference = "";
                        WeatherLog.error(TAG, "parse reference error : " + e.toString());
                    }
                }
                mErrorResponse.reference = reference;
                result = NetUtils.UpdateResult.SUCCESS;
            }
        } else {
            return NetUtils.UpdateResult.ILLEGAL;
        }
        return result;
    }
}
