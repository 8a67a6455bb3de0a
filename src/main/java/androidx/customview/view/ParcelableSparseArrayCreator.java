/*
 * Creates ParcelableSparseArray objects from a parcel, passing the class loader through when the
 * platform supplies one and null otherwise, and makes typed arrays for Parcel's array reads.
 */
package androidx.customview.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.torviria.widget.vbadgedrawable.internal.ParcelableSparseArray;

/**
 * Parcelable creator (kind 3: ParcelableSparseArray).
 */
public final class ParcelableSparseArrayCreator implements Parcelable.ClassLoaderCreator {
    public final int r;

    public ParcelableSparseArrayCreator(int i) {
        this.r = i;
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ParcelableSparseArray(parcel, loader);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableSparseArray(parcel, null);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of size entries, all null, which the parcel then fills.
        return new ParcelableSparseArray[size];
    }
}
