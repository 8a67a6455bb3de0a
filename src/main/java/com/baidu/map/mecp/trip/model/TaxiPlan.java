/*
 * Describes one taxi plan: its partners, price range and name. It is Parcelable so TaxiInfo can
 * nest a list of plans in its own parcel. writeToParcel and the Parcel constructor must match:
 * partner list first, then minimum price, maximum price and name.
 */
package com.baidu.map.mecp.trip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 
 * 打车方案
 *
 */
public class TaxiPlan implements Parcelable{

	private List<TaxiPartner> partner;
	
	private int minPrice;
	
	private int maxPrice;
	
	private String planName;
	
	
	/**
	 * Rebuilding partners relies on TaxiPartner.CREATOR reading back exactly what TaxiPartner
	 * wrote.
	 */
	public TaxiPlan(Parcel in) {
		partner = in.createTypedArrayList(TaxiPartner.CREATOR);
		minPrice = in.readInt();
		maxPrice = in.readInt();
		planName = in.readString();
	}
	
	/**
	 * TaxiInfo's createTypedArrayList calls this to rebuild each plan in its list.
	 */
	public static final Creator<TaxiPlan> CREATOR = new Creator<TaxiPlan>() {
		@Override
		public TaxiPlan createFromParcel(Parcel in) {
			return new TaxiPlan(in);
		}

		@Override
		public TaxiPlan[] newArray(int size) {
			return new TaxiPlan[size];
		}
	};

	public int getMaxPrice() {
		return maxPrice;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public List<TaxiPartner> getPartner() {
		return partner;
	}

	public String getPlanName() {
		return planName;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public void setPartner(List<TaxiPartner> partner) {
		this.partner = partner;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}
	
	public TaxiPlan(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The partner list goes first. A null list is written as a marker and read back as null.
		dest.writeTypedList(partner);
		dest.writeInt(minPrice);
		dest.writeInt(maxPrice);
		dest.writeString(planName);
	}
}
