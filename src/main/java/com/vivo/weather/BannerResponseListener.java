/*
 * Handles the reply to a banner request for one weather fragment. Failures and bad replies are
 * logged and reported with the fragment's city name. On a good reply, each banner is stamped with
 * the fetch time and city id, and its null strings are filled in. The fragment's banner list and
 * banner link are then replaced, a UI refresh message is sent, and the list is handed to a
 * background task together with the city id.
 */
package com.vivo.weather;

import android.text.TextUtils;

import app.net2.ResponseListener;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.vivo.weather.bean.BannerBean;
import com.vivo.weather.bean.BannerResponseBean;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import app.tasks.TaskRunnable;

public final class BannerResponseListener implements ResponseListener {
    public final WeatherFragment fragment;
    public BannerResponseListener(WeatherFragment weatherFragment) {
        fragment=weatherFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        WeatherLog.error("WeatherFragment", "getBannerData onErrorResponse:" + volleyError);
        // Volley's NetworkError and NoConnectionError are only logged. Every other error is also
        // reported, with its message and the city name.
        if (!(volleyError instanceof NetworkError) && !(volleyError instanceof NoConnectionError)) {
            FfpmReporter.getInstance();
            FfpmReporter.reportBannerAbnormal("10012_39_2", volleyError.getMessage(), fragment.cityName);
        }
    }


    @Override
    public final void onSuccessResponse(Object object) {
        BannerResponseBean bannerResponseBean = (BannerResponseBean) object;
        WeatherLog.debug("WeatherFragment", "getBannerData onSuccessResponse");
        // A null bean and a non-zero retcode both take the error path. The return below stops a
        // bean with a bad retcode from also being reported as a null response.
        if (bannerResponseBean == null || bannerResponseBean.getRetcode() != 0) {
            WeatherLog.debug("WeatherFragment", "getBannerData server error");
            if (bannerResponseBean != null) {
                WeatherLog.error("WeatherFragment", "getBannerData retcode = " + bannerResponseBean.getRetcode());
                FfpmReporter.getInstance();
                FfpmReporter.reportBannerAbnormal("10012_39_1", "getBannerData retcode = " + bannerResponseBean.getRetcode(), fragment.cityName);
                return;
            }
            WeatherLog.error("WeatherFragment", "getBannerData response = null");
            FfpmReporter.getInstance();
            FfpmReporter.reportBannerAbnormal("10012_39_1", "getBannerData response = null", fragment.cityName);
        } else if (bannerResponseBean.getData() == null) {
            WeatherLog.debug("WeatherFragment", "getBannerData data == null");
        } else {
            WeatherFragment weatherFragment = fragment;
            weatherFragment.bannerList = bannerResponseBean.getData().getBannerInfos();
            String str = "";
            // A null or empty list skips the loop, so bannerLink becomes "" and the UI message is
            // still sent.
            if (!(weatherFragment.bannerList == null || weatherFragment.bannerList.isEmpty())) {
                // The time is formatted once, so every banner from one reply gets the same update
                // time.
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Long.valueOf(System.currentTimeMillis()));
                for (BannerBean bannerBean : (List<BannerBean>) fragment.bannerList) {
                    bannerBean.setUpdateTime(format);
                    bannerBean.setAreaId(fragment.cityId);
                    // Null backup URLs and extra strings are replaced with "", so every banner in
                    // the list holds a non-null value in these fields.
                    if (bannerBean.getBackupUrl() == null) {
                        bannerBean.setBackupUrl("");
                    }
                    if (bannerBean.getExtraStr() == null) {
                        bannerBean.setExtraStr("");
                    }
                    // For type 7, the ad bean serialized as JSON overwrites extraStr, including
                    // the "" set just above.
                    if (bannerBean.getType() == 7 && bannerBean.getBannerAdBean() != null) {
                        bannerBean.setExtraStr(new Gson().toJson(bannerBean.getBannerAdBean()));
                    }
                    // The last type-4 banner with a non-empty link wins. For types 4("a"), 4(""),
                    // 4("b"), bannerLink ends up as "b".
                    if (bannerBean.getType() == 4) {
                        String stVideoDpLink = bannerBean.getStVideoDpLink();
                        if (!TextUtils.isEmpty(stVideoDpLink)) {
                            str = stVideoDpLink;
                        }
                    }
                }
            }
            fragment.bannerLink = str;
            if (fragment.uiHandler != null) {
                // Removing first leaves at most one 100027 message queued when replies arrive
                // close together.
                fragment.uiHandler.removeMessages(100027);
                fragment.uiHandler.sendEmptyMessage(100027);
            }
            WeatherUtils instance = WeatherUtils.getInstance();
            WeatherFragment weatherFragment2 = fragment;
            // Persist the banner list off the main thread
            ExecutorService service = WeatherApplication.instance.getExecutor();
            // The task gets the fragment's cityId and the list that was just stamped, which is the
            // same list the UI now uses.
            TaskRunnable task = new TaskRunnable(24, instance, weatherFragment2.cityId, weatherFragment2.bannerList);
            ((ThreadPoolExecutor) service).execute(task);
        }
    }
}
