/*
 * Callback for the background-list request that BackgroundLoadTask queues. Both callbacks hide the
 * progress bar that task showed and always end by calling activity.loadThemeData(), so local
 * themes load whether or not the request worked. Only a reply with retcode 0 replaces mThemeList.
 */
package app.theme;

import android.view.View;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.vivo.weather.theme.ThemeListActivity;
import com.vivo.weather.theme.bean.ThemeList;
import com.vivo.weather.utils.WeatherLog;
import adbase.AppUiUtils;

import app.net2.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class ThemeListResponseListener implements ResponseListener {
    public final ThemeListActivity activity;

    public ThemeListResponseListener(ThemeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        WeatherLog.error("ThemeListActivity", "getBackgroundList error " + volleyError.getMessage());
        ThemeListActivity activity = this.activity;
        activity.mProgressBar.setVisibility(View.INVISIBLE);
        // ServerError gets its own toast; every other Volley error, such as a timeout or no
        // connection, shares the second one.
        if(volleyError instanceof ServerError){
            AppUiUtils.showToastById(2131690512, activity);
        }else{
            AppUiUtils.showToastById(2131690344, activity);
        }
        activity.loadThemeData();
    }

    @Override
    public final void onSuccessResponse(Object response) {
        ThemeList res = (ThemeList)response;
        WeatherLog.error("ThemeListActivity", "getBackgroundList success ");
        ThemeListActivity activity = this.activity;
        activity.mProgressBar.setVisibility(View.INVISIBLE);
        // A null response or a non-zero retcode falls to the else branch, which shows the same
        // toast as a server error and keeps the old mThemeList.
        if (res != null && res.getRetcode() == 0) {
            activity.mThemeList = new ArrayList();
            ThemeList.Data data = res.getData();
            if (data != null) {
                List<ThemeList.Data.Background> undefaultbglist = data.getUnDefaultBackgrounds();
                if (undefaultbglist != null) {
                    // Only getUnDefaultBackgrounds is copied; a null list leaves mThemeList empty.
                    activity.mThemeList.addAll(undefaultbglist);
                }
                activity.loadThemeData();
            } else {
                AppUiUtils.showToastById(2131690344, activity);
                activity.loadThemeData();
            }
        } else {
            AppUiUtils.showToastById(2131690512, activity);
            activity.loadThemeData();
        }
    }
}
