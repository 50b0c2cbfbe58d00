package cn.zenbedex.android.identifier.provider.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteIdServiceProxy implements IdService {
    public IBinder remote;

    public RemoteIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public String queryId(String packageName, String signatureHash, String key)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IdConstants.DESCRIPTOR);
            data.writeString(packageName);
            data.writeString(signatureHash);
            data.writeString(key);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
