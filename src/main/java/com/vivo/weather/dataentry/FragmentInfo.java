/*
 * Bundles everything one weather page shows: live, forecast, detail, AQI and index entries, plus
 * flags and scalar values. Each sub-entry is created when the object is built, so its getter
 * returns non-null unless a setter was passed null. releaseRes empties the lists inside the live
 * and forecast entries in place and keeps the same objects. getDataValidFlag treats the absence of
 * a ValidWeatherDateSet as valid data.
 */
package com.vivo.weather.dataentry;

import com.vivo.weather.utils.ValidWeatherDateSet;

import java.io.Serializable;

public class FragmentInfo implements Serializable {
    private LiveEntry mLiveEntry = new LiveEntry();
    private ForecastEntry mForecastEntry = new ForecastEntry();
    private DetailEntry mDetailEntry = new DetailEntry();
    private AqiEntry mAqiEntry = new AqiEntry();
    private IndexEntry mIndexEntry = new IndexEntry();
    /**
     * Stays null until setValidWeatherDateSet is called; getDataValidFlag then reports true.
     */
    private ValidWeatherDateSet mValidWeatherDateSet = null;
    private boolean mLiveLoad = false;
    private boolean mIsRenvoTro = false;
    /**
     * getIsDay treats values below 2 as day, e.g. 0 or 1 gives true and 2 or more gives false.
     */
    private int mDayFlag = 0;
    private int mTimePeriod = 0;
    private int mInvalid = 0;
    private String mDailyUrl = "";
    /**
     * Defaults to 2; it is only stored and returned here.
     */
    private int mHourInterVal = 2;
    private String mPm25Value = "";

    public AqiEntry getAqiEntry() {
        return mAqiEntry;
    }

    public String getDailyUrl() {
        return mDailyUrl;
    }

    /**
     * With no date set attached, the data is assumed valid; otherwise the set's own flag decides.
     */
    public boolean getDataValidFlag() {
        if (mValidWeatherDateSet == null) {
            return true;
        }
        return mValidWeatherDateSet.getDataValidFlag();
    }

    public int getDayFlag() {
        return mDayFlag;
    }

    public boolean getIsDay() {
        return mDayFlag < 2;
    }

    public DetailEntry getDetailEntry() {
        return mDetailEntry;
    }

    public ForecastEntry getForecastEntry() {
        return mForecastEntry;
    }

    public int getHourInterVal() {
        return mHourInterVal;
    }

    public int getInvalid() {
        return mInvalid;
    }

    public boolean getIsRenvoTro() {
        return mIsRenvoTro;
    }

    public LiveEntry getLiveEntry() {
        return mLiveEntry;
    }

    public boolean getLiveLoad() {
        return mLiveLoad;
    }

    public String getPm25Value() {
        return mPm25Value;
    }

    public int getTimePeriod() {
        return mTimePeriod;
    }

    public ValidWeatherDateSet getValidWeatherDateSet() {
        return mValidWeatherDateSet;
    }

    public IndexEntry getmIndexEntry() {
        return mIndexEntry;
    }

    /**
     * Clears the alert, sun-info, future and hourly lists in place, and each is null-checked so
     * null entries or lists are tolerated. Because ForecastEntry returns its live lists, this
     * empties the forecast's own storage. The detail, AQI and index entries are not touched.
     */
    public void releaseRes(){
        if (mLiveEntry != null) {
            if (mLiveEntry.getAlertContentList() != null) {
                mLiveEntry.getAlertContentList().clear();
            }
            if (mLiveEntry.getAlertLevelList() != null) {
                mLiveEntry.getAlertLevelList().clear();
            }
            if (mLiveEntry.getAlertPublisherList() != null) {
                mLiveEntry.getAlertPublisherList().clear();
            }
            if (mLiveEntry.getAlertTypeList() != null) {
                mLiveEntry.getAlertTypeList().clear();
            }
            if (mLiveEntry.getSunInfoList() != null) {
                mLiveEntry.getSunInfoList().clear();
            }
        }

        if (mForecastEntry != null) {
            if (mForecastEntry.getFutureData() != null) {
                mForecastEntry.getFutureData().clear();
            }
            if (mForecastEntry.getHourData() != null) {
                mForecastEntry.getHourData().clear();
            }
        }
    }

    public void setAqiEntry(AqiEntry aqiEntry) {
        this.mAqiEntry = aqiEntry;
    }

    public void setDailyUrl(String mDailyUrl) {
        this.mDailyUrl = mDailyUrl;
    }

    public void setDayFlag(int dayFlag) {
        mDayFlag = dayFlag;
    }

    public void setDetailEntry(DetailEntry detailEntry) {
        this.mDetailEntry = detailEntry;
    }

    public void setForecastEntry(ForecastEntry forecastEntry) {
        this.mForecastEntry = forecastEntry;
    }

    public void setHourInterVal(int hourInterVal) {
        mHourInterVal = hourInterVal;
    }

    /**
     * Pairs with getInvalid despite the different name.
     */
    public void setInvalidValue(int invalid) {
        this.mInvalid = invalid;
    }

    public void setIsRenvoTro(boolean isRenvoTro) {
        this.mIsRenvoTro = isRenvoTro;
    }

    public void setLiveEntry(LiveEntry liveEntry) {
        this.mLiveEntry = liveEntry;
    }

    public void setLiveLoad(boolean liveLoad) {
        this.mLiveLoad = liveLoad;
    }

    public void setPm25Value(String value) {
        mPm25Value = value;
    }

    public void setValidWeatherDateSet(ValidWeatherDateSet validWeatherDateSet) {
        this.mValidWeatherDateSet = validWeatherDateSet;
    }

    public void setmIndexEntry(IndexEntry indexEntry) {
        this.mIndexEntry = indexEntry;
    }

    public void setmTimePeriod(int value) {
        mTimePeriod = value;
    }
}
