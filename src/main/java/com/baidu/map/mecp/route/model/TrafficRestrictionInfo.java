/*
 * Holds the route restriction data for one city: its id, its name and a list of LimitData entries,
 * each giving the restricted date, the plate rule and the area as plain strings. Unlike the
 * traffic models it is not Parcelable, and OnGetTrafficRestrictionListener passes lists of it.
 */
package com.baidu.map.mecp.route.model;

import java.util.List;

public class TrafficRestrictionInfo {
    /**
     * 城市id
     */
    private int cityId;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 路线限行信息详情
     */
    private List<LimitData> limitData;

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getLimitData.
     */
    public TrafficRestrictionInfo(int cityId, String cityName, List<LimitData> limitData) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.limitData = limitData;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<LimitData> getLimitData() {
        return limitData;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLimitData(List<LimitData> limitData) {
        this.limitData = limitData;
    }

    /**
     * Because LimitData is static nested, it can be created without a TrafficRestrictionInfo
     * instance; its no-argument constructor leaves all three strings null until the setters fill
     * them.
     */
    public static class LimitData {

        /**
         * 限行时间
         */
        private String date;
        /**
         * 限行尾号
         */
        private String rule;

        /**
         * 限行区域 ，内环限行/内环外环限行/外环限行
         */
        private String area;

        public String getArea(){ return area;}

        public String getDate() {
            return date;
        }

        public String getRule() {
            return rule;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public LimitData() {
        }

        public LimitData(String date, String rule, String area) {
            this.date = date;
            this.rule = rule;
            this.area = area;
        }
    }

    public TrafficRestrictionInfo() {
    }
}
