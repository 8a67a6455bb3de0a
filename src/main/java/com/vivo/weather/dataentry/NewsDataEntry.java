package com.vivo.weather.dataentry;

/**
 * The result of one weather news response (json.WeatherNewsInfoParse): the server's retcode.
 */
public class NewsDataEntry {
    private int success = -1;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "retcode:" + success;
    }
}
