package com.vivo.weather.dataentry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.a_2;

public class AssistantSessionBoxEntry implements Parcelable{
    public String name;
    public int type;
    public String content;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // CREATOR must read name, type and content back in this same order.
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(content);
    }

    @Override
    public final String toString() {
        return "mName:"+name+", mType:"+type+", mContent:"+content;
    }

    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<AssistantSessionBoxEntry> CREATOR=new a_2(19);
}
