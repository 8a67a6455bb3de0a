/*
 * Runs a deferred step for a CityItem, with two behaviours picked by type: 0 undoes a press scale,
 * and any other type acts as a timed long-press check. The check shares longPressTriggered with
 * CityItemGestureListener, so a long click fires once per gesture whichever path gets there first.
 */
package app.weather.attr;

import com.vivo.weather.citymanager.CityItem;
import com.vivo.weather.utils.WeatherUtils;

public final class CityItemLongPressTask implements Runnable {

    public final int type;

    public final CityItem item;

    public CityItemLongPressTask(CityItem cityItem, int type) {
        this.type = type;
        this.item = cityItem;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Only baseScaleX is compared with 1.0 before the scale is restored.
                if (this.item.baseScaleX != 1.0f) {
                    this.item.restoreScale();
                    return;
                }
                return;
            default:
                CityItem cityItem = this.item;
                // Example: a down at x 100 and a last move at 108 give 8, which passes; 112 gives
                // 12 and cancels the long click. Either axis alone can cancel it.
                float abs = Math.abs(cityItem.moveRawX - cityItem.downRawX);
                float abs2 = Math.abs(cityItem.moveRawY - cityItem.downRawY);
                // a finger that moved more than 10px is not a long press
                if (abs > 10.0f || abs2 > 10.0f || cityItem.longPressTriggered) {
                    return;
                }
                if (!(cityItem.onLongClickCallback == null)) {
                    cityItem.restoreScale();
                    cityItem.longPressTriggered = true;
                    float x = cityItem.moveX;
                    float y = cityItem.moveY;
                    cityItem.performLongClick(x, y);
                }
                // The overseas re-post of pendingRunnable also runs when no long-click callback is
                // set.
                if (!WeatherUtils.overseas || cityItem.pendingRunnable == null) {
                    return;
                }
                cityItem.removeCallbacks(cityItem.pendingRunnable);
                cityItem.postDelayed(cityItem.pendingRunnable, 300L);
                return;
        }
    }
}
