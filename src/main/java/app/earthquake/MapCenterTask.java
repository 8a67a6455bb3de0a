/*
 * Centers the earthquake location on the detail map at a screen point. Horizontally that point is
 * the middle of the screen width, or of the folded width on foldable devices. Vertically it lies
 * halfway between a 114dp band at the top and the card's top edge.
 */
package app.earthquake;

import com.vivo.weather.utils.PreferenceUtils;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.vivo.weather.earthquake.EarthquakeDetailActivity;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherUtils;

public final class MapCenterTask implements Runnable
{
    public final EarthquakeDetailActivity activity;

    public MapCenterTask(EarthquakeDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        MapStatus.Builder builder = new MapStatus.Builder();
        EarthquakeDetailActivity activity = this.activity;
        builder.target(activity.latLng);
        int top = activity.cardView.getTop();
        // Center the map target between the card top and a 114dp header
        int topShift = (top - PreferenceUtils.dpToPx(114.0F, activity.activity)) / 2;
        int screenWidth = WeatherUtils.getScreenWidth(activity.activity);
        if (DeviceUtils.IS_FOLDABLE_DEVICE)
        {
            screenWidth = WeatherUtils.getFoldedScreenWidth(activity.activity);
        }
        // Example: a card top of 1200px, with 114dp as 342px at 3x density, gives a shift of
        // (1200-342)/2 = 429, so y = 1200-429 = 771, midway between 342 and 1200.
        builder.targetScreen(new Point(screenWidth / 2, (top - topShift)));
        MapStatus status = builder.build();
        BaiduMap map = activity.baiduMap;
        // If the map is null, the computed status is dropped.
        if (map != null)
        {
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        }
    }
}
