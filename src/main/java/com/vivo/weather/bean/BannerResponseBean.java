/*
 * Gives the top-level shape of the banner-list response: Gson fills message, retcode and data, and
 * the banners sit in data.bannerInfos as BannerBean objects. A caller reaches them through
 * getData().getBannerInfos(). Either step returns null when the JSON lacks that key.
 */
package com.vivo.weather.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponseBean {

    @SerializedName("message")
    private String message;
    @SerializedName("retcode")
    private int retcode;
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Nested wrapper for the "data" object. Its only content is the banner list, which keeps the
     * order of the JSON array.
     */
    public static class DataBean {
        @SerializedName("bannerInfos")
        private List<BannerBean> bannerInfos;

        public List<BannerBean> getBannerInfos() {
            return bannerInfos;
        }

        public void setBannerInfos(List<BannerBean> bannerInfos) {
            this.bannerInfos = bannerInfos;
        }
    }
}
