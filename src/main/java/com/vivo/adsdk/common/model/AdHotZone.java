/*
 * Parses a clickable hot-zone rectangle from a JSON string, given by its top-left and bottom-right
 * corners, together with a button show delay. The raw string is kept and returned by getJsonStr.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class AdHotZone implements Serializable {
    private String jsonStr;
    private float leftTopX;
    private int buttonDelayShow;
    private float leftTopY;
    private float rightBottomX;
    private float rightBottomY;
    public AdHotZone(String jsonStr) {
        // Assigned before parsing, so getJsonStr returns the input even when parsing fails.
        this.jsonStr = jsonStr;
        try {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            leftTopX = JsonFieldReader.getFloat("leftTopX", jsonObject, 0);
            leftTopY = JsonFieldReader.getFloat("leftTopY", jsonObject, 0);
            rightBottomX = JsonFieldReader.getFloat("rightBottomX", jsonObject, 0);
            rightBottomY = JsonFieldReader.getFloat("rightBottomY", jsonObject, 0);
            buttonDelayShow = JsonFieldReader.getInt("buttonDelayShow", jsonObject, 0);
        } catch (Exception e) {
        }
    }

    public int getButtonDelayShow() {
        return buttonDelayShow;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public float getLeftTopX() {
        return leftTopX;
    }

    public float getLeftTopY() {
        return leftTopY;
    }

    public float getRightBottomX() {
        return rightBottomX;
    }

    public float getRightBottomY() {
        return rightBottomY;
    }
}
