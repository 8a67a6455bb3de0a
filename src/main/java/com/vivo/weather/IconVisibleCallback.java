/*
 * Handles the network reply that says which weather icons to show. It copies the short-cast flag
 * and typhoon data into WeatherFragment and picks its background animation. Only a non-null reply
 * with retcode 0 changes the fragment; any other reply or a request failure is only logged.
 */
package com.vivo.weather;

import android.view.View;

import com.android.volley.VolleyError;
import com.vivo.weather.bean.IconVisibleBean;
import com.vivo.weather.utils.WeatherLog;
import helper.LogHelper;
import app.net2.ResponseListener;

public final class IconVisibleCallback implements ResponseListener {

    public final WeatherFragment fragment;

    public IconVisibleCallback(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccessResponse(Object result) {
        IconVisibleBean iconVisibleBean = (IconVisibleBean) result;

        WeatherLog.d("WeatherFragment", "getIconVisibleFromNet onSuccessResponse");
        // Retcode 0 is the only value treated as success; a null reply falls through to the error
        // logging below.
        if (iconVisibleBean != null && iconVisibleBean.getRetcode() == 0) {
            if (iconVisibleBean.getData() != null) {
                if (iconVisibleBean.getData().getShortCast() != null) {
                    // Stored on the fragment before the typhoon check, so the same reply's
                    // short-cast flag feeds that decision.
                    fragment.rainIconStatus = iconVisibleBean.getData().getShortCast().isFlag();
                    LogHelper.logBuilderBoolean(new StringBuilder("mRainIconStatus = "), fragment.rainIconStatus, "WeatherFragment");
                    if (fragment.uiHandler != null) {
                        // The follow-up UI task is posted 200 ms later, and only if the fragment
                        // still has a handler.
                        fragment.uiHandler.postDelayed(new UiTask(this, 16), 200);
                    }
                }

                if (iconVisibleBean.getData().getTyphoon() != null) {
                    // showFlag 1 calls playLottieBackground(true); otherwise a set rain flag calls
                    // it with false, and with neither the animation container is hidden.
                    if (iconVisibleBean.getData().getTyphoon().getShowFlag() == 1) {
                        fragment.playLottieBackground(true);
                    } else {
                        if (fragment.rainIconStatus) {
                            fragment.playLottieBackground(false);
                        } else {
                            if (fragment.animationContainer != null) {
                                fragment.animationContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The typhoon data is kept whatever its showFlag is.
                    fragment.typhoonBean = iconVisibleBean.getData().getTyphoon();
                }
            } else {
                WeatherLog.d("WeatherFragment", "getIconVisibleFromNet data is null");
            }
        } else {
            WeatherLog.d("WeatherFragment", "getIconVisibleFromNet server error");
            if (iconVisibleBean != null) {
                WeatherLog.e("WeatherFragment", "getIconVisibleFromNet retcode = " + iconVisibleBean.getRetcode());
            } else {
                WeatherLog.e("WeatherFragment", "getIconVisibleFromNet response = null");
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Failures are only logged; the fragment's icon state stays as it was.
        WeatherLog.e("WeatherFragment", "getIconVisibleFromNet onErrorResponse:" + error.getMessage());
    }
}
