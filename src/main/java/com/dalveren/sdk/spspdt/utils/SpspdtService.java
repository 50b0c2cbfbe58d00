package com.dalveren.sdk.spspdt.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalveren.sdk.spspdt.NativeService;
import com.dalveren.spspdt.utils.ShopeeNatvieCallResult;
import com.dalveren.spspdt.utils.s;

public class SpspdtService extends Service {

    private final NativeService.NativeServiceStub binder = new NativeService.NativeServiceStub() {
        @Override
        public ShopeeNatvieCallResult callNative(int param) {
            return s.callWithCmd(param);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
