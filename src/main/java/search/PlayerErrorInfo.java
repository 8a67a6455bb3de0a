package search;

import com.android.volley.Response;
import com.vivo.weather.WeatherApplication;

import app.earthquake.alert.DispatchRunnable;

/**
 * Success listener of the overseas city search (CityAddFragment.requestCitySearch): it keeps what
 * the request was for, and hands the response to the worker pool, where DispatchRunnable (kind 5)
 * decodes and parses it and posts the list to the fragment's handler, or searches again.
 */
public final class PlayerErrorInfo implements Response.Listener<String> {
    /** The CityAddFragment that searched. */
    public Object fragment;
    public String text;
    /** The languages left to try (String[]), or null. */
    public Object areas;
    public int retryCount;

    @Override
    public final void onResponse(String response) {
        WeatherApplication.instance.getExecutor().execute(new DispatchRunnable(this, 5, response));
    }
}
