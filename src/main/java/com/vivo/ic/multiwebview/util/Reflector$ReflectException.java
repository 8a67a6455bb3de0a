package com.vivo.ic.multiwebview.util;

/**
 * Exception you can catch for any problems.
 */
public class Reflector$ReflectException extends Exception {
    public Reflector$ReflectException(String s) {
        super(s);
    }

    /**
     * Keeps the underlying reflection error as the cause for stack traces.
     */
    public Reflector$ReflectException(String s, Throwable e) {
        super(s, e);
    }
}
