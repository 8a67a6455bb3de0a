/*
 * Network error listener for the life main page. It only logs the error message at debug level,
 * makes no retry and leaves fragment state unchanged.
 */
package app.norbelia;

import com.android.volley.VolleyError;
import com.vivo.weather.utils.WeatherLog;

import com.android.volley.Response.ErrorListener;
import com.vivo.weather.widget.WidgetCallback;

//处理网络返回错误
public final class LifeErrorHandler implements ErrorListener, WidgetCallback {
    public final LifeMainFragment fragment;

    public LifeErrorHandler(LifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        WeatherLog.d("LifeMainFragment", "determineId volleyError =" + volleyError.getMessage());
    }
}
