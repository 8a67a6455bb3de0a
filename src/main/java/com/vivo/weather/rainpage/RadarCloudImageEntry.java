/*
 * Holds one radar frame: the image URL, a latitude/longitude box given by its left-bottom and
 * right-top corners, a timestamp and an in-memory bitmap. The Parcelable code writes every field
 * except the bitmap, and the private constructor reads them back in the same order, so the two
 * methods must change together.
 */
package com.vivo.weather.rainpage;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class RadarCloudImageEntry implements Parcelable {
    public static final Creator<RadarCloudImageEntry> CREATOR = new Creator<RadarCloudImageEntry>() {
        @Override
        public RadarCloudImageEntry[] newArray(int size) {
            return new RadarCloudImageEntry[size];
        }

        @Override
        public RadarCloudImageEntry createFromParcel(Parcel in) {
            return new RadarCloudImageEntry(in);
        }
    };
    /**
     * The bitmap is not parceled, so an entry rebuilt from a Parcel has no bitmap until one is set
     * again.
     */
    private Bitmap mCloudImageBitmap;
    private String mImageUrl;
    private double mLeftBottomLatitude;
    private double mLeftBottomLongitude;
    private double mRightTopLatitude;
    private double mRightTopLongitude;
    private long timeStamp;

    public RadarCloudImageEntry() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: URL, left-bottom latitude, left-bottom
     * longitude, timestamp, right-top latitude, right-top longitude.
     */
    private RadarCloudImageEntry(Parcel in) {
        this.mImageUrl = in.readString();
        this.mLeftBottomLatitude = in.readDouble();
        this.mLeftBottomLongitude = in.readDouble();
        this.timeStamp = in.readLong();
        this.mRightTopLatitude = in.readDouble();
        this.mRightTopLongitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bitmap getCloudImageBitmap() {
        return this.mCloudImageBitmap;
    }

    public String getImageUrl() {
        return this.mImageUrl;
    }

    public double getLeftBottomLatitude() {
        return this.mLeftBottomLatitude;
    }

    public double getLeftBottomLongitude() {
        return this.mLeftBottomLongitude;
    }

    public double getRightTopLatitude() {
        return this.mRightTopLatitude;
    }

    public double getRightTopLongitude() {
        return this.mRightTopLongitude;
    }

    /**
     * Returns milliseconds, because the setter multiplies its input by 1000.
     */
    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setCloudImageBitmap(Bitmap bitmap) {
        this.mCloudImageBitmap = bitmap;
    }

    public void setImageUrl(String url) {
        this.mImageUrl = url;
    }

    public void setLeftBottomLatitude(double latitude) {
        this.mLeftBottomLatitude = latitude;
    }

    public void setLeftBottomLongitude(double longitude) {
        this.mLeftBottomLongitude = longitude;
    }

    public void setRightTopLatitude(double latitude) {
        this.mRightTopLatitude = latitude;
    }

    public void setRightTopLongitude(double longitude) {
        this.mRightTopLongitude = longitude;
    }

    // Stored in milliseconds, given in seconds
    public void setTimeStamp(long timeStamp) {
        // The Parcel constructor assigns the field directly, so a round trip keeps milliseconds
        // without scaling again; for example, 60 becomes 60000.
        this.timeStamp = timeStamp * 1000;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The timestamp sits between the two corners; changing this order without changing the
        // Parcel constructor would mix up the fields when they are read back.
        out.writeString(this.mImageUrl);
        out.writeDouble(this.mLeftBottomLatitude);
        out.writeDouble(this.mLeftBottomLongitude);
        out.writeLong(this.timeStamp);
        out.writeDouble(this.mRightTopLatitude);
        out.writeDouble(this.mRightTopLongitude);
    }
}
