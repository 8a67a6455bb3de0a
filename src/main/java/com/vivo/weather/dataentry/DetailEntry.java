/*
 * Holds one location's detailed weather readings as raw strings and ints, filled through setters
 * and turned into display text by getters. Getters put "--" in place of missing values and pass
 * numbers through WeatherUtils.localize. The wind, pressure and UV getters join their parts with
 * "==" so a caller can split them. Wind text comes from string-array resources indexed by the
 * direction code plus one, and getWindInfo picks the array and the power value by the country
 * region from SystemPropertyUtils. reset puts most fields back to their constructor defaults so an
 * instance can be reused.
 */
package com.vivo.weather.dataentry;

import android.content.ContentResolver;
import android.content.Context;
import android.icu.text.NumberFormat;
import android.text.TextUtils;

import com.vivo.weather.utils.SystemPropertyUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.io.Serializable;
import java.util.Locale;


public class DetailEntry implements Serializable
{

    private static final String TAG = "DetailEntry";
    private String mForecast;
    private String mBodyTemp;
    private String mHumidity;
    private String mWindDirection;
    private String mWindPower;
    private String mSunrise;
    private String mSunset;
    private String mMoonrise;
    private String mMoonset;
    private String mUvIndex;
    private String mUvIndexLevel;
    private String mPressure;
    /**
     * 1 makes getBodyTemp convert the stored value with celsiusToFahrenheit; any other value shows
     * it unchanged.
     */
    private int mTempUnitType;
    /**
     * Parsed as an int and used, plus one, as an index into a direction string array, so code 0
     * reads slot 1.
     */
    private String mWindDirectionCode;
    private String mWindPowerCode;
    private String mWindSpeed;
    /**
     * -1 means no visibility reading; getVisible shows "--" for any negative value.
     */
    private int mVisible;
    private String mPressureTendency;
    private String mMoonPhase;
    private String mDawnStartTime;
    private String mDawnEndTime;
    private String mTwilightStartTime;
    private String mTwilightEndTime;
    /**
     * Appended after the last "==" of both wind strings, even when no direction text could be
     * built.
     */
    private int mWindDegree;
    private String feelTempUrl;
    private String windUrl;
    private String humidityUrl;
    private String mainPageUvIndexUrl;
    private String visibilityUrl;
    private String pressureUrl;
    private String mNewVisibility;
    private String sunRiseSunSetUrl;
    private String mTomorrowSunrise;
    private String mTomorrowSunset;
    private String mLink;


    /**
     * "--" is the missing marker for body temperature, humidity and the UV fields, and the UV
     * parsers check for it before parsing. Most other text fields start empty, and their getters
     * either show them as they are or turn them into "--".
     */
    public DetailEntry()
    {
        mForecast = "";
        mBodyTemp = "--";
        mHumidity = "--";
        mWindDirection = "";
        mWindPower = "";
        mSunrise = "";
        mSunset = "";
        mMoonrise = "";
        mMoonset = "";
        mUvIndex = "--";
        mUvIndexLevel = "--";
        mPressure = "";

        mTempUnitType = 0;

        mWindDirectionCode = "";
        mWindPowerCode = "";
        mWindSpeed = "";
        mVisible = -1;

        mPressureTendency = "";

        mMoonPhase = "";

        mDawnStartTime = "";
        mDawnEndTime = "";
        mTwilightStartTime = "";
        mTwilightEndTime = "";

        mWindDegree = 0;

        feelTempUrl = "";
        windUrl = "";
        humidityUrl = "";
        mainPageUvIndexUrl = "";
        visibilityUrl = "";
        pressureUrl = "";

        mNewVisibility = "";

        sunRiseSunSetUrl = "";
        mTomorrowSunrise = "";
        mTomorrowSunset = "";

        mLink = "";
    }

    public String getFeelTempUrl()
    {
        return feelTempUrl;
    }

    public String getHumidityUrl()
    {
        return humidityUrl;
    }

