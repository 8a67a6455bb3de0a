/*
 * Turns one touch gesture into range-selection events once startSlideSelection has armed it with
 * an anchor item. While armed it claims the RecyclerView's touch events, tracks the item under the
 * finger as end, and reports only the change between the previous and the new sorted range. The
 * gesture ends when a finger lifts or the gesture is cancelled, which disarms it until the next
 * startSlideSelection.
 */
package com.vivo.weather.widget.recyclerview;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Slide multi-select over a list (the city manager's): once a slide starts on an item
 * (startSlideSelection), moving the finger over the list reports the covered range to the
 * listener (SlideMultiSelectionProcessor, which applies its Mode) until the finger is lifted.
 */
public final class SlideSelectTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnSlideSelectListener {
        void onSelectionStarted(int start);

        void onSelectChange(int start, int end, boolean isSelected);

        void onSelectionFinished();
    }

    /**
     * May be null; the range is then still tracked, but nothing is reported.
     */
    public OnSlideSelectListener config;
    /**
     * start is the anchor and end the item under the finger; lastStart and lastEnd hold the sorted
     * range last reported, so each move reports only the difference.
     */
    private boolean active;
    private int start;
    private int end;
    private int lastStart;
    private int lastEnd;

    public void init() {
        active = false;
        // All four are reset to NO_POSITION (-1), and the listener is not told.
        start = end = lastStart = lastEnd = RecyclerView.NO_POSITION;
    }

    public void startSlideSelection(int position) {
        init();
        active = true;
        start = end = lastStart = lastEnd = position;
        if (config != null) {
            config.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Returning true sends the rest of the gesture to onTouchEvent instead of the children,
        // but only while armed and the list has at least one item.
        return active && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (!active) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                // A move over a gap between items, or over the item already reported, changes
                // nothing.
                if (position != RecyclerView.NO_POSITION && position != end) {
                    end = position;
                    notifyRange();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // POINTER_UP also ends the selection, so lifting a second finger stops it even while
            // the first is still down.
            case MotionEvent.ACTION_POINTER_UP:
                active = false;
                if (config != null) {
                    config.onSelectionFinished();
                }
                break;
            default:
                break;
        }
    }

    // Items newly covered by the slide are reported selected, items it leaves again unselected.
    private void notifyRange() {
        // Example: the anchor is 5 and the last range is 5..7; the finger moves to 3, so the new
        // range is 3..5. Items 3..4 are reported selected and 6..7 unselected.
        int newStart = Math.min(start, end);
        int newEnd = Math.max(start, end);
        if (config != null) {
            if (newStart > lastStart) {
                config.onSelectChange(lastStart, newStart - 1, false);
            } else if (newStart < lastStart) {
                config.onSelectChange(newStart, lastStart - 1, true);
            }
            if (newEnd > lastEnd) {
                config.onSelectChange(lastEnd + 1, newEnd, true);
            } else if (newEnd < lastEnd) {
                config.onSelectChange(newEnd + 1, lastEnd, false);
            }
        }
        lastStart = newStart;
        lastEnd = newEnd;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
