/*
 * Presents the hourly chart to accessibility services as virtual views, one for each hour that
 * falls on the interval. Ids are indexes into the layout's lists, and only every hourInterval-th
 * hour gets a node. Each node's cell is lineInterval × hourInterval wide, centred on the hour's
 * point x, and reaches from the top down to minHeight. Every method reads the layout's lists when
 * called, and no actions are handled.
 */
package com.vivo.weather.widget.hourlinechart;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.utils.DescriptionUtils;

import java.util.List;

public final class HourForecastAccessHelper extends ExploreByTouchHelper {
    public final HourForecastLayout layout;
    /**
     * Reused for every node's bounds instead of being allocated on each call.
     */
    public final Rect cellRect = new Rect();

    public HourForecastAccessHelper(final HourForecastLayout layout, final View view) {
        super(view);
        this.layout = layout;
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        // The y coordinate is ignored, and the first matching index wins. With hourInterval 3 and
        // lineInterval 40, a point at x 200 covers 140 to 260.
        for (int i = 0, size = layout.pointList.size(); i < size; ++i) {
            if (i % layout.hourInterval == 0) {
                float left = layout.pointList.get(i).x - layout.lineInterval * layout.hourInterval / 2.f;
                float right = layout.pointList.get(i).x + layout.lineInterval * layout.hourInterval / 2.f;
                if (x >= left && x <= right) {
                    return i;
                }
            }
        }
        return ExploreByTouchHelper.INVALID_ID;
    }

    @Override
    public final void getVisibleVirtualViews(final List<Integer> list) {
        // The ids listed here come from hourDataList, while touch lookup walks pointList. Node
        // filling checks both lists.
        for (int i = 0; i < layout.hourDataList.size(); ++i) {
            if (i % layout.hourInterval == 0) {
                list.add(i);
            }
        }
    }

    @Override
    public final boolean onPerformActionForVirtualView(final int virtualViewId, final int action, final Bundle arguments) {
        // Nothing is performed, so returning false leaves every action unhandled.
        return false;
    }

    @Override
    public final void onPopulateNodeForVirtualView(final int virtualViewId, final AccessibilityNodeInfoCompat node) {
        // An id past either list, or a null entry or point, gets an empty hidden node with an
        // empty description.
        if (layout.hourDataList.size() > virtualViewId && layout.pointList.size() > virtualViewId) {
            ForecastEntry.HourEntry hourEntry = layout.hourDataList.get(virtualViewId);
            HourPoint point = layout.pointList.get(virtualViewId);
            if (hourEntry != null && point != null) {
                float width = point.x;
                cellRect.set((int) (width - layout.lineInterval * layout.hourInterval / 2.f), 0, (int) (width + layout.lineInterval * layout.hourInterval / 2.f), layout.minHeight);
                node.setBoundsInParent(cellRect);
                node.setContentDescription(DescriptionUtils.getHourItemDescription(layout.getContext(), layout.isFolded, hourEntry, layout.tempUnitType));
            } else {
                cellRect.setEmpty();
                node.setBoundsInParent(cellRect);
                node.setVisibleToUser(false);
                node.setContentDescription("");
            }
        } else {
            cellRect.setEmpty();
            node.setBoundsInParent(cellRect);
            node.setVisibleToUser(false);
            node.setContentDescription("");
        }
    }
}
