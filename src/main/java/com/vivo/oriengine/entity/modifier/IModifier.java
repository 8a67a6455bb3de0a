/*
 * Declares what a modifier of type T exposes: its progress, whether it is finished or repeating,
 * and reset, plus a nested exception subclass of SymeNoRuntimeException.
 */
package com.vivo.oriengine.entity.modifier;

import com.vivo.oriengine.utils.exception.SymeNoRuntimeException;

public interface IModifier<T> {
    public static class DeepCopyNotSupportedException extends SymeNoRuntimeException {
        private static final long serialVersionUID = -5838035434002587320L;
    }

    // ================================
    // INTERFACE METHODS
    // ================================
    public float getProgress();

    public boolean isFinished();

    public boolean isRepeating();

    public void reset();
}
