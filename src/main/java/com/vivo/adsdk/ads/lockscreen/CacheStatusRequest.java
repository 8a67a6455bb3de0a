/*
 * Asks the server which cached lock-screen ads are still valid and returns a map from each key of
 * the response's "object" field to its integer value. Callers build it through create(), then set
 * the position ID and the query list. The request framework calls appendGeneralInfo to turn these
 * into parameters and later calls parseNetworkResponse to read the reply. The reply may be
 * gzip-compressed and may be encrypted. Failures surface as AdRequestException with code 102, 103
 * or 106.
 */
package com.vivo.adsdk.ads.lockscreen;

import android.text.TextUtils;

import app.gfx.util.JsonFieldReader;

import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.CommonRequestParams;
import com.vivo.adsdk.common.net.HttpUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.vivohttp.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheStatusRequest extends Request<Map<String, Integer>> {
    /**
     * Each entry becomes one element of the adInfos parameter; when the list is null or empty,
     * adInfos is not sent.
     */
    private List<CacheLockScreenQueryData> queryData;
    /**
     * Defaults to empty, and an empty value is never sent as a parameter.
     */
    private String positionId = "";

    public CacheStatusRequest setQueryData(List<CacheLockScreenQueryData> queryData) {
        this.queryData = queryData;
        return this;
    }

    public CacheStatusRequest setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    @Override
    public Map<String, Integer> parseNetworkResponse(int statusCode, InputStream inputStream, Map<String, String> headers) throws AdRequestException {
        if (statusCode == 200) {
            try {
                boolean isGzip = false;
                if (headers != null) {
                    String encoding = headers.get("Content-Encoding");
                    isGzip = encoding != null && encoding.toLowerCase().contains("gzip");
                }
                boolean isBase64;
                if (headers != null) {
                    // True when the "ad-origin-data" header is absent or there are no headers at
                    // all; any value of that header, including "1", makes it false and sends
                    // parsing down the plain path first.
                    isBase64 = headers.get("ad-origin-data") == null && !"1".equals(headers.get("ad-origin-data"));
                } else {
                    isBase64 = true;
                }
                byte[] responseBytes;
                if (isGzip) {
                    responseBytes = HttpUtils.inputStreamToByteArray(new GZIPInputStream(inputStream));
                } else {
                    responseBytes = HttpUtils.inputStreamToByteArray(inputStream);
                }
                // The charset comes from the response headers, with utf-8 used when none can be
                // found.
                String entityResponse = new String(responseBytes, HttpUtils.parseCharset(headers, "utf-8"));
                JSONObject jo;
                // On this path the body must decrypt to valid JSON; either failure gives code 106
                // with no plain attempt.
                if (isBase64) {
                    try {
                        entityResponse = HttpUtils.getDecryptEntity(entityResponse);
                        jo = new JSONObject(entityResponse);
                    } catch (JSONException jsonException) {
                        VADLog.e("LockScreenAdCacheStatusRequest", "JSONException decrypt entity response JSONException, ", jsonException);
                        throw new AdRequestException(106);
                    } catch (Exception decryptException) {
                        VADLog.e("LockScreenAdCacheStatusRequest", "Exception decrypt entity response Exception, ", decryptException);
                        throw new AdRequestException(106);
                    }
                } else {
                    try {
                        jo = new JSONObject(entityResponse);
                    } catch (JSONException parseException) {
                        // A plain-labelled body that is not valid JSON is tried once more as
                        // encrypted, so a mislabelled encrypted reply still parses.
                        try {
                            entityResponse = HttpUtils.getDecryptEntity(entityResponse);
                            jo = new JSONObject(entityResponse);
                            VADLog.e("LockScreenAdCacheStatusRequest", "isBase64 JSONException decrypt entity response JSONException, ", parseException);
                        } catch (JSONException jsonException) {
                            VADLog.e("LockScreenAdCacheStatusRequest", "JSONException decrypt entity response JSONException, ", jsonException);
                            throw new AdRequestException(106);
                        } catch (Exception decryptException) {
                            VADLog.e("LockScreenAdCacheStatusRequest", "Exception decrypt entity response Exception, ", decryptException);
                            throw new AdRequestException(106);
                        }
                    } catch (Exception decryptException) {
                        VADLog.e("LockScreenAdCacheStatusRequest", "Exception decrypt entity response Exception, ", decryptException);
                        throw new AdRequestException(106);
                    }
                }
                // The full decoded response is logged only when the test server is in use.
                if (VivoADSdkConfig.getInstance().isUseTestServer()) {
                    VADLog.d("LockScreenAdCacheStatusRequest", "responseData: " + entityResponse);
                }
                // The code is checked only when present: any value other than 1, such as 0, gives
                // 103, while a reply without "code" goes on to the "object" check.
                if (jo.has("code")) {
                    int code = JsonFieldReader.getInt("code", jo, Integer.MIN_VALUE);
                    if (code != 1) {
                        throw new AdRequestException(103);
                    }
                }
                if (jo.has("object")) {
                    JSONObject responseObject = JsonFieldReader.getJSONObject("object", jo);
                    HashMap<String, Integer> objectTypeAndSize = new HashMap<>();
                    Iterator<String> iterator = responseObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each value must be readable as an int, or getInt throws a JSONException
                        // that ends in 102; for {"object":{"a1":1,"b2":0}} the result is {a1=1,
                        // b2=0}.
                        objectTypeAndSize.put(key, responseObject.getInt(key));
                    }
                    return objectTypeAndSize;
                }
            } catch (AdRequestException e) {
                throw e;
            } catch (UnsupportedEncodingException e) {
                VADLog.e("LockScreenAdCacheStatusRequest", "UnsupportedEncodingException parse entityRequest network response", e);
            } catch (JSONException e) {
                VADLog.e("LockScreenAdCacheStatusRequest", "JSONException parse entityRequest network response", e);
            } catch (Exception e) {
                VADLog.e("LockScreenAdCacheStatusRequest", "Exception parse entityRequest network response", e);
            }
        }
        throw new AdRequestException(102);
    }

    public static CacheStatusRequest create() {
        return new CacheStatusRequest();
    }

    /**
     * Private so that instances come only from create(); every request starts with priority 0.
     */
    private CacheStatusRequest() {
        setRequestedPriority(0);
    }

    @Override
    public void appendGeneralInfo() {
        HashMap<String, String> params = new HashMap<>();
        CommonRequestParams.putDeviceParams(params);
        CommonRequestParams.putExtraParams(params, "");
        if (!TextUtils.isEmpty(positionId)) {
            params.put("positionId", positionId);
        }
        if (queryData != null && !queryData.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                for (CacheLockScreenQueryData data : queryData) {
                    JSONObject jsonObject = new JSONObject();
                    // The reqId field carries the value of getExtReqId.
                    jsonObject.put("adUuid", data.getAdUuid());
                    jsonObject.put("dspId", data.getDspId());
                    jsonObject.put("reqId", data.getExtReqId());
                    array.put(jsonObject);
                }
                VADLog.d("LockScreenAdCacheStatusRequest", array.toString());
                params.put("adInfos", array.toString());
            } catch (Exception e) {
                VADLog.e("LockScreenAdCacheStatusRequest", "appendGeneralInfo" + e.toString());
            }
        }
        addParams(params);
    }

    @Override
    public HttpURLConnection createUrlConnection(String url) throws IOException {
        return HttpUtils.createUrlConnection(url, true);
    }

    @Override
    public String getSecurityUrl(String url) {
        return HttpUtils.processUrl(url);
    }
}
