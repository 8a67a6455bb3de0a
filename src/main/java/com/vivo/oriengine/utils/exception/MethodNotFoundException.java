/*
 * Adds no state of its own; each of the four constructors forwards its message and cause straight
 * to SymeNoRuntimeException.
 */
package com.vivo.oriengine.utils.exception;

/**
 * @description: 寻找的方法不能找到
 */
public class MethodNotFoundException extends SymeNoRuntimeException {
    /**
     * Unchecked. Any handler for SymeNoRuntimeException also catches this.
     */
    private static final long serialVersionUID = -6878670836555401945L;

    public MethodNotFoundException() {
        super();
    }

    public MethodNotFoundException(String pMsg) {
        super(pMsg);
    }

    /**
     * With only a cause, the message becomes the cause's toString(), or null when the cause is
     * null.
     */
    public MethodNotFoundException(Throwable pThr) {
        super(pThr);
    }

    public MethodNotFoundException(String pMsg, Throwable pThr) {
        super(pMsg, pThr);
    }

}
