package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.WeatherRouter;
import cityadd.CityAddFragment;

import com.vivo.weather.utils.LightWebCallback;
import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

/**
 * Three roles, one per constructor: the error listener of a city search request (sort type,
 * fragment, text, source, language, remaining languages), the fallback of a light web page opened
 * from the hourly chart (the page opens in the app's web page instead), and the colour set of the
 * circle search transition shader (u, v, w, x; one RGBA colour each, transparent until set).
 */
public final class ErrorFallbackCallback implements Response.ErrorListener, LightWebCallback {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public float[] u;
    public float[] v;
    public float[] w;
    public float[] x;

    public ErrorFallbackCallback() {
        this.a = 0;
        this.b = null;
        this.c = null;
        this.d = null;
        this.e = null;
        this.f = null;
        this.u = new float[4];
        this.v = new float[4];
        this.w = new float[4];
        this.x = new float[4];
    }

    public ErrorFallbackCallback(int sortType, CityAddFragment fragment, String text, String source, String language, String[] languages) {
        this.a = sortType;
        this.b = fragment;
        this.c = text;
        this.d = source;
        this.e = language;
        this.f = languages;
    }

    public ErrorFallbackCallback(Activity activity, String url, HashMap reportParams, String icon) {
        this.a = -1;
        this.b = activity;
        this.c = url;
        this.d = reportParams;
        this.e = icon;
        this.f = null;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        CityAddFragment fragment = (CityAddFragment) this.b;
        WeatherLog.error("CityAddFragment", "search city error, text:" + this.c + ", language:" + this.e + ", error:" + error);
        if (fragment.isAdded()) {
            fragment.dismissProgressDialog();
            fragment.showErrorDialog(2);
        }
    }

    @Override // com.vivo.weather.utils.LightWebCallback
    public final void onLoadFailed() {
        Activity activity = (Activity) this.b;
        String url = (String) this.c;
        Class webActivity = WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity");
        if (activity != null && webActivity != null) {
            Intent intent = new Intent(activity, webActivity);
            intent.putExtra("url", url);
            intent.putExtra("weather_url", url);
            activity.startActivity(intent);
        }
    }
}
