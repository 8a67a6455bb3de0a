/*
 * Carries one card request from the SDK to the assistant: which card it is (id, businessKey),
 * whether to post or remove it (action), and how it shows (priority, timeout, locations, template,
 * intents, capsule, extras). Callers fill it through Builder, which the constructor copies from.
 * VCoreNtChecker validates the card, and AssistantSendTask parcels it inside a Bundle.
 * writeToParcel fixes the wire order, and the static creator dispatcher handles reading.
 */
package com.vivo.assistant.vcorentsdk.entity;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ParcelableCreatorDispatcher;

import com.vivo.assistant.vcorentsdk.template.ContentTemp;
import com.vivo.assistant.vcorentsdk.transfer.ITransferCallback;

public final class VCoreNtVTO implements Parcelable {
    public static final Parcelable.Creator<VCoreNtVTO> CREATOR;
    public int action;
    public PendingIntent clickResp;
    public CapsuleElement capsule;
    public PendingIntent closeIntent;
    public ContentTemp contentTemp;
    public Bundle extras;
    public int userId;
    public String id;
    public PendingIntent secondaryIntent;
    public String businessKey;
    public NewLockScreen newLockScreen;
    public int iconRes;
    public Bitmap bitmap;
    public long timeout;
    public int locations;
    public boolean showBadge;
    public boolean dismissable;
    public boolean ongoing;
    public PendingIntent errorPendingIntent;
    public int priority;
    public int tempType;
    public int type;

    static {
        new ITransferCallback.Default();
        CREATOR = new ParcelableCreatorDispatcher(14);
    }

    /**
     * Leaves every field at its Java default, so a card made this way fails the checker until id,
     * businessKey and the display fields are set.
     */
    public VCoreNtVTO() {
    }

    /** A card built with the SDK's builder; the template's kind (01..03) is the tempType. */
    public VCoreNtVTO(Builder builder) {
        this.action = builder.action;
        this.id = builder.id;
        this.businessKey = builder.businessKey;
        // displayFlags becomes locations, which the checker requires to be above 0 for a post.
        this.locations = builder.displayFlags;
        this.contentTemp = builder.contentTemplate;
        // Example: a ContentTemp02 gives tempType 2, while any other ContentTemp class or a null
        // template gives 0, which the checker rejects when posting.
        this.tempType = builder.contentTemplate instanceof com.vivo.assistant.vcorentsdk.template.ContentTemp01 ? 1
                : builder.contentTemplate instanceof com.vivo.assistant.vcorentsdk.template.ContentTemp02 ? 2
                : builder.contentTemplate instanceof com.vivo.assistant.vcorentsdk.template.ContentTemp03 ? 3 : 0;
        this.priority = builder.priority;
        // expireTime becomes timeout, which must be above 0 for a post; userId, type, bitmap and
        // the other fields not copied here stay at their defaults.
        this.timeout = builder.expireTime;
        this.clickResp = builder.contentIntent;
        this.capsule = builder.capsuleElement;
        this.extras = builder.extras;
    }

    /**
     * The SDK's card builder: action 0 posts, 1 removes the card of id (channel) and businessKey.
     * importance, showFloat and showCapsule have no slot in this card's parcel format.
     */
    public static final class Builder {
        public final int action;
        public final String id;
        public final String businessKey;
        public int displayFlags;
        public ContentTemp contentTemplate;
        public int importance;
        public int priority;
        public long expireTime;
        public boolean showFloat;
        public boolean showCapsule;
        public PendingIntent contentIntent;
        public CapsuleElement capsuleElement;
        public Bundle extras;

        public Builder(int action, String id, String businessKey) {
            this.action = action;
            this.id = id;
            this.businessKey = businessKey;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Lists only the fields useful in logs; bitmap, capsule, extras and the close and secondary
     * intents are left out.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VCoreNtVTO{id='");
        sb.append(this.id);
        sb.append("', businessKey='");
        sb.append(this.businessKey);
        sb.append("', action=");
        sb.append(this.action);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", timeout=");
        sb.append(this.timeout);
        sb.append(", locations=");
        sb.append(this.locations);
        sb.append(", clickResp=");
        sb.append(this.clickResp);
        sb.append(", contentTemp=");
        sb.append(this.contentTemp);
        sb.append(", tempType=");
        sb.append(this.tempType);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", errorPendingIntent=");
        sb.append(this.errorPendingIntent);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Field order here is the wire format the receiver must read in the same order; each boolean
     * goes as one byte (1 or 0), and these Parcel calls accept null parcelables and a null Bundle.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeString(this.id);
        parcel.writeString(this.businessKey);
        parcel.writeInt(this.action);
        parcel.writeInt(this.priority);
        parcel.writeInt(this.iconRes);
        parcel.writeParcelable(this.bitmap, i);
        parcel.writeLong(this.timeout);
        parcel.writeInt(this.locations);
        parcel.writeByte(this.showBadge ? (byte) 1 : 0);
        parcel.writeByte(this.dismissable ? (byte) 1 : 0);
        parcel.writeByte(this.ongoing ? (byte) 1 : 0);
        parcel.writeParcelable(this.clickResp, i);
        parcel.writeParcelable(this.closeIntent, i);
        parcel.writeParcelable(this.secondaryIntent, i);
        parcel.writeParcelable(this.contentTemp, i);
        parcel.writeInt(this.tempType);
        parcel.writeParcelable(this.capsule, i);
        parcel.writeParcelable(this.newLockScreen, i);
        // extras carries the callback binder that AssistantSendTask puts in, so the binder reaches
        // the receiver inside this Bundle.
        parcel.writeBundle(this.extras);
        parcel.writeInt(this.userId);
        parcel.writeParcelable(this.errorPendingIntent, i);
    }
}
