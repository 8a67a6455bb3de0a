/*
 * Holds the content of the first card template and writes it to a Parcel. The builder sets only
 * the left icon, title and content, so subtitle, extra, style, the right icon and the click intent
 * must be set on the fields directly.
 */
package com.vivo.assistant.vcorentsdk.template;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ParcelableCreatorDispatcher;

public final class ContentTemp01 implements ContentTemp {
    public static final Parcelable.Creator<ContentTemp01> CREATOR = new ParcelableCreatorDispatcher(15);
    public String content;
    public String extra;
    public Icon leftIcon;
    public PendingIntent clickIntent;
    public Icon rightIcon;
    public int style;
    public String subtitle;
    public String title;

    public ContentTemp01() {
    }

    /**
     * The builder's icon becomes leftIcon; rightIcon, which the checker requires for template 1,
     * is not set here.
     */
    public ContentTemp01(Builder builder) {
        this.leftIcon = builder.icon;
        this.title = builder.title;
        this.content = builder.content;
    }

    /** The SDK's builder of this card: its icon, title and content. */
    public static final class Builder {
        public Icon icon;
        public String title;
        public String content;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order that any reader must match field for field.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.leftIcon, i);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.extra);
        parcel.writeInt(this.style);
        parcel.writeParcelable(this.rightIcon, i);
        parcel.writeParcelable(this.clickIntent, i);
    }
}
