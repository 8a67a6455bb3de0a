package com.vivo.security;

/**
 * Stand-in for the device security SDK's checked failure of an encrypt or decrypt call.
 */
public class JVQException extends Exception {
    public JVQException(String message) {
        super(message);
    }

    public JVQException(Throwable cause) {
        super(cause);
    }
}
