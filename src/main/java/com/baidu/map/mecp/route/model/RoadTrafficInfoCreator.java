/*
 * Serves as RoadTrafficInfo.CREATOR, building each object from a Parcel through its Parcel
 * constructor and allocating typed arrays.
 */
package com.baidu.map.mecp.route.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RoadTrafficInfoCreator implements Parcelable.Creator<RoadTrafficInfo> {
    @Override
    public RoadTrafficInfo createFromParcel(Parcel source) {
        return new RoadTrafficInfo(source);
    }

    @Override
    public RoadTrafficInfo[] newArray(int size) {
        return new RoadTrafficInfo[size];
    }
}
