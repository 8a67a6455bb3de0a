package com.vivo.oriengine.utils.exception;

/**
 * @description: engine 检查异常
 */
public class SymeNoException extends Exception {
    /**
     * Checked. It is not a supertype of SymeNoRuntimeException, so catching one never catches
     * the other.
     */
    private static final long serialVersionUID = 6577340337732194722L;

    public SymeNoException() {
        super();
    }

    public SymeNoException(String pMsg) {
        super(pMsg);
    }

    public SymeNoException(Throwable pThr) {
        super(pThr);
    }

    public SymeNoException(String pMsg, Throwable pThr) {
        super(pMsg, pThr);
    }

}
