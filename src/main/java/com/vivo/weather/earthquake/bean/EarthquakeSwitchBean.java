/*
 * Holds a response made of a return code, a message and a ConfigData that carries one merge-device
 * flag. The outer toString embeds ConfigData's own toString, so one log line shows every field.
 */
package com.vivo.weather.earthquake.bean;

public class EarthquakeSwitchBean {

    private int retcode;
    private String message;
    private ConfigData data;

    public ConfigData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public static class ConfigData {
        /**
         * Defaults to false until set. The accessors use the boolean bean form, so the property is
         * named earthquakeSwitchMergeDevice while the field keeps the is prefix.
         */
        private boolean isEarthquakeSwitchMergeDevice;

        public boolean isEarthquakeSwitchMergeDevice() {
            return isEarthquakeSwitchMergeDevice;
        }

        public void setEarthquakeSwitchMergeDevice(boolean earthquakeSwitchMergeDevice) {
            isEarthquakeSwitchMergeDevice = earthquakeSwitchMergeDevice;
        }

        @Override
        public String toString() {
            return "ConfigData{" +
                    "isEarthquakeSwitchMergeDevice=" + isEarthquakeSwitchMergeDevice +
                    '}';
        }
    }

    @Override
    public String toString() {
        // data is turned into a string with quotes around it: the text 'null' when unset,
        // otherwise the ConfigData{...} text.
        return "EarthquakeSwitchBean{" +
                "retcode=" + retcode +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
