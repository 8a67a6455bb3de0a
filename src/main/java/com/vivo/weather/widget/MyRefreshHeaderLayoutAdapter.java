package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.refresh.RefreshListener;
import refresh.RefreshHeaderView;

/**
 * Base of the app's pull-to-refresh headers (WeatherHeaderLayout): the refresh layout takes it as
 * its header and reports the pull to it. The pull offset goes on as onPullProgress, the start of
 * the refresh as onRefresh, and the header's return to rest after a pull as onReboundEnd.
 */
public abstract class MyRefreshHeaderLayoutAdapter extends RelativeLayout implements RefreshHeaderView, RefreshListener {
    private boolean pulled;

    public MyRefreshHeaderLayoutAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void onPullProgress(int progress, boolean isExceededThreshold, boolean isRefreshingOrLoading, boolean isTowardRefresh);

    public abstract void onRefresh();

    public abstract void onReboundEnd();

    @Override
    public void onOffsetChanged(int movedDistance, boolean overflowDistance, boolean moveOverHeader, boolean hasChanged) {
        onPullProgress(movedDistance, overflowDistance, moveOverHeader, hasChanged);
        if (movedDistance != 0) {
            pulled = true;
        } else if (pulled) {
            pulled = false;
            onReboundEnd();
        }
    }

    @Override
    public void onRefreshing() {
        onRefresh();
    }

    @Override
    public void onRelease() {
    }
}
