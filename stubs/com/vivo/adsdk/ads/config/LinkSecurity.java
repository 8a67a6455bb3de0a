package com.vivo.adsdk.ads.config;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK: the click guard of an ad position (least time between two clicks, in
 * ms, and least finger travel, in px, for a tap to count).
 */
public class LinkSecurity {
    private final long mClickInterval;
    private final float mTouchDistance;

    public LinkSecurity(JSONObject json) {
        mClickInterval = json.optLong("clickInterval", 5000);
        mTouchDistance = (float) json.optDouble("touchDistance", 30.0);
    }

    public long getClickInterval() {
        return mClickInterval;
    }

    public float getTouchDistance() {
        return mTouchDistance;
    }
}
