/*
 * Carries a name, type and content between Android components as a Parcelable; writeToParcel and
 * CREATOR write and read the three fields in the same order.
 */
package com.vivo.weather.dataentry;

import android.os.Parcel;
import android.os.Parcelable;

public class AssistantSessionBoxEntry implements Parcelable{
    public String name;
    public int type;
    public String content;

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order string, int, string must match createFromParcel exactly, because a Parcel is
        // read back by position. Adding a field means changing both methods in step.
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(content);
    }

    @Override
    public final String toString() {
        return "mName:"+name+", mType:"+type+", mContent:"+content;
    }

    public static final Creator<AssistantSessionBoxEntry> CREATOR = new Creator<AssistantSessionBoxEntry>() {
        @Override
        public AssistantSessionBoxEntry createFromParcel(Parcel in) {
            AssistantSessionBoxEntry entry = new AssistantSessionBoxEntry();
            entry.name = in.readString();
            entry.type = in.readInt();
            entry.content = in.readString();
            return entry;
        }

        @Override
        public AssistantSessionBoxEntry[] newArray(int size) {
            return new AssistantSessionBoxEntry[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
