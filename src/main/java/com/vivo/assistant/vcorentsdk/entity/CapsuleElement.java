/*
 * Describes a capsule element (id, title, color, icon, timeout and click intent) and writes it to
 * a Parcel in a fixed field order.
 */
package com.vivo.assistant.vcorentsdk.entity;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ParcelableCreatorDispatcher;

public final class CapsuleElement implements Parcelable {
    public static final Parcelable.Creator<CapsuleElement> CREATOR = new ParcelableCreatorDispatcher(12);
    public int color;
    public PendingIntent clickIntent;
    public Icon icon;
    public int id;
    public String title;
    public long timeout;

    /**
     * Defaults id to -1 and color to a fixed non-zero value; the int-argument constructor sets
     * nothing, so its fields stay at 0 and null.
     */
    public CapsuleElement() {
        this.id = -1;
        this.color = -16777216;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeInt(this.color);
        parcel.writeParcelable(this.icon, i);
        parcel.writeLong(this.timeout);
        parcel.writeParcelable(this.clickIntent, i);
    }

    public CapsuleElement(int i) {
    }
}
