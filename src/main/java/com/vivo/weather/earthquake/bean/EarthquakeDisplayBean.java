/*
 * Holds the values shown for one earthquake alert and carries them between Android components as a
 * Parcelable. Callers fill it through setters or the no-arg constructor. The Parcel constructor
 * and writeToParcel form one pair: a Parcel is read by position, so both must handle the same
 * fields in the same order with the same types. CREATOR is the hook Android uses to rebuild an
 * instance, or an array of them, from a Parcel.
 */
package com.vivo.weather.earthquake.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EarthquakeDisplayBean implements Parcelable {
    // 事件id
    private long eventId;
    // 地震类型
    private String type;
    // 地震级别
    private float magnitude;
    // 地震中心
    private String epicenter;
    // 当前位置
    private String curLocation;
    // 震中距离
    private int distant;
    // 地震烈度
    private float intensity;
    // 地震烈度描述
    private String intensityDesc;
    // 倒计时
    private int countdown;
    // 发出时间
    private long startTime;
    // 距发出时间
    private long diffMills;
    /**
     * Stored and parcelled as a float, so fractional values survive the round trip, unlike the int
     * and long timing fields around it.
     */
    private float allSeconds;
    // 签名
    private List<String> signature;
    /**
     * Last field in the parcel layout; a new field must be added at the same position in both the
     * Parcel constructor and writeToParcel.
     */
    private int update;


    /**
     * Leaves every field at its Java default (0, 0f, null) until setters fill it.
     */
    public EarthquakeDisplayBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, string, float, string, string, int,
     * float, string, int, long, long, float, string list, int. If one side is reordered or
     * extended alone, every later read is shifted, which gives wrong values or a parcel read
     * error.
     */
    public EarthquakeDisplayBean(Parcel in) {
        this.eventId = in.readLong();
        this.type = in.readString();
        this.magnitude = in.readFloat();
        this.epicenter = in.readString();
        this.curLocation = in.readString();
        this.distant = in.readInt();
        this.intensity = in.readFloat();
        this.intensityDesc = in.readString();
        this.countdown = in.readInt();
        this.startTime = in.readLong();
        this.diffMills = in.readLong();
        this.allSeconds = in.readFloat();
        // A list written as null by writeStringList comes back as null here, not as an empty list.
        this.signature = in.createStringArrayList();
        this.update = in.readInt();
    }

    /**
     * Required by Parcelable; newArray returns an array of the given size whose slots are all
     * null.
     */
    public static final Creator<EarthquakeDisplayBean> CREATOR = new Creator<EarthquakeDisplayBean>() {
        @Override
        public EarthquakeDisplayBean createFromParcel(Parcel in) {
            return new EarthquakeDisplayBean(in);
        }

        @Override
        public EarthquakeDisplayBean[] newArray(int size) {
            return new EarthquakeDisplayBean[size];
        }
    };

    public float getAllSeconds() {
        return allSeconds;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCurLocation() {
        return curLocation;
    }

    public long getDiffMills() {
        return diffMills;
    }

    public int getDistant() {
        return distant;
    }

    public String getEpicenter() {
        return epicenter;
    }

    public long getEventId() {
        return eventId;
    }

    public float getIntensity() {
        return intensity;
    }

    public String getIntensityDesc() {
        return intensityDesc;
    }

    public float getMagnitude() {
        return magnitude;
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this bean.
     */
    public List<String> getSignature() {
        return signature;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public int getUpdate() {
        return update;
    }

    public void setAllSeconds(float allSeconds) {
        this.allSeconds = allSeconds;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCurLocation(String curLocation) {
        this.curLocation = curLocation;
    }

    public void setDiffMills(long diffMills) {
        this.diffMills = diffMills;
    }

    public void setDistant(int distant) {
        this.distant = distant;
    }

    public void setEpicenter(String epicenter) {
        this.epicenter = epicenter;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setIntensityDesc(String intensityDesc) {
        this.intensityDesc = intensityDesc;
    }

    public void setMagnitude(float magnitude) {
        this.magnitude = magnitude;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setSignature(List<String> signature) {
        this.signature = signature;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    /**
     * Null strings and a null signature list print as "null"; the list prints through its own
     * toString.
     */
    @Override
    public String toString() {
        return "EarthquakeDisplayBean{" +
                "eventId=" + eventId +
                ", type='" + type + '\'' +
                ", magnitude=" + magnitude +
                ", epicenter='" + epicenter + '\'' +
                ", curLocation='" + curLocation + '\'' +
                ", distant=" + distant +
                ", intensity=" + intensity +
                ", intensityDesc='" + intensityDesc + '\'' +
                ", countdown=" + countdown +
                ", startTime=" + startTime +
                ", diffMills=" + diffMills +
                ", allSeconds=" + allSeconds +
                ", signature=" + signature +
                ", update=" + update +
                '}';
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field for field; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.eventId);
        dest.writeString(this.type);
        dest.writeFloat(this.magnitude);
        dest.writeString(this.epicenter);
        dest.writeString(this.curLocation);
        dest.writeInt(this.distant);
        dest.writeFloat(this.intensity);
        dest.writeString(this.intensityDesc);
        dest.writeInt(this.countdown);
        dest.writeLong(this.startTime);
        dest.writeLong(this.diffMills);
        dest.writeFloat(this.allSeconds);
        dest.writeStringList(this.signature);
        dest.writeInt(this.update);
    }
}
