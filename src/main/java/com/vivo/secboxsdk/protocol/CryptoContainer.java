/*
 * Pairs a CryptoHeader implementation with a single public CryptoEntry and adds no behaviour.
 */
package com.vivo.secboxsdk.protocol;

public final class CryptoContainer implements CryptoHeader {
    public CryptoEntry entry;
}
