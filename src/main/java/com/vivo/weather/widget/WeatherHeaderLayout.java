/*
 * A pull-to-refresh header that switches a title, an icon and a progress bar as the refresh base
 * class reports pull progress, refresh, completion, rebound and reset. The three views are looked
 * up in onFinishInflate, so every callback depends on inflation having finished first. The
 * refreshing flag is set by onRefresh and cleared by onPrepare, onReboundEnd and onReset. While it
 * is set, pull progress stops changing the header, and only then does onComplete show its text.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;

public class WeatherHeaderLayout extends MyRefreshHeaderLayoutAdapter {

    public final Context context;
    public TextView titleText = null;
    public ImageView iconView = null;
    public VProgressBar progressBar;
    /**
     * True from onRefresh until onPrepare, onReboundEnd or onReset clears it.
     */
    public boolean refreshing = false;

    public WeatherHeaderLayout(Context _context, AttributeSet attrs) {
        super(_context, attrs);
        this.context = _context;
    }

    @Override
    public final void onPullProgress(int progress, boolean isExceededThreshold, boolean isRefreshingOrLoading, boolean isTowardRefresh) {
        // Only pulls toward refresh update the header, and none while refreshing, so later pull
        // events cannot overwrite the text that onRefresh set.
        if (isTowardRefresh && !this.refreshing) {
            // The threshold flag picks which title and icon pair is shown; each branch sets the
            // text, visibility and drawable together.
            if (!isExceededThreshold) {
                this.titleText.setText(this.context.getString(2131690242));
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageDrawable(getResources().getDrawable(2131231781));
            } else {
                this.titleText.setText(this.context.getString(2131690265));
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageDrawable(getResources().getDrawable(2131231799));
            }
        }
    }

    @Override
    public final void onComplete() {
        WeatherLog.log("WeatherHeaderLayout", "onComplete：" + this.refreshing);
        // The completion text appears only if onRefresh ran since the last reset.
        if (this.refreshing) {
            this.titleText.setPadding(0, 0, 0, 0);
            this.titleText.setText(2131690390);
        }
    }

    @Override
    public final void onRefresh() {
        WeatherLog.log("WeatherHeaderLayout", "onRefresh");
        this.titleText.setText(this.context.getString(2131690391));
        // Swapping the icon for the progress bar happens only while the bar is GONE, so repeated
        // onRefresh calls leave the bar alone but still reset the title.
        if (this.progressBar != null && this.progressBar.getVisibility() == View.GONE) {
            this.iconView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.context.getApplicationContext();
            this.progressBar.c(2131755689);
        }
        this.refreshing = true;
    }

    @Override
    public final void onReboundEnd() {
        WeatherLog.log("WeatherHeaderLayout", "onReboundAnimationEnd");
        this.refreshing = false;
        // Leaves the header blank until onPrepare shows the title and icon again.
        this.titleText.setVisibility(View.GONE);
        this.iconView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.progressBar.a();
    }

    @Override
    public final void onPrepare() {
        WeatherLog.log("WeatherHeaderLayout", "onPrepare");
        this.progressBar.setVisibility(View.GONE);
        this.progressBar.a();
        // Restores the pull state with the same drawable that onPullProgress uses below the
        // threshold.
        this.iconView.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.VISIBLE);
        this.iconView.setImageDrawable(getResources().getDrawable(2131231781));
        this.refreshing = false;
    }

    @Override
    public final void onReset() {
        WeatherLog.log("WeatherHeaderLayout", "onReset");
        this.refreshing = false;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Later callbacks use titleText and iconView without null checks, so these lookups must
        // succeed before any pull callback runs.
        this.titleText = this.findViewById(R.id.vw_refresh_header_text);
        this.iconView = this.findViewById(R.id.image);
        this.progressBar = this.findViewById(R.id.progress_bar);
    }
}
