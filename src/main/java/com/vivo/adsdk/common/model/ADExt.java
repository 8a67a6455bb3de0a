/*
 * Carries the request id read from the "reqId" key of a JSONObject, exposed through a plain getter
 * and setter.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ADExt implements Serializable {
    private String reqId;

    public ADExt(JSONObject jsonObject) {
        this.reqId = JsonFieldReader.getString("reqId", jsonObject);
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
