/*
 * Binder interface with one call, onResult(int, Response), through which the SDK reports a card's
 * outcome. Stub is the receiving side and unpacks transaction 1 into onResult; Proxy is the
 * sending side for a remote binder; asInterface picks between the local object and a new Proxy.
 * Default does nothing. A process-wide default implementation can be set once as a fallback for
 * transactions the remote does not handle.
 */
package com.vivo.assistant.vcorentsdk.transfer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.vipc.databus.request.Response;

public interface ITransferCallback extends IInterface {
    abstract class Stub extends Binder implements ITransferCallback {
        private static final String DESCRIPTOR = "com.vivo.assistant.vcorentsdk.transfer.ITransferCallback";
        static final int TRANSACTION_onResult = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITransferCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * A second call throws even when its argument is null; a null first call returns false and
         * leaves no default set.
         */
        public static boolean setDefaultImpl(ITransferCallback iTransferCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iTransferCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iTransferCallback;
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            Response response = null;
            if (i != 1) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            int readInt = parcel.readInt();
            if (parcel.readInt() != 0) {
                response = Response.CREATOR.createFromParcel(parcel);
            }
            onResult(readInt, response);
            parcel2.writeNoException();
            return true;
        }

        /**
         * Returns the local object when the binder lives in this process, so calls on it run
         * directly without parceling; otherwise it wraps the binder in a new Proxy.
         */
        public static ITransferCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ITransferCallback)) {
                return new Proxy(iBinder);
            }
            return (ITransferCallback) queryLocalInterface;
        }

        public static class Proxy implements ITransferCallback {
            public static ITransferCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onResult(int i, Response response) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    if (response != null) {
                        obtain.writeInt(1);
                        response.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(i, response);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    public static class Default implements ITransferCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onResult(int i, Response response) {
        }
    }

    void onResult(int i, Response response) throws RemoteException;
}
