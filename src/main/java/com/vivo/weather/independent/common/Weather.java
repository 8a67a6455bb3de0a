package com.vivo.weather.independent.common;

import android.net.Uri;

import app.ui.AlertTable;
import app.ui.AutoUpdateTable;
import app.ui.CityAqiTable;
import app.ui.CityOrderTable;
import app.ui.HourDataTable;
import app.ui.LocalWeatherTable;
import app.ui.PushNotifyTable;
import app.ui.WeatherMessageTable;
import app.ui.WeatherNewsTable;

/**
 * The tables of the weather data provider, by the names the older code uses; each one is the
 * table class of app.ui that holds its content URI.
 */
public final class Weather {
    public abstract static class CityOrderNew extends CityOrderTable {
    }

    public abstract static class Localweather extends LocalWeatherTable {
    }

    public abstract static class HourData extends HourDataTable {
    }

    public abstract static class WeatherAlert extends AlertTable {
    }

    public abstract static class WeatherLifeNews extends WeatherNewsTable {
    }

    public abstract static class WeatherMessageNew extends WeatherMessageTable {
    }

    public abstract static class PushNotify extends PushNotifyTable {
    }

    public abstract static class CityAQI extends CityAqiTable {
    }

    public abstract static class AutoUpdate extends AutoUpdateTable {
    }

    public static final class City {
        public static final Uri DEFAULT_URI = Uri.parse("content://com.vivo.weather.provider.city/city");
    }
}
