package com.vivo.secboxsdk.protocol;

/**
 * Stand-in for the security box SDK's entry type (com.vivo.secboxsdk.protocol.CryptoEntry): one
 * parsed part of an encrypted message, such as ParsedCryptoHeader. No caller reads a member of it.
 */
public interface CryptoEntry {
}
