/*
 * Holds one earthquake push message as a numeric message type plus a nested DataBean of event
 * details, all read and written through plain getters and setters that do no checking. Every field
 * starts at its Java default (0, 0f or null) until its setter runs. The event fields are reached
 * only through getData, which returns null until setData is called.
 */
package com.vivo.weather.earthquake.bean;

import java.util.List;

public class EarthquakePushBean {
    /**
     * Null until setData is called, so callers must check it before reading any event field.
     */
    private DataBean data;
    private int msgType;

    public DataBean getData() {
        return data;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Static nested class, so it can be created and filled without an instance of the outer bean.
     */
    public static class DataBean {
        /**
         * Declared long, like startAt and updateAt, so values above 2147483647 fit without
         * overflow.
         */
        private long eventId;
        private int depth;
        /**
         * Magnitude and both coordinates are float and keep about seven significant digits, so a
         * value like 103.123456 is stored rounded.
         */
        private float magnitude;
        private float latitude;
        private float longitude;
        private String epicenter;
        private long startAt;
        private long updateAt;
        private int update;
        private String type;
        private List<String> signature;

        public int getDepth() {
            return depth;
        }

        public String getEpicenter() {
            return epicenter;
        }

        public long getEventId() {
            return eventId;
        }

        public float getLatitude() {
            return latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public float getMagnitude() {
            return magnitude;
        }

        /**
         * Returns the stored list reference itself, so changes made by the caller show up in this
         * bean; null until setSignature runs.
         */
        public List<String> getSignature() {
            return signature;
        }

        public long getStartAt() {
            return startAt;
        }

        public String getType() {
            return type;
        }

        public int getUpdate() {
            return update;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public void setEpicenter(String epicenter) {
            this.epicenter = epicenter;
        }

        public void setEventId(long eventId) {
            this.eventId = eventId;
        }

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }

        public void setMagnitude(float magnitude) {
            this.magnitude = magnitude;
        }

        /**
         * Keeps the given reference as is; later changes to that list by the caller are seen here.
         */
        public void setSignature(List<String> signature) {
            this.signature = signature;
        }

        public void setStartAt(long startAt) {
            this.startAt = startAt;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }

    }
}
