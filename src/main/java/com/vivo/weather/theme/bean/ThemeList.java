/*
 * Models the theme-list response parsed from JSON: a retcode and a Data wrapper whose
 * unDefaultBackgrounds list holds Background entries. Gson fills every field through its
 * SerializedName key. Each Background carries version, order, operator values, id, text, creation
 * time and thumbnail. Like ThemeInfo.Theme, an entry is identified solely by bgId, so lists can be
 * compared or de-duplicated by id alone.
 */
package com.vivo.weather.theme.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 主题包列表
 */
public class ThemeList {

    @SerializedName("retcode")
    private int retcode;
    /**
     * Null when the response has no data key; reaching the list takes
     * getData().getUnDefaultBackgrounds(), and either step can yield null.
     */
    @SerializedName("data")
    private Data data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Gson builds this list from the JSON array; an absent key leaves it null rather than
         * empty, and the getter hands back the same list object.
         */
        @SerializedName("unDefaultBackgrounds")
        private List<Background> unDefaultBackgrounds;

        public List<Background> getUnDefaultBackgrounds() {
            return unDefaultBackgrounds;
        }

        public void setUnDefaultBackgrounds(List<Background> unDefaultBackgrounds) {
            this.unDefaultBackgrounds = unDefaultBackgrounds;
        }

        public static class Background {

            /**
             * Plays no part in equality, so two entries with the same bgId but different bgVersion
             * are equal.
             */
            @SerializedName("bgVersion")
            private int bgVersion;
            @SerializedName("operatorFlag")
            private int operatorFlag;
            @SerializedName("showOrder")
            private int showOrder;
            /**
             * Filled from the "operatorStr" key; the matching setter is named setOperateStr.
             */
            @SerializedName("operatorStr")
            private String operatorStr;
            @SerializedName("bgId")
            private String bgId; // 主题id
            @SerializedName("description")
            private String description;
            @SerializedName("name")
            private String name;
            @SerializedName("createTime")
            private long createTime;
            @SerializedName("thumbnail")
            private String thumbnail; // 缩略图

            public int getBgVersion() {
                return bgVersion;
            }

            public void setBgVersion(int bgVersion) {
                this.bgVersion = bgVersion;
            }

            public int getOperatorFlag() {
                return operatorFlag;
            }

            public void setOperatorFlag(int operatorFlag) {
                this.operatorFlag = operatorFlag;
            }

            public int getShowOrder() {
                return showOrder;
            }

            public void setShowOrder(int showOrder) {
                this.showOrder = showOrder;
            }

            public String getOperatorStr() {
                return operatorStr;
            }

            public void setOperateStr(String operatorStr) {
                this.operatorStr = operatorStr;
            }

            public String getBgId() {
                return bgId;
            }

            public void setBgId(String bgId) {
                this.bgId = bgId;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            /**
             * Compares only bgId: two entries with bgId "x" match whatever their name, showOrder
             * or thumbnail. An entry with a null or empty bgId equals nothing but the same
             * instance, since the this == obj test comes first.
             */
            @Override
            public boolean equals(Object obj) {
                if (obj == null) {
                    return false;
                }
                if (this == obj) {
                    return true;
                }
                if (TextUtils.isEmpty(bgId)) {
                    return false;
                }
                if (obj instanceof Background) {
                    Background theme = (Background) obj;
                    if (TextUtils.isEmpty(bgId)) {
                        return false;
                    }
                    return bgId.equals(theme.bgId);
                }
                return false;
            }

            /**
             * Returns 0 for a null or empty bgId, otherwise bgId.hashCode(), so equal entries
             * always share a hash as equals requires.
             */
            @Override
            public int hashCode() {
                if (TextUtils.isEmpty(bgId)) {
                    return 0;
                }
                return bgId.hashCode();
            }
        }
    }
}
