/*
 * Adds no state to SymeNoRuntimeException; its four constructors pass the message and cause
 * through unchanged.
 */
package com.vivo.oriengine.utils.exception;

/**
 * @description: 类名为空或参数无效
 */
public class IllegalClassNameException extends SymeNoRuntimeException {
    /**
     * Unchecked. Any handler for SymeNoRuntimeException also catches this.
     */
    private static final long serialVersionUID = 5615299668631505188L;

    public IllegalClassNameException() {
        super();
    }

    public IllegalClassNameException(String pMsg) {
        super(pMsg);
    }

    /**
     * With only a cause, the message becomes the cause's toString(), or null when the cause is
     * null.
     */
    public IllegalClassNameException(Throwable pThr) {
        super(pThr);
    }

    public IllegalClassNameException(String pMsg, Throwable pThr) {
        super(pMsg, pThr);
    }

}
