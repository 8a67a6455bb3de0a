/*
 * Saves the horizontal scroll offset in its own SavedState parcel, and on restore posts a scrollTo
 * so that the offset is applied once layout has sized the content.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view of the daily forecast chart; its saved state keeps the scroll position,
 * restored when the view is laid out again.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.scrollPosition = getScrollX();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not this class's SavedState goes straight to the superclass, and no
        // offset is restored.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        final int scrollPosition = savedState.scrollPosition;
        // The scroll is posted rather than made now because, before layout, the content has no
        // width yet, so scrollTo would clamp the offset to 0; the vertical offset is left
        // unchanged.
        post(() -> scrollTo(scrollPosition, getScrollY()));
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator2();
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
            // The int follows the superclass fields, so a reader must first consume the superclass
            // state and then read this value.
            dest.writeInt(scrollPosition);
        }
    }
}
