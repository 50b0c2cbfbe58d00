package com.dalveren.spspdt.utils.packageprobe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.deviceid.provider.IdCallback;
import com.dalveren.spspdt.utils.deviceid.provider.IdProvider;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Idcallback 서버에서 반환해야 할 ID 가져오기
 */
public class BaseProbe implements IdProvider {

    /**
     * context Android context
     */
    public Context context;

    /**
     * Keeps the given context; fetchIds reports nothing at all while it is null.
     */
    public BaseProbe(Context context) {
        this.context = context;
    }

    /**
     * @return dataparcel 서버에서 생성 매개 변수 패키징
     */
    public Parcel newDataParcel() {
        // Each call obtains a new parcel; RemoteCallProxy recycles it after one transaction, so a
        // parcel must never be passed to two proxies.
        return Parcel.obtain();
    }

    /**
     * @return 서버 콜백의 Replyparcel 패키징 처리 결과
     */
    public Parcel newReplyParcel() {
        return Parcel.obtain();
    }

    /**
     * @return transaction_id
     */
    public int getTransactionCode() {
        // FIRST_CALL_TRANSACTION is 1, the code of the first method of the remote interface;
        // subclasses override it to call a later method.
        return IBinder.FIRST_CALL_TRANSACTION;
    }

    /**
     * @return 특정 서버에 바인딩 할 Intent 생성
     */
    public Intent createIntent() {
        return new Intent();
    }

    /**
     * @param idCallback，외부 통화가 처리되면 자동으로 호출되는 Callback
     * idcallback.onsuccess 클라이언트 반환 ID가 호출 됨
     * idcallback.onerror 오류 발생시 호출
     */
    @Override
    public void fetchIds(IdCallback idCallback) {
        // With no callback or no context, neither onSuccess nor onError is called.
        if (idCallback == null || context == null) {
            return;
        }
        final boolean supported = isSupported();
        if (!supported) {
            idCallback.onError(supported, null);
            return;
        }
        final BinderWaiter waiter = new BinderWaiter();
        try {
            // unbindService is reached only after a bind that returned true.
            boolean bindResult = context.bindService(createIntent(), waiter, Context.BIND_AUTO_CREATE);
            if (!bindResult) {
                idCallback.onError(supported, StringGuard.decrypt("0D2601546F2951065C", "oOo0OO0o0"));
                return;
            }
            try {
                // awaitBinder blocks with no timeout until onServiceConnected delivers the binder,
                // and that callback runs on the main thread, so fetchIds must be called from
                // another thread.
                String openId = new RemoteCallProxy(waiter.awaitBinder(), newDataParcel(), newReplyParcel(), getTransactionCode()).transactForString();
                if (TextUtils.isEmpty(openId)) {
                    idCallback.onError(supported, StringGuard.decrypt("0A021F3B49", "oooO0oO00"));
                } else {
                    idCallback.onSuccess(openId);
                }
            } finally {
                // Unbinds on success, on an empty result and on an exception alike.
                context.unbindService(waiter);
            }
        } catch (Throwable throwable) {
            // Also reports InterruptedException, RemoteException and exceptions from the remote
            // side that readException rethrows.
            idCallback.onError(supported, throwable.toString());
        }
    }

    /**
     * @return 이 방법으로 ID를 얻을 수 있는지 확인하려면 사용 가능하면 true 그렇지 않으면 false
     */
    @Override
    public boolean isSupported() {
        // The base returns false, so fetchIds on BaseProbe itself always ends in onError(false,
        // null).
        return false;
    }

    /**
     * 서버 호출을 처리합니다
     */
    public static final class RemoteCallProxy implements IInterface {
        private final IBinder binder;
        private final Parcel data;
        private final Parcel reply;
        private final int code;

        public RemoteCallProxy(IBinder binder, Parcel data, Parcel reply, int code) {
            this.binder = binder;
            this.data = data;
            this.reply = reply;
            this.code = code;
        }

        public String transactForString() throws RemoteException {
            if (data == null || reply == null) {
                return null;
            }
            try {
                // Flags 0 make this a blocking call that waits for the reply.
                binder.transact(code, data, reply, 0);
                // Rethrows an exception written by the remote side before the string is read.
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels are recycled here, so each proxy can transact only once.
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }

    /**
     * 서비스 연결 시 전달되는 IBinder를 기다립니다
     */
    public static final class BinderWaiter implements ServiceConnection {
        /**
         * Capacity 1 holds one binder per bind; a second put blocks until the first is taken.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
        public boolean connected = false;

        private BinderWaiter() {
        }

        /**
         * Single use: a second call throws IllegalStateException.
         */
        public IBinder awaitBinder() throws InterruptedException {
            if (connected) {
                throw new IllegalStateException();
            }
            connected = true;
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 아무것도 안함
        }
    }
}