    public String getMainPageUvIndexUrl()
    {
        return mainPageUvIndexUrl;
    }

    public String getWindUrl()
    {
        return windUrl;
    }

    public String getVisibilityUrl()
    {
        return visibilityUrl;
    }

    public String getPressureUrl()
    {
        return pressureUrl;
    }

    public String getSunRiseSunSetUrl()
    {
        return sunRiseSunSetUrl;
    }

    /**
     * An empty or null forecast is overwritten with "--" in the field itself, so later calls and a
     * serialized copy also hold "--".
     */
    public String getForecast()
    {
        if(TextUtils.isEmpty(mForecast))
        {
            mForecast = "--";
        }
        return mForecast;
    }

    /**
     * A value that is empty gives "--", and a value that contains "--" is returned untouched. Any
     * other value is converted when mTempUnitType is 1 and then localized. The field itself is
     * never changed.
     */
    public String getBodyTemp(Context context)
    {
        String s = mBodyTemp;
        if(TextUtils.isEmpty(s))
        {
            s = "--";
        } else if(!s.contains("--"))
        {
            if(mTempUnitType == 1)
            {
                s = WeatherUtils.localize(WeatherUtils.celsiusToFahrenheit(mBodyTemp));
            } else
            {
                s = WeatherUtils.localize(mBodyTemp);
            }
        }
        return s;
    }

    /**
     * Like getForecast, these rise and set getters write "--" back into an empty field before
     * returning it.
     */
    public String getMoonrise()
    {
        if(TextUtils.isEmpty(mMoonrise))
        {
            mMoonrise = "--";
        }
        return mMoonrise;
    }

    public String getMoonset()
    {
        if(TextUtils.isEmpty(mMoonset))
        {
            mMoonset = "--";
        }
        return mMoonset;
    }

    public String getTomorrowSunrise()
    {
        if(TextUtils.isEmpty(mTomorrowSunrise))
        {
            mTomorrowSunrise = "--";
        }
        return mTomorrowSunrise;
    }

    public String getTomorrowSunset()
    {
        if(TextUtils.isEmpty(mTomorrowSunset))
        {
            mTomorrowSunset = "--";
        }
        return mTomorrowSunset;
    }

    public String getSunrise()
    {
        if(TextUtils.isEmpty(mSunrise))
        {
            mSunrise = "--";
        }
        return mSunrise;
    }

    public String getSunset()
    {
        if(TextUtils.isEmpty(mSunset))
        {
            mSunset = "--";
        }
        return mSunset;
    }

    /**
     * Returns the localized text, while getUvIndex returns the parsed number.
     */
    public String getUvindex()
    {
        return WeatherUtils.localize(mUvIndex);
    }

    /**
     * "--" gives -1 with no log entry. An unparsable value such as "abc" also gives -1 but logs
     * the exception. For example, "5" gives 5.
     */
    public int getUvIndex()
    {
        int i = -1;
        try
        {
            if(!TextUtils.equals(mUvIndex, "--"))
            {
                i = Integer.parseInt(mUvIndex);
            }
        }
        catch(NumberFormatException numberformatexception)
        {
            WeatherLog.errorWithException(TAG, "getUvIndex parseInt error", numberformatexception);
        }
        return i;
    }

    /**
     * For example, "65%" becomes "65", the parse gives 65 / 100F = 0.65, and the percent format of
     * the default locale turns it back into "65%". If the parse fails, for example on "65.5", the
     * error is logged and the stripped, localized text is returned without a percent sign.
     */
    public String getHumidity(Context context)
    {
        String s = "--";
        if(!TextUtils.isEmpty(mHumidity))
        {
            s = mHumidity.replace("%", "");
            s = WeatherUtils.localize(s);
            if(!"--".equals(s))
            {
                try
                {
                    s = NumberFormat.getPercentInstance().format(Integer.parseInt(s) / 100F);
                }
                catch(Exception exception)
                {
                    WeatherLog.errorWithException(TAG, "parse int error", exception);
                }
            }
        }
        return s;
    }

