/*
 * Keeps the hourly chart (the first child, an HourForecastLayout) in step with horizontal
 * scrolling, and tells it when a touch gesture ends. Every scroll change, whether from a drag, a
 * fling or a restore, passes the new left offset to the chart. Saving stores getScrollX in
 * SavedState, and restoring posts a scrollTo so the offset is applied after layout.
 */
package com.vivo.weather.widget.hourlinechart;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view of the hourly forecast chart: the chart (HourForecastLayout) follows its scroll, and
 * reports how far it was scrolled when the finger lifts; its saved state keeps the scroll position,
 * restored when the view is laid out again.
 */
public class HourForecastScrollView extends HorizontalScrollView {

    public HourForecastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only an HourForecastLayout as the first child gets the offset; any other content scrolls
        // with no notice. l is the new horizontal scroll offset in pixels.
        if (getChildAt(0) instanceof HourForecastLayout) {
            ((HourForecastLayout) getChildAt(0)).updateScrollPosition(l);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the last finger lifting gives ACTION_UP. The report is made before super handles
        // the event, so it comes before any fling that the lift starts.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && getChildAt(0) instanceof HourForecastLayout) {
            ((HourForecastLayout) getChildAt(0)).reportScrollExposure();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.scrollPosition = getScrollX();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        final int scrollPosition = savedState.scrollPosition;
        // Posted so that the content has its width when the scroll runs; an earlier scrollTo would
        // clamp to 0.
        post(() -> scrollTo(scrollPosition, getScrollY()));
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        public int scrollPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The offset is written after the superclass state, which fixes the order in which the
            // parcel is read back.
            dest.writeInt(scrollPosition);
        }
    }
}
