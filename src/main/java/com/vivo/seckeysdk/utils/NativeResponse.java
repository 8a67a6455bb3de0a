/*
 * Mutable holder for one native key operation's outcome. SDKCipherNative.execute fills it field by
 * field, and callers read it back through the getters. err and keyVersion default to 0 and every
 * array to null until set.
 */
package com.vivo.seckeysdk.utils;

import app.security.key.SecLog;

public class NativeResponse {
    private int err = 0;
    private byte[] output = null;
    private byte[] iv = null;
    private byte[] galoisMAC = null;
    private byte[] eccPublicKey = null;     // ecc公钥
    private byte[] additionalData = null;   // 附加数据
    private byte[] pubicKeyHash = null;     // 公钥的hash
    private int keyVersion = 0;		 // 密钥版本号

    public int getErr() {
        return err;
    }
    public void setErr(int ret) {
        err = ret;
    }

    public byte[] getOutput() {
        return output;
    }

    /**
     * Null or empty output is only logged; the value is still stored, so callers must check it
     * themselves.
     */
    public void setOutput(byte[] output) {
        if(output == null || output.length == 0){
            SecLog.log("output is null");
        }
        this.output = output;
    }

    public byte[] getIV() {
        return iv;
    }

    public void setIV(byte[] iv) {
        this.iv = iv;
    }

    public byte[] getGaloisMAC() {
        return galoisMAC;
    }

    public void setGaloisMAC(byte[] galoisMAC) {
        this.galoisMAC = galoisMAC;
    }

    public byte[] getEccPublicKey() {
        return eccPublicKey;
    }

    public void setEccPublicKey(byte[] eccPublicKey) {
        this.eccPublicKey = eccPublicKey;
    }

    public byte[] getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(byte[] additionalData) {
        this.additionalData = additionalData;
    }

    public byte[] getPubicKeyHash() {
        return pubicKeyHash;
    }

    public void setPubicKeyHash(byte[] pubicKeyHash) {
        this.pubicKeyHash = pubicKeyHash;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        StringBuilder append = builder.append("err:");
        append.append(err).append(";");
        builder.append("key version:");
        builder.append(keyVersion).append(";");

        if(output != null && output.length != 0){
            builder.append("output:");
            builder.append(new String(output)).append(";");
        }
        if(pubicKeyHash != null && pubicKeyHash.length != 0){
            builder.append("pubicKeyHash:");
            builder.append(new String(pubicKeyHash)).append(";");
        }
        return builder.toString();
    }
}
