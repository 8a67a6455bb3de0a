/*
 * Holds one minute rain forecast: a description and a short description, a source type and its
 * name, a coordinate type, and a list of precipitation values. It can be passed between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must keep the same
 * field order. isParticleFall reports whether any value in the list is nonzero.
 */
package com.vivo.weather.rainpage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MinuteRainEntry implements Parcelable {
    private static final String TAG = "MinuteRainEntry";

    public static final Creator<MinuteRainEntry> CREATOR = new Creator<MinuteRainEntry>() {
        @Override
        public MinuteRainEntry createFromParcel(Parcel in) {
            return new MinuteRainEntry(in);
        }

        @Override
        public MinuteRainEntry[] newArray(int size) {
            return new MinuteRainEntry[size];
        }
    };
    /**
     * Without a setter call, the source type stays -1 and the name stays empty.
     */
    private int mSourceType = -1;
    private String sourceTypeName = "";
    private ArrayList<Double> mPrecipitationProbability;
    private String mDescription;
    private String mShortDescription;

    private int coordinateType;

    /**
     * The public constructor starts with an empty list, so addPrecipitationData works at once;
     * setPrecipitationProbability(null) would make later adds throw.
     */
    public MinuteRainEntry() {
        mPrecipitationProbability = new ArrayList<>();
    }

    /**
     * The fields are read in the exact order writeToParcel writes them; changing one order without
     * the other breaks unparceling.
     */
    private MinuteRainEntry(Parcel in) {
        mDescription = in.readString();
        mSourceType = in.readInt();
        coordinateType = in.readInt();
        mShortDescription = in.readString();
        sourceTypeName = in.readString();
        mPrecipitationProbability = in.readArrayList(Double.class.getClassLoader());
    }

    public void addPrecipitationData(double precipitationData) {
        mPrecipitationProbability.add(precipitationData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns the entry's own list, so changes made by a caller also change this entry.
     */
    public ArrayList<Double> getPrecipitationProbability() {
        return mPrecipitationProbability;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public int getSourceType() {
        return mSourceType;
    }

    public String getSourceTypeName() {
        return sourceTypeName;
    }

    /**
     * Returns true as soon as one nonzero value is found; a null or empty list returns false.
     */
    public boolean isParticleFall() {
        if (mPrecipitationProbability == null || mPrecipitationProbability.size() == 0) {
            return false;
        }

        for (int i = 0; i < mPrecipitationProbability.size(); i++) {
            if (0 != mPrecipitationProbability.get(i)) {
                return true;
            }
        }

        return false;
    }

    public void setCoordinateType(int type) {
        coordinateType = type;
    }

    public void setDescription(String Description) {
        this.mDescription = Description;
    }

    public void setPrecipitationProbability(ArrayList<Double> precipitationProbability) {
        this.mPrecipitationProbability = precipitationProbability;
    }

    public void setShortDescription(String mShortDescription) {
        this.mShortDescription = mShortDescription;
    }

    public void setSourceType(int mSourceType) {
        this.mSourceType = mSourceType;
    }

    public void setSourceTypeName(String name) {
        sourceTypeName = name;
    }

    /**
     * The write order must match the Parcel constructor: description, source type, coordinate
     * type, short description, source name, then the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDescription);
        dest.writeInt(mSourceType);
        dest.writeInt(coordinateType);
        dest.writeString(mShortDescription);
        dest.writeString(sourceTypeName);
        dest.writeList(mPrecipitationProbability);
    }
}
