/*
 * Serializable holder for one weather snapshot: background and day/time values, city and condition
 * text, temperatures, a set of four lists, air-quality text, a forecast entry, a rain-notice flag
 * and three file paths. It has no logic of its own. Callers fill it field by field through the
 * setters and read it back through the getters, so any field left unset stays null, false or 0. If
 * it is written with Java serialization, every non-null value stored in it must be serializable
 * too, or writing fails with NotSerializableException.
 */
package com.vivo.weather.bean;

import com.vivo.weather.dataentry.ForecastEntry;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareDataBean implements Serializable {
    /**
     * Stored as a plain int; this class does no lookup or range check on it, nor on timePeriod or
     * tempUnitType.
     */
    private int background;

    private boolean isDay;
    private int timePeriod;

    private String city;
    private String condition;

    private int tempUnitType;
    /**
     * Temperatures are kept as strings, so no parsing, arithmetic or unit conversion happens here;
     * tempUnitType travels beside them unchanged.
     */
    private String curTemp;
    private String highTemp;
    private String lowTemp;

    private boolean isRenvoTro;
    /**
     * Four separate lists; nothing in this class ties their lengths together, so code that reads
     * them by a shared index must keep them the same size itself.
     */
    private ArrayList<String> description;
    private ArrayList<String> type;
    private ArrayList<String> level;
    private ArrayList<Integer> solution;

    private String aqiValue; // aqi 数值
    private String aqiLevel; // aqi级别 = 优良...
    /**
     * Serialized along with the bean, so a non-null ForecastEntry must itself be serializable or
     * writing the bean fails.
     */
    private ForecastEntry forecastEntry;
    private boolean shouldShowRainNotice;
    private String conditionCode;
    private String longScreenshotFilePath;
    private String shareManyDaysFilePath;
    private String shareSituationFilePath;
    /**
     * Fixed explicitly so that adding or reordering fields keeps the stream version; changing this
     * number makes instances written earlier fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 7557037783858400918L;

    public int getBackground() {
        return background;
    }

    public boolean isDay() {
        return isDay;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public String getCity() {
        return city;
    }

    public String getCondition() {
        return condition;
    }

    public int getTempUnitType() {
        return tempUnitType;
    }

    public String getCurTemp() {
        return curTemp;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public boolean isRenvoTro() {
        return isRenvoTro;
    }

    /**
     * Accessor names are plural while the fields are singular; the getter returns the stored list
     * itself, not a copy, so edits by the caller change this bean.
     */
    public ArrayList<String> getDescriptions() {
        return description;
    }

    public ArrayList<String> getTypes() {
        return type;
    }

    public ArrayList<String> getLevels() {
        return level;
    }

    public ArrayList<Integer> getSolutions() {
        return solution;
    }

    public String getAqiValue() {
        return aqiValue;
    }

    public String getAqiLevel() {
        return aqiLevel;
    }

    public ForecastEntry getForecastEntry() {
        return forecastEntry;
    }

    public boolean isShouldShowRainNotice() {
        return shouldShowRainNotice;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public String getLongScreenshotFilePath() {
        return longScreenshotFilePath;
    }

    public String getShareManyDaysFilePath() {
        return shareManyDaysFilePath;
    }

    public String getShareSituationFilePath() {
        return shareSituationFilePath;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setIsDay(boolean isDay) {
        this.isDay = isDay;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setTempUnitType(int tempUnitType) {
        this.tempUnitType = tempUnitType;
    }

    public void setCurTemp(String curTemp) {
        this.curTemp = curTemp;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public void setIsRenvoTro(boolean isRenvoTro) {
        this.isRenvoTro = isRenvoTro;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here.
     */
    public void setDescriptions(ArrayList<String> description) {
        this.description = description;
    }

    public void setTypes(ArrayList<String> type) {
        this.type = type;
    }

    public void setLevels(ArrayList<String> level) {
        this.level = level;
    }

    public void setSolutions(ArrayList<Integer> solution) {
        this.solution = solution;
    }

    public void setAqiValue(String aqiValue) {
        this.aqiValue = aqiValue;
    }

    public void setAqiLevel(String aqiLevel) {
        this.aqiLevel = aqiLevel;
    }

    public void setForecastEntry(ForecastEntry entry) {
        this.forecastEntry = entry;
    }

    public void setShouldShowRainNotice(boolean shouldShowRainNotice) {
        this.shouldShowRainNotice = shouldShowRainNotice;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public void setLongScreenshotFilePath(String filePath) {
        this.longScreenshotFilePath = filePath;
    }

    public void setShareManyDaysFilePath(String filePath) {
        this.shareManyDaysFilePath = filePath;
    }

    public void setShareSituationFilePath(String filePath) {
        this.shareSituationFilePath = filePath;
    }

    /**
     * Prints every field in a fixed order that differs from declaration order, with forecastEntry
     * after lowTemp; lists use ArrayList's own format, so a bean with background 3 and isDay true
     * begins ShareDataBean{background=3, isDay=true, and a null string prints as null.
     */
    @Override
    public String toString() {
        return "ShareDataBean{" +
                "background=" + background +
                ", isDay=" + isDay +
                ", timePeriod=" + timePeriod +
                ", city='" + city +
                ", condition='" + condition +
                ", tempUnitType=" + tempUnitType +
                ", curTemp='" + curTemp +
                ", highTemp='" + highTemp +
                ", lowTemp='" + lowTemp +
                ", forecastEntry=" + forecastEntry +
                ", isRenvoTro=" + isRenvoTro +
                ", description=" + description +
                ", type=" + type +
                ", level=" + level +
                ", solution=" + solution +
                ", aqiValue='" + aqiValue +
                ", aqiLevel='" + aqiLevel +
                ", shouldShowRainNotice=" + shouldShowRainNotice +
                ", conditionCode='" + conditionCode +
                ", longScreenshotFilePath='" + longScreenshotFilePath +
                ", shareManyDaysFilePath='" + shareManyDaysFilePath +
                ", shareSituationFilePath='" + shareSituationFilePath +
                '}';
    }
}
