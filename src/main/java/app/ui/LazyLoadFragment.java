/*
 * Defers a subclass's data loading until the fragment both has a view and has been marked visible
 * by setUserVisibleHint. onViewCreated and setUserVisibleHint each set their flag and then call
 * tryLoadData, so whichever arrives second triggers onLazyLoad. A hint of false calls onInvisible
 * instead.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.vivo.weather.utils.WeatherLog;

public abstract class LazyLoadFragment extends BaseFragment {
    private static final String TAG = "LazyLoadFragment";
    public boolean dataLoaded;
    public boolean viewCreated;
    public boolean visibleToUser;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        WeatherLog.debug(TAG, "onViewCreated " + this.visibleToUser);
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        WeatherLog.debug(TAG, "setUserVisibleHint isVisibleToUser" + isVisibleToUser);
        if (isVisibleToUser) {
            tryLoadData();
        } else {
            onInvisible();
        }
    }

    // Loads the data once the view exists and the fragment is visible
    public final void tryLoadData() {
        WeatherLog.debug(TAG, "tryLoadData " + this.viewCreated + ", " + this.visibleToUser + ", true, " + (!dataLoaded));
        if (viewCreated && visibleToUser) {
            WeatherLog.debug(TAG, "onLazyLoad");
            onLazyLoad();
            // visibleToUser is cleared after loading, so a later check does not reload. dataLoaded
            // is only logged and never tested, so each new visible hint after the view exists
            // calls onLazyLoad again.
            dataLoaded = true;
            visibleToUser = false;
        }
    }

    @Override
    public void onDestroy() {
        // The flags are reset before super.onDestroy, so a reused instance waits for a new view
        // and a new visible hint.
        viewCreated = false;
        visibleToUser = false;
        dataLoaded = false;
        super.onDestroy();
    }

    public abstract void onLazyLoad();

    public abstract void onInvisible();
}
