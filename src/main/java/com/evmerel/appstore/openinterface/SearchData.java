/*
 * Carries a search keyword together with origin, module and keep-store values through an Android
 * Parcel. writeToParcel and both readers use the same four-field order, int, string, string, int,
 * so all three must change together or the values shift into the wrong fields.
 */
package com.evmerel.appstore.openinterface;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchData implements Parcelable {
    public int mOriginId;
    public String mModuleId;
    public String mKeyWord;
    public int mNeedKeepStore;

    public static final Creator<SearchData> CREATOR = new Creator<SearchData>() {
        @Override
        public SearchData createFromParcel(Parcel in) {
            return new SearchData(in);
        }

        @Override
        public SearchData[] newArray(int size) {
            return new SearchData[size];
        }
    };

    /**
     * Overwrites all four fields; the no-arg constructor leaves them at 0 and null instead.
     */
    public SearchData(Parcel in) {
        mOriginId = in.readInt();
        mModuleId = in.readString();
        mKeyWord = in.readString();
        mNeedKeepStore = in.readInt();
    }

    public SearchData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Repeats the constructor's reads into this existing instance rather than allocating a new
     * one.
     */
    public void readFromParcel(Parcel in) {
        mOriginId = in.readInt();
        mModuleId = in.readString();
        mKeyWord = in.readString();
        mNeedKeepStore = in.readInt();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Strings that are null print as the text null, so the output is never shortened by a
        // missing keyword or module.
        sb.append(" mOriginId ").append(mOriginId)
                .append(" mModuleId ").append(mModuleId)
                .append(" mKeyWord ").append(mKeyWord)
                .append("mNeedKeepStore ").append(mNeedKeepStore);

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mOriginId);
        dest.writeString(mModuleId);
        dest.writeString(mKeyWord);
        dest.writeInt(mNeedKeepStore);
    }
}
