/*
 * Carries a taxi quote (price, trip and pickup durations, title, description and a list of
 * TaxiPlan entries) and can be passed between Android components as a Parcelable. A Parcel has no
 * field names, so writeToParcel and the Parcel constructor must handle the six fields in the same
 * order. The nested plans are written with writeTypedList and rebuilt through TaxiPlan.CREATOR.
 */
package com.baidu.map.mecp.trip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 出租车信息对象
 *
 */
public class TaxiInfo implements Parcelable{

	private int price;
	
	private int duration;
	
	private int receiveDuration;
	
	private String title;
	
	private String describe;
	
	private List<TaxiPlan> taxiPlanList;
	
	
	
	/**
	 * Reads in exactly the order writeToParcel writes: three ints, two strings, then the typed
	 * list. Swapping any step shifts every later value.
	 */
	public TaxiInfo(Parcel in) {
		price = in.readInt();
		duration = in.readInt();
		receiveDuration = in.readInt();
		title = in.readString();
		describe = in.readString();
		// createTypedArrayList returns null when writeTypedList was given null, so a null plan
		// list survives the round trip as null.
		taxiPlanList = in.createTypedArrayList(TaxiPlan.CREATOR);
	}
	
	/**
	 * Required by Parcelable so the framework can rebuild single TaxiInfo objects and arrays from
	 * a Parcel.
	 */
	public static final Creator<TaxiInfo> CREATOR = new Creator<TaxiInfo>() {
		@Override
		public TaxiInfo createFromParcel(Parcel in) {
			return new TaxiInfo(in);
		}

		@Override
		public TaxiInfo[] newArray(int size) {
			return new TaxiInfo[size];
		}
	};

	public String getDescribe() {
		return describe;
	}

	public int getDuration() {
		return duration;
	}

	public int getPrice() {
		return price;
	}

	public int getReceiveDuration() {
		return receiveDuration;
	}

	public List<TaxiPlan> getTaxiPlanList() {
		return taxiPlanList;
	}

	public String getTitle() {
		return title;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setReceiveDuration(int receiveDuration) {
		this.receiveDuration = receiveDuration;
	}

	public void setTaxiPlanList(List<TaxiPlan> taxiPlanList) {
		this.taxiPlanList = taxiPlanList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public TaxiInfo() {}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special-content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(price);
		dest.writeInt(duration);
		dest.writeInt(receiveDuration);
		dest.writeString(title);
		dest.writeString(describe);
		dest.writeTypedList(taxiPlanList);
	}
}
