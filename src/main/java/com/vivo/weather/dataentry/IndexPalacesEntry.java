/*
 * Holds the grid entries of an index detail page, each a DataBean with its titles, picture, tap
 * code and links. The outer class only stores the list reference it is given; nothing checks the
 * list for emptiness or duplicates.
 */
package com.vivo.weather.dataentry;

import java.util.List;

/**
 * The grid of entries ("palaces") of an index detail page. The list is null until setData.
 */
public class IndexPalacesEntry {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The reference is stored as is, so later edits the caller makes to that list show through
     * getData, and passing null leaves the entry with no list again.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One grid entry: titles, picture, and what a tap does.
     */
    public static class DataBean {
        private String title;
        private String subtitle;
        private String backgroundImage;
        /**
         * clickAction is a plain int; the bean does not choose between url and h5Url, leaving that
         * to whoever reads it.
         */
        private int clickAction;
        private String url;
        private String h5Url;
        private String source;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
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

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        @Override
        public String toString() {
            // Fields that were never set print as null, or as 0 for clickAction.
            return "title:" + title + ", subtitle:" + subtitle + ", backgroundImage:" + backgroundImage + ", clickAction:"
                    + clickAction + ", url:" + url + ", h5Url:" + h5Url + ", source:" + source;
        }
    }
}
