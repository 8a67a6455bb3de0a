/*
 * Holds IV, signature and key bytes as plain public fields; the int constructor ignores its
 * argument.
 */
package com.vivo.secboxsdk.protocol;

public final class CryptoPayload {
    public byte[] ivBytes;
    public byte[] signBytes;
    public byte[] keyBytes;

    public CryptoPayload() {}

    public CryptoPayload(int i) {}
}
