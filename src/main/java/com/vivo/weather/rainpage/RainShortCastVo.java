/*
 * Gson model of a short-range rain forecast response: a top-level return code plus a data object.
 * The data object carries several map image URLs, source and coordinate metadata, notice and
 * banner text, an optional ad, a location, a typhoon block, a list of percentage entries and a
 * list of cloud image frames with their corner coordinates. Each field is bound to its JSON key
 * through @SerializedName, so renaming a Java field does not change parsing. Gson writes fields
 * directly by reflection, so fields without a setter are still filled from the JSON.
 */
package com.vivo.weather.rainpage;

import com.google.gson.annotations.SerializedName;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RainShortCastVo {

    /**
     * Stays 0 when the key is absent from the JSON; no meaning of particular values is defined in
     * this class.
     */
    @SerializedName("retcode")
    private int retcode;

    @SerializedName("data")
    private DataBean data;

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
     * Holds the payload under the "data" key; getData returns null if the response had no such
     * key.
     */
    public static class DataBean {
        @SerializedName("pressureMapUrl")
        private String pressureMapUrl;
        @SerializedName("humidityMapUrl")
        private String humidityMapUrl;
        @SerializedName("temperatureMapUrl")
        private String temperatureMapUrl;
        /**
         * coordinateType and sourceType are kept as raw integers from the JSON; this class does
         * not interpret them.
         */
        @SerializedName("coordinateType")
        private int coordinateType;
        @SerializedName("sourceTypeName")
        private String sourceTypeName;
        @SerializedName("sourceType")
        private int sourceType;
        @SerializedName("typhoonMapUrl")
        private String typhoonMapUrl;
        @SerializedName("cloudMapUrl")
        private String cloudMapUrl;
        @SerializedName("windMapUrl")
        private String windMapUrl;
        @SerializedName("notice")
        private String notice;
        @SerializedName("banner")
        private String banner;
        /**
         * DataBean has no setter for location or typhoon, so these are normally only filled by
         * Gson from the JSON.
         */
        @SerializedName("location")
        private LocationModel location;
        /**
         * Reuses the ad item type from NorbeLiaIndexDetailsEntry instead of a type of its own.
         */
        @SerializedName("ad")
        private NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean ad;
        @SerializedName("typhoon")
        private TyphoonModel typhoon;
        /**
         * Both lists start empty, so when Gson builds the bean through its default constructor and
         * the key is missing, the getters return an empty list rather than null.
         */
        @SerializedName("percent")
        private List<PercentBean> percent = new ArrayList<>();
        @SerializedName("cloudImages")
        private List<CloudImagesBean> cloudImages =  new ArrayList<>();

        public NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean getAd() {
            return ad;
        }

        public String getBanner() {
            return banner;
        }

        /**
         * Returns the live list, not a copy; changes made by the caller change this bean.
         */
        public List<CloudImagesBean> getCloudImages() {
            return cloudImages;
        }

        public String getCloudMapUrl() {
            return cloudMapUrl;
        }

        public int getCoordinateType() {
            return coordinateType;
        }

        public String getHumidityMapUrl() {
            return humidityMapUrl;
        }

        public LocationModel getLocation() {
            return location;
        }

        public String getNotice() {
            return notice;
        }

        public List<PercentBean> getPercent() {
            return percent;
        }

        public String getPressureMapUrl() {
            return pressureMapUrl;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getSourceTypeName() {
            return sourceTypeName;
        }

        public String getTemperatureMapUrl() {
            return temperatureMapUrl;
        }

        public TyphoonModel getTyphoon() {
            return typhoon;
        }

        public String getTyphoonMapUrl() {
            return typhoonMapUrl;
        }

        public String getWindMapUrl() {
            return windMapUrl;
        }

        public void setAd(NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean ad) {
            this.ad = ad;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        /**
         * Copies the given entries into the existing list instead of keeping the caller's list, so
         * later edits to the argument do not reach this bean. The argument must not be null, since
         * addAll rejects it. Passing the list from getCloudImages leaves it empty, because clear
         * runs before addAll. If the field itself is null the call does nothing.
         */
        public void setCloudImages(List<CloudImagesBean> cloudImages) {
            if (this.cloudImages != null) {
                this.cloudImages.clear();
                this.cloudImages.addAll(cloudImages);
            }
        }

        public void setCloudMapUrl(String cloudMapUrl) {
            this.cloudMapUrl = cloudMapUrl;
        }

        public void setCoordinateType(int coordinateType) {
            this.coordinateType = coordinateType;
        }

        public void setHumidityMapUrl(String humidityMapUrl) {
            this.humidityMapUrl = humidityMapUrl;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        /**
         * Same copy-in rule as setCloudImages: the argument must not be null, passing the list
         * from getPercent empties it, and a null field makes the call do nothing.
         */
        public void setPercent(List<PercentBean> percent) {
            if (this.percent != null) {
                this.percent.clear();
                this.percent.addAll(percent);
            }
        }

        public void setPressureMapUrl(String pressureMapUrl) {
            this.pressureMapUrl = pressureMapUrl;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setSourceTypeName(String sourceTypeName) {
            this.sourceTypeName = sourceTypeName;
        }

        public void setTemperatureMapUrl(String temperatureMapUrl) {
            this.temperatureMapUrl = temperatureMapUrl;
        }

        public void setTyphoonMapUrl(String typhoonMapUrl) {
            this.typhoonMapUrl = typhoonMapUrl;
        }

        public void setWindMapUrl(String windMapUrl) {
            this.windMapUrl = windMapUrl;
        }

        /**
         * Implements Serializable, unlike the other beans here, so a location can go through Java
         * serialization on its own. Latitude and longitude stay strings as sent, and callers must
         * parse them.
         */
        public static class LocationModel implements Serializable {
            @SerializedName("lat")
            private String lat;
            @SerializedName("lon")
            private String lon;
            @SerializedName("locationKey")
            private String locationKey;
            @SerializedName("nameZh")
            private String nameZh;

            public String getLat() {
                return lat;
            }

            public String getLocationKey() {
                return locationKey;
            }

            public String getLon() {
                return lon;
            }

            public String getNameZh() {
                return nameZh;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLocationKey(String locationKey) {
                this.locationKey = locationKey;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public void setNameZh(String nameZh) {
                this.nameZh = nameZh;
            }
        }

        /**
         * Typhoon block: a click action code, an H5 URL, an image URL and a show flag. There is no
         * setter for the show flag, so it only comes from the JSON.
         */
        public static class TyphoonModel {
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

            public String getUrl() {
                return url;
            }

            /**
             * Only a flag of exactly 1 counts as shown; 0, any other number or a missing key
             * (default 0) give false.
             */
            public boolean isShow() {
                return showFlag == 1;
            }

            public void setClickAction(int clickAction) {
                this.clickAction = clickAction;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One frame of cloud imagery: the image string plus the north-east and south-west corners
         * of the area it covers, and an integer timestamp.
         */
        public static class CloudImagesBean {
            @SerializedName("image")
            private String image;
            /**
             * Corner coordinates are kept as the strings sent in the JSON and must be parsed
             * before use as numbers.
             */
            @SerializedName("northEastLat")
            private String northEastLat;
            @SerializedName("northEastLon")
            private String northEastLon;
            @SerializedName("southWestLat")
            private String southWestLat;
            @SerializedName("southWestLon")
            private String southWestLon;
            /**
             * An int field, so a JSON value beyond the int range would fail to parse.
             */
            @SerializedName("timestamp")
            private int timestamp;

            public String getImage() {
                return image;
            }

            public String getNorthEastLat() {
                return northEastLat;
            }

            public String getNorthEastLon() {
                return northEastLon;
            }

            public String getSouthWestLat() {
                return southWestLat;
            }

            public String getSouthWestLon() {
                return southWestLon;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setNorthEastLat(String northEastLat) {
                this.northEastLat = northEastLat;
            }

            public void setNorthEastLon(String northEastLon) {
                this.northEastLon = northEastLon;
            }

            public void setSouthWestLat(String southWestLat) {
                this.southWestLat = southWestLat;
            }

            public void setSouthWestLon(String southWestLon) {
                this.southWestLon = southWestLon;
            }

            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }
        }

        /**
         * One percentage entry pairing a description with a double value. This class does not
         * check the value against any range.
         */
        public static class PercentBean {
            @SerializedName("desc")
            private String desc;
            @SerializedName("percent")
            private double percent;

            public String getDesc() {
                return desc;
            }

            public double getPercent() {
                return percent;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setPercent(double percent) {
                this.percent = percent;
            }
        }
    }
}
