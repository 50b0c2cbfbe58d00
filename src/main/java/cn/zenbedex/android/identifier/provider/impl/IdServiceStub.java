package cn.zenbedex.android.identifier.provider.impl;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns the binder of a bound id service into an IdService: the local object when the service
 * runs in this process, else a proxy that calls it through the binder.
 */
public final class IdServiceStub {

    private IdServiceStub() {
    }

    public static IdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(IdConstants.DESCRIPTOR);
        if (local instanceof IdService) {
            return (IdService) local;
        }
        return new RemoteIdServiceProxy(binder);
    }
}
