/*
 * Holds a theme-package response parsed from JSON: a top-level retcode and one Theme object with
 * the package's file size, md5, file path, id, preview and thumbnail images and text. Gson fills
 * each field from the key in its SerializedName annotation, so those keys, not the field names,
 * must match the payload. Two Theme objects count as the same theme only by bgId, which is all
 * that equals and hashCode compare.
 */
package com.vivo.weather.theme.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 主题包信息
 */
public class ThemeInfo {

    /**
     * Copied as-is from the response; no value of it is checked anywhere in this class.
     */
    @SerializedName("retcode")
    private int retcode;
    /**
     * Gson leaves this null when the JSON has no data key, so getData can return null.
     */
    @SerializedName("data")
    private Theme data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public Theme getData() {
        return data;
    }

    public void setData(Theme data) {
        this.data = data;
    }

    public static class Theme {
        @SerializedName("fileSize")
        private int fileSize;   //主题文件大小
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("md5")
        private String md5;
        @SerializedName("filePath")
        private String filePath;    //主题文件路径
        @SerializedName("bgId")
        private String bgId;    //主题id
        @SerializedName("showOrder")
        private int showOrder;
        @SerializedName("operatorFlag")
        private int operatorFlag;
        /**
         * Null when the JSON omits preview; the getter returns this same list reference.
         */
        @SerializedName("preview")
        private List<String> preview;   //预览图
        @SerializedName("description")
        private String description;
        @SerializedName("name")
        private String name;
        @SerializedName("thumbnail")
        private String thumbnail;   //缩略图

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getBgId() {
            return bgId;
        }

        public void setBgId(String bgId) {
            this.bgId = bgId;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public void setShowOrder(int showOrder) {
            this.showOrder = showOrder;
        }

        public int getOperatorFlag() {
            return operatorFlag;
        }

        public void setOperatorFlag(int operatorFlag) {
            this.operatorFlag = operatorFlag;
        }

        public List<String> getPreview() {
            return preview;
        }

        public void setPreview(List<String> preview) {
            this.preview = preview;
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

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        /**
         * Identity rests only on bgId: two Themes with bgId "a" are equal even if name or md5
         * differ. A Theme whose bgId is null or empty equals only itself, because the
         * same-instance test runs before the empty check.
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
            if (obj instanceof Theme) {
                Theme theme = (Theme) obj;
                if (TextUtils.isEmpty(bgId)) {
                    return false;
                }
                return bgId.equals(theme.bgId);
            }
            return false;
        }

        /**
         * Returns 0 for a null or empty bgId and the string's hash otherwise, matching equals, so
         * HashSet or HashMap lookups find a Theme by bgId.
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
