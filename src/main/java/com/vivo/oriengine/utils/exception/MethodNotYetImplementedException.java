/*
 * Carries nothing beyond SymeNoRuntimeException; the four constructors cover no arguments, message
 * only, cause only, and both together.
 */
package com.vivo.oriengine.utils.exception;

/**
 * @description: 实现抽象方法
 */
public class MethodNotYetImplementedException extends SymeNoRuntimeException {
    /**
     * Unchecked. Any handler for SymeNoRuntimeException also catches this one.
     */
    private static final long serialVersionUID = -4308430823868086531L;

    public MethodNotYetImplementedException() {
        super();
    }

    public MethodNotYetImplementedException(String pMsg) {
        super(pMsg);
    }

    /**
     * With only a cause, the message is taken from the cause's toString(), or is null when the
     * cause is null.
     */
    public MethodNotYetImplementedException(Throwable pThr) {
        super(pThr);
    }

    public MethodNotYetImplementedException(String pMsg, Throwable pThr) {
        super(pMsg, pThr);
    }

}
