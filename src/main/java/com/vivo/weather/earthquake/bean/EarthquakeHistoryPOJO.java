/*
 * Gson maps a response onto this class: the "retcode" JSON key goes to the return code and the
 * "data" key goes to the list of history records. Keys absent from the JSON leave the defaults in
 * place, that is a null list and 0.
 */
package com.vivo.weather.earthquake.bean;

import earthquake.history.EarthquakeHistoryRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarthquakeHistoryPOJO {
    @SerializedName("data")
    private List<EarthquakeHistoryRecord> earthquakeHistoryList;
    @SerializedName("retcode")
    private int retcode;

    public List<EarthquakeHistoryRecord> getEarthquakeHistoryList() {
        return earthquakeHistoryList;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setEarthquakeHistoryList(List<EarthquakeHistoryRecord> earthquakeHistoryList) {
        this.earthquakeHistoryList = earthquakeHistoryList;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
