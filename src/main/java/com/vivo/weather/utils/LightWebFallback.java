package com.vivo.weather.utils;

import android.content.Context;

import java.util.Map;

/**
 * What a link does when the light web can't open it: it opens in the app's WebActivity
 * (CardJumpUtils.startWebActivity) with the event type and extras of where it came from.
 */
public final class LightWebFallback implements LightWebCallback {
    public Context context;
    public String link;
    public String title;
    /** event type passed to WebActivity ("event_type") */
    public int type;
    /** the "type" extra of WebActivity */
    public String webType = "";
    public Map<String, String> extraMap;

    public LightWebFallback() {
    }

    /** A banner or news link: no event type, no extras. */
    public LightWebFallback(Context context, String link) {
        this.context = context;
        this.link = link;
    }

    /** The daily forecast link, with the city's weather extras (as the non-Activity path opens it). */
    public LightWebFallback(Context context, String link, Map<String, String> cityMap, String tempH, String tempL,
                            String weatherCode, int dateId) {
        this.context = context;
        this.link = link;
        this.extraMap = cityMap;
        this.webType = "1";
        this.type = 1;
    }

    public void openFallback() {
        CardJumpUtils.startWebActivity(context, link, webType != null ? webType : String.valueOf(type), type, extraMap);
    }

    @Override
    public void onLoadFailed() {
        openFallback();
    }
}
