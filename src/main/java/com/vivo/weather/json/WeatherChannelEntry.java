/*
 * Holds a channel response: a retcode and a list of DataBean entries, each describing one index
 * item with its type, name, icon, loosely typed link and action values, a location and a banner.
 * Equality for DataBean depends on indexType alone through equals and hashCode, so hash-based
 * collections treat two entries with the same non-empty type as one, even when other fields
 * differ.
 */
package com.vivo.weather.json;

import android.text.TextUtils;

import java.util.List;

public class WeatherChannelEntry {


    private List<DataBean> data;

    private int retcode;

    public List<DataBean> getData() {
        return data;
    }




    public int getRetcode() {
        return retcode;
    }



    public void setData(List<DataBean> data) {
        this.data = data;
    }



    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }


    /**
     * One index entry. Only indexType affects how it compares with and hashes against other
     * entries.
     */
    public static class DataBean {

        /**
         * h5Url, clickAction and url are typed Object, so readers must check the runtime type
         * before using them. Their setters accept any object.
         */
        private Object h5Url;

        private Object clickAction;

        private String indexType;
        private String indexName;

        private String homeIcon;

        private Object url;

        private LocationInfo location;
        /**
         * Reuses the banner type nested in NorbeLiaIndexDetailsEntry.DataBean instead of defining
         * its own.
         */
        private NorbeLiaIndexDetailsEntry.DataBean.BannerBean banner;


        /**
         * Starts false on every new instance and changes only through setDoubleRowFlow. It plays
         * no part in equals or hashCode.
         */
        private boolean doubleRowFlow = false;

        public static class LocationInfo {

            private String adminZh;
            private String parentNameZh;

            public String getAdminZh() {
                return adminZh;
            }



            public String getParentNameZh() {
                return parentNameZh;
            }



            public void setAdminZh(String adminZh) {
                this.adminZh = adminZh;
            }



            public void setParentNameZh(String parentNameZh) {
                this.parentNameZh = parentNameZh;
            }

        }

        public NorbeLiaIndexDetailsEntry.DataBean.BannerBean getBanner() {
            return banner;
        }

        public void setBanner(NorbeLiaIndexDetailsEntry.DataBean.BannerBean banner) {
            this.banner = banner;
        }


        public boolean isDoubleRowFlow() {
            return doubleRowFlow;
        }

        public void setDoubleRowFlow(boolean doubleRowFlow) {
            this.doubleRowFlow = doubleRowFlow;
        }

        public Object getH5Url() {
            return h5Url;
        }

        public void setH5Url(Object h5Url) {
            this.h5Url = h5Url;
        }

        public Object getClickAction() {
            return clickAction;
        }

        public String getIndexType() {
            return indexType;
        }

        public String getIndexName() {
            return indexName;
        }

        public String getHomeIcon() {
            return homeIcon;
        }

        public Object getUrl() {
            return url;
        }

        public LocationInfo getLocation() {
            return location;
        }

        public void setClickAction(Object clickAction) {
            this.clickAction = clickAction;
        }

        public void setIndexType(String indexType) {
            this.indexType = indexType;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public void setHomeIcon(String homeIcon) {
            this.homeIcon = homeIcon;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public void setLocation(LocationInfo location) {
            this.location = location;
        }


        /**
         * A null or empty indexType hashes to 0; otherwise the string's own hash is used. Entries
         * that are equal always have a non-empty, equal indexType, so they share a hash.
         */
        @Override
        public int hashCode() {
            if (TextUtils.isEmpty(indexType)){
                return 0;
            }else {
                return indexType.hashCode();
            }
        }

        /**
         * The same reference is equal first. Otherwise both must be DataBean and this entry must
         * have a non-empty indexType equal to the other's. Example: two entries with indexType uv
         * are equal, but two distinct entries with empty indexType are not, so a HashSet keeps
         * both.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null){
                return false;
            }

            if (this == o ){
                return true;
            }else if (o instanceof DataBean){
                DataBean other = (DataBean)o;
                if (TextUtils.isEmpty(indexType)){
                    return false;
                }else {
                    return indexType.equals(other.indexType);
                }
            }else {
                return false;
            }

        }
    }
}
