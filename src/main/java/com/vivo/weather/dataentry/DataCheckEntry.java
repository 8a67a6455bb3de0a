/*
 * Serializable holder for four strings labelled daily, hourly, index and yesterday, which toString
 * joins into one brace-wrapped line.
 */
package com.vivo.weather.dataentry;

import android.text.TextUtils;

import java.io.Serializable;

public class DataCheckEntry implements Serializable {
    private String dailyS;
    private String hourlyS;
    private String indexS;
    private String yesterdayS;

    public DataCheckEntry(String dailyS, String hourlyS, String indexS, String yesterdayS) {
        // The four-argument constructor turns null or empty input into empty strings. The
        // no-argument constructor and the setters keep nulls as given, and toString prints those
        // as "null".
        this.dailyS = TextUtils.isEmpty(dailyS) ? "" : dailyS;
        this.hourlyS = TextUtils.isEmpty(hourlyS) ? "" : hourlyS;
        this.indexS = TextUtils.isEmpty(indexS) ? "" : indexS;
        this.yesterdayS = TextUtils.isEmpty(yesterdayS) ? "" : yesterdayS;

    }

    public DataCheckEntry() {
    }

    @Override
    public String toString() {
        return "{" +
                "dailyS:" + dailyS +
                ", hourlyS:" + hourlyS +
                ", indexS:" + indexS +
                ", yesterdayS:" + yesterdayS +
                '}';
    }

    public String getDailyS() {
        return dailyS;
    }

    public void setDailyS(String dailyS) {
        this.dailyS = dailyS;
    }

    public String getHourlyS() {
        return hourlyS;
    }

    public void setHourlyS(String hourlyS) {
        this.hourlyS = hourlyS;
    }

    public String getIndexS() {
        return indexS;
    }

    public void setIndexS(String indexS) {
        this.indexS = indexS;
    }

    public String getYesterdayS() {
        return yesterdayS;
    }

    public void setYesterdayS(String yesterdayS) {
        this.yesterdayS = yesterdayS;
    }
}
