/*
 * Holds three integer settings read from a JSONObject by the constructor, with plain getters and
 * setters afterwards.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ADAutoOpen implements Serializable {
    /**
     * 是否支持删减余量
     */
    private int supportRemain;

    /**
     * 唤起样式
     */
    private int activateStyle;

    /**
     * 倒计时
     */
    private int countdown;

    /**
     * Each read passes Integer.MIN_VALUE as the default argument. The countdown field is read from
     * the key "countDown", with a capital D, unlike the all-lowercase field and accessor names.
     */
    public ADAutoOpen(JSONObject jsonObject) {
        this.supportRemain = JsonFieldReader.getInt("supportRemain", jsonObject, Integer.MIN_VALUE);
        this.activateStyle = JsonFieldReader.getInt("activateStyle", jsonObject, Integer.MIN_VALUE);
        this.countdown = JsonFieldReader.getInt("countDown",jsonObject,Integer.MIN_VALUE);
    }

    public int getActivateStyle() {
        return activateStyle;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getSupportRemain() {
        return supportRemain;
    }

    public void setActivateStyle(int activateStyle) {
        this.activateStyle = activateStyle;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setSupportRemain(int supportRemain) {
        this.supportRemain = supportRemain;
    }
}
