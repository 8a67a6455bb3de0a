/*
 * Nests AlreadyDisposedException in an interface that declares nothing else; its four constructors
 * pass message and cause straight to SymeNoRuntimeException.
 */
package com.vivo.symeno.utils;

import com.vivo.oriengine.utils.exception.SymeNoRuntimeException;

public interface IDisposable {

    class AlreadyDisposedException extends SymeNoRuntimeException {

        /**
         * Keeping this value fixed lets serialized instances still deserialize after compatible
         * class changes.
         */
        private static final long serialVersionUID = 5796912098160771249L;

        public AlreadyDisposedException() {

        }

        public AlreadyDisposedException(final String pMessage) {
            super(pMessage);
        }

        public AlreadyDisposedException(final Throwable pThrowable) {
            super(pThrowable);
        }

        public AlreadyDisposedException(final String pMessage, final Throwable pThrowable) {
            super(pMessage, pThrowable);
        }


    }

}
