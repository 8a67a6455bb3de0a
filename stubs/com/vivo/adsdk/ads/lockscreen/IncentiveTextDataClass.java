package com.vivo.adsdk.ads.lockscreen;

/**
 * Stand-in for the ad SDK: one incentive line of a lock-screen ad material (text and colour).
 */
public class IncentiveTextDataClass {
    private final String mIncentiveText;
    private final String mIncentiveColor;

    public IncentiveTextDataClass(String incentiveText, String incentiveColor) {
        mIncentiveText = incentiveText;
        mIncentiveColor = incentiveColor;
    }

    public String getIncentiveText() {
        return mIncentiveText;
    }

    public String getIncentiveColor() {
        return mIncentiveColor;
    }
}
