/*
 * Holds the fields shared by notification entries: type and location key, Chinese and English
 * title and content, push ID, the province, city and area names, temperature type, URL, AQI and an
 * atomShow flag. String key constants sit next to them. Most fields are protected, so subclasses
 * in the package can read and write them directly. tempType is private and is reached only through
 * its accessors. toString reports every field except url and aqi.
 */
package com.vivo.weather.json;

public class BaseNotifyEntry {
    /**
     * Each key value equals the name of a field below, except disappearTime, which has no field in
     * this class; tempType has no key.
     */
    public static final String TYPE_TAG = "type";
    public static final String WEBURL = "url";
    public static final String LOCATIONKEY_TAG = "locationKey";
    public static final String TITLE_TAG = "title";
    public static final String TITLEEN_TAG = "titleEn";
    public static final String CONTENTEN_TAG = "contentEn";
    // 内容
    public static final String CONTENT_TAG = "content";
    public static final String PUSHID_TAG = "pushId";
    public static final String CITY_TAG = "city";
    public static final String PROVINCE_TAG = "province";
    public static final String AREA_TAG = "area";
    public static final String AREA_AQI = "aqi";
    public static final String DISAPPEARTIME_TAG = "disappearTime";
    public static final String ATOMSHOW_TAG = "atomShow";
    public static final int STARTTIME = 6;
    public static final int ENDTIME = 21;

    /**
     * 消息类型
     */
    protected int type;
    /**
     * 城市id
     */
    protected String locationKey;
    /**
     * 中文标题
     */
    protected String title;
    /**
     * 英文标题
     */
    protected String titleEn;
    /**
     * 中文内容
     */
    protected String content;
    /**
     * 英文内容
     */
    protected String contentEn;
    /**
     * 推送消息内唯一ID串
     */
    protected String pushId;
    /**
     * 所属省份
     */
    protected String province;
    /**
     * 所属城市
     */
    protected String city;
    /**
     * 所属区县
     */
    protected String area;
    /**
     * 气温类型
     */
    private String tempType;
    /**
     * 内容地址
     */
    protected String url;
    /**
     * Defaults to 0 until setAqi runs, so an unset value and a real 0 look the same.
     */
    protected int aqi;
    /**
     * Defaults to false until setAtomShow runs.
     */
    protected boolean atomShow;

    public int getAqi() {
        return aqi;
    }

    public String getArea() {
        return area;

    }

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public String getContentEn() {
        return contentEn;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public String getProvince() {
        return province;
    }

    public String getPushId() {
        return pushId;
    }

    /**
     * tempType is private, unlike its neighbours, so subclasses must use this getter and
     * setTempType.
     */
    public String getTempType() {
        return tempType;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAtomShow() {
        return atomShow;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * The lower-case parameter is stored into the atomShow field.
     */
    public void setAtomShow(boolean atomshow) {
        this.atomShow = atomshow;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setTempType(String tempType) {
        this.tempType = tempType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Strings are wrapped in quotes, and a null shows as 'null'. atomShow is quoted too, e.g.
        // atomShow='false', while type is printed bare. url and aqi are left out.
        return "BaseNotifyEntry{" +
                "type=" + type +
                ", locationKey='" + locationKey + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", contentEn='" + contentEn + '\'' +
                ", pushId='" + pushId + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", tempType='" + tempType + '\'' +
                ", atomShow='" + atomShow + '\'' +
                '}';
    }
}
