/*
 * Carries the traffic state of one named road: an error code, text descriptions, an overall
 * TRAFFIC status and a list of CongestionSection details, and it can travel through an Android
 * Parcel. writeToParcel and the Parcel constructor share one field order, and the nested section
 * list is written and read through CongestionSection's own parcel code. RoadTrafficInfoCreator
 * serves as CREATOR and calls the Parcel constructor. OnGetRoadTrafficListener delivers lists of
 * these objects.
 */
package com.baidu.map.mecp.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 道路交通状态实体类
 */
public class RoadTrafficInfo implements Parcelable {
    public static final Creator<RoadTrafficInfo> CREATOR = new RoadTrafficInfoCreator();
    /**
     * 路段错误码
     */
    private int roadError = -1;
    /**
     * 交通描述
     */
    private String description;
    /**
     * 整体交通描述
     */
    private String overallDesc;
    /**
     * 详细路段信息
     */
    private List<CongestionSection> congestionSections;
    /**
     * 交通状态
     */
    private TRAFFIC overallStatus = TRAFFIC.NO_CONGESTION;

    /**
     * 路段名称
     */
    private String roadName;

    /**
     * A new object keeps the field defaults: roadError is -1 and overallStatus is NO_CONGESTION,
     * whose code is 0, until a setter replaces them.
     */
    public RoadTrafficInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(roadError);
        out.writeString(description);
        out.writeString(overallDesc);
        // roadName is written before the section list, which is not the order the fields are
        // declared in; the Parcel constructor reads it in this same position, so the two methods
        // must change together.
        out.writeString(roadName);
        // writeTypedList writes the list length and then each CongestionSection through its
        // writeToParcel; createTypedArrayList in the constructor reads them back with
        // CongestionSection.CREATOR.
        out.writeTypedList(congestionSections);
        out.writeInt(overallStatus.getInt());
    }

    public RoadTrafficInfo(Parcel in) {
        this.roadError = in.readInt();
        this.description = in.readString();
        this.overallDesc = in.readString();
        this.roadName = in.readString();
        this.congestionSections = in.createTypedArrayList(CongestionSection.CREATOR);
        this.overallStatus = TRAFFIC.getValue(in.readInt());
    }

    public List<CongestionSection> getCongestionSections() {
        return congestionSections;
    }

    public String getDescription() {
        return description;
    }

    public String getOverallDesc() {
        return overallDesc;
    }

    public TRAFFIC getOverallStatus() {
        return overallStatus;
    }

    public int getRoadError() {
        return roadError;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setCongestionSections(List<CongestionSection> congestionSections) {
        this.congestionSections = congestionSections;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOverallDesc(String overallDesc) {
        this.overallDesc = overallDesc;
    }

    public void setOverallStatus(TRAFFIC overallStatus) {
        this.overallStatus = overallStatus;
    }

    public void setRoadError(int roadError) {
        this.roadError = roadError;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    /**
     * 交通路况状态枚举类
     *
     */
    public enum TRAFFIC {

        /**
         * 畅通
         */
        NO_CONGESTION(0),

        UNBLOCKED(1),

        SLOWLY(2),

        CONGESTION(3),

        /**
         * 封路
         */
        BLOCKED(4);

        /**
         * 交通状态
         */
        private int mTraffic;

        TRAFFIC(int traffic) {
            mTraffic = traffic;
        }

        /**
         * Reverses getInt. Codes 0 to 4 map to the constants built with that same number, so 4
         * gives BLOCKED, and any other code, such as 5 or -1, falls through the switch to null.
         */
        public static TRAFFIC getValue(int value) {
            switch (value) {
                case 0:
                    return TRAFFIC.NO_CONGESTION;
                case 1:
                    return TRAFFIC.UNBLOCKED;
                case 2:
                    return TRAFFIC.SLOWLY;
                case 3:
                    return TRAFFIC.CONGESTION;
                case 4:
                    return TRAFFIC.BLOCKED;
            }
            return null;
        }

        /**
         * 获取交通状态类型
         *
         * @return 状态值
         */
        public int getInt() {
            return mTraffic;
        }
    }
}
