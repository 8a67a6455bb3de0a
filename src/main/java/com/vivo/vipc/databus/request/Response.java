/*
 * Carries a bus answer's code, message, text data and bundle. It is built from a provider's reply
 * bundle, as an error, or from a parcel. Only code 0 counts as success, and every error made here
 * uses -1.
 */
package com.vivo.vipc.databus.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vipc data bus SDK: the answer of a bus request. Code 0 is success; -1 means the
 * bus could not reach the target app (no such provider, a failure or a time-out).
 */
public final class Response implements Parcelable {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = -1;

    private final int mCode;
    private final String mMessage;
    private final String mStringData;
    private final Bundle mBundle;

    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel source) {
            // Reads in the exact order writeToParcel writes: an int, two strings, then the bundle.
            // Changing one side without the other shifts every field.
            return new Response(source.readInt(), source.readString(), source.readString(),
                    source.readBundle(Response.class.getClassLoader()));
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    public Response(int code, String message, String stringData, Bundle bundle) {
        mCode = code;
        mMessage = message;
        mStringData = stringData;
        mBundle = bundle;
    }

    public static Response obtainError(String message) {
        return new Response(CODE_ERROR, message, null, null);
    }

    /** The answer a producer's provider returned ("code", "msg", "data" keys). */
    public static Response fromBundle(Bundle bundle) {
        // A null reply, or one without the code key, becomes an error. A reply holding only msg or
        // data is therefore never taken as success.
        if (bundle == null || !bundle.containsKey("code")) {
            return obtainError("no answer from the target");
        }
        // Keeps the whole reply as the response bundle, including the code, msg and data keys
        // already copied out.
        return new Response(bundle.getInt("code"), bundle.getString("msg"), bundle.getString("data"), bundle);
    }

    public boolean isSuccess() {
        return mCode == CODE_SUCCESS;
    }

    public int getCode() {
        return mCode;
    }

    public String getStringData() {
        return mStringData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCode);
        dest.writeString(mMessage);
        dest.writeString(mStringData);
        dest.writeBundle(mBundle);
    }

    @Override
    public String toString() {
        // Leaves the bundle out of the text.
        return "Response{code=" + mCode + ", msg='" + mMessage + "', data='" + mStringData + "'}";
    }
}