    public String getUvIndexLevel()
    {
        return WeatherUtils.localize(mUvIndexLevel);
    }

    public String getWindInfoOver(Context context)
    {
        // The string array is read before the code is checked, so the resource is looked up even
        // when the result ends up as "--".
        String as[] = context.getResources().getStringArray(0x7f030064);
        String s = "--";
        int i = -1;
        if(!TextUtils.isEmpty(mWindDirectionCode))
        {
            try
            {
                i = Integer.parseInt(mWindDirectionCode);
            }
            catch(NumberFormatException numberformatexception)
            {
                WeatherLog.error("Wind", (new StringBuilder()).append("Dir Ex : ").append(numberformatexception.getMessage()).toString());
            }
        }
        // The pre-increment reads slot code+1, so slot 0 is never read. For example, direction
        // code 2 with degree 90 gives as[3] + "==" + the power text + "==90". An empty, unparsable
        // or out-of-range code leaves "--", which gives "--==90".
        if(i > -1 && as.length > ++i)
        {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(as[i]).append("==").append(getWindPowerInfoOver(context));
            s = stringbuilder.toString();
        }
        StringBuilder stringbuilder1 = new StringBuilder();
        stringbuilder1.append(s).append("==").append(mWindDegree);
        s = stringbuilder1.toString();
        WeatherLog.debug(TAG, (new StringBuilder()).append("getWindInfoOver:").append(s).toString());
        return s;
    }

