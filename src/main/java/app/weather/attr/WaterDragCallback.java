/*
 * Drives drag-to-reorder of the city list for an ItemTouchHelper. getMovementFlags decides which
 * directions the pressed row may move, onMove reorders the shared CityManagerAdapter.cityList and
 * notifies the adapter, and interpolateOutOfBoundsScroll sets the auto-scroll speed near the
 * edges. onChildDraw clamps the row's vertical offset to the list's bounds and runs the host's
 * SimulatedWaterAnim springs for scale, lift and tilt, feeding tilt from the helper's drag
 * velocity. clearView undoes the drag look and announces the row's new 1-based position for
 * accessibility.
 */
package app.weather.attr;

import android.graphics.Canvas;
import android.content.Context;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.vivo.adsdk.R;
import com.vivo.weather.CityManagerCallback;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.WeakHashMap;

import motion.SpringMotion;

public final class WaterDragCallback extends ItemTouchHelper.Callback {
    public final CityManagerAdapter host;
    /**
     * Per-frame auto-scroll ceiling in pixels; -1 means it has not yet been read from resources.
     */
    public int maxDragScroll;

    public WaterDragCallback(CityManagerAdapter cityManagerAdapter) {
        this.host = cityManagerAdapter;
        this.maxDragScroll = -1;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        SimulatedWaterAnim waterAnim = this.host.touchCallback;
        View itemView = viewHolder.itemView;
        waterAnim.getClass();
        WeatherLog.debug("SimulatedWaterAnim", "clearView ");
        // Translation is reset because onChildDraw sets it directly on every frame.
        itemView.setTranslationY(0.0f);
        itemView.setTranslationX(0.0f);
        // The elevation saved under this tag before the drag is restored, then the tag is cleared
        // so the next drag saves a fresh value.
        Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float floatValue = (Float) tag;
            ViewCompat.setElevation(itemView, floatValue);
        }
        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        viewHolder.itemView.setTag(org.libpag.R.string.app_name, Integer.valueOf(0));
        Context context = this.host.context;
        // The announced number is the adapter position plus 1, so a row dropped at position 0 is
        // read as 1.
        DescriptionUtils.announceForAccessibility(context, context.getString(2131689716, "" + (viewHolder.getPosition() + 1)));
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int i;
        List<CityData> cityList = CityManagerAdapter.cityList;
        CityManagerAdapter cityManagerAdapter = this.host;
        int indexOf = cityList.indexOf(cityManagerAdapter.selectedItem);
        // With a location city, a selected city at index 0 or one not found (-1) gets flags 0 and
        // cannot move; otherwise 3 is UP|DOWN, and foldable devices get 15, which adds LEFT|RIGHT.
        if (cityManagerAdapter.hasLocation && indexOf <= 0) {
            i = 0;
        } else if (!DeviceUtils.IS_FOLDABLE_DEVICE) {
            i = 3;
        } else {
            i = 15;
        }
        // same directions for swipe and drag
        return i | i << 16;
    }

    /**
     * Moves the dragged city to the target row's place in the shared city list. The rows whose
     * place changes are bound again (payload 4, no case of its own): the payload bind gives the
     * first row its top margin and the others none, and keeps the dragged row's holder.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Removing then inserting shifts every row in between: moving from 1 to 3 turns A,B,C,D
        // into A,C,D,B.
        CityManagerAdapter.cityList.add(to, CityManagerAdapter.cityList.remove(from));
        this.host.notifyItemMoved(from, to);
        // Covers from, to and every row between; with from 1 and to 3 that is three rows starting
        // at 1.
        this.host.notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1, 4);
        return true;
    }

    /**
     * Rows are never swiped: getMovementFlags gives no swipe directions.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int outOfBounds, int totalSize, long msSinceStartScroll) {
        if (this.maxDragScroll == -1) {
            // Read once, on the first out-of-bounds scroll, then cached.
            this.maxDragScroll = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        int maxScroll = this.maxDragScroll;
        int abs = Math.abs(outOfBounds);
        int signum = (int) Math.signum(outOfBounds);
        // How far past the edge, as a share of the row size, capped at 1: 50 px out with viewSize
        // 200 gives 0.25.
        float ratio = Math.min(1.0f, (abs * 1.0f) / viewSize);
        float f = (int) (CityManagerAdapter.dragScrollInterpolator.getInterpolation(ratio) * (signum * maxScroll));
        // The interpolated step is then scaled by the delay interpolator's value at 0.78 and
        // truncated.
        int scroll = (int) (CityManagerAdapter.delay.getInterpolation(0.78f) * f);
        if (scroll == 0) {
            // A result truncated to 0 becomes 1 or -1, so auto-scroll never stops near an edge; an
            // outOfBounds of 0 yields -1.
            return outOfBounds > 0 ? 1 : -1;
        }
        return scroll;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int adapterPosition = viewHolder.getAdapterPosition();
        CityManagerAdapter cityManagerAdapter = this.host;
        if (dY == 0.0f) {
            CityManagerCallback moveCallback = (CityManagerCallback) cityManagerAdapter.clickCallback;
            if (moveCallback != null) {
                moveCallback.activity.getClass();
                String productModel = WeatherUtils.getProductModel();
            }
        }
        int measuredHeight = viewHolder.itemView.getMeasuredHeight();
        // Row height plus a dimension from resources, used as the step between row tops.
        int itemSize = cityManagerAdapter.context.getResources().getDimensionPixelSize(2131165438) + measuredHeight;
        // pendingPosition is computed only while it is 0, so later frames and drags reuse the
        // first result.
        if (cityManagerAdapter.pendingPosition == 0) {
            CityManagerCallback dayBackground = (CityManagerCallback) cityManagerAdapter.clickCallback;
            if (dayBackground != null) {
                WeatherCityManagerActivity activity = dayBackground.activity;
                int m = WeatherUtils.dpToPx(activity, 132.0f);
                View headerView = activity.searchView;
                // Falls back to 132 dp when the search view or the toolbar is missing.
                int topHeight = headerView != null && activity.toolbar != null ? headerView.getHeight() + activity.toolbar.getHeight() : m;
                // height left for the list below the top views
                cityManagerAdapter.pendingPosition = WeatherUtils.getScreenHeight(cityManagerAdapter.context) - topHeight
                        - cityManagerAdapter.context.getResources().getDimensionPixelSize(2131165449)
                        - cityManagerAdapter.context.getResources().getDimensionPixelSize(2131165518)
                        - cityManagerAdapter.context.getResources().getDimensionPixelSize(2131165519);
            }
        }
        // The limit is pendingPosition less one itemSize. From 1000 with itemSize 200, this
        // gives 800 and a count of 800 / 200 + 1 = 5.
        cityManagerAdapter.visibleItemCount = (cityManagerAdapter.pendingPosition - itemSize) / itemSize + 1;
        // When moving down and every row is on screen, the row's top (itemSize × position) stops
        // at pendingPosition less one itemSize. Example: itemSize 200, position 3 and a limit of
        // 800 cap dY at 200.
        if (!(dY <= 0.0f) && recyclerView.getChildCount() <= cityManagerAdapter.visibleItemCount) {
            int itemTop = itemSize * adapterPosition;
            int limit = cityManagerAdapter.pendingPosition - itemSize;
            if (itemTop + dY > limit) {
                dY = limit - itemTop;
            }
        } else {
            boolean hasLocation = cityManagerAdapter.hasLocation;
            // minPosition is 1 with a location city, or with a header when this row is at position
            // 1; otherwise it is 0.
            int minPosition = !hasLocation && (!cityManagerAdapter.hasHeader || adapterPosition != 1) ? 0 : 1;
            float f3;
            // Without a location city, the top row cannot be dragged upward.
            if (!hasLocation && adapterPosition <= minPosition && dY < 0.0f) {
                f3 = 0.0f;
            } else {
                f3 = dY;
            }
            // The last row cannot be dragged further down.
            if (adapterPosition >= CityManagerAdapter.cityList.size() - 1 && dY > 0.0f) {
                f3 = 0.0f;
            }
            if (f3 < 0.0f) {
                int quarter = (int) (itemSize / 4.0f);
                // With a location city, row 1 may rise at most a quarter row toward the first row:
                // itemSize 200 allows -50.
                if (cityManagerAdapter.hasLocation && adapterPosition == 1 && Math.abs(f3) > quarter) {
                    dY = -quarter;
                } else if (cityManagerAdapter.hasLocation && cityManagerAdapter.hasHeader && adapterPosition == 2) {
                    // With a location and a header, row 2 may rise at most one row and a quarter:
                    // itemSize 200 allows -250.
                    dY = Math.max(-itemSize - quarter, f3);
                } else {
                    dY = f3;
                }
            } else {
                dY = f3;
            }
        }
        SimulatedWaterAnim waterAnim = cityManagerAdapter.touchCallback;
        View itemView = viewHolder.itemView;
        SpringMotion liftAnimation = waterAnim.liftAnimation;
        SpringMotion tiltAnimation = waterAnim.tiltAnimation;
        // touchDown lets this block run on the first active frame only: scale springs to 1100 (1.1
        // through ScaleYProperty), lift springs to 60, and tilt only gets its target and a final
        // position signed by drag direction.
        if (isCurrentlyActive && !waterAnim.touchDown) {
            WeatherLog.debug("SimulatedWaterAnim", "onDraw: touch_down");
            waterAnim.touchDown = true;
            ScaleYProperty scaleProperty = waterAnim.scaleProperty;
            SpringMotion scaleAnimation = waterAnim.scaleAnimation;
            scaleAnimation.setTarget(itemView, scaleProperty);
            SpringForce scaleSpring = waterAnim.scaleSpring;
            scaleSpring.setStiffness(900.0f);
            scaleSpring.setDampingRatio(0.7f);
            scaleSpring.setFinalPosition(1100.0f);
            scaleAnimation.spring = scaleSpring;
            scaleAnimation.start();
            liftAnimation.setTarget(itemView, SpringMotion.LIFT);
            SpringForce liftSpring = waterAnim.liftSpring;
            liftSpring.setStiffness(900.0f);
            liftSpring.setDampingRatio(0.6f);
            liftSpring.setFinalPosition(60.0f);
            liftAnimation.spring = liftSpring;
            liftAnimation.start();
            tiltAnimation.setTarget(itemView, SpringMotion.TILT);
            SpringForce tiltSpring = waterAnim.tiltSpring;
            tiltSpring.setStiffness(800.0f);
            tiltSpring.setDampingRatio(0.85f);
            tiltSpring.setFinalPosition(dY < 0.0f ? -waterAnim.velFinal : waterAnim.velFinal);
            tiltAnimation.spring = tiltSpring;
        } else if (!isCurrentlyActive && !waterAnim.touchUp) {
            WeatherLog.debug("SimulatedWaterAnim", "onDraw: touch_up");
            waterAnim.touchUp = true;
            if (liftAnimation != null) {
                liftAnimation.animateTo(waterAnim.releaseValue);
            }
        }
        if (isCurrentlyActive) {
            if (waterAnim.velocityTracker == null) {
                // The helper's VelocityTracker is read by reflection from dragHelper and cached;
                // if the field is missing or unreadable, velocity keeps its last value.
                Field trackerField = waterAnim.velocityTrackerField;
                if (trackerField != null) {
                    try {
                        waterAnim.velocityTracker = (VelocityTracker) trackerField.get(cityManagerAdapter.dragHelper);
                    } catch (IllegalAccessException e) {
                        WeatherLog.error("SimulatedWaterAnim", "SimulatedWaterAnim: " + e.getMessage());
                    }
                }
            }
            VelocityTracker tracker = waterAnim.velocityTracker;
            if (tracker != null) {
                // Velocity in pixels per 100 ms, capped at 1500 either way.
                tracker.computeCurrentVelocity(100, 1500.0f);
                waterAnim.velocity = waterAnim.velocityTracker.getYVelocity();
            }
            // Eases velocity into a tilt: (1 - (1 - v/1500)^3) * 10, so v 750 gives 8.75 and v 300
            // gives 4.88, while negative values grow faster in magnitude.
            float velFinal = (float) (1.0 - Math.pow(1.0 - waterAnim.velocity / 1500.0f, 1.5f * 2.0)) * 10.0f;
            WeatherLog.debug("SimulatedWaterAnim", "onDraw: velocity=" + waterAnim.velocity + " , velFinal=" + velFinal);
            // The tilt spring is retargeted only when the value changes.
            if (velFinal != waterAnim.velFinal) {
                waterAnim.velFinal = velFinal;
                if (tiltAnimation.spring != null) {
                    SpringForce spring;
                    // Below 8 the tilt spring softens to damping 0.55 and stiffness 500, and above
                    // 8 it returns to 0.85 and 800; the damping checks make each switch happen
                    // once per crossing instead of every frame.
                    if (Math.abs(velFinal) < 8.0f && (spring = tiltAnimation.spring).getDampingRatio() == 0.85f) {
                        spring.setDampingRatio(0.55f);
                        tiltAnimation.spring.setStiffness(500.0f);
                    } else if (Math.abs(waterAnim.velFinal) > 8.0f) {
                        SpringForce currentSpring = tiltAnimation.spring;
                        if (currentSpring.getDampingRatio() == 0.55f) {
                            currentSpring.setDampingRatio(0.85f);
                            tiltAnimation.spring.setStiffness(800.0f);
                        }
                    }
                }
                tiltAnimation.animateTo(waterAnim.velFinal);
            }
        }
        // Offsets are applied here directly, with dY clamped by the rules above.
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }
}
