/*
 * Immutable result of a security-key operation that can cross processes as an Android Parcelable.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them:
 * errorCode, hSK, keyVersion, messasge, pubicKeyHash, signMode.
 */
package com.vivo.seckeysdk.platform.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ParcelableCreatorDispatcher;

public class VivoSecurityKeyResult implements Parcelable {
    public final int errorCode;
    public final byte[] hSK;
    public final int keyVersion;
    public final String messasge;
    public final byte[] pubicKeyHash;
    public final int signMode;

    /**
     * Error-only result: both arrays and the message are null, and keyVersion and signMode use -1
     * as their unset value.
     */
    public VivoSecurityKeyResult(int errorCode) {
        this.errorCode = errorCode;
        this.hSK = null;
        this.keyVersion = -1;
        this.messasge = null;
        this.pubicKeyHash = null;
        this.signMode = -1;
    }

    public VivoSecurityKeyResult(int errorCode, byte[] key, int keyVersion, String message, byte[] pubicKeyHash, int signMode) {
        this.errorCode = errorCode;
        this.hSK = key;
        this.keyVersion = keyVersion;
        this.messasge = message;
        this.pubicKeyHash = pubicKeyHash;
        this.signMode = signMode;
    }

    public VivoSecurityKeyResult(Parcel in) {
        this.errorCode = in.readInt();
        this.hSK = in.createByteArray();
        this.keyVersion = in.readInt();
        this.messasge = in.readString();
        this.pubicKeyHash = in.createByteArray();
        this.signMode = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null Parcel is silently ignored instead of throwing.
        if (dest != null) {
            dest.writeInt(this.errorCode);
            dest.writeByteArray(this.hSK);
            dest.writeInt(this.keyVersion);
            dest.writeString(this.messasge);
            dest.writeByteArray(this.pubicKeyHash);
            dest.writeInt(this.signMode);
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances when unparcelling.
     */
    public static final Creator<VivoSecurityKeyResult> CREATOR = new ParcelableCreatorDispatcher(18);

}
