package com.vivo.seckeysdk.utils;

/**
 * Stand-in for the security key SDK's cipher interface (com.vivo.seckeysdk.utils
 * .ISecurityKeyCipher): the operations that the SDK cipher (SdkKeyCipher) and the platform cipher
 * both offer.
 */
public interface ISecurityKeyCipher {
    byte[] aesEncrypt(byte[] data) throws SecurityKeyException;

    byte[] aesEncrypt(byte[] data, String options) throws SecurityKeyException;

    byte[] aesDecrypt(byte[] data) throws SecurityKeyException;

    byte[] rsaEncrypt(byte[] data) throws SecurityKeyException;

    byte[] rsaEncrypt(byte[] data, String options) throws SecurityKeyException;

    byte[] rsaDecrypt(byte[] data) throws SecurityKeyException;

    byte[] sign(byte[] data) throws SecurityKeyException;

    byte[] sign(byte[] data, String options) throws SecurityKeyException;

    byte[] signFast(byte[] data) throws SecurityKeyException;

    boolean signatureVerify(byte[] data, byte[] signature) throws SecurityKeyException;

    boolean signatureVerifyFast(byte[] data, byte[] signature) throws SecurityKeyException;

    boolean storeKey(String key) throws SecurityKeyException;

    String getUpdateKeyString() throws SecurityKeyException;

    boolean isAutoUpdateKey();

    boolean setAutoUpdateKey(boolean autoUpdate);

    boolean updateKey();

    byte[] getProtocolHeader(int keyId) throws SecurityKeyException;

    byte[] exportKey(int bits) throws SecurityKeyException;

    String getToken();

    int getCurCipherMode();

    boolean setCipherMode(int cipherMode) throws SecurityKeyException;

    int getKeyVersion(int keyType);

    String getUniqueId();
}
