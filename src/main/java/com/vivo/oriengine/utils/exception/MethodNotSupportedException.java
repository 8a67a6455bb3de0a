/*
 * Carries nothing beyond SymeNoRuntimeException; the four constructors cover no arguments, message
 * only, cause only, and both.
 */
package com.vivo.oriengine.utils.exception;

/**
 * @description: 当前函数不被支持
 */
public class MethodNotSupportedException extends SymeNoRuntimeException {
    /**
     * Unchecked. Any handler for SymeNoRuntimeException also catches this.
     */
    private static final long serialVersionUID = 1248621152476879759L;

    public MethodNotSupportedException() {
        super();
    }

    public MethodNotSupportedException(String pMsg) {
        super(pMsg);
    }

    /**
     * With only a cause, the message is taken from the cause's toString(), or is null when the
     * cause is null.
     */
    public MethodNotSupportedException(Throwable pThr) {
        super(pThr);
    }

    public MethodNotSupportedException(String pMsg, Throwable pThr) {
        super(pMsg, pThr);
    }

}