    // The wind power unit and the text array depend on the country region.
    public String getWindInfo(Context context)
    {
        String s = "--";
        // The region string picks one of five branches below, and each branch uses its own string
        // array and its own form of the power value.
        String s1 = SystemPropertyUtils.getCountryRegion();
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("countryCode=").append(s1).append("mWindDirectionCode=").append(mWindDirectionCode).append("mWindPower=").append(mWindPower).append("mWindPowerCode=").append(mWindPowerCode);
        WeatherLog.debug(TAG, stringbuilder.toString());
        // This first group of regions uses mWindPower as it stands, unscaled, in the innermost
        // else branch at the bottom.
        if(!"AE".equals(s1) && !"MA".equals(s1) && !"UA".equals(s1) && !"EG".equals(s1) && !"PL".equals(s1) && !"NG".equals(s1) && !"JO".equals(s1) && !"ZA".equals(s1) && !"TR".equals(s1) && !"IT".equals(s1) && !"DE".equals(s1) && !"ES".equals(s1) && !"FR".equals(s1) && !"CL".equals(s1) && !"CO".equals(s1) && !"RS".equals(s1))
        {
            // KE and TZ scale mWindPower by 0.6213712.
            if(!"KE".equals(s1) && !"TZ".equals(s1))
            {
                // SA and CZ scale mWindPower by 0.2777778.
                if(!"SA".equals(s1) && !"CZ".equals(s1))
                {
                    // UK also scales by 0.6213712 but reads a different array. Every region not
                    // named in any test falls to the integer power code branch.
                    if("UK".equals(s1))
                    {
                        if(!TextUtils.isEmpty(mWindDirectionCode) && !TextUtils.isEmpty(mWindPower))
                        {
                            int l = -1;
                            try
                            {
                                l = Integer.parseInt(mWindDirectionCode);
                            }
                            catch(NumberFormatException numberformatexception6)
                            {
                                WeatherLog.error("Wind", (new StringBuilder()).append("Dir Ex : ").append(numberformatexception6.getMessage()).toString());
                            }
                            double d2 = -1D;
                            try
                            {
                                // For example, "10" gives 6.213712, which the format call below
                                // writes as "==6.2". An unparsable power leaves -1, and the check
                                // below then fails.
                                d2 = Double.parseDouble(mWindPower) * 0.6213712D;
                            }
                            catch(Exception exception3)
                            {
                                StringBuilder stringbuilder11 = new StringBuilder();
                                stringbuilder11.append("WindPower Ex : ").append(exception3.getMessage());
                                WeatherLog.error("Wind", stringbuilder11.toString());
                            }
                            // Both values must have parsed. A power of 0 passes because the test
                            // is only greater than -1.
                            if(l > -1 && d2 > -1D)
                            {
                                String as5[] = context.getResources().getStringArray(0x7f030063);
                                if(as5.length > ++l)
                                {
                                    // Each array entry is a format pattern that receives the
                                    // "==value" text as its argument. Locale.getDefault decides
                                    // the decimal separator, so a comma locale writes "==6,2".
                                    s = String.format(as5[l], String.format(Locale.getDefault(), "==%.1f", Double.valueOf(d2)));
                                }
                            }
                        }
                    } else
                    if(!TextUtils.isEmpty(mWindDirectionCode) && !TextUtils.isEmpty(mWindPowerCode))
                    {
                        int i = -1;
                        try
                        {
                            i = Integer.parseInt(mWindDirectionCode);
                        }
                        catch(NumberFormatException numberformatexception8)
                        {
                            WeatherLog.error("Wind", (new StringBuilder()).append("Dir Ex : ").append(numberformatexception8.getMessage()).toString());
                        }
                        int i1 = -1;
                        try
                        {
                            i1 = Integer.parseInt(mWindPowerCode);
                        }
                        catch(NumberFormatException numberformatexception9)
                        {
                            WeatherLog.error("Wind", (new StringBuilder()).append("Pow Ex : ").append(numberformatexception9.getMessage()).toString());
                        }
                        if(i > -1 && i1 > -1)
                        {
                            String as6[] = context.getResources().getStringArray(0x7f03005f);
                            if(as6.length > ++i)
                            {
                                // For example, direction "0" with power code 3 formats slot 1 of
                                // the array with "==3".
                                s = String.format(as6[i], String.format(Locale.getDefault(), "==%d", Integer.valueOf(i1)));
                            }
                        }
                    }
                } else
                if(!TextUtils.isEmpty(mWindDirectionCode) && !TextUtils.isEmpty(mWindPower))
                {
                    int k = -1;
                    try
                    {
                        k = Integer.parseInt(mWindDirectionCode);
                    }
                    catch(NumberFormatException numberformatexception4)
                    {
                        WeatherLog.error("Wind", (new StringBuilder()).append("Dir Ex : ").append(numberformatexception4.getMessage()).toString());
                    }
                    double d1 = -1D;
                    try
                    {
                        // For example, "36" gives 10.0000008, which is written as "==10.0".
                        d1 = Double.parseDouble(mWindPower) * 0.2777778D;
                    }
                    catch(Exception exception2)
                    {
                        StringBuilder stringbuilder9 = new StringBuilder();
                        stringbuilder9.append("WindPower Ex : ").append(exception2.getMessage());
                        WeatherLog.error("Wind", stringbuilder9.toString());
                    }
                    if(k > -1 && d1 > -1D)
                    {
                        String as4[] = context.getResources().getStringArray(0x7f030062);
                        if(as4.length > ++k)
                        {
                            s = String.format(as4[k], String.format(Locale.getDefault(), "==%.1f", Double.valueOf(d1)));
                        }
                    }
                }
            } else
            if(!TextUtils.isEmpty(mWindDirectionCode) && !TextUtils.isEmpty(mWindPower))
            {
                int j = -1;
                try
                {
                    j = Integer.parseInt(mWindDirectionCode);
                }
                catch(NumberFormatException numberformatexception3)
                {
                    WeatherLog.error("Wind", (new StringBuilder()).append("Dir Ex : ").append(numberformatexception3.getMessage()).toString());
                }
                double d = -1D;
                try
                {
                    d = Double.parseDouble(mWindPower) * 0.6213712D;
                }
                catch(Exception exception1)
                {
                    StringBuilder stringbuilder7 = new StringBuilder();
                    stringbuilder7.append("WindPower Ex : ").append(exception1.getMessage());
                    WeatherLog.error("Wind", stringbuilder7.toString());
                }
                if(j > -1 && d > -1D)
                {
                    String as3[] = context.getResources().getStringArray(0x7f030061);
                    if(as3.length > ++j)
                    {
                        s = String.format(as3[j], String.format(Locale.getDefault(), "==%.1f", Double.valueOf(d)));
                    }
                }
            }
        } else
        if(!TextUtils.isEmpty(mWindDirectionCode) && !TextUtils.isEmpty(mWindPower))
        {
            int j1 = -1;
            try
            {
                j1 = Integer.parseInt(mWindDirectionCode);
            }
            catch(NumberFormatException numberformatexception10)
            {
                WeatherLog.error("Wind", (new StringBuilder()).append("Dir Ex : ").append(numberformatexception10.getMessage()).toString());
            }
            double d3 = -1D;
            try
            {
                // No scaling is applied here. For example, "12.34" is rounded by %.1f to "==12.3".
                d3 = Double.parseDouble(mWindPower);
            }
            catch(Exception exception4)
            {
                StringBuilder stringbuilder14 = new StringBuilder();
                stringbuilder14.append("WindPower Ex : ").append(exception4.getMessage());
                WeatherLog.error("Wind", stringbuilder14.toString());
            }
            if(j1 > -1 && d3 > -1D)
            {
                String as7[] = context.getResources().getStringArray(0x7f030060);
                if(as7.length > ++j1)
                {
                    s = String.format(as7[j1], String.format(Locale.getDefault(), "==%.1f", Double.valueOf(d3)));
                }
            }
        }
        StringBuilder stringbuilder1 = new StringBuilder();
        // The degree is appended whatever branch ran, so the result always has at least one "==".
        stringbuilder1.append(s).append("==").append(mWindDegree);
        String s2 = stringbuilder1.toString();
        WeatherLog.debug(TAG, (new StringBuilder()).append("getWindInfo:").append(s2).toString());
        return s2;
    }

