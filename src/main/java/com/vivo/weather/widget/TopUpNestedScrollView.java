/*
 * A NestedScrollView that puts its vertical scroll offset in its own SavedState on save; on
 * restore it hands the superclass its part and posts a scrollTo, so the offset is applied after
 * the next layout has given the content its height.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Base of the weather page's scroll view: a NestedScrollView whose saved state keeps the scroll
 * position, restored when the view is laid out again.
 */
public class TopUpNestedScrollView extends NestedScrollView {

    public TopUpNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets subclasses or layouts pass a default style attribute through to NestedScrollView.
     */
    public TopUpNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.scrollPosition = getScrollY();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A foreign state type is handed to NestedScrollView as it is, and no offset is restored.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        final int scrollPosition = savedState.scrollPosition;
        // Posted so that it runs after layout; called now, before the content has its height, the
        // offset would be clamped to 0. The horizontal offset is kept.
        post(() -> scrollTo(getScrollX(), scrollPosition));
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
            // Written after the superclass fields, so the parcel order is superclass state first,
            // then the offset.
            dest.writeInt(scrollPosition);
        }
    }
}
