/*
 * Holds a route record made of a validity flag, a name and an ordered list of sections, where each
 * section is a start and an end LatLng. The record travels through Android Parcels. writeToParcel
 * writes the flag as a byte, then the name, then the list through writeTypedList, which calls each
 * section's own writeToParcel. The Parcel constructor reads these back in the same order using the
 * nested CREATOR.
 */
package com.baidu.mapcomplatform.comapi.synchronization.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 路线信息
 */
public final class RouteLineInfo implements Parcelable {
    
    private boolean valid;
    private String name;
    /**
     * A copy-on-write list: each add copies the backing array, so iterating over it never throws
     * ConcurrentModificationException. It is null only when rebuilt from a parcel that held a null
     * list.
     */
    private CopyOnWriteArrayList<RouteSectionInfo> sections;
    
    public RouteLineInfo() {
        valid = false;
        name = null;
        sections = new CopyOnWriteArrayList<RouteLineInfo.RouteSectionInfo>();
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Returns the live list, not a copy, and this can be null after unmarshalling.
     */
    public List<RouteSectionInfo> getSections() {
        return sections;
    }
    
    @Override
    public int describeContents() {
        
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a single byte, 1 or 0, and read back as true for any nonzero
        // byte.
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeString(name);
        dest.writeTypedList(sections);
    }
    
    public void setValid(boolean valid) {
        this.valid = valid;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void addSection(RouteSectionInfo section) {
        // Silently does nothing while sections is null. The section argument itself is not
        // checked, so null entries are accepted.
        if (null != sections) {
            sections.add(section);
        }
    }

    public static final Parcelable.Creator<RouteLineInfo> CREATOR = new Parcelable.Creator<RouteLineInfo>() {
        public RouteLineInfo createFromParcel(Parcel source) {
            return new RouteLineInfo(source);
        }

        public RouteLineInfo[] newArray(int size) {
            return new RouteLineInfo[size];
        }
    };

    public RouteLineInfo(Parcel in) {
        valid = in.readByte() != 0;
        name  = in.readString();
        List<RouteSectionInfo> list = in.createTypedArrayList(RouteSectionInfo.CREATOR);
        // Rewraps the plain ArrayList from the parcel so the field keeps its copy-on-write type. A
        // null list stays null.
        sections = list != null ? new CopyOnWriteArrayList<RouteSectionInfo>(list) : null;
    }
    
    /**
     * One segment of a route, given by its two endpoints. Either endpoint may be null.
     */
    public final static class RouteSectionInfo implements Parcelable {
        
        private LatLng startPoint;
        private LatLng endPoint;
        
        public RouteSectionInfo() {
            startPoint = null;
            endPoint = null;
        }
        
        public LatLng getStartPoint() {
            return startPoint;
        }

        public LatLng getEndPoint() {
            return endPoint;
        }
        
        public void setStartPoint(LatLng startPoint) {
            this.startPoint = startPoint;
        }

        public void setEndPoint(LatLng endPoint) {
            this.endPoint = endPoint;
        }

        @Override
        public int describeContents() {
            
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both endpoints are written in start-then-end order, which the Parcel constructor
            // below must mirror.
            dest.writeParcelable(startPoint, flags);
            dest.writeParcelable(endPoint, flags);
        }

        public static final Parcelable.Creator<RouteSectionInfo> CREATOR = new Parcelable.Creator<RouteSectionInfo>() {
            public RouteSectionInfo createFromParcel(Parcel source) {
                return new RouteSectionInfo(source);
            }

            public RouteSectionInfo[] newArray(int size) {
                return new RouteSectionInfo[size];
            }
        };

        public RouteSectionInfo(Parcel in) {
            startPoint = in.readParcelable(LatLng.class.getClassLoader());
            endPoint   = in.readParcelable(LatLng.class.getClassLoader());
        }
    }
}
