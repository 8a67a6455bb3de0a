package com.vivo.weather;

import com.vivo.weather.utils.NetUtils2;

import java.util.function.Supplier;

/**
 * Supplies the entrance params from NetUtils2 on each get(), using the application context.
 */
public final class WeatherMainSupplier implements Supplier {
    public final WeatherMain weatherMain;

    public WeatherMainSupplier(WeatherMain weatherMain) {
        this.weatherMain = weatherMain;
    }

    @Override
    public final Object get() {
        return NetUtils2.getInstance(this.weatherMain.appContext).getEntranceParams();
    }
}
