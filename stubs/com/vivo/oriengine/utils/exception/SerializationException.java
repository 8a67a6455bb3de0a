package com.vivo.oriengine.utils.exception;

/**
 * Stand-in for com.vivo.oriengine.utils.exception.SerializationException of the 2D render/physics engine SDK, which no registry serves: written from the app's calls, with only the
 * members that the app uses.
 */
public class SerializationException extends RuntimeException {
    public SerializationException(Throwable cause) {
        super(cause);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
