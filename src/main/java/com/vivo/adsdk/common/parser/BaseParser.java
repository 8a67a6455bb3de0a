/*
 * Base for the response parsers. doParseData checks the envelope and passes the JSON to the
 * subclass's parseData only when the code is 1, and the static isAppInstalledShow checks appInfo
 * against the installed packages.
 */
package com.vivo.adsdk.common.parser;

import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.VivoAdParseError;
import com.vivo.adsdk.common.util.VADLog;

import java.util.List;

import app.gfx.util.JsonFieldReader;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> extends ParserField {
    private static final String TAG = "BaseParser";

    @SneakyThrows
    public T doParseData(JSONObject json) {
        if (json == null) {
            throw new VivoAdParseError(new AdRequestException(103), "Request json object is null!");
        } else {
            // A missing code counts as 0 and so fails. The thrown error keeps the server's code
            // and msg: {"code":2,"msg":"x"} gives an exception with code 2 and message "x".
            int code = json.has("code") ? JsonFieldReader.getInt("code", json, Integer.MIN_VALUE) : 0;
            boolean success = code == 1;
            if (success) {
                return parseData(json);
            } else {
                String msg = JsonFieldReader.getString("msg", json);
                AdRequestException adRequestException = new AdRequestException(103);
                VivoAdParseError vivoAdError = new VivoAdParseError(adRequestException, "Request result is false!");
                adRequestException.setMessage(msg);
                adRequestException.setCode(code);
                throw vivoAdError;
            }
        }
    }

    public abstract T parseData(JSONObject json) throws VivoAdParseError, JSONException;

    /**
     * 判断用户本地是否安装了该应用，如果有，不能进行展示
     */
    public static boolean isAppInstalledShow(JSONObject appInfo) {
        // Returns false only when installedShow is 0 and appPackage is in the installed list. Any
        // exception, such as a null appInfo, is logged and gives true.
        boolean isLocalHasApp = true;
        try {
            int installedShow = JsonFieldReader.getInt("installedShow", appInfo, Integer.MIN_VALUE);
            if (installedShow == 0) {
                String appPackage = JsonFieldReader.getString("appPackage", appInfo);
                List<String> localAppInfoList = VivoADSDKImp.getInstance().getInstalledAppNameList();
                if (localAppInfoList.contains(appPackage)) {
                    VADLog.d(TAG, "local has app : " + appPackage + " , cannot show the AD");
                    return false;
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, "parse appInfo isAppInstalledShow exception happens", e);
        }
        return isLocalHasApp;
    }
}
