package app.norbelia;

import com.android.volley.VolleyError;
import com.vivo.weather.utils.Logger;

import network.ErrorCallback;
import com.vivo.weather.widget.WidgetCallback;

//处理网络返回错误
public final class LifeErrorHandler implements ErrorCallback, WidgetCallback {
    public final LifeMainFragment fragment;

    public LifeErrorHandler(LifeMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Errors are only logged. No view or loading state changes, and volleyError must not be null.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Logger.d("LifeMainFragment", "determineId volleyError =" + volleyError.getMessage());
    }
}
