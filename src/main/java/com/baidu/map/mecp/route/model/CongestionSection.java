/*
 * Holds one congested stretch of road (description, speed, distance, trend and a TRAFFIC status)
 * and carries it across Android Parcels. CongestionSectionCreator rebuilds it by calling the
 * Parcel constructor, so writeToParcel and that constructor must write and read the fields in the
 * same order.
 */
package com.baidu.map.mecp.route.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CongestionSection implements Parcelable {
    public static final Creator<CongestionSection> CREATOR = new CongestionSectionCreator();
    private String description;
    /**
     * Boxed so that an unknown speed can stay null; the parcel code keeps that null by writing a
     * presence byte first.
     */
    private Double speed;
    private int distance;
    private String trend;
    private RoadTrafficInfo.TRAFFIC status;


    public CongestionSection() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(description);
        // A null speed writes only the byte 0 and no double, so the reader checks that byte before
        // it reads a double; a speed of 35.5 writes 1 and then 35.5.
        if (speed == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeDouble(speed);
        }
        out.writeInt(distance);
        out.writeString(trend);
        // The status travels as its int code, and the reader turns it back with TRAFFIC.getValue,
        // which gives null for any code outside 0 to 4.
        out.writeInt(status.getInt());
    }

    public CongestionSection(Parcel in) {
        this.description = in.readString();
        if ( in.readByte() == 0) {
            this.speed = null;
        } else {
            this.speed = in.readDouble();
        }
        this.distance = in.readInt();
        this.trend = in.readString();
        this.status = RoadTrafficInfo.TRAFFIC.getValue(in.readInt());
    }

    public String getDescription() {
        return description;
    }

    public int getDistance() {
        return distance;
    }

    public Double getSpeed() {
        return speed;
    }

    public RoadTrafficInfo.TRAFFIC getStatus() {
        return status;
    }

    public String getTrend() {
        return trend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public void setStatus(RoadTrafficInfo.TRAFFIC status) {
        this.status = status;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
