package com.vivo.secboxsdk.protocol;

/**
 * Stand-in for the security box SDK's header byte codec: reads the big-endian unsigned number
 * that a header field of up to four bytes holds.
 */
public final class HeaderByteCodec {
    private HeaderByteCodec() {
    }

    public static int bytesToInt(byte[] data) {
        int value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
