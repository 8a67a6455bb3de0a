/*
 * Holds one city's inputs for the weather background scene (location, sun times, time zone, a date
 * set) together with two derived values, the time period and the background type. update stores
 * every city field and then derives timePeriod from the date set's current-hour lookup and
 * backgroundType from the per-city setting in WeatherUtils. refreshTimePeriod later re-derives the
 * period from the stored fields, and setTimePeriod overrides it directly. Copies come from clone,
 * which shares referenced objects with the original.
 */
package app.background;

import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.ValidWeatherDateSet;

public final class BackgroundEffectParams implements Cloneable {
    public String backupCode;
    public String backupName;
    public String backupValue;
    /**
     * Default of 1 until update replaces it with the per-city type.
     */
    public int backgroundType = 1;
    public ValidWeatherDateSet dateSet;
    public int sequence;
    public int spare = 0;
    /**
     * Default of 2 until update or refreshTimePeriod derives the real period.
     */
    public int timePeriod = 2;
    public String cityId;
    public String cityCode;
    public String cityName;
    public String latitude;
    public String longitude;
    public String sunriseTime;
    public String sunsetTime;
    public String timeZone;
    /**
     * The scene a render manager was built for, set by RootRenderer.updateBackground: equal
     * background, time period and level mean the same scene.
     */
    public int background = -1;
    public int level;

    /**
     * Object.clone copies fields shallowly, so the copy shares dateSet and every string with this
     * instance. The catch branch instead rebuilds through update: timePeriod and backgroundType
     * are recomputed rather than copied, and sequence, spare, background and level keep their
     * defaults.
     */
    @Override
    public final BackgroundEffectParams clone() {
        try {
            return (BackgroundEffectParams) super.clone();
        } catch (CloneNotSupportedException e) {
            BackgroundEffectParams backgroundEffectParams = new BackgroundEffectParams();
            backgroundEffectParams.update(this.cityId, this.dateSet, this.latitude, this.longitude, this.sunriseTime, this.cityName, this.cityCode, this.sunsetTime, this.timeZone, this.backupCode, this.backupName);
            return backgroundEffectParams;
        }

    }

    public final int getBackgroundType() {
        return this.backgroundType;
    }

    public final int getTimePeriod() {
        return this.timePeriod;
    }

    /**
     * Stores the fields before deriving anything. The lookup result is an array whose element 0 is
     * cast to int for the period. validWeatherDateSet must be non-null here, unlike in
     * refreshTimePeriod, which checks for null.
     */
    public final void update(String cityId, ValidWeatherDateSet validWeatherDateSet, String latitude, String longitude, String sunriseTime, String cityName, String cityCode, String sunsetTime, String timeZone, String backupCode, String backupName) {
        this.cityId = cityId;
        this.dateSet = validWeatherDateSet;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sunriseTime = sunriseTime;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.sunsetTime = sunsetTime;
        this.timeZone = timeZone;
        this.backupCode = backupCode;
        this.backupName = backupName;
        this.timePeriod = (int) validWeatherDateSet.getTimePeriodOfCurHour(latitude, longitude, cityName, cityCode, sunsetTime, timeZone)[0];
        this.backgroundType = WeatherUtils.getInstance().getCityBackgroundType(cityId);
    }

    /**
     * The value set here lasts only until the next update or refreshTimePeriod, which overwrite
     * it.
     */
    public final void setTimePeriod(int i) {
        WeatherLog.error("BackgroundEffectParams", "xzytesttp-5-5 tp = " + i);
        this.timePeriod = i;
    }

    /**
     * Before any update, dateSet is null and the current period is kept unchanged.
     */
    public final void refreshTimePeriod() {
        ValidWeatherDateSet validWeatherDateSet = this.dateSet;
        if (validWeatherDateSet != null) {
            this.timePeriod = (int) validWeatherDateSet.getTimePeriodOfCurHour(this.latitude, this.longitude, this.cityName, this.cityCode, this.sunsetTime, this.timeZone)[0];
            WeatherLog.error("BackgroundEffectParams", "xzytesttp-5-6 tp = " + this.timePeriod);
        }
    }

}
