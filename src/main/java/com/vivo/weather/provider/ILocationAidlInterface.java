/*
 * Defines a Binder interface with one call, startLocation, which passes an optional Intent to
 * another component. Callers get an implementation from Stub.asInterface: the local object in the
 * same process, or a Proxy that writes the Intent into a Parcel and sends transaction 1. On the
 * receiving side, Stub.onTransact reads the same layout back and calls the implementation. Default
 * is a do-nothing implementation.
 */
package com.vivo.weather.provider;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocationAidlInterface extends IInterface {
    /**
     * The same descriptor string is used for attaching, token checks and replies, so both sides
     * must agree on it.
     */
    String DESCRIPTOR = "com.vivo.weather.provider.ILocationAidlInterface";

    void startLocation(Intent intent) throws RemoteException;

    abstract class Stub extends Binder implements ILocationAidlInterface {

        public Stub() {
            attachInterface(this, "com.vivo.weather.provider.ILocationAidlInterface");
        }

        /**
         * A null binder gives null. A same-process binder returns its local object, so calls go
         * direct without parceling, and any other binder is wrapped in a Proxy.
         */
        public static ILocationAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.vivo.weather.provider.ILocationAidlInterface");
            if (iin != null && iin instanceof ILocationAidlInterface) {
                return (ILocationAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1 to 16777215 is Binder's FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION range.
            // Only user calls are checked against the interface token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.vivo.weather.provider.ILocationAidlInterface");
            }

            switch (code) {
                case TRANSACTION_startLocation: {
                    Intent _arg0;
                    // A leading int marks whether an Intent follows, matching the 1 or 0 the Proxy
                    // writes, so a null Intent is delivered as null.
                    if (data.readInt() != 0) {
                        _arg0 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    startLocation(_arg0);
                    // Writing the no-exception marker lets the caller's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.vivo.weather.provider.ILocationAidlInterface");
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ILocationAidlInterface {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.vivo.weather.provider.ILocationAidlInterface";
            }

            @Override
            public void startLocation(Intent intent) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, even if
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.vivo.weather.provider.ILocationAidlInterface");
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call that waits for the reply.
                    mRemote.transact(TRANSACTION_startLocation, _data, _reply, 0);
                    // Rethrows on the caller any exception that the remote side wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION, and the stub and proxy use this code for the one
         * call.
         */
        static final int TRANSACTION_startLocation = 1;
    }

    /**
     * Fallback implementation whose startLocation does nothing and whose asBinder returns null.
     */
    class Default implements ILocationAidlInterface {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void startLocation(Intent intent) {
        }
    }
}
