package com.baidu.map.mecp.trip.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maps SDK's taxi partner model (absent from this tree): one partner of a
 * TaxiPlan, carried through a Parcel with the plan; the tree reads no field of it.
 */
public class TaxiPartner implements Parcelable {

	public static final Creator<TaxiPartner> CREATOR = new Creator<TaxiPartner>() {
		@Override
		public TaxiPartner createFromParcel(Parcel in) {
			return new TaxiPartner();
		}

		@Override
		public TaxiPartner[] newArray(int size) {
			return new TaxiPartner[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
