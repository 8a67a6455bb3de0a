/*
 * Parcelable creator that rebuilds MyHorizontalScrollView.SavedState. The parcel is first passed
 * to the SavedState constructor, and then scrollPosition is read as the following int, so the
 * fields must be read in the order they were written.
 */
package com.vivo.weather.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator2 implements Parcelable.Creator<MyHorizontalScrollView.SavedState> {
    public SavedStateCreator2() {
    }

    @Override
    public MyHorizontalScrollView.SavedState createFromParcel(Parcel parcel) {
        MyHorizontalScrollView.SavedState savedState = new MyHorizontalScrollView.SavedState(parcel);
        savedState.scrollPosition = parcel.readInt();
        return savedState;
    }

    @Override
    public MyHorizontalScrollView.SavedState[] newArray(int i) {
        return new MyHorizontalScrollView.SavedState[i];
    }
}
