/*
 * Carries one app package's store listing and download details through an Android Parcel so the
 * record can cross a binder boundary. writeToParcel writes the fields in a fixed order, and both
 * the Parcel constructor and readFromParcel read them back in that same order. All three must
 * change together, or every later field is read as the wrong type. toString builds a debug line
 * from several of the fields, and CREATOR is the hook the Parcelable machinery uses to rebuild
 * single instances and arrays.
 */
package com.evmerel.appstore.openinterface;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PackageData implements Parcelable {
    /**
     * These initial values only matter for objects built with the no-arg constructor, because the
     * Parcel constructor and readFromParcel overwrite every field.
     */
    public long mId = 0;
    public String mTitleZh = null;
    public String mTitleEn = null;
    public float mScore = 0.0f;
    public int mRatersCount = 0;
    public String mPackageName = null;
    public int mVersionCode = -1;
    public String mVersionName = null;
    public String mDownloadUrl = null;
    public long mTotalSize = 0l;
    public String mIconUrl = null;
    public String mPatchStr = null;
    public int mOffical = -1;
    public String mTarget;
    public int mOriginId;
    public String mModuleId;
    public int mIsUpdate;
    public int mNeedKeepStore;
    /**
     * Starts as an empty map, but after a Parcel read it is replaced by whatever readHashMap
     * returns, not merged into.
     */
    public HashMap<String, String> mThirdParams = new HashMap<String, String>();

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<PackageData> CREATOR = new Creator<PackageData>() {
        @Override
        public PackageData createFromParcel(Parcel in) {
            return new PackageData(in);
        }

        @Override
        public PackageData[] newArray(int size) {
            return new PackageData[size];
        }
    };

    public PackageData() {
    }

    public PackageData(Parcel in) {
        mId = in.readLong();
        mTitleZh = in.readString();
        mTitleEn = in.readString();
        mScore = in.readFloat();
        mRatersCount = in.readInt();
        mPackageName = in.readString();
        mVersionCode = in.readInt();
        mVersionName = in.readString();
        mDownloadUrl = in.readString();
        mTotalSize = in.readLong();
        mIconUrl = in.readString();
        mPatchStr = in.readString();
        mOffical = in.readInt();
        mTarget = in.readString();
        mOriginId = in.readInt();
        mModuleId = in.readString();
        mIsUpdate = in.readInt();
        mNeedKeepStore = in.readInt();
        // Read last to match the writeMap call that ends writeToParcel.
        mThirdParams = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written contents include no file descriptors.
        return 0;
    }

    /**
     * Performs the same reads as the Parcel constructor, but into this existing object instead of
     * a new one.
     */
    public void readFromParcel(Parcel in) {
        mId = in.readLong();
        mTitleZh = in.readString();
        mTitleEn = in.readString();
        mScore = in.readFloat();
        mRatersCount = in.readInt();
        mPackageName = in.readString();
        mVersionCode = in.readInt();
        mVersionName = in.readString();
        mDownloadUrl = in.readString();
        mTotalSize = in.readLong();
        mIconUrl = in.readString();
        mPatchStr = in.readString();
        mOffical = in.readInt();
        mTarget = in.readString();
        mOriginId = in.readInt();
        mModuleId = in.readString();
        mIsUpdate = in.readInt();
        mNeedKeepStore = in.readInt();
        mThirdParams = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Each label starts with a space, so the result begins with one, and a null string field
        // prints as the text null.
        sb.append(" id ").append(mId)
                .append(" titleZh ").append(mTitleZh)
                .append(" score ").append(mScore)
                .append(" ratersCount ").append(mRatersCount)
                .append(" packageName ").append(mPackageName)
                .append(" versionCode ").append(mVersionCode)
                .append(" versionName ").append(mVersionName)
                .append(" downloadUrl ").append(mDownloadUrl)
                .append(" totalSize ").append(mTotalSize)
                .append(" iconUrl ").append(mIconUrl)
                .append(" patchStr ").append(mPatchStr)
                .append(" offical ").append(mOffical)
                .append(" originId ").append(mOriginId)
                .append(" modelId ").append(mModuleId)
                .append(" isUpdate ").append(mIsUpdate);

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not consulted; every field is written the same way regardless.
        dest.writeLong(mId);
        dest.writeString(mTitleZh);
        dest.writeString(mTitleEn);
        dest.writeFloat(mScore);
        dest.writeInt(mRatersCount);
        dest.writeString(mPackageName);
        dest.writeInt(mVersionCode);
        dest.writeString(mVersionName);
        dest.writeString(mDownloadUrl);
        dest.writeLong(mTotalSize);
        dest.writeString(mIconUrl);
        dest.writeString(mPatchStr);
        dest.writeInt(mOffical);
        dest.writeString(mTarget);
        dest.writeInt(mOriginId);
        dest.writeString(mModuleId);
        dest.writeInt(mIsUpdate);
        dest.writeInt(mNeedKeepStore);
        // Written after the ints so the final readHashMap in both readers lines up with it.
        dest.writeMap(mThirdParams);
    }
}
