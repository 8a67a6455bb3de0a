/*
 * Decodes a binary crypto header held in rawHeader into typed fields. Callers set rawHeader and
 * fixedHeader and then call parseHeader. It checks a version marker, then walks a big-endian
 * ByteBuffer through fixed fields and length-prefixed sections. It fills the inherited version,
 * flags and keyToken, plus iv, encryptedKey, extraData, tag and payload. Any bad length or version
 * throws SecBoxCipherException.
 */
package com.vivo.secboxsdk.protocol;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ParsedCryptoHeader extends CryptoEntryBase {
    public byte[] iv;
    public byte[] encryptedKey;
    public byte[] tag;
    public byte[] payload;

    public byte[] extraData;

    public ParsedCryptoHeader() {}

    public ParsedCryptoHeader(int i) {
        super(0);
    }

    /**
     * Layout from offset 0: 2-byte header length, 8-byte master key id, 2-byte magic, 1-byte
     * version and 2-byte flags. Then come a 1-byte length and token, a 1-byte length and IV, and
     * 4-byte lengths before the encrypted key, extra data, tag and payload. Bytes after the
     * payload are not checked.
     */
    public final void parseHeader() throws SecBoxCipherException {
        byte[] raw = rawHeader;
        if (raw == null || raw.length < 12) {
            throw new SecBoxCipherException("crypto header problem", -16);
        }
        //头部版本号位于偏移10处，占2字节
        byte[] headerVersion = new byte[2];
        // Offsets 10 and 11 are the same bytes read below as magic, so magic must decode to 500. A
        // rawHeader shorter than 12 bytes has already failed above with -16.
        System.arraycopy(raw, 10, headerVersion, 0, headerVersion.length);
        int realVersion = HeaderByteCodec.bytesToInt(headerVersion);
        if (realVersion != 500) {
            throw new SecBoxCipherException("Unsupported version of:" + realVersion + " for this Header + " + ParsedCryptoHeader.class, -22);
        }

        if (fixedHeader.length < 13) {
            throw new SecBoxCipherException("crypto header problem", -20);
        }
        raw = rawHeader;
        if (raw == null || raw.length == 0) {
            throw new SecBoxCipherException("crypto header problem", -16);
        }

        // Every section length is compared with buffer.remaining() before it is read, so no
        // section can run past the end of rawHeader; such failures use code -16.
        ByteBuffer buffer = ByteBuffer.wrap(raw);
        short shortHeaderLen = buffer.getShort();
        if (shortHeaderLen <= 0) {
            throw new SecBoxCipherException("crypto header problem", -16);
        }
        long masterKeyId = buffer.getLong();
        int magic = buffer.getShort();
        version = buffer.get();
        flags = buffer.getShort();


        int keyTokenLen = HeaderByteCodec.bytesToInt(new byte[]{buffer.get()});
        if (keyTokenLen <= 0 || keyTokenLen > buffer.remaining()) {
            throw new SecBoxCipherException("crypto header problem,keyTokenLen=" + keyTokenLen, -16);
        }
        byte[] tokenBuf = new byte[keyTokenLen];
        buffer.get(tokenBuf);
        keyToken = new String(tokenBuf, Charset.forName("UTF-8"));

        int ivLen = HeaderByteCodec.bytesToInt(new byte[]{(buffer.get())});
        if (ivLen <= 0 || ivLen > buffer.remaining()) {
            throw new SecBoxCipherException("crypto header problem,ivLen=" + ivLen, -16);
        }

        byte[] ivBuf = new byte[ivLen];
        buffer.get(ivBuf);
        iv = ivBuf;

        // From here on, lengths are 4-byte big-endian ints. The encrypted key must be non-empty,
        // but extra data, tag and payload may be zero-length and then become empty arrays, not
        // null.
        int encryptKeyLen = buffer.getInt();
        if (encryptKeyLen <= 0 || encryptKeyLen > buffer.remaining()) {
            throw new SecBoxCipherException("crypto header problem,encryptKeyLen=" + encryptKeyLen, -16);
        }
        byte[] encryptKeyBuf = new byte[encryptKeyLen];
        buffer.get(encryptKeyBuf);
        encryptedKey = encryptKeyBuf;

        int extraDataLen = buffer.getInt();
        if (extraDataLen < 0 || extraDataLen > buffer.remaining()) {
            throw new SecBoxCipherException("crypto header problem,extraDataLen=" + extraDataLen, -16);
        }

        byte[] extraDataBuf = new byte[extraDataLen];
        buffer.get(extraDataBuf);
        extraData = extraDataBuf;

        int tagLen = buffer.getInt();
        if (tagLen < 0 || tagLen > buffer.remaining()) {
            throw new SecBoxCipherException("crypto header problem,tagLen=" + tagLen, -16);
        }
        byte[] tagBuf = new byte[tagLen];
        buffer.get(tagBuf);
        tag = tagBuf;

        int payloadLen = buffer.getInt();
        if (payloadLen < 0 || payloadLen > buffer.remaining()) {
            throw new SecBoxCipherException("crypto header problem,payloadLen=" + payloadLen, -16);
        }

        byte[] payloadBuf = new byte[payloadLen];
        buffer.get(payloadBuf);
        payload = payloadBuf;
    }
}
