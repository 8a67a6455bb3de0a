/*
 * Wraps one HomeAdEntry.Data.AdInfo so that Gson can map an object's "adInfo" key into a
 * serializable holder that a banner can carry.
 */
package com.vivo.weather.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.weather.json.HomeAdEntry;

import java.io.Serializable;

public class BannerAdBean implements Serializable {
    @SerializedName("adInfo")
    private HomeAdEntry.Data.AdInfo adInfo;

    public HomeAdEntry.Data.AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(HomeAdEntry.Data.AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
