package com.vivo.oriengine.utils.exception;

public class SerializationException extends RuntimeException {
}
