/*
 * Rebuilds HourForecastScrollView.SavedState from a parcel. The SavedState constructor reads its
 * own part first, and the scroll position int is read after it, so the write side must follow the
 * same order.
 */
package com.vivo.weather.widget.hourlinechart;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        HourForecastScrollView.SavedState vSavedState = new HourForecastScrollView.SavedState(in);
        vSavedState.scrollPosition = in.readInt();
        return vSavedState;
    }

    @Override
    public final Object[] newArray(int i) {
        return new HourForecastScrollView.SavedState[i];
    }
}
