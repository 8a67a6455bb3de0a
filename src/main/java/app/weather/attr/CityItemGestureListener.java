/*
 * Turns gestures detected on a CityItem into a press animation, a long click and city selection.
 * Only type 0 acts; any other type returns true from onDown and onSingleTapUp and does nothing on
 * a long press. onDown clears longPressTriggered, and onLongPress sets it so a long click fires
 * once per gesture; CityItemLongPressTask reads and sets the same flag.
 */
package app.weather.attr;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vivo.weather.CityManagerCallback;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.UiTask;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.citymanager.CityItem;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherUtils;

import executor.NamedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class CityItemGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final int type;

    public final CityItem item;

    public CityItemGestureListener(CityItem cityItem, int type) {
        this.type = type;
        this.item = cityItem;
    }

    /**
     * Clears longPressTriggered for the new gesture before anything else; a disabled item returns
     * false, so the down event is reported as unhandled.
     */
    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                CityItem cityItem = this.item;
                cityItem.longPressTriggered = false;
                if (!cityItem.isEnabled()) {
                    return false;
                }
                // A running press animation is cancelled and restarted so each down plays it from
                // the beginning.
                if (!(cityItem.pressAnimatorSet == null)) {
                    if (cityItem.pressAnimatorSet.isRunning()) {
                        cityItem.pressAnimatorSet.cancel();
                    }
                    cityItem.pressAnimatorSet.start();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Fires at most one long click per gesture, after restoring the pressed scale. When
     * WeatherUtils.overseas is set, pendingRunnable is re-posted 300 ms later, with any earlier
     * post removed first so only one stays queued.
     */
    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                CityItem cityItem = this.item;
                if (cityItem.isEnabled()) {
                    if ((!(cityItem.onLongClickCallback == null)) && !cityItem.longPressTriggered) {
                        cityItem.restoreScale();
                        cityItem.longPressTriggered = true;
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        cityItem.performLongClick(x, y);
                        if (!WeatherUtils.overseas || cityItem.pendingRunnable == null) {
                            return;
                        }
                        cityItem.removeCallbacks(cityItem.pendingRunnable);
                        cityItem.postDelayed(cityItem.pendingRunnable, 300L);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                CityItem cityItem = this.item;
                if (cityItem.isEnabled()) {
                    OnCityClickCallback onCityClickCallback = cityItem.onClickCallback;
                    if (!(onCityClickCallback != null)) {
                        return true;
                    }
                    // onClickCallback must be a CityManagerCallback; any other implementation
                    // makes this cast throw ClassCastException.
                    final CityManagerCallback cityManagerCallback = (CityManagerCallback) onCityClickCallback;
                    WeatherCityManagerActivity weatherCityManagerActivity = cityManagerCallback.activity;
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item
                    // has no adapter position.
                    weatherCityManagerActivity.selectedPos = weatherCityManagerActivity.recyclerView.getChildAdapterPosition(cityItem);
                    // With WeatherUtils.overseas set, each tap replaces activity.executor with a
                    // new single-thread scheduler and runs UiTask code 9 after 125 ms; pendingFlag
                    // is not checked on this path.
                    if (WeatherUtils.overseas) {
                        WeatherCityManagerActivity scheduledActivity = cityManagerCallback.activity;
                        scheduledActivity.executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("CityItemClickTP"));
                        scheduledActivity.executor.schedule(new UiTask(cityManagerCallback, 9), 125L, TimeUnit.MILLISECONDS);
                        return true;
                    } else if (cityManagerCallback.activity.pendingFlag) {
                        return true;
                    } else {
                        cityManagerCallback.activity.pendingFlag = true;
                        // TaskRunnable code 2 with the item runs from the RecyclerView's message
                        // queue after the current touch handling returns; the click is then
                        // reported with value 1.
                        cityManagerCallback.activity.recyclerView.post(new TaskRunnable(cityManagerCallback, 2, cityItem));
                        DcReporter.getInstance();
                        DcReporter.reportCityManageClick(1);
                        return true;
                    }
                }
                return false;
            default:
                return true;
        }
    }
}
