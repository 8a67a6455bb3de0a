/*
 * Plain holder for one city's name, id, two string flags and a checked state, filled through
 * setters and read back through getters with no validation or conversion.
 */
package com.vivo.weather.dataentry;

public class NoticeCityEntry {

    private String city;
    private String cityId;
    private String localFlag;
    private String noticeFlag;
    /**
     * Boxed Boolean, so getChecked returns null until setChecked is called, and unboxing it before
     * then would throw.
     */
    private Boolean isChecked;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLocalFlag(String localFlag) {
        this.localFlag = localFlag;
    }

    public void setNoticeFlag(String noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLocalFlag() {
        return localFlag;
    }

    public String getNoticeFlag() {
        return noticeFlag;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public Boolean getChecked() {
        return isChecked;
    }
}
