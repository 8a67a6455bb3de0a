/*
 * Customizes a classic pull-to-refresh header. A static block fills the inherited status texts
 * from the app's string resources once, when the class loads, and the constructor recolors the
 * inherited title, progress bar and circular progress drawable. The static block reads
 * WeatherApplication.instance, so that instance must be set before this class is first used.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.smartrefresh.circularprogress.VCircularProgress;
import com.torviria.widget.smartrefresh.header.VClassicsHeader;
import com.torviria.widget.smartrefresh.internal.ClassicsAbstract;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;

public class WeatherVClassHeader extends VClassicsHeader {

    static {
        textRelease = WeatherApplication.instance.getString(R.string.vessel_info_refresh_ready);
        textPulling = WeatherApplication.instance.getString(R.string.vtoolbar_appbar_pull_header_text_normal);
        textFinish = WeatherApplication.instance.getString(R.string.vtoolbar_appbar_pull_header_text_normal);
        textFailed = WeatherApplication.instance.getString(R.string.refresh_error_text);
        textRefreshing = WeatherApplication.instance.getString(R.string.vtoolbar_appbar_pull_header_text_refreshing);
        textUpdateFailed = WeatherApplication.instance.getString(R.string.refresh_error_update);
    }

    public WeatherVClassHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int textColor = context.getColor(R.color.white_87);
        titleView.setTextColor(textColor);
        // The alpha byte 0x4D is 77 of 255, so this is white at about 30% opacity.
        int alphaColor = Color.parseColor("#4DFFFFFF");
        int whiteColor = Color.parseColor("#FFFFFFFF");
        progressBar.Q = alphaColor;
        progressBar.V = alphaColor;
        progressBar.R_2 = whiteColor;
        progressBar.a0 = whiteColor;
        progressBar.u();
        VCircularProgress progressImageView = circularProgress;
        Drawable wrap = progressImageView.getProgressDrawable();
        // SRC_ATOP keeps the drawable's own alpha but paints its visible pixels opaque white, so
        // the spinner keeps its shape.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        wrap.setColorFilter(filter);
        arrowView.getDrawable();
    }

    public void setFailType(String failType) {
        if (TextUtils.isEmpty(failType)) {
        }
    }
}
