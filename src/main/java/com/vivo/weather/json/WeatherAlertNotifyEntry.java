/*
 * A notification entry for a weather alert, built from a map of string push fields. The common
 * fields go into BaseNotifyEntry, and the alert-specific fields go into a nested AlertData object.
 * SuperXContentDescriptions is a separate plain holder of description fields with no logic of its
 * own.
 */
package com.vivo.weather.json;

import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;
import java.util.List;

public class WeatherAlertNotifyEntry extends BaseNotifyEntry {
    public static final String DATA_TAG = "data";
    public static final int ENDTIME = 23;
    public static final int STARTTIME = 7;
    /**
     * Left null by the no-argument constructor. The map constructor creates it only when the map
     * is non-null.
     */
    private AlertData data;

    public WeatherAlertNotifyEntry() {
    }

    /**
     * If "type" is missing or not a number, the error is logged and type keeps its previous value.
     * parseBoolean gives false for a null value and for any text other than "true" (case is
     * ignored). Keys missing from the map set the matching AlertData fields to null, replacing
     * their "" defaults.
     */
    public WeatherAlertNotifyEntry(HashMap<String, String> hashMap) {
        if (hashMap != null) {
            this.locationKey = hashMap.get("locationKey");
            this.title = hashMap.get("title");
            this.titleEn = hashMap.get("titleEn");
            this.content = hashMap.get("content");
            this.contentEn = hashMap.get("contentEn");
            try {
                this.type = Integer.parseInt(hashMap.get("type"));
            } catch (NumberFormatException e) {
                WeatherLog.e("WeatherAlertNotifyEntry", "type parseInt error!", e);
            }
            this.pushId = hashMap.get("pushId");
            try {
                this.atomShow = Boolean.parseBoolean(hashMap.get("atomShow"));
            } catch (Exception e2) {
                WeatherLog.e("WeatherAlertNotifyEntry", "atomShow parseBoolean error!", e2);
            }
            this.data = new AlertData();
            // The tag constants map map keys to fields. For example, keepTime is read from the
            // "localEndTime" key, and descriptionEn is read with the same text as
            // DESCRIPTIONEN_TAG.
            this.data.setAlertLevel(hashMap.get(AlertData.ALERTLEVEL_TAG));
            this.data.setAlertText(hashMap.get(AlertData.ALERTTEXT_TAG));
            this.data.setAlertType(hashMap.get(AlertData.ALERTTYPE_TAG));
            this.data.setPublisher(hashMap.get(AlertData.PUBLISHER_TAG));
            this.data.setDescription(hashMap.get(AlertData.DESCRIPTION_TAG));
            this.data.setDescriptionEn(hashMap.get("descriptionEn"));
            this.data.setUrl(hashMap.get("url"));
            this.data.setSource(hashMap.get("source"));
            this.data.setKeepTime(hashMap.get(AlertData.KEEPTIME_TAG));
        }
    }

    public AlertData getData() {
        return this.data;
    }

    public void setData(AlertData alertData) {
        this.data = alertData;
    }

    /**
     * A holder of the alert's text fields. Each field starts as "", so the getters of a new
     * instance return empty strings until the setters run. The setters store null as given.
     */
    public static class AlertData {
        public static final String ALERTLEVEL_TAG = "alertLevel";
        public static final String ALERTTEXT_TAG = "alertText";
        public static final String ALERTTYPE_TAG = "alertType";
        public static final String DESCRIPTIONEN_TAG = "descriptionEn";
        public static final String DESCRIPTIONZH_TAG = "descriptionZh";
        public static final String DESCRIPTION_TAG = "description";
        public static final String KEEPTIME_TAG = "localEndTime";
        public static final String PUBLISHER_TAG = "publisher";
        public static final String SOURCE_TAG = "source";
        public static final String URL_TAG = "url";
        String alertLevel = "";
        String alertText = "";
        String alertType = "";
        String description = "";
        String descriptionEn = "";
        String keepTime = "";
        String publisher = "";
        String source = "";
        String url = "";

        public String getAlertLevel() {
            return this.alertLevel;
        }

        public String getAlertText() {
            return this.alertText;
        }

        public String getAlertType() {
            return this.alertType;
        }

        public String getDescription() {
            return this.description;
        }

        public String getDescriptionEn() {
            return this.descriptionEn;
        }

        public String getKeepTime() {
            return this.keepTime;
        }

        public String getPublisher() {
            return this.publisher;
        }

        public String getSource() {
            return this.source;
        }

        public String getUrl() {
            return this.url;
        }

        public void setAlertLevel(String alertLevel) {
            this.alertLevel = alertLevel;
        }

        public void setAlertText(String alertText) {
            this.alertText = alertText;
        }

        public void setAlertType(String alertType) {
            this.alertType = alertType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDescriptionEn(String descriptionEn) {
            this.descriptionEn = descriptionEn;
        }

        public void setKeepTime(String keepTime) {
            this.keepTime = keepTime;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Lists all nine fields in a fixed order, for logging.
            return "Data [alertLevel=" + this.alertLevel + ", alertText=" + this.alertText + ", alertType=" + this.alertType + ", publisher=" + this.publisher + ", description=" + this.description + ", source=" + this.source + ", keepTime=" + this.keepTime + ", descriptionEn=" + this.descriptionEn + ", url=" + this.url;
        }
    }

    /**
     * Plain public fields with no behaviour. Nothing in this class fills or reads them.
     */
    public static class SuperXContentDescriptions {
        public boolean autoBroadcast;
        public List<String> buttonHoverDescription;
        public List<String> buttonTriggerDescription;
        public String chronometerDescription;
        public String overallDescription;
    }
}
