/*
 * Four corner quadrants, plus a nested unchecked exception that adds nothing to
 * SymeNoRuntimeException except its own serial version UID.
 */
package com.vivo.oriengine.utils.adt.bounds;

import com.vivo.oriengine.utils.exception.SymeNoRuntimeException;

public enum BoundsSplit {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT;

    /**
     * 边界异常
     */
    public static class BoundsSplitException extends SymeNoRuntimeException {
        private static final long serialVersionUID = 7970869239897412727L;
    }
}