    public String getPressureTendency()
    {
        return mPressureTendency;
    }

    public String getMoonPhase()
    {
        return mMoonPhase;
    }

    public String getDawnStartTime()
    {
        return mDawnStartTime;
    }

    public String getDawnEndTime()
    {
        return mDawnEndTime;
    }

    public String getTwilightStartTime()
    {
        return mTwilightStartTime;
    }

    public String getTwilightEndTime()
    {
        return mTwilightEndTime;
    }

    /**
     * For example, "x 06:12" splits into two parts and gives "06:12". Text with no space, or with
     * more than one space, is returned whole. Unlike getMoonrise, an empty field gives "--"
     * without being overwritten.
     */
    public String getMoonriseValue()
    {
        if(!TextUtils.isEmpty(mMoonrise))
        {
            String as[] = mMoonrise.split(" ");
            if(as != null && as.length == 2)
            {
                return as[1];
            } else
            {
                return mMoonrise;
            }
        } else
        {
            return "--";
        }
    }

    public String getMoonsetValue()
    {
        if(!TextUtils.isEmpty(mMoonset))
        {
            String as[] = mMoonset.split(" ");
            if(as != null && as.length == 2)
            {
                return as[1];
            } else
            {
                return mMoonset;
            }
        } else
        {
            return "--";
        }
    }

    /**
     * Same split rule as getMoonriseValue. If getSunrise already stored "--", this also returns
     * "--" because the split yields one part.
     */
    public String getSunriseValue()
    {
        if(!TextUtils.isEmpty(mSunrise))
        {
            String as[] = mSunrise.split(" ");
            if(as != null && as.length == 2)
            {
                return as[1];
            } else
            {
                return mSunrise;
            }
        } else
        {
            return "--";
        }
    }

    public String getSunsetValue()
    {
        if(!TextUtils.isEmpty(mSunset))
        {
            String as[] = mSunset.split(" ");
            if(as != null && as.length == 2)
            {
                return as[1];
            } else
            {
                return mSunset;
            }
        } else
        {
            return "--";
        }
    }

