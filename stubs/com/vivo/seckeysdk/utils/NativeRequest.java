package com.vivo.seckeysdk.utils;

/**
 * Stand-in for the security key SDK's request to its native library (SDKCipherNative.execute):
 * operation, algorithm, key version and the byte inputs.
 */
public class NativeRequest {
    private int operateType;
    private int encryptType;
    private int keyVersion;
    private byte[] data;
    private byte[] iv;
    private byte[] galoisMAC;
    private byte[] eccPublicKey;
    private byte[] additionalData;

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIV(byte[] iv) {
        this.iv = iv;
    }

    public void setGaloisMAC(byte[] galoisMAC) {
        this.galoisMAC = galoisMAC;
    }

    public void setEccPublicKey(byte[] eccPublicKey) {
        this.eccPublicKey = eccPublicKey;
    }

    public void setAdditionalData(byte[] additionalData) {
        this.additionalData = additionalData;
    }

    public int getOperateType() {
        return operateType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getIV() {
        return iv;
    }

    public byte[] getGaloisMAC() {
        return galoisMAC;
    }

    public byte[] getEccPublicKey() {
        return eccPublicKey;
    }

    public byte[] getAdditionalData() {
        return additionalData;
    }
}
