package com.vivo.weather.utils;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;

import java.util.Map;

/**
 * Reports of the life-index detail page and its ads. Events that come with an event id go out
 * through VcdcTracker; the sources name no event id for the click and show reports, so those are
 * logged only.
 */
public class AdReportManager {
    private static final String TAG = "AdReportManager";
    private static volatile AdReportManager instance;

    public static AdReportManager getInstance() {
        if (instance == null) {
            synchronized (AdReportManager.class) {
                if (instance == null) {
                    instance = new AdReportManager();
                }
            }
        }
        return instance;
    }

    public void reportEvent(String eventId, int type, Map<String, String> params) {
        WeatherLog.debug(TAG, "reportEvent, eventId=" + eventId + ", type=" + type + ", params=" + params);
        VcdcTracker.getInstance().sendTraceEvent(eventId, params);
    }

    /**
     * An ad of the detail page was opened (result "1") or could not be (result "0").
     */
    public void reportAdStatus(String adStatus, String result,
            NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean adInfo) {
        WeatherLog.debug(TAG, "reportAdStatus, status=" + adStatus + ", result=" + result
                + ", positionId=" + (adInfo == null ? "" : adInfo.getPositionId()));
    }

    public void reportNewsClick(String sourceType, String title, String articleNo) {
        WeatherLog.debug(TAG, "reportNewsClick, source=" + sourceType + ", title=" + title + ", articleNo=" + articleNo);
    }

    public void reportPalaceClick(String sourceType, String articleNo, String title) {
        WeatherLog.debug(TAG, "reportPalaceClick, source=" + sourceType + ", articleNo=" + articleNo + ", title=" + title);
    }

    public void reportH5LinkClick(String linkSource, String title, String link) {
        WeatherLog.debug(TAG, "reportH5LinkClick, source=" + linkSource + ", title=" + title + ", link=" + link);
    }

    public void reportPageShow(String comeFrom, String sourceFrom, String title) {
        WeatherLog.debug(TAG, "reportPageShow, comeFrom=" + comeFrom + ", sourceFrom=" + sourceFrom + ", title=" + title);
    }
}
