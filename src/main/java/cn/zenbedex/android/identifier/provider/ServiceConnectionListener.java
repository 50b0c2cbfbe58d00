package cn.zenbedex.android.identifier.provider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceConnectionListener implements ServiceConnection {

    public final BindingIdProvider provider;

    public ServiceConnectionListener(BindingIdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            provider.onBound(name, service);
        } catch (Throwable ignored) {
            if (provider.callback != null) {
                BindingIdProvider.finishBinding(provider);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
