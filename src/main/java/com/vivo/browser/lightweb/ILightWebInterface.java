/*
 * Defines a Binder contract with three calls: register a callback, unregister a callback, and ask
 * whether a warm-up activity is active. Stub.asInterface turns an IBinder into this interface. In
 * another process the caller gets a Proxy, which writes the descriptor token and arguments into a
 * Parcel and calls transact with code 1, 2 or 3. On the service side, Stub.onTransact checks the
 * token, decodes the arguments and calls the concrete implementation. The Proxy uses a
 * process-wide default implementation only when transact returns false.
 */
package com.vivo.browser.lightweb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILightWebInterface extends IInterface {
    boolean isWarmUpActivityActive() throws RemoteException;

    void registerCallback(ILightWebCallback iLightWebCallback) throws RemoteException;

    void unRegisterCallback(ILightWebCallback iLightWebCallback) throws RemoteException;

    /**
     * No-op implementation that always reports false, ignores callbacks and returns a null binder.
     */
    public static class Default implements ILightWebInterface {
        @Override // com.vivo.browser.lightweb.ILightWebInterface
        public boolean isWarmUpActivityActive() {
            return false;
        }

        @Override // com.vivo.browser.lightweb.ILightWebInterface
        public void registerCallback(ILightWebCallback callback) {
        }

        @Override // com.vivo.browser.lightweb.ILightWebInterface
        public void unRegisterCallback(ILightWebCallback callback) {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base class; subclasses supply the three methods, and incoming transactions are
     * routed to them.
     */
    public static abstract class Stub extends Binder implements ILightWebInterface {
        /**
         * Every Proxy call writes this as the interface token and enforceInterface checks it, so
         * both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.vivo.browser.lightweb.ILightWebInterface";
        /**
         * Neither onTransact nor Proxy reads these constants; both use the literals 1, 2 and 3, so
         * editing a value here changes neither side.
         */
        static final int TRANSACTION_isWarmUpActivityActive = 3;
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unRegisterCallback = 2;

        public Stub() {
            // Attaching under DESCRIPTOR makes queryLocalInterface return this object, which lets
            // asInterface skip the Proxy within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when the binder carries a matching
         * local interface; otherwise it builds a new Proxy on each call.
         */
        public static ILightWebInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ILightWebInterface)) {
                return new Proxy(binder);
            }
            return (ILightWebInterface) queryLocalInterface;
        }

        public static ILightWebInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Before a default is set, null returns false and leaves it unset; once one is set, any
         * later call throws, even with null.
         */
        public static boolean setDefaultImpl(ILightWebInterface impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each branch enforces the token, then reads the parcel in the order the Proxy wrote
            // it; writeNoException precedes any result because the Proxy calls readException
            // before reading that result.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a raw binder and is rewrapped through
                // ILightWebCallback.Stub.asInterface before the implementation sees it.
                registerCallback(ILightWebCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                unRegisterCallback(ILightWebCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isWarmUpActivityActive();
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false.
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements ILightWebInterface {
            public static ILightWebInterface sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.vivo.browser.lightweb.ILightWebInterface
            public void registerCallback(ILightWebCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder = null;
                    // A null callback is sent as a null binder.
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    // If transact returns false and a default exists, the call is delegated to it;
                    // otherwise readException rethrows any exception the service wrote.
                    if (this.mRemote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerCallback(callback);
                    }
                } finally {
                    // Both parcels are recycled in finally on every path, including delegation and
                    // exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.vivo.browser.lightweb.ILightWebInterface
            public void unRegisterCallback(ILightWebCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder = null;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().unRegisterCallback(callback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.vivo.browser.lightweb.ILightWebInterface
            public boolean isWarmUpActivityActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Delegation returns early, but finally still recycles both parcels.
                    if (!this.mRemote.transact(3, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isWarmUpActivityActive();
                    }
                    _reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 written by onTransact.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
