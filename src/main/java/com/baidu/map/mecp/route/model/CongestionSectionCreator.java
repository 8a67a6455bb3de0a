/*
 * Rebuilds CongestionSection objects from a Parcel through their Parcel constructor and allocates
 * typed arrays; it backs CongestionSection.CREATOR.
 */
package com.baidu.map.mecp.route.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CongestionSectionCreator implements Parcelable.Creator<CongestionSection> {
    @Override
    public CongestionSection createFromParcel(Parcel source) {
        return new CongestionSection(source);
    }

    @Override
    public CongestionSection[] newArray(int size) {
        return new CongestionSection[size];
    }
}
