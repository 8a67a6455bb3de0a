package com.vivo.assistant.vcorentsdk.template;

import android.os.Parcel;

/** Stand-in for the assistant card SDK's text template (tempType 2): its content line. */
public final class ContentTemp02 implements ContentTemp {
    public String content;

    public ContentTemp02() {
    }

    private ContentTemp02(Parcel in) {
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(content);
    }

    public static final Creator<ContentTemp02> CREATOR = new Creator<ContentTemp02>() {
        @Override
        public ContentTemp02 createFromParcel(Parcel in) {
            return new ContentTemp02(in);
        }

        @Override
        public ContentTemp02[] newArray(int size) {
            return new ContentTemp02[size];
        }
    };
}
