/*
 * Holds daily life-index readings: UV, dressing, comfort, SPF and umbrella. Integer indexes start
 * at -1 and texts at "", so an unset value can be told apart from a stored one, provided callers
 * never store -1 themselves. Access is through plain getters and setters with no validation or
 * range checks. The object is Serializable, so it travels with FragmentInfo.
 */
package com.vivo.weather.dataentry;

import java.io.Serializable;

public class IndexEntry implements Serializable {

    /**
     * -1 marks a value that was never set.
     */
    private int mUvindex = -1;
    private int mDressIndex = -1;
    private String mDressCategory = "";
    private String mDressDetails = "";
    private int mComfortIndex = -1;
    private String mComfortCategory = "";
    private String mComfortDetails = "";
    private int mSpfIndex = -1;
    private String mSpfCategory = "";
    private String mSpfDetails = "";
    private int mUmbrellaIndex = -1;

    public String getmComfortCategory() {
        return mComfortCategory;
    }

    public String getmComfortDetails() {
        return mComfortDetails;
    }

    public int getmComfortIndex() {
        return mComfortIndex;
    }

    public String getmDressCategory() {
        return mDressCategory;
    }

    public String getmDressDetails() {
        return mDressDetails;
    }

    public int getmDressIndex() {
        return mDressIndex;
    }

    public String getmSpfCategory() {
        return mSpfCategory;
    }

    public String getmSpfDetails() {
        return mSpfDetails;
    }

    public int getmSpfIndex() {
        return mSpfIndex;
    }

    public int getmUmbrellaIndex() {
        return mUmbrellaIndex;
    }

    public int getmUvindex() {
        return mUvindex;
    }

    public void setmComfortCategory(String mComfortCategory) {
        this.mComfortCategory = mComfortCategory;
    }

    public void setmComfortDetails(String mComfortDetails) {
        this.mComfortDetails = mComfortDetails;
    }

    public void setmComfortIndex(int mComfortIndex) {
        this.mComfortIndex = mComfortIndex;
    }

    public void setmDressCategory(String mDressCategory) {
        this.mDressCategory = mDressCategory;
    }

    public void setmDressDetails(String mDressDetails) {
        this.mDressDetails = mDressDetails;
    }

    public void setmDressIndex(int mDressIndex) {
        this.mDressIndex = mDressIndex;
    }

    public void setmSpfCategory(String mSpfCategory) {
        this.mSpfCategory = mSpfCategory;
    }

    public void setmSpfDetails(String mSpfDetails) {
        this.mSpfDetails = mSpfDetails;
    }

    public void setmSpfIndex(int mSpfIndex) {
        this.mSpfIndex = mSpfIndex;
    }

    public void setmUmbrellaIndex(int mUmbrellaIndex) {
        this.mUmbrellaIndex = mUmbrellaIndex;
    }

    public void setmUvindex(int mUvindex) {
        this.mUvindex = mUvindex;
    }

    @Override
    public String toString() {
        // Lists every index, the two categories, comfort details and the umbrella index, but not
        // the dressing or SPF detail text.
        return  "IndexEntry:{" +
                "mUvindex = " + mUvindex +
                ", mDressIndex = " + mDressIndex +
                ", mDressCategory = " + mDressCategory +
                ", mComfortIndex = " + mComfortIndex +
                ", mComfortCategory = " + mComfortCategory +
                ", mComfortDetails = " + mComfortDetails +
                ", mSpfIndex = " + mSpfIndex +
                ", mSpfCategory = " + mSpfCategory +
                ", mUmbrellaIndex = " + mUmbrellaIndex;
    }
}
