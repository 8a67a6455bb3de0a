/*
 * Root unchecked engine exception whose every constructor forwards to RuntimeException; the five
 * exception subclasses in this package repeat the same four constructor shapes.
 */
package com.vivo.oriengine.utils.exception;

/**
 * @description: engine 非检查异常
 */
public class SymeNoRuntimeException extends RuntimeException {

    public static final long serialVersionUID = -4325207483842883006L;

    public SymeNoRuntimeException() {
        super();
    }

    public SymeNoRuntimeException(String pMsg) {
        super(pMsg);
    }

    public SymeNoRuntimeException(Throwable pThr) {
        super(pThr);
    }

    public SymeNoRuntimeException(String pMsg, Throwable pThr) {
        super(pMsg, pThr);
    }

}
