package com.vivo.weather.bean;

/**
 * The answer of the earthquake settings' initial configuration (/v5/earthquake/getConfigInfo), read
 * by Gson: the server's return code (0 = accepted) and whether the device's area takes part in the
 * earthquake-alert pilot, with the page about the pilot areas.
 */
public class EarthquakeInitBean {
    public int retcode = -1;
    public DataBean data;

    public int getRetcode() {
        return retcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String pilotAreaUrl;
        public boolean inPilotArea;

        public String getPilotAreaUrl() {
            return pilotAreaUrl;
        }

        public boolean isInPilotArea() {
            return inPilotArea;
        }
    }
}
