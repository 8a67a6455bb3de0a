/*
 * Gson model of a response with an int return code and an optional data object whose five string
 * fields describe an image, a click action and two links. Gson fills the fields through the
 * SerializedName keys, so renaming a Java field is safe but changing a key string breaks the
 * mapping.
 */
package com.vivo.weather.bean;

import com.google.gson.annotations.SerializedName;

public class TyphoonTrackBean {

    @SerializedName("data")
    private DataBean data;
    /**
     * If the key is absent from the JSON, Gson leaves this at 0 and data at null.
     */
    @SerializedName("retcode")
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Static nested so Gson can create it without an outer TyphoonTrackBean instance.
     */
    public static class DataBean {
        @SerializedName("showFlag")
        private String showFlag;
        @SerializedName("image")
        private String image;
        @SerializedName("clickAction")
        private String clickAction;
        @SerializedName("url")
        private String url;
        @SerializedName("h5Url")
        private String h5Url;

        public String getClickAction() {
            return clickAction;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getImage() {
            return image;
        }

        public String getShowFlag() {
            return showFlag;
        }

        public String getUrl() {
            return url;
        }

        public void setClickAction(String clickAction) {
            this.clickAction = clickAction;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setShowFlag(String showFlag) {
            this.showFlag = showFlag;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Only image is wrapped in quotes; with all fields null the result is
         * DataBean{showFlag=null, image='null', clickAction=null, url=null,h5Url=null}.
         */
        @Override
        public String toString() {
            return "DataBean{"
                    + "showFlag="
                    + showFlag
                    + ", image='"
                    + image
                    + '\''
                    + ", clickAction="
                    + clickAction
                    + ", url="
                    + url
                    + ",h5Url="
                    + h5Url
                    + "}";
        }
    }
}
