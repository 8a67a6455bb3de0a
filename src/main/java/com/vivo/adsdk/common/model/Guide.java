/*
 * Holds an ad's guide settings (site, guide value and URL), read from a JSONObject whose text is
 * also kept.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class Guide implements Serializable {
    private String mJsonStr;
    private int mSite = -1;
    private int mGuide = -1;
    private String mUrl;

    /**
     * @param jguide guide的json对象
     * @hide
     */
    public Guide(final JSONObject jguide) {
        // A null object leaves mSite and mGuide at -1 and both strings null. A non-null object
        // instead passes Integer.MIN_VALUE as the reader's default argument for both ints.
        if (jguide == null) {
            return;
        }
        mJsonStr = jguide.toString();
        mSite = JsonFieldReader.getInt("site", jguide, Integer.MIN_VALUE);
        mGuide = JsonFieldReader.getInt("guide", jguide, Integer.MIN_VALUE);
        mUrl = JsonFieldReader.getString("url", jguide);
    }

    public int getGuide() {
        return mGuide;
    }

    public String getJsonStr() {
        return mJsonStr;
    }

    public int getSite() {
        return mSite;
    }

    public String getUrl() {
        return mUrl;
    }
}
