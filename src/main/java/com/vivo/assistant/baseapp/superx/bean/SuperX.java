/*
 * Holds one entry's identity and display fields and writes them to a Parcel for transfer, while
 * reading back is left to the CREATOR dispatcher. Equality and hashing use only packageName and
 * id, so two entries that match on those are treated as the same entry whatever their other fields
 * hold.
 */
package com.vivo.assistant.baseapp.superx.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.activity.result.ParcelableCreatorDispatcher;

import com.vivo.assistant.vcorentsdk.entity.VCoreNtVTO;

import app.toolbar.CommonUtils;

import java.util.Objects;

public class SuperX implements Parcelable {
    public static final Parcelable.Creator<SuperX> CREATOR = new ParcelableCreatorDispatcher(11);
    public String businessKey;
    public String description;
    public boolean enabled;
    public transient VCoreNtVTO entity;
    public String id;
    public String label;
    public String packageName;
    public int priority;
    public long timestamp;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so entries with a null id and the same
     * packageName compare equal; this stays consistent with hashCode, which hashes the same two
     * fields.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SuperX superX = (SuperX) obj;
        if (!TextUtils.equals(this.id, superX.id) || !TextUtils.equals(this.packageName, superX.packageName)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.packageName, this.id);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SuperX{packageName='");
        sb.append(this.packageName);
        sb.append("', id='");
        sb.append(this.id);
        sb.append("', businessKey='");
        sb.append(this.businessKey);
        sb.append("', priority='");
        return CommonUtils.appendIntCharAndReturn(sb, this.priority, '}');
    }

    /**
     * The write order here is the wire format, so any reader must consume the fields in this same
     * order; the boolean is sent as one byte, 1 for true and 0 for false.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.businessKey);
        parcel.writeString(this.label);
        parcel.writeLong(this.timestamp);
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
        parcel.writeInt(this.priority);
        parcel.writeString(this.packageName);
        parcel.writeString(this.description);
        parcel.writeParcelable(this.entity, i);
    }
}
