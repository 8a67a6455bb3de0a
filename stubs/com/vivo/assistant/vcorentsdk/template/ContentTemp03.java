package com.vivo.assistant.vcorentsdk.template;

import android.graphics.drawable.Icon;
import android.os.Parcel;

/**
 * Stand-in for the assistant card SDK's value template (tempType 3): icon, title, content, a
 * labelled value with its colours, and the bottom-right message; built directly or from a Builder.
 */
public final class ContentTemp03 implements ContentTemp {
    public Icon icon;
    public String title;
    public String content;
    public String subContent;
    public String label;
    public String value;
    public int labelBgColor;
    public int labelTextColor;
    public boolean showLabel;
    public String rightBottomMsg;

    public ContentTemp03() {
    }

    public ContentTemp03(Builder builder) {
        icon = builder.icon;
        title = builder.title;
        subContent = builder.subTitle;
        label = builder.label;
        value = builder.value;
        labelTextColor = builder.textColor;
        labelBgColor = builder.useBackgroundColor ? builder.backgroundColor : 0;
        showLabel = builder.label != null;
    }

    private ContentTemp03(Parcel in) {
        icon = in.readParcelable(Icon.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        subContent = in.readString();
        label = in.readString();
        value = in.readString();
        labelBgColor = in.readInt();
        labelTextColor = in.readInt();
        showLabel = in.readInt() != 0;
        rightBottomMsg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(icon, flags);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(subContent);
        parcel.writeString(label);
        parcel.writeString(value);
        parcel.writeInt(labelBgColor);
        parcel.writeInt(labelTextColor);
        parcel.writeInt(showLabel ? 1 : 0);
        parcel.writeString(rightBottomMsg);
    }

    public static final Creator<ContentTemp03> CREATOR = new Creator<ContentTemp03>() {
        @Override
        public ContentTemp03 createFromParcel(Parcel in) {
            return new ContentTemp03(in);
        }

        @Override
        public ContentTemp03[] newArray(int size) {
            return new ContentTemp03[size];
        }
    };

    /** The card's fields as the app fills them before building the template. */
    public static final class Builder {
        public Icon icon;
        public String title;
        public String subTitle;
        public String label;
        public String value;
        public int textColor;
        public boolean useBackgroundColor;
        public int backgroundColor;
    }
}
