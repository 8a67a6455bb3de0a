/*
 * Describes one life card and carries it across process or component boundaries as a Parcelable.
 * The no-arg constructor sets display defaults, while the int constructor sets nothing and is used
 * by CREATOR, which then overwrites every written field. writeToParcel and createFromParcel must
 * read and write the same fields in the same order and with the same types.
 */
package com.vivo.weather.dataentry;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeCardInfo implements android.os.Parcelable {

    /**
     * Not set by the no-arg constructor, so a new card starts disabled with a null title.
     */
    public boolean enabled;
    public String title;
    public String content;
    public String subtitle;
    public int level;
    public String detail;
    public int iconRes;
    public String tip;
    public int status;
    public String link;
    public String extra;
    public String displayValue;
    // not written to the parcel
    public String summary;
    public int sortOrder;

    /**
     * displayValue starts at "--", and iconRes and sortOrder start at -1 to mark unset values.
     * enabled, title and summary keep Java defaults.
     */
    public LifeCardInfo() {
        content = "";
        subtitle = "";
        level = 0;
        detail = "";
        iconRes = -1;
        tip = "";
        status = 0;
        link = "";
        extra = "";
        displayValue = "--";
        sortOrder = -1;
    }

    // leaves every field at its default value
    public LifeCardInfo(int i) {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * enabled goes out as one byte, 1 or 0. A new field must be added at the same position here
     * and in createFromParcel, or every later read shifts onto the wrong value.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.subtitle);
        dest.writeInt(this.level);
        dest.writeString(this.detail);
        dest.writeInt(this.iconRes);
        dest.writeString(this.tip);
        dest.writeInt(this.status);
        dest.writeString(this.link);
        dest.writeString(this.extra);
        dest.writeString(this.displayValue);
        dest.writeInt(this.sortOrder);
    }

    public static final Parcelable.Creator<LifeCardInfo> CREATOR = new Parcelable.Creator<LifeCardInfo>() {
        @Override
        public LifeCardInfo createFromParcel(Parcel in) {
            // Read back in writeToParcel's order.
            LifeCardInfo info = new LifeCardInfo(0);
            // Any non-zero byte reads back as true, mirroring the 1/0 written above.
            info.enabled = in.readByte() != 0;
            info.title = in.readString();
            info.content = in.readString();
            info.subtitle = in.readString();
            info.level = in.readInt();
            info.detail = in.readString();
            info.iconRes = in.readInt();
            info.tip = in.readString();
            info.status = in.readInt();
            info.link = in.readString();
            info.extra = in.readString();
            info.displayValue = in.readString();
            info.sortOrder = in.readInt();
            return info;
        }

        // Required by Parcelable.Creator for typed arrays; every slot starts as null.
        @Override
        public LifeCardInfo[] newArray(int size) {
            return new LifeCardInfo[size];
        }
    };
}
