/*
 * Shared public fields for crypto entries. ParsedCryptoHeader.parseHeader reads rawHeader and
 * fixedHeader and fills in keyToken, version and flags.
 */
package com.vivo.secboxsdk.protocol;

public abstract class CryptoEntryBase implements CryptoEntry {
    public String keyToken;
    public byte[] body;
    //固定部分头字节数据
    public byte[] fixedHeader;
    //总的头部字节数据
    public byte[] rawHeader;
    public int version;
    public int flags;

    public CryptoEntryBase() {}

    /**
     * The argument is ignored, so this acts like the no-argument constructor.
     */
    public CryptoEntryBase(int i) {}
}
