package com.vivo.secboxsdk.protocol;

/**
 * Stand-in for the security box SDK's header type (com.vivo.secboxsdk.protocol.CryptoHeader),
 * which CryptoContainer implements. No caller reads a member of it.
 */
public interface CryptoHeader {
}
