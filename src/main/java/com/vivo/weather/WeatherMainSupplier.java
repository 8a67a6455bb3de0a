package com.vivo.weather;

import com.vivo.weather.utils.NetUtils;
import java.util.function.Supplier;

/**
 * Supplies the entrance params from NetUtils on each get(), using the application context.
 */
public final class WeatherMainSupplier implements Supplier {
    public final WeatherMain weatherMain;

    public WeatherMainSupplier(WeatherMain weatherMain) {
        this.weatherMain = weatherMain;
    }

    @Override
    public final Object get() {
        return NetUtils.getInstance(this.weatherMain.activityContext).getEntranceParams();
    }
}
