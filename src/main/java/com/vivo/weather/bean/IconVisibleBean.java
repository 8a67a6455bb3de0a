/*
 * Gson target for a response that says whether two weather entry icons should show: a
 * short-forecast flag and a typhoon block with its click behaviour and URLs. The top level exposes
 * retcode and data, and data splits into ShortCastBean and TyphoonBean. Every class implements
 * Serializable so the parsed result can be cached or passed whole.
 */
package com.vivo.weather.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IconVisibleBean implements Serializable {

    /**
     * Null when the JSON has no "data" key. Check it before reaching shortCast or typhoon.
     */
    @SerializedName("data")
    private DataBean data;
    @SerializedName("retcode")
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean implements Serializable {
        @SerializedName("shortCast")
        private ShortCastBean shortCast;
        @SerializedName("typhoon")
        private TyphoonBean typhoon;

        public ShortCastBean getShortCast() {
            return shortCast;
        }

        public TyphoonBean getTyphoon() {
            return typhoon;
        }

        public void setShortCast(ShortCastBean shortCast) {
            this.shortCast = shortCast;
        }

        public void setTyphoon(TyphoonBean typhoon) {
            this.typhoon = typhoon;
        }
    }

    /**
     * showFlag and clickAction are ints that Gson leaves at 0 when the keys are absent. url and
     * h5Url are kept as two separate links.
     */
    public static class TyphoonBean implements Serializable {
        @SerializedName("clickAction")
        private int clickAction;
        @SerializedName("h5Url")
        private String h5Url;
        @SerializedName("showFlag")
        private int showFlag;
        @SerializedName("url")
        private String url;

        public int getClickAction() {
            return clickAction;
        }

        public String getH5Url() {
            return h5Url;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public String getUrl() {
            return url;
        }

        public void setClickAction(int clickAction) {
            this.clickAction = clickAction;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * flag defaults to false, so a missing "shortCast" object and an explicit false look the same
     * to a caller.
     */
    public static class ShortCastBean implements Serializable {
        @SerializedName("flag")
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
