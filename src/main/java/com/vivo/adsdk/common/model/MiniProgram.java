/*
 * Parses a mini-program reference from a JSON string: origin ID, path, source ID and two extension
 * strings, with the raw string kept in jsonStr. The fields are read once in the constructor, and
 * there are no setters.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class MiniProgram implements Serializable {
    /**
     * 上游带回的miniprogram id表示的是某一小程序ID或者游戏ID
     */
    public static final int MINI_PROGRAM_OR_GAME = 1;
    /**
     * 上游带回的miniprogram id表示的是某一小程序内页或者原生页
     */
    public static final int MINI_NATIVE_PAGE = 2;
    private String jsonStr;
    private String originId;
    private String path;
    private int sourceId;
    private String wechatExtData;
    private String wechatExtInfo;
    /**
     * @hide
     */
    public MiniProgram(String miniProgramStr) {
        // Assigned before parsing, so jsonStr keeps the input even if it is not valid JSON.
        jsonStr = miniProgramStr;
        try {
            final JSONObject js = new JSONObject(miniProgramStr);
            originId = JsonFieldReader.getString("originId", js);
            path = JsonFieldReader.getString("path", js);
            sourceId = JsonFieldReader.getInt("sourceId", js, Integer.MIN_VALUE);
            wechatExtData = JsonFieldReader.getString("wechatExtData", js);
            wechatExtInfo = JsonFieldReader.getString("wechatExtInfo", js);
        } catch (Exception e) {
        }
    }


    public String getOriginId() {
        return originId;
    }

    public String getPath() {
        return path;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getWechatExtData() {
        return wechatExtData;
    }

    public String getWechatExtInfo() {
        return wechatExtInfo;
    }
}
