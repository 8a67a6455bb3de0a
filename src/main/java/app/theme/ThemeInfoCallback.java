/*
 * Handles the network reply for a theme's details. It hides the progress bar on every outcome,
 * then hands control to the activity's loadLocalTheme with a code and a flag.
 */
package app.theme;

import android.view.View;

import app.net2.ResponseListener;
import app.theme.ui.PreviewPagerAdapter;

import com.android.volley.VolleyError;
import com.vivo.weather.theme.ThemePreviewActivity;
import com.vivo.weather.theme.bean.ThemeInfo;
import com.vivo.weather.utils.WeatherLog;

public final class ThemeInfoCallback implements ResponseListener {
    public final ThemePreviewActivity activity;

    public ThemeInfoCallback(final ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError e) {
        final ThemePreviewActivity activity = this.activity;
        final View progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        WeatherLog.debug("ThemePreviewActivity", "getInfoByThemeId error " + e.getMessage());
        // A network error passes code 2, the same value ThemeInfoLoadTask hands to showErrorView
        // when no network is available.
        activity.loadLocalTheme(2, true);
    }

    @Override
    public final void onSuccessResponse(final Object o) {
        final ThemeInfo themeInfo = (ThemeInfo) o;
        WeatherLog.debug("ThemePreviewActivity", "getInfoByThemeId success ");
        final ThemePreviewActivity activity = this.activity;
        final View progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        // Only retcode 0 with non-null data counts as success; the theme is stored on the activity
        // before the adapter and hint text read it.
        if (themeInfo != null && themeInfo.getRetcode() == 0 && themeInfo.getData() != null) {
            final ThemeInfo.Theme theme = themeInfo.getData();
            activity.theme = theme;
            final PreviewPagerAdapter pagerAdapter = activity.pagerAdapter;
            pagerAdapter.imageUrls = theme.getPreview();
            pagerAdapter.notifyDataSetChanged();
            activity.hintView.setText(activity.theme.getDescription());
            // Success passes -1, the value ThemeInfoLoadTask treats as no error.
            activity.loadLocalTheme(-1, false);
        } else if (themeInfo != null && themeInfo.getRetcode() == 30001) {
            activity.loadLocalTheme(30001, true);
        } else {
            activity.loadLocalTheme(1, true);
        }
    }
}
