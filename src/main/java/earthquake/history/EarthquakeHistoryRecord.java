/*
 * Holds one earthquake history entry, as read from the database or decoded from JSON, with value
 * equality over all six fields. The SerializedName keys match the column names used by the insert
 * and query classes.
 */
package earthquake.history;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class EarthquakeHistoryRecord {
    @SerializedName("epicenter")
    private String epicenter;
    @SerializedName("eventId")
    private long eventId;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("magnitude")
    private double magnitude;
    @SerializedName("startAt")
    private long startAt;

    /**
     * Parameter order differs from field order: callers must pass longitude before latitude.
     */
    public EarthquakeHistoryRecord(long eventId, double magnitude, String epicenter, double longitude, double latitude, long startAt) {
        this.eventId = eventId;
        this.magnitude = magnitude;
        this.epicenter = epicenter;
        this.longitude = longitude;
        this.latitude = latitude;
        this.startAt = startAt;
    }

    public final String getEpicenter() {
        return this.epicenter;
    }

    public final long getEventId() {
        return this.eventId;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final double getMagnitude() {
        return this.magnitude;
    }

    public final long getStartAt() {
        return this.startAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof EarthquakeHistoryRecord) {
            EarthquakeHistoryRecord earthquakeHistoryRecord = (EarthquakeHistoryRecord) other;
            // Doubles are compared with ==, so 0.0 and -0.0 match while a record holding NaN is
            // never equal to itself. For example, two records that differ only in magnitude 5.0
            // versus 5.1 are unequal. A null or foreign object gives false.
            if (this.eventId == earthquakeHistoryRecord.eventId && this.magnitude == earthquakeHistoryRecord.magnitude && Objects.equals(this.epicenter, earthquakeHistoryRecord.epicenter) && this.longitude == earthquakeHistoryRecord.longitude && this.latitude == earthquakeHistoryRecord.latitude && this.startAt == earthquakeHistoryRecord.startAt) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, so values that equals() treats as equal hash alike.
        return Objects.hash(this.eventId, this.magnitude + 0.0d, this.epicenter, this.longitude + 0.0d, this.latitude + 0.0d, this.startAt);
    }
}
