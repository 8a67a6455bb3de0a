/*
 * Delays data loading until the fragment's view exists and the fragment has been marked visible.
 * It then calls onLazyLoad from whichever of setUserVisibleHint or onViewCreated sets the second
 * of these conditions. The three flags are reset in onDestroy.
 */
package com.vivo.weather.common;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.vivo.weather.utils.WeatherLog;
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean visibleToUser;
    private boolean lazyLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        WeatherLog.debug("LazyLoadFragment", "setUserVisibleHint isVisibleToUser" + isVisibleToUser);
        if (isVisibleToUser) {
            tryLoadData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WeatherLog.debug("LazyLoadFragment", "onViewCreated " + visibleToUser);
        viewCreated = true;
        tryLoadData();
    }

    public void tryLoadData() {
        WeatherLog.debug("LazyLoadFragment", "tryLoadData " + viewCreated + ", " + visibleToUser +
                ", " + shouldLoadAgain() + ", " + !lazyLoaded);
        // All of these must hold: the view is created, a visible hint is pending, and either
        // reloads are allowed or nothing has loaded yet.
        if (viewCreated && visibleToUser && (shouldLoadAgain() || !lazyLoaded)) {
            WeatherLog.debug("LazyLoadFragment", "onLazyLoad");
            onLazyLoad();
            lazyLoaded = true;
            // Clearing the pending hint means a later onViewCreated alone does not reload; another
            // setUserVisibleHint(true) is needed.
            visibleToUser = false;
        }
    }

    /**
     * The default true lets every new visible hint reload. A subclass returning false loads once
     * per instance, until onDestroy clears lazyLoaded.
     */
    protected boolean shouldLoadAgain() {
        return true;
    }

    @Override
    public void onDestroy() {
        viewCreated = false;
        visibleToUser = false;
        lazyLoaded = false;
        super.onDestroy();
    }

    protected abstract void onLazyLoad();
}
