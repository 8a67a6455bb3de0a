package com.vivo.secboxsdk;

/**
 * Stand-in for the security box SDK's cipher error (com.vivo.secboxsdk.SecBoxCipherException):
 * a message and the SDK's error code (negative, such as -16 for malformed data).
 */
public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
