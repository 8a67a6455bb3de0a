package com.vivo.seckeysdk.utils;

/**
 * Stand-in for the security key SDK's checked exception: a message and the SDK's numeric error
 * code (102/103 bad input, 150-186 header/protocol faults, 1000 unknown, -1000 wrapped failure...).
 */
public class SecurityKeyException extends Exception {
    private final int errorCode;

    public SecurityKeyException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecurityKeyException(int errorCode) {
        this("error code " + errorCode, errorCode);
    }

    public SecurityKeyException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** A key version the device no longer holds: the key has to be fetched anew. */
    public boolean needUpdateKey() {
        return errorCode == 185;
    }
}
