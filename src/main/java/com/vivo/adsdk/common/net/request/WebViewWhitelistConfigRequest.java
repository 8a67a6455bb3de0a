/*
 * Fetches the whitelist configuration from the server and turns it into a map from the integer
 * keys 1 to 7 to lists of strings. The request is built through from(), which supplies the
 * application context. appendGeneralInfo sends the md5 currently held by the DeepLinkChecker
 * singleton. On success, parseNetworkResponse decrypts the body, reads object.webviewCtrl and
 * writes the server's new md5 back to the same singleton, so each successful call changes what the
 * next request sends. URL handling and connection setup are passed to HttpUtils.
 */
package com.vivo.adsdk.common.net.request;

import android.content.Context;

import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.CommonRequestParams;
import com.vivo.adsdk.common.net.HttpUtils;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.web.whitelist.DeepLinkChecker;
import com.vivo.adsdk.vivohttp.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白名单配置请求
 */
public class WebViewWhitelistConfigRequest extends Request<Map<Integer, List<String>>> {

    /**
     * Holds the application context from from(); it is read only to look up the app store version
     * code.
     */
    private Context mContext;

    private WebViewWhitelistConfigRequest(Context context) {
        this.mContext = context;
        setRequestedPriority(1);
    }

    public static WebViewWhitelistConfigRequest from(Context context) {
        // Keeping the application context rather than the caller's means a pending request does
        // not hold on to a shorter-lived Activity or Service.
        Context appCtx = context.getApplicationContext();
        return new WebViewWhitelistConfigRequest(appCtx);
    }

    //添加参数
    @Override
    public void appendGeneralInfo() {
        // A new map is built on every call and passed to addParams, so nothing carries over from
        // earlier calls.
        HashMap<String, String> params = new HashMap<String, String>();
        CommonRequestParams.addBaseParams(params);
        CommonRequestParams.addSignParams(params, "");
        params.put("appstoreVersion", String.valueOf(CommonHelper.getAppStoreVersionCode(mContext)));
        // This is the value last stored by setMd5 at the end of parseNetworkResponse.
        params.put("md5", DeepLinkChecker.getInstance().getMd5());
        addParams(params);
    }

    //解析返回数据
    @Override
    public Map<Integer, List<String>> parseNetworkResponse(int statusCode, InputStream response,
                                                              Map<String, String> headers) throws AdRequestException {
        // Only a 200 response is parsed. A body that cannot be decrypted ends in 106; other
        // statuses, and any other parse path that does not return a map, end at the 102 throw.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                byte[] responseBytes;

                // 数据解密处理
                responseBytes = HttpUtils.inputStreamToByteArray(response);
                // The charset comes from the response headers, with "utf-8" passed as the
                // fallback.
                String data = new String(responseBytes, HttpUtils.parseCharset(headers, "utf-8"));

                String responseData = null;
                JSONObject decryptResponseData = null;
                // Decryption and JSON parsing share one try, so a failure in either gives 106
                // rather than 102.
                try {
                    responseData = HttpUtils.getDecryptEntity(data);
                    decryptResponseData = new JSONObject(responseData);
                } catch (JSONException e) {
                    VADLog.e("Request", "decrypt entity response JSONException, ", e);
                    throw new AdRequestException(106);
                } catch (Exception e) {
                    VADLog.e("Request", "decrypt entity response Exception, ", e);
                    throw new AdRequestException(106);
                }

                // The decrypted plaintext is logged only when the test server is in use.
                if (VivoADSdkConfig.getInstance().isUseTestServer()) {
                    VADLog.d("Request", "responseData: " + responseData);
                }
                // A response with no "object" key skips the map and falls through to the 102
                // throw.
                if (decryptResponseData.has("object")) {
                    // If "object" is not a JSONObject, the cast fails and the general catch turns
                    // it into 102.
                    JSONObject object = (JSONObject) decryptResponseData.get("object");
                    // The md5 is saved only after webviewCtrl has been read in full.

                    JSONObject webviewCtrl = object.getJSONObject("webviewCtrl");
                    Map<Integer, List<String>> map = new HashMap<>();

                    // Only the keys "1" to "7" are read, and a missing key is left out of the map
                    // rather than given an empty list. For example, {"2":["a","b"],"9":["c"]}
                    // gives {2=[a, b]}.
                    for (int i = 1; i <= 7; i++) {
                        if (webviewCtrl.has("" + i)) {
                            JSONArray jsonArray = webviewCtrl.getJSONArray("" + i);
                            List<String> list = new ArrayList<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Each element is stored through toString(), so a number such as 5
                                // becomes "5".
                                list.add(jsonArray.get(j).toString());
                            }
                            List<String> tmp = new ArrayList<>(list);
                            map.put(i, tmp);
                        }
                    }
                    // If "md5" is missing, getString throws, the built map is dropped, the stored
                    // md5 stays unchanged and the caller gets 102.
                    DeepLinkChecker.getInstance().setMd5(object.getString("md5"));
                    return map;
                }
            } catch (AdRequestException e) {
                // Rethrown as is so the 106 from decryption is not turned into 102 by the broader
                // catches below.
                throw e;
            } catch (UnsupportedEncodingException e) {
                // These catches only log; control then reaches the 102 throw.
                VADLog.e("Request", "parse entityRequest network response", e);
            } catch (JSONException e) {
                VADLog.e("Request", "parse entityRequest network response", e);
            } catch (Exception e) {
                VADLog.e("Request", "parse entityRequest network response", e);
            }
        }
        throw new AdRequestException(102);
    }

    @Override
    public String getSecurityUrl(String url) {
        // URL rewriting is left entirely to HttpUtils.
        return HttpUtils.processUrl(url);
    }

    @Override
    public HttpURLConnection createUrlConnection(String url) throws IOException {
        HttpURLConnection connection = HttpUtils.createUrlConnection(url, true);
        return connection;
    }
}
