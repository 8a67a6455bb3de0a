package com.evmerel.appstore.openinterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the app store's download record (com.evmerel.appstore.openinterface
 * .DownloadPackageData) handed to IDownloadCallback: the package it is about and its download
 * progress (percent).
 */
public class DownloadPackageData implements Parcelable {
    public String mPackageName;
    public int mProgress;

    public DownloadPackageData() {
    }

    protected DownloadPackageData(Parcel in) {
        mPackageName = in.readString();
        mProgress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPackageName);
        dest.writeInt(mProgress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadPackageData> CREATOR = new Creator<DownloadPackageData>() {
        @Override
        public DownloadPackageData createFromParcel(Parcel in) {
            return new DownloadPackageData(in);
        }

        @Override
        public DownloadPackageData[] newArray(int size) {
            return new DownloadPackageData[size];
        }
    };
}