    public String getTomorrowSunriseValue()
    {
        if(!TextUtils.isEmpty(mTomorrowSunrise))
        {
            String as[] = mTomorrowSunrise.split(" ");
            if(as != null && as.length == 2)
            {
                return as[1];
            } else
            {
                return mTomorrowSunrise;
            }
        } else
        {
            return "--";
        }
    }

    public String getTomorrowSunsetValue()
    {
        if(!TextUtils.isEmpty(mTomorrowSunset))
        {
            String as[] = mTomorrowSunset.split(" ");
            if(as != null && as.length == 2)
            {
                return as[1];
            } else
            {
                return mTomorrowSunset;
            }
        } else
        {
            return "--";
        }
    }

    public String getWindCode()
    {
        return mWindPowerCode;
    }

    public int getWindDegree()
    {
        return mWindDegree;
    }

    /**
     * Both values default to -1 when empty or unparsable, and that -1 is passed on to
     * adbase.WeatherUtils.getWindInfo rather than caught here. mWindSpeed is set only through
     * setWindInfo.
     */
    public String getWindPowerInfoOver(Context context)
    {
        double d = -1D;
        if(!TextUtils.isEmpty(mWindSpeed))
        {
            try
            {
                d = Double.parseDouble(mWindSpeed);
            }
            catch(Exception exception1)
            {
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append("WindSpeed Ex : ").append(exception1.getMessage());
                WeatherLog.error("Wind", stringbuilder.toString());
            }
        }
        int i = -1;
        if(!TextUtils.isEmpty(mWindPowerCode))
        {
            try
            {
                i = Integer.parseInt(mWindPowerCode);
            }
            catch(NumberFormatException numberformatexception)
            {
                WeatherLog.error("Wind", (new StringBuilder()).append("Pow Ex : ").append(numberformatexception.getMessage()).toString());
            }
        }
        return adbase.WeatherUtils.getWindInfo(context, i, d);
    }

    /**
     * An empty or null code fails the parse, is logged, and reaches
     * adbase.WeatherUtils.getWindLevel as -1.
     */
    public int getWindLevel(Context context)
    {
        int i = -1;
        try
        {
            i = Integer.parseInt(mWindPowerCode);
        }
        catch(NumberFormatException numberformatexception)
        {
            WeatherLog.error(TAG, (new StringBuilder()).append("getWindLevel, windcode Ex : ").append(numberformatexception.getMessage()).toString());
        }
        return adbase.WeatherUtils.getWindLevel(i);
    }

    /**
     * For example, pressure "1013" with tendency "1" gives "1013==1". An empty pressure with that
     * tendency gives "--==1", and an empty tendency adds no "==" at all.
     */
    public String getPressureInfo(Context context)
    {
        String s = "--";
        if(!TextUtils.isEmpty(mPressure))
        {
            s = WeatherUtils.localize(mPressure);
        }
        if(!TextUtils.isEmpty(mPressureTendency))
        {
            s = (new StringBuilder()).append(s).append("==").append(mPressureTendency).toString();
        }
        WeatherLog.debug(TAG, (new StringBuilder()).append("getPressureInfo: ").append(s).toString());
        return s;
    }

    public String getNewVisibility()
    {
        return mNewVisibility;
    }

    /**
     * 0 is a valid reading and shows "0". Only negative values, such as the default -1, give "--".
     */
    public String getVisible(Context context)
    {
        if(mVisible >= 0)
        {
            try
            {
                String s = Integer.toString(mVisible);
                return WeatherUtils.localize(s);
            }
            catch(Exception exception)
            {
                WeatherLog.errorWithException(TAG, "visibility to string error", exception);
            }
        }
        return "--";
    }

