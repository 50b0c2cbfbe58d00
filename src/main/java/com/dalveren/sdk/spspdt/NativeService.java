package com.dalveren.sdk.spspdt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalveren.spspdt.utils.ShopeeNatvieCallResult;

/**
 * The SDK service's binder interface: runs a native command in the service's process.
 */
public interface NativeService extends IInterface {

    ShopeeNatvieCallResult callNative(int cmd) throws RemoteException;

    abstract class NativeServiceStub extends Binder implements NativeService {
        private static final String DESCRIPTOR = "com.dalveren.sdk.spspdt.NativeService";
        static final int TRANSACTION_CALL_NATIVE = IBinder.FIRST_CALL_TRANSACTION;

        public NativeServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static NativeService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof NativeService) {
                return (NativeService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_CALL_NATIVE) {
                data.enforceInterface(DESCRIPTOR);
                ShopeeNatvieCallResult result = callNative(data.readInt());
                reply.writeNoException();
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements NativeService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ShopeeNatvieCallResult callNative(int cmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cmd);
                    remote.transact(TRANSACTION_CALL_NATIVE, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? ShopeeNatvieCallResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
