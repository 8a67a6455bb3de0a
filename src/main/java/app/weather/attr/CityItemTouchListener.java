/*
 * Handles touches on one city row bound by CityManagerAdapter. Each touch stores the row's
 * CityData as the adapter's selectedItem. While dragEnabled is set, it also starts an
 * ItemTouchHelper drag of the row, announces the city for accessibility and changes the toolbar's
 * right button text.
 */
package app.weather.attr;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.CityManagerCallback;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherUtils;

public final class CityItemTouchListener implements View.OnTouchListener {
    public final CityManagerAdapter listener;
    public final CityData holderInfo;
    public final View itemView;
    public final int position;
    public final CityViewHolder viewHolder;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        CityManagerAdapter adapter = this.listener;
        // selectedItem is set on every touch, even when dragging is off.
        CityData data = adapter.selectedItem = this.holderInfo;
        if (adapter.dragEnabled) {
            Context context = this.itemView.getContext();
            // The position captured at construction is announced 1-based, so position 2 is read as
            // "3".
            Object[] args = new Object[]{
                    data.city,
                    "" + (this.position + 1)
            };
            DescriptionUtils.announceForAccessibility(context, adapter.context.getString(2131689715, args));
            ItemTouchHelper helper = adapter.dragHelper;
            // startDrag is called for every touch event while dragging is enabled, not only for
            // ACTION_DOWN.
            helper.startDrag(this.viewHolder);
            // clickCallback must be a CityManagerCallback or this cast throws ClassCastException.
            WeatherCityManagerActivity activity = ((CityManagerCallback) adapter.clickCallback).activity;
            if (!WeatherUtils.overseas) {
                activity.toolbar.setRightButtonText(activity.getResources().getString(2131689701));
            }
            // Only the down event is reported, so one gesture counts once.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                DcReporter.getInstance();
                DcReporter.reportCityListEditClick("4");
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public CityItemTouchListener(CityManagerAdapter adapter, CityData data, View itemView, int position, CityViewHolder viewHolder) {
        this.listener = adapter;
        this.holderInfo = data;
        this.itemView = itemView;
        this.position = position;
        this.viewHolder = viewHolder;
    }
}
