/*
 * Plain holder of one banner's fields, filled through setters and read back through getters with
 * no checks or conversions; toString joins every field into one line for logging.
 */
package com.vivo.weather.dataentry;

/**
 * The banner on top of an index detail page: title/description, detail text, icon and colours, and
 * what a tap does (clickAction with url or h5Url).
 */
public class IndexBannerEntry {
    private int type;
    private String name;
    private String desc;
    private String details;
    /**
     * clickAction is a plain int code; this class does not choose between url and h5Url, so
     * whatever reads the entry picks the target from this code.
     */
    private int clickAction;
    private String url;
    private String h5Url;
    /**
     * backgroundIcon is kept as text, not as a loaded image.
     */
    private String backgroundIcon;
    /**
     * titleColor and backgroundColor stay raw strings; any parsing into colour values happens
     * where they are read, and a null or malformed string passes through unchanged.
     */
    private String titleColor;
    private String backgroundColor;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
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

    public String getBackgroundIcon() {
        return backgroundIcon;
    }

    public void setBackgroundIcon(String backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public String toString() {
        // No field has an initializer, so unset strings print as null and unset ints as 0.
        return "type:" + type + ", name:" + name + ", desc:" + desc + ", details:" + details + ", clickAction:" + clickAction
                + ", url:" + url + ", h5Url:" + h5Url + ", backgroundIcon:" + backgroundIcon + ", titleColor:" + titleColor
                + ", backgroundColor:" + backgroundColor;
    }
}
