/*
 * Applies a server response to the process-wide media configuration held by VivoADSdkConfig, then
 * returns that same config object. When the response has no object field, nothing is refreshed and
 * the existing config is returned unchanged. A code other than 1, or a status below zero, aborts
 * with a VivoAdParseError before anything is written.
 */
package com.vivo.adsdk.common.parser;

import android.content.Context;

import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.VivoAdParseError;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VivoADSdkConfig;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ConfigParser extends BaseParser<MediaConfig> {
    private static final String TAG = "ConfigParser";

    @Override
    public MediaConfig parseData(JSONObject jsonObj) throws VivoAdParseError {
        // A null or object-less response skips every check, so the caller gets the previous config
        // instead of an error.
        if (jsonObj != null && jsonObj.has("object")) {
            int code = JsonFieldReader.getInt("code", jsonObj, Integer.MIN_VALUE);
            String msg = JsonFieldReader.getString("msg", jsonObj);
            VADLog.d(TAG,"parse sdk config, code: " + code + " msg: " + msg);
            // A missing code reads as Integer.MIN_VALUE and fails this test, giving error 103. The
            // server code appears only in the message and is not set on the exception.
            if(code != 1) {
                AdRequestException adRequestException = new AdRequestException(103);
                throw new VivoAdParseError(adRequestException, "query sdk config error: " + code);
            }
            JSONObject objInfo = JsonFieldReader.getJSONObject("object", jsonObj);

            String mediaId = JsonFieldReader.getString("mediaId", objInfo);
            String appIds =  JsonFieldReader.getString("appIds", objInfo);
            int status = JsonFieldReader.getInt("status", objInfo, Integer.MIN_VALUE);
            int vhsConfig = JsonFieldReader.getInt("vhsConfig", objInfo, 0);
            // A missing status also reads as Integer.MIN_VALUE, so an absent status is rejected
            // with 102 just as a negative one is.
            if (status < 0) {
                throw new VivoAdParseError(new AdRequestException(102), "media config status < 0");
            }

            String positionConfigs = JsonFieldReader.getString("positionConfigs", objInfo);
            String linkSecurity = JsonFieldReader.getString("linkSecurity", objInfo);

            String js = JsonFieldReader.getString("js", objInfo);
            int exposureArea = JsonFieldReader.getInt("exposureArea", objInfo, 50); // 默认值50%
            int eventReporting = JsonFieldReader.getInt("eventReporting", objInfo, 0); // 默认值false
            int directDownload = JsonFieldReader.getInt("directDownload", objInfo, 0);
            Context context = VAdContext.getGAppContext();
            // Every field goes into a single refresh call that runs only after both checks pass,
            // so a rejected response leaves the old config untouched.
            VivoADSdkConfig.getInstance().getMediaConfig()
                    .refreshMediaConfig(context, mediaId, status, vhsConfig, appIds, positionConfigs, linkSecurity, js, exposureArea, eventReporting, directDownload);
        }
        return VivoADSdkConfig.getInstance().getMediaConfig();
    }
}
