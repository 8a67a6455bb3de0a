/*
 * Holds a policy configuration response: a retcode plus a ConfigData with four earthquake-warning
 * flags. Each flag has a getter and a setter, and toString prints all four for logging. Every flag
 * defaults to false when it is never set.
 */
package com.vivo.weather.bean;

public class PolicyBaseConfigEntry {

    /**
     * Defaults to 0 when it is not set.
     */
    private int retcode;
    private ConfigData data;

    public ConfigData getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Four independent booleans. The default-open flag uses getIs/setIs accessors, while the other
     * three use is/set.
     */
    public static class ConfigData {
        // 地震活动区
        private boolean isEarthquakeProneAreas;
        // 地震预警功能默认开关
        private boolean isEarthquakeSwitchDefaultOpen;
        // 地震预警开关是否合入设备
        private boolean isEarthquakeSwitchMergeDevice;
        // 地震预警开关弹窗
        private boolean isEarthquakeSwitchPopup;

        public boolean getIsEarthquakeSwitchDefaultOpen() {
            return isEarthquakeSwitchDefaultOpen;
        }

        public boolean isEarthquakeProneAreas() {
            return isEarthquakeProneAreas;
        }

        public boolean isEarthquakeSwitchMergeDevice() {
            return isEarthquakeSwitchMergeDevice;
        }

        public boolean isEarthquakeSwitchPopup() {
            return isEarthquakeSwitchPopup;
        }

        public void setEarthquakeProneAreas(boolean earthquakeProneAreas) {
            isEarthquakeProneAreas = earthquakeProneAreas;
        }

        public void setEarthquakeSwitchMergeDevice(boolean earthquakeSwitchMergeDevice) {
            isEarthquakeSwitchMergeDevice = earthquakeSwitchMergeDevice;
        }

        public void setEarthquakeSwitchPopup(boolean earthquakeSwitchPopup) {
            isEarthquakeSwitchPopup = earthquakeSwitchPopup;
        }

        public void setIsEarthquakeSwitchDefaultOpen(boolean earthquakeSwitchDefaultOpen) {
            isEarthquakeSwitchDefaultOpen = earthquakeSwitchDefaultOpen;
        }

        /**
         * Prints the flags in a fixed order that differs from their declaration order. With every
         * flag false it gives ConfigData{isEarthquakeSwitchDefaultOpen=false,
         * isEarthquakeSwitchPopup=false, isEarthquakeSwitchMergeDevice=false,
         * isEarthquakeProneAreas=false}.
         */
        @Override
        public String toString() {
            return "ConfigData{" +
                    "isEarthquakeSwitchDefaultOpen=" + isEarthquakeSwitchDefaultOpen +
                    ", isEarthquakeSwitchPopup=" + isEarthquakeSwitchPopup +
                    ", isEarthquakeSwitchMergeDevice=" + isEarthquakeSwitchMergeDevice +
                    ", isEarthquakeProneAreas=" + isEarthquakeProneAreas +
                    '}';
        }
    }
}
