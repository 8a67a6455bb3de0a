/*
 * Carries no extra state; the four constructors mirror SymeNoRuntimeException, and the cause-only
 * one takes the cause's toString() as its message.
 */
package com.vivo.oriengine.utils.exception;

/**
 * Unchecked, a subtype of SymeNoRuntimeException.
 */
public class NullBitmapException extends SymeNoRuntimeException {
    private static final long serialVersionUID = -2183655622078988389L;

    public NullBitmapException() {
        super();
    }

    public NullBitmapException(String pMsg) {
        super(pMsg);
    }

    public NullBitmapException(Throwable pThr) {
        super(pThr);
    }

    public NullBitmapException(String pMsg, Throwable pThr) {
        super(pMsg, pThr);
    }

}
