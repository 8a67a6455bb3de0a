/*
 * Converts a ResultPayload to and from the byte array stored in a cursor column, with a pooled
 * Parcel as the go-between that is recycled once the bytes or the object exist.
 */
package com.vivo.weather.search;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultPayloadUtils {
    public static <T> T unmarshall(byte[] bytes,
            Parcelable.Creator<T> creator) {
        Parcel parcel = unmarshall(bytes);
        T item = creator.createFromParcel(parcel);
        // Recycling is safe only after createFromParcel has read everything it needs from the
        // parcel.
        parcel.recycle();
        return item;
    }

    private static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Unmarshalling leaves the position at the end of the data, so it is rewound for the
        // creator to read from the first byte.
        parcel.setDataPosition(0);
        return parcel;
    }

    public static byte[] marshall(ResultPayload payload) {
        // A missing payload gives a null column value rather than an empty array.
        if (payload == null) {
            return null;
        }
        Parcel p = Parcel.obtain();
        payload.writeToParcel(p, 0);
        byte[] bytes = p.marshall();
        p.recycle();
        return bytes;
    }
}
