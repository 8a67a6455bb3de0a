/*
 * Recreates TopUpNestedScrollView.SavedState from a Parcel. The SavedState constructor reads from
 * the parcel first and scrollPosition is read afterwards, so the writer must put the scroll
 * position after whatever that constructor consumes.
 */
package com.vivo.weather.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        TopUpNestedScrollView.SavedState createdFromParcel = new TopUpNestedScrollView.SavedState(source);
        createdFromParcel.scrollPosition = source.readInt();
        return createdFromParcel;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int count) {
        return new TopUpNestedScrollView.SavedState[count];
    }
}