    /**
     * Parses the index the same way as getUvIndex but passes the number, or -1, to
     * adbase.WeatherUtils.getUvLevel.
     */
    public int getUvLevel(Context context)
    {
        int i = -1;
        try
        {
            if(!TextUtils.equals(mUvIndex, "--"))
            {
                i = Integer.parseInt(mUvIndex);
            }
        }
        catch(NumberFormatException numberformatexception)
        {
            WeatherLog.error(TAG, (new StringBuilder()).append("getUvLevel, uv Ex : ").append(numberformatexception.getMessage()).toString());
        }
        return adbase.WeatherUtils.getUvLevel(i);
    }

    /**
     * Both parses share one try. If the index fails to parse, the level is never read, and the
     * result is "-1==--==-1". If only the level fails, the index is kept and a level is derived
     * from it below.
     */
    public String getUvLevelInfo(Context context)
    {
        String s = "--";
        int j = -1;
        int k = -1;
        int l = -1;
        try
        {
            if(!TextUtils.equals(mUvIndex, "--"))
            {
                j = Integer.parseInt(mUvIndex);
            }
            if(!TextUtils.equals(mUvIndexLevel, "--"))
            {
                k = Integer.parseInt(mUvIndexLevel);
            }
        }
        catch(NumberFormatException numberformatexception)
        {
            WeatherLog.errorWithException(TAG, "getUvLevelText parseInt error", numberformatexception);
        }
        ContentResolver contentResolver = WeatherUtils.contentResolver;
        // Map the UV index to the position of its level text.
        if(j >= 0 && j < 3)
        {
            l = 0;
        } else
        if(j >= 3 && j < 6)
        {
            l = 1;
        } else
        if(j >= 6 && j < 8)
        {
            l = 2;
        } else
        if(j >= 8 && j < 11)
        {
            l = 3;
        } else
        if(j >= 11)
        {
            l = 4;
        }
        if(l != -1)
        {
            s = context.getString(WeatherUtils.uvLevelResIds[l]);
        }
        // Without a level from the data, derive one from the index.
        if(k == -1)
        {
            // These ranges are not the ones used for the text above. For example, index 5 takes
            // text position 1 but derived level 3, and index 7 takes text position 2 and level 4.
            if(j >= 0 && j <= 2)
            {
                k = 1;
            } else
            if(j >= 3 && j <= 4)
            {
                k = 2;
            } else
            if(j >= 5 && j <= 6)
            {
                k = 3;
            } else
            if(j >= 7 && j <= 9)
            {
                k = 4;
            } else
            if(j >= 10)
            {
                k = 5;
            }
        }
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("getUvLevelInfo: level: ").append(k).append(", index: ").append(j);
        WeatherLog.debug(TAG, stringbuilder.toString());
        StringBuilder stringbuilder1 = new StringBuilder();
        // For example, index "7" with level "--" gives "4==" + the text at uvLevelResIds[2] +
        // "==7".
        stringbuilder1.append(k).append("==").append(s).append("==").append(j);
        return stringbuilder1.toString();
    }

    public String getLink()
    {
        return mLink;
    }

    /**
     * Only the listed fields are restored. mTempUnitType, mWindSpeed and mLink keep their current
     * values.
     */
    public void reset()
    {
        mForecast = "";
        mBodyTemp = "--";
        mHumidity = "--";
        mWindDirection = "";
        mWindPower = "";
        mSunrise = "";
        mSunset = "";
        mMoonrise = "";
        mMoonset = "";
        mUvIndex = "--";
        mUvIndexLevel = "--";
        mPressure = "";
        mWindDirectionCode = "";
        mWindPowerCode = "";
        mVisible = -1;
        mPressureTendency = "";
        mMoonPhase = "";
        mDawnStartTime = "";
        mDawnEndTime = "";
        mTwilightStartTime = "";
        mTwilightEndTime = "";
        mWindDegree = 0;
        feelTempUrl = "";
        windUrl = "";
        humidityUrl = "";
        mainPageUvIndexUrl = "";
        visibilityUrl = "";
        pressureUrl = "";
        mNewVisibility = "";
        sunRiseSunSetUrl = "";
        mTomorrowSunrise = "";
        mTomorrowSunset = "";
    }

