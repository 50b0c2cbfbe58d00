/*
 * Configures the shared HTTP client for endpoint requests: the base URL comes from EndpointConfig,
 * callbacks go through MainThreadExecutor, the OkHttp client is derived from the app's network
 * module, and a ClientFactory supplies listeners. Callers reach one process-wide instance through
 * getInstance.
 */
package com.dalveren.sz.mmsplayer.endpointservice.module;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mmsplayer.endpointservice.utils.EndpointConfig;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.szhttp.BaseHttpClient;
import com.dalveren.sz.szhttp.RequestEventListener;

import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class MmsHttpConfig extends BaseHttpClient {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile MmsHttpConfig instance;

    public static MmsHttpConfig getInstance() {
        if (instance == null) {
            synchronized (MmsHttpConfig.class) {
                if (instance == null) {
                    instance = new MmsHttpConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        // Returns whatever the static field holds at call time.
        return EndpointConfig.endpoint;
    }

    @Override
    public Executor getCallbackExecutor() {
        return MainThreadExecutor.INSTANCE;
    }

    @Override
    public OkHttpClient getHttpClient() {
        // Throws NullPointerException if the network module is not registered yet. Each call
        // derives a new client from the module's client and swaps in a dispatcher backed by the
        // chat network executor.
        Objects.requireNonNull(SdkHelper.moduleRegistry.networkModule);
        return SdkHelper.moduleRegistry.networkModule.getOkHttpClient().newBuilder()
                .dispatcher(new Dispatcher(ChatNetworkUtils.newChatNetworkExecutor()))
                .build();
    }

    @Override
    public RequestEventListener.ListenerFactory getListenerFactory() {
        return new ClientFactory(this);
    }
}
