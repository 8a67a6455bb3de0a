/*
 * Carries the data that an H5 page passes for an ad's dislike feedback: the on-screen rectangle of
 * the dislike control, the selectable dislike reasons, the ad's material and the URLs and ids that
 * go with them. The top level and its three nested types are plain mutable holders that implement
 * Serializable. The nested types are non-static inner classes. Each instance therefore keeps a
 * hidden reference to an enclosing DislikeInfoH5DTO, can only be created through one, and drags
 * that outer object along when it is serialized.
 */
package com.vivo.weather.bean;

import java.io.Serializable;
import java.util.List;

public class DislikeInfoH5DTO implements Serializable {
    /**
     * Rectangle of the dislike control as reported by the page. It stays null until it is set.
     */
    private DislikeBoundingClientRect dislikeBoundingClientRect;
    /**
     * One entry per dislike option. The list can be null or empty, so iterate only after checking.
     */
    private List<Dislikes> dislikes;
    private Materials materials;
    private String adDeclareUrl;
    private String adUuid;
    private String dislikeUrl;
    private String dislikeUrlH5;
    private int fileFlag;
    private String positionId;
    /**
     * Stored as a long. No unit conversion or clock check happens here.
     */
    private long timestamp;
    private String token;
    private String webviewTitle;
    private String webviewUrl;

    public String getAdDeclareUrl() {
        return adDeclareUrl;
    }

    public String getAdUuid() {
        return adUuid;
    }

    public DislikeBoundingClientRect getDislikeBoundingClientRect() {
        return dislikeBoundingClientRect;
    }

    public String getDislikeUrl() {
        return dislikeUrl;
    }

    public String getDislikeUrlH5() {
        return dislikeUrlH5;
    }

    public List<Dislikes> getDislikes() {
        return dislikes;
    }

    public int getFileFlag() {
        return fileFlag;
    }

    public Materials getMaterials() {
        return materials;
    }

    public String getPositionId() {
        return positionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getWebviewTitle() {
        return webviewTitle;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setAdDeclareUrl(String adDeclareUrl) {
        this.adDeclareUrl = adDeclareUrl;
    }

    public void setAdUuid(String adUuid) {
        this.adUuid = adUuid;
    }

    public void setDislikeBoundingClientRect(DislikeBoundingClientRect dislikeBoundingClientRect) {
        this.dislikeBoundingClientRect = dislikeBoundingClientRect;
    }

    public void setDislikeUrl(String dislikeUrl) {
        this.dislikeUrl = dislikeUrl;
    }

    public void setDislikeUrlH5(String dislikeUrlH5) {
        this.dislikeUrlH5 = dislikeUrlH5;
    }

    public void setDislikes(List<Dislikes> dislikes) {
        this.dislikes = dislikes;
    }

    public void setFileFlag(int fileFlag) {
        this.fileFlag = fileFlag;
    }

    public void setMaterials(Materials materials) {
        this.materials = materials;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWebviewTitle(String webviewTitle) {
        this.webviewTitle = webviewTitle;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    /**
     * Mirrors the fields of a browser bounding rectangle. x, y, width and height are stored
     * independently of left, top, right and bottom, and no setter keeps them consistent. For
     * example, setting left to 10 and width to 50 leaves right at whatever it was before, not 60.
     */
    public class DislikeBoundingClientRect implements Serializable {
        private float bottom;
        private float height;
        private float left;
        private float right;
        private float top;
        private float width;
        private float x;
        private float y;

        public float getBottom() {
            return bottom;
        }

        public float getHeight() {
            return height;
        }

        public float getLeft() {
            return left;
        }

        public float getRight() {
            return right;
        }

        public float getTop() {
            return top;
        }

        public float getWidth() {
            return width;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * One dislike reason. id and name are strings, and level and type are ints that default to 0
     * when unset.
     */
    public class Dislikes implements Serializable {
        private String id;
        private int level;
        private String name;
        private int type;

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Describes the ad's creative. fileUrl holds a single URL, and fileUrlList holds several.
     */
    public class Materials implements Serializable {
        private String dimensions;
        private String fileUrl;
        /**
         * This list is read through getString() and written through setString(). No accessor uses
         * the field's own name.
         */
        private List<String> fileUrlList;
        private String format;
        private String standardDimensions;
        private String summary;
        private String title;
        private String uuid;

        public String getDimensions() {
            return dimensions;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFormat() {
            return format;
        }

        public String getStandardDimensions() {
            return standardDimensions;
        }

        public List<String> getString() {
            return fileUrlList;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getUuid() {
            return uuid;
        }

        public void setDimensions(String dimensions) {
            this.dimensions = dimensions;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setStandardDimensions(String standardDimensions) {
            this.standardDimensions = standardDimensions;
        }

        public void setString(List<String> fileUrlList) {
            this.fileUrlList = fileUrlList;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
