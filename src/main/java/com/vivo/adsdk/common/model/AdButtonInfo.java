/*
 * Describes an ad's jump button, read by key from a JSONObject: whether it shows, its area and its
 * caption.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class AdButtonInfo implements Serializable {
    /**
     * 按钮显示
     */
    public static final int BUTTON_SHOW = 0;
    /**
     * 按钮隐藏
     */
    public static final int BUTTON_HIDE = 1;
    /**
     * 是否展示按钮, 0:展示跳转按钮。 1:隐藏跳转按钮。
     */
    private int status;
    /**
     * 按钮区域
     */
    private int area;
    /**
     * 跳转文案
     */
    private String text;
    /**
     * area and status pass Integer.MIN_VALUE as the reader's default argument. That value is
     * neither BUTTON_SHOW (0) nor BUTTON_HIDE (1), so a status left at the default matches neither
     * constant.
     */
    public AdButtonInfo(JSONObject buttonObject) {
        area = JsonFieldReader.getInt("area", buttonObject, Integer.MIN_VALUE);
        status = JsonFieldReader.getInt("status", buttonObject, Integer.MIN_VALUE);
        text = JsonFieldReader.getString("text", buttonObject);
    }

    public int getArea() {
        return area;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }
}
