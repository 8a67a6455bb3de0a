/*
 * Holds one position record (a timestamp string, a LatLng point, a heading angle, a speed and an
 * int order state) and moves it across Android Parcel boundaries. writeToParcel writes the fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. Any added or
 * reordered field must change both methods together.
 */
package com.baidu.mapcomplatform.comapi.synchronization.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * 司机位置控制
 */
public final class DriverPosition implements Parcelable {
    
    private String timeStamp;
    private LatLng point;
    private double angle;
    private double speed;
    private int orderStateInPosition;
    
    public DriverPosition() {
        timeStamp = null;
        point = null;
        angle = 0.;
        speed = 0.;
        orderStateInPosition = 0;
    }
    
    public String getTimeStamp() {
        return timeStamp;
    }

    public LatLng getPoint() {
        return point;
    }

    public double getAngle() {
        return angle;
    }

    public double getSpeed() {
        return speed;
    }

    public int getOrderStateInPosition() {
        return orderStateInPosition;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }

    public void setAngle(double angle) {
        // Clamps the heading to the closed range 0 to 360: -15 becomes 0, 400 becomes 360, and 360
        // stays 360. NaN fails both comparisons and is stored unchanged.
        if (angle < 0) {
            this.angle = 0.;
        } else if (angle >= 360.) {
            this.angle = 360.;
        } else {
            this.angle = angle;
        }
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setOrderStateInPosition(int orderStateInPosition) {
        this.orderStateInPosition = orderStateInPosition;
    }

    @Override
    public int describeContents() {
        
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in DriverPosition(Parcel). A null point is recorded
        // as null, so readParcelable returns null for it.
        dest.writeString(timeStamp);
        dest.writeParcelable(point, flags);
        dest.writeDouble(angle);
        dest.writeDouble(speed);
        dest.writeInt(orderStateInPosition);
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<DriverPosition> CREATOR = new Parcelable.Creator<DriverPosition>() {
        public DriverPosition createFromParcel(Parcel source) {
            return new DriverPosition(source);
        }

        public DriverPosition[] newArray(int size) {
            return new DriverPosition[size];
        }
    };

    public DriverPosition(Parcel in) {
        timeStamp = in.readString();
        // The LatLng class loader is passed so the nested Parcelable's class can be resolved while
        // unmarshalling.
        point     = in.readParcelable(LatLng.class.getClassLoader());
        angle     = in.readDouble();
        speed     = in.readDouble();
        orderStateInPosition = in.readInt();
    }
    
}
