/*
 * Holds one city's weather values for a city card, mostly as strings. The full constructor copies
 * its arguments and derives timePeriod from the ValidWeatherDateSet using the sunrise, sunset and
 * four time strings, which are not stored. Equality and hashing use only cityId and city, so two
 * instances with different weather are equal when these two match.
 */
package app.weather.attr;

import android.text.TextUtils;

import com.vivo.weather.utils.ValidWeatherDateSet;

import app.toolbar.CommonUtils;

import java.util.Objects;

public final class CityData {
    public String curDateStr;
    public String updateTimeStr;
    public String cityId;
    public String city;
    public String condition;
    public String localFlag;
    public String timeZone;
    public String recommend;
    public String widgetSelected;
    public String noticeFlag;
    public int invalid;
    public int background;
    public String temp;
    public String sunrise;
    public String sunset;
    public ValidWeatherDateSet validWeatherDateSet;
    public String lowTemp;
    public String highTemp;
    /**
     * Starts false in both constructors; nothing in this class sets it true.
     */
    public boolean pending;

    /**
     * Zero counts as no period, as hasTimePeriod shows; the no-arg constructor leaves it at zero.
     */
    public int timePeriod;

    public final boolean hasTimePeriod() {
        return this.timePeriod != 0;
    }

    /**
     * Returns false for both a null and an empty localFlag.
     */
    public final boolean hasLocalFlag() {
        return !TextUtils.isEmpty(this.localFlag);
    }

    @Override
    public final boolean equals(Object other) {
        // Requires the exact same class; null ids or names compare equal to null through
        // Objects.equals.
        if (this == other) {
            return true;
        } else if (other != null && CityData.class == other.getClass()) {
            CityData data = (CityData)other;
            return !Objects.equals(this.cityId, data.cityId) ? false : Objects.equals(this.city, data.city);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal instances get equal hash
        // codes.
        return Objects.hash(new Object[]{this.cityId, this.city});
    }

    @Override
    public final String toString() {
        // Writes each field as name='value'; the last part is delegated to
        // CommonUtils.appendIntCharAndReturn with timePeriod and the closing '}'.
        StringBuilder builder = (new StringBuilder("CityData{curDateStr='")).append(this.curDateStr).append("', updateTimeStr='").append(this.updateTimeStr).append("', cityId='").append(this.cityId);
        builder.append("', city='").append(this.city);
        builder.append("', condition='").append(this.condition);
        builder.append("', localFlag='").append(this.localFlag);
        builder.append("', timeZone='").append(this.timeZone);
        builder.append("', recommend='").append(this.recommend);
        builder.append("', widgtSelected='").append(this.widgetSelected);
        builder.append("', noticeFlag='").append(this.noticeFlag);
        builder.append("', invalid=").append(this.invalid);
        builder.append(", background=").append(this.background);
        builder.append(", temp='").append(this.temp);
        builder.append("', sunrise='").append(this.sunrise);
        builder.append("', sunset='").append(this.sunset);
        builder.append("', validWeatherDateSet=").append(this.validWeatherDateSet);
        builder.append("', lowTemp='").append(this.lowTemp);
        builder.append("', highTemp='").append(this.highTemp);
        builder.append("', timePeriod='");
        return CommonUtils.appendIntCharAndReturn(builder, this.timePeriod, '}');
    }

    /**
     * validWeatherDateSet must be non-null, since timePeriod is computed from it as the last step;
     * firstTime to fourthTime feed only that call.
     */
    public CityData(String curDateStr, String updateTimeStr, String cityId, String city, String condition, String localFlag, String timeZone, String recommend, String widgetSelected, String noticeFlag, int invalid, int background, String temp, String sunrise, String sunset, String firstTime, String secondTime, String thirdTime, String fourthTime, ValidWeatherDateSet validWeatherDateSet, String lowTemp, String highTemp) {
        this.pending = false;
        this.curDateStr = curDateStr;
        this.updateTimeStr = updateTimeStr;
        this.cityId = cityId;
        this.city = city;
        this.condition = condition;
        this.localFlag = localFlag;
        this.timeZone = timeZone;
        this.recommend = recommend;
        this.widgetSelected = widgetSelected;
        this.noticeFlag = noticeFlag;
        this.invalid = invalid;
        this.background = background;
        this.temp = temp;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.validWeatherDateSet = validWeatherDateSet;
        this.lowTemp = lowTemp;
        this.highTemp = highTemp;
        // the first entry of the result is the period of the current hour
        this.timePeriod = (int)validWeatherDateSet.getTimePeriodOfCurHour(sunrise, sunset, firstTime, secondTime, thirdTime, fourthTime)[0];
    }

    /**
     * Leaves every field at its default (null references, zero numbers, false), so hasTimePeriod
     * and hasLocalFlag both return false.
     */
    public CityData() {
    }
}
