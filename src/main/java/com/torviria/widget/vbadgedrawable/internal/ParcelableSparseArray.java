/*
 * Stores Parcelable values under int keys and writes them to a Parcel as a count, an int array of
 * keys and a Parcelable array of values. The Parcel constructor reads the same three items back in
 * that order and re-inserts each key with its value.
 */
package com.torviria.widget.vbadgedrawable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.ParcelableSparseArrayCreator;

public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new ParcelableSparseArrayCreator(3);

    @Override
    public final int describeContents() {
        return 0;
    }

    public ParcelableSparseArray(Parcel parcel, ClassLoader classLoader) {
        int count = parcel.readInt();
        int[] iArr = new int[count];
        parcel.readIntArray(iArr);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        for (int i = 0; i < count; i++) {
            put(iArr[i], readParcelableArray[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int size = size();
        int[] iArr = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        // Index i of both arrays holds one key and its value, so the two arrays stay aligned for
        // the reader.
        for (int i2 = 0; i2 < size; i2++) {
            iArr[i2] = keyAt(i2);
            parcelableArr[i2] = valueAt(i2);
        }
        parcel.writeInt(size);
        parcel.writeIntArray(iArr);
        parcel.writeParcelableArray(parcelableArr, i);
    }
}
