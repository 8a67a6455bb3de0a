/*
 * Binder IPC contract with one call, onMoveTaskToBack. Stub is the receiving side: it decodes
 * transaction codes in onTransact and calls the method. Proxy is the sending side: it writes the
 * interface token, makes a blocking transact, and falls back to a process-wide default
 * implementation when the remote does not handle the call. asInterface picks between the
 * in-process object and a Proxy, and Default is a no-op implementation.
 */
package com.vivo.browser.lightweb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILightWebCallback extends IInterface {

    abstract class Stub extends Binder implements ILightWebCallback {
        /**
         * Both processes must use the same descriptor, because the interface token is checked
         * against it on every call.
         */
        private static final String DESCRIPTOR = "com.vivo.browser.lightweb.ILightWebCallback";

        public Stub() {
            // Attaching under the descriptor lets queryLocalInterface return this object for
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local object when it is an
         * ILightWebCallback, and otherwise wraps the binder in a Proxy for cross-process calls.
         */
        public static ILightWebCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
                if (queryLocalInterface == null || !(queryLocalInterface instanceof ILightWebCallback)) {
                    return new Proxy(obj);
                }
                return (ILightWebCallback) queryLocalInterface;
            }
        }

        /**
         * The code Proxy sends and Stub matches, so both sides must use the same value.
         */
        static final int TRANSACTION_onMoveTaskToBack = Binder.FIRST_CALL_TRANSACTION;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onMoveTaskToBack:
                    // Rejects calls whose interface token does not match the descriptor before
                    // running the method. writeNoException is what the proxy's readException
                    // checks for.
                    data.enforceInterface(DESCRIPTOR);
                    this.onMoveTaskToBack();
                    reply.writeNoException();
                    return true;
            }
            // Any other code falls to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ILightWebCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onMoveTaskToBack() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a blocking two-way call. A false result means the remote did
                    // not handle the code, and the default implementation runs instead, if one is
                    // set.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onMoveTaskToBack, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onMoveTaskToBack();
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A process-wide fallback. It is written only through setDefaultImpl.
             */
            public static ILightWebCallback sDefaultImpl;
        }

        /**
         * Can be set only once. A second call after a successful one throws IllegalStateException.
         * A null argument returns false and leaves the fallback unset, so a later call can still
         * succeed.
         */
        public static boolean setDefaultImpl(ILightWebCallback impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ILightWebCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * A no-op implementation. Its asBinder returns null, so it cannot be sent across processes.
     */
    class Default implements ILightWebCallback {
        @Override
        public void onMoveTaskToBack() {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    void onMoveTaskToBack() throws RemoteException;
}
