package com.vivo.assistant.vcorentsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the assistant card SDK's lock-screen part of a card (none set by this app). */
public final class NewLockScreen implements Parcelable {
    public NewLockScreen() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Creator<NewLockScreen> CREATOR = new Creator<NewLockScreen>() {
        @Override
        public NewLockScreen createFromParcel(Parcel in) {
            return new NewLockScreen();
        }

        @Override
        public NewLockScreen[] newArray(int size) {
            return new NewLockScreen[size];
        }
    };
}
