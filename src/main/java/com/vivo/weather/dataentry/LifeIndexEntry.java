/*
 * Holds the life page's index data in three parts: a greeting string, one LifeIndexEntryBanner and
 * the city's subject list. Every field is a plain reference set and read through accessors with no
 * checks, so any of them is null when the parser leaves it unset. The nested banner keeps its
 * display window as two longs and its report urls as two lists, and the outer toString embeds the
 * banner's own toString.
 */
package com.vivo.weather.dataentry;

import java.util.ArrayList;
import java.util.List;

import news.subject.CitySubjectBean;

/**
 * The life page's index data (json.WeatherLifeIndexParse): the greeting, the operation banner and
 * the city's subjects.
 */
public class LifeIndexEntry {
    private String greeting;
    /**
     * When no banner was set this is null; toString then prints null for it without failing,
     * because string concatenation accepts null.
     */
    private LifeIndexEntryBanner banner;
    private List<CitySubjectBean> citySubjectBeanList;

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public LifeIndexEntryBanner getBanner() {
        return banner;
    }

    public void setBanner(LifeIndexEntryBanner banner) {
        this.banner = banner;
    }

    public List<CitySubjectBean> getCitySubjectBeanList() {
        return citySubjectBeanList;
    }

    public void setCitySubjectBeanList(List<CitySubjectBean> citySubjectBeanList) {
        this.citySubjectBeanList = citySubjectBeanList;
    }

    @Override
    public String toString() {
        return "greeting:" + greeting + ", banner:" + banner + ", subjects:" + citySubjectBeanList;
    }

    /**
     * The operation banner: picture, what a tap does, when it shows, and its report urls (each
     * url list element is the JSON text of one report object).
     */
    public static class LifeIndexEntryBanner {
        private String banner;
        private int clickAction;
        private String url;
        private String h5Url;
        private String uuid;
        /**
         * startTime and endTime are kept as raw longs; the class never compares them with a clock,
         * so deciding whether the banner shows is left to whoever reads them.
         */
        private long startTime;
        private long endTime;
        private int type;
        /**
         * Both url lists are the ArrayList objects passed to the setters, not copies, so edits
         * through a getter change the entry itself.
         */
        private ArrayList<String> exposureUrls;
        private ArrayList<String> clickUrls;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public int getClickAction() {
            return clickAction;
        }

        public void setClickAction(int clickAction) {
            this.clickAction = clickAction;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<String> getExposureUrls() {
            return exposureUrls;
        }

        public void setExposureUrls(ArrayList<String> exposureUrls) {
            this.exposureUrls = exposureUrls;
        }

        public ArrayList<String> getClickUrls() {
            return clickUrls;
        }

        public void setClickUrls(ArrayList<String> clickUrls) {
            this.clickUrls = clickUrls;
        }

        @Override
        public String toString() {
            // The two report url lists are left out of this text, so logs show the banner's timing
            // and target but not its report urls.
            return "banner:" + banner + ", clickAction:" + clickAction + ", url:" + url + ", h5Url:" + h5Url + ", uuid:" + uuid
                    + ", startTime:" + startTime + ", endTime:" + endTime + ", type:" + type;
        }
    }
}
