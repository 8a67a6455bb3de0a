/*
 * Turns a flat string map of push fields into a notification entry. The inherited locationKey,
 * title, content, type and pushId are copied straight from the map, and the remaining keys fill a
 * nested BusinessData holder. Numeric keys are parsed in a fixed order, and a missing or
 * non-numeric one stops filling at that point. The entry can therefore be left part-built, with
 * data still null or only partly set.
 */
package com.vivo.weather.json;

import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

public class BusinessEntry extends BaseNotifyEntry {
    private static final String TAG = "BusinessEntry";
    public static final String DATA_TAG = "data";
    /**
     * Null after the no-arg constructor, for a null map, or when parsing "type" fails, because the
     * holder is created only after that parse; callers of getData must allow for null.
     */
    private BusinessData data;

    public BusinessEntry() {}

    /**
     * Fields are set in the order written. A NumberFormatException, which Integer.parseInt and
     * Long.parseLong also throw for a null string, jumps to the catch and leaves every later field
     * untouched. Example: a map with "type"="2" and no "action" keeps title, type, pushId and url,
     * but back, h5Url and the rest keep their defaults.
     */
    public BusinessEntry(HashMap<String, String> infoMap) {
        if (infoMap != null) {
            try {
                this.locationKey = infoMap.get("locationKey");
                this.title = infoMap.get("title");
                this.content = infoMap.get("content");
                this.type = Integer.parseInt(infoMap.get("type"));
                this.pushId = infoMap.get("pushId");

                // A string key absent from the map gives null through HashMap.get, and that null
                // replaces the empty-string default of BusinessData rather than keeping it.
                this.data = new BusinessData();
                this.data.setUrl(infoMap.get("url"));
                this.data.setAction(Integer.parseInt(infoMap.get("action")));
                this.data.setBack(infoMap.get("back"));
                this.data.setH5Url(infoMap.get("h5Url"));
                // The map key read here is "iconImage", the same text as LARGE_ICON_TAG, not the
                // field name largeIconUrl.
                this.data.setLargeIconUrl(infoMap.get("iconImage"));
                this.data.setEventId(infoMap.get("eventId"));
                this.data.setBusinessType(Integer.parseInt(infoMap.get("businessType")));
                this.data.setStartTime(Long.parseLong(infoMap.get("startTime")));
                this.data.setEndTime(Long.parseLong(infoMap.get("endTime")));
            } catch (NumberFormatException e) {
                WeatherLog.errorWithException(TAG, "BusinessEntry instantiates number format error!", e);
            }
        }
    }

    public BusinessData getData() {
        return data;
    }

    public void setData(BusinessData data) {
        this.data = data;
    }


    /**
     * Holder for the push extras; its *_TAG constants hold the same key texts the outer
     * constructor reads from the map. Strings start empty and numbers start at zero, so a holder
     * has no null fields until a setter is passed null.
     */
    public static class BusinessData {
        public static final String BUSINESSACTION_TAG = "action";
        public static final String BUSINESSURL_TAG = "url";
        public static final String BSTARTTIME_TAG = "startTime";
        public static final String BENDTIME_TAG = "endTime";
        public static final String BACK_TAG = "back";
        public static final String BUSINESSH5_TAG = "h5Url";
        public static final String LARGE_ICON_TAG = "iconImage";
        public static final String EVENT_ID_TAG = "eventId";
        public static final String BUSINESS_TYPE_TAG = "businessType";
        int action = 0;
        String url = "";
        long startTime = 0L;
        long endTime = 0L;
        String back = "";
        String h5Url = "";
        String largeIconUrl = "";
        String eventId = "";
        int businessType = 0;


        public int getAction() {
            return action;
        }

        public String getBack() {
            return back;
        }

        public int getBusinessType() {
            return businessType;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getEventId() {
            return eventId;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getLargeIconUrl() {
            return largeIconUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getUrl() {
            return url;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setBack(String back) {
            this.back = back;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setLargeIconUrl(String largeIconUrl) {
            this.largeIconUrl = largeIconUrl;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Lists all nine fields in declaration order, from action to businessType.
         */
        public String toString() {
            return "BusinessData{action=" + this.action +
                    ", url='" + this.url + '\'' +
                    ", startTime=" + this.startTime +
                    ", endTime=" + this.endTime +
                    ", back='" + this.back + '\'' +
                    ", h5Url='" + this.h5Url + '\'' +
                    ", largeIconUrl='" + this.largeIconUrl + '\'' +
                    ", eventId='" + this.eventId + '\'' +
                    ", businessType='" + this.businessType + '\'' +
                    '}';
        }
    }
}