    public void setBodytemp(String bodyTemp)
    {
        mBodyTemp = bodyTemp;
    }

    public void setDawnEndTime(String dawnEndTime)
    {
        mDawnEndTime = dawnEndTime;
    }

    public void setDawnStartTime(String dawnStartTime)
    {
        mDawnStartTime = dawnStartTime;
    }

    public void setFeelTempUrl(String s)
    {
        feelTempUrl = s;
    }

    public void setForecast(String forecast)
    {
        mForecast = forecast;
    }

    public void setHumidity(String humidity)
    {
        mHumidity = humidity;
    }

    public void setHumidityUrl(String s)
    {
        humidityUrl = s;
    }

    public void setLink(String link)
    {
        mLink = link;
    }

    public void setMainPageUvIndexUrl(String s)
    {
        mainPageUvIndexUrl = s;
    }

    public void setMoonPhase(String moonPhase)
    {
        mMoonPhase = moonPhase;
    }

    public void setMoonrise(String moonrise)
    {
        mMoonrise = moonrise;
    }

    public void setMoonset(String moonset)
    {
        mMoonset = moonset;
    }

    public void setNewVisibility(String newVisibility)
    {
        mNewVisibility = newVisibility;
    }

    public void setPressure(String pressure)
    {
        mPressure = pressure;
    }

    public void setPressureTendency(String pressureTendency)
    {
        mPressureTendency = pressureTendency;
    }

    public void setPressureUrl(String s)
    {
        pressureUrl = s;
    }

    public void setSunRiseSunSetUrl(String s)
    {
        sunRiseSunSetUrl = s;
    }

    public void setSunrise(String sunrise)
    {
        mSunrise = sunrise;
    }

    public void setSunset(String sunset)
    {
        mSunset = sunset;
    }

    public void setTempUnitType(int tempUnitType)
    {
        mTempUnitType = tempUnitType;
    }

    public void setTomorrowSunrise(String tomorrowSunrise)
    {
        mTomorrowSunrise = tomorrowSunrise;
    }

    public void setTomorrowSunset(String tomorrowSunset)
    {
        mTomorrowSunset = tomorrowSunset;
    }

    public void setTwilightEndTime(String twilightEndTime)
    {
        mTwilightEndTime = twilightEndTime;
    }

    public void setTwilightStartTime(String twilightStartTime)
    {
        mTwilightStartTime = twilightStartTime;
    }

    /**
     * "-1" is ignored and the field keeps its earlier value, which starts as "--". Any other
     * value, null included, is stored.
     */
    public void setUvIndexLevel(String s)
    {
        if(!TextUtils.equals("-1", s))
        {
            mUvIndexLevel = s;
        }
    }

    /**
     * Same "-1" rule as setUvIndexLevel, so a "-1" never reaches the UV parsers.
     */
    public void setUvindex(String s)
    {
        if(!TextUtils.equals("-1", s))
        {
            mUvIndex = s;
        }
    }

    public void setVisibilityUrl(String s)
    {
        visibilityUrl = s;
    }

    public void setVisible(int visible)
    {
        mVisible = visible;
    }

    /**
     * The first argument is the direction code and the second the power code, both read by the
     * wind getters.
     */
    public void setWindCode(String s, String s1)
    {
        mWindDirectionCode = s;
        mWindPowerCode = s1;
    }

    public void setWindDegree(int windDegree)
    {
        mWindDegree = windDegree;
    }

    /**
     * Stores direction text, power and speed in that order. getWindInfo reads the power, and
     * getWindPowerInfoOver reads the speed.
     */
    public void setWindInfo(String s, String s1, String s2)
    {
        mWindDirection = s;
        mWindPower = s1;
        mWindSpeed = s2;
    }

    public void setWindUrl(String s)
    {
        windUrl = s;
    }
}
