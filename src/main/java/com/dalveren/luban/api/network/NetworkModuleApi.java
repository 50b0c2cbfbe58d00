/*
 * Declares network monitoring. HTTP data is reported as NetInfo alongside a user flag with paired
 * setter and getter. OkHttp traffic is hooked through an Interceptor and an EventListener.Factory,
 * and raw TCP through a listener and an info builder.
 */
package com.dalveren.luban.api.network;

import com.dalveren.luban.api.network.okhttp.data.NetInfo;
import com.dalveren.luban.api.network.tcp.TcpEventListener;
import com.dalveren.luban.api.network.tcp.TcpInfoBuilder;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public interface NetworkModuleApi {
    /**
     * Set whether the user needs to report HTTP data.
     */
    void setUserNeedReportHttp(boolean needReport);

    boolean isUserNeedReportHttp();

    void reportHttpData(NetInfo netInfo);

    TcpEventListener tcpEventListener();

    TcpInfoBuilder newTcpInfo();

    Interceptor okhttpInterceptor();

    EventListener.Factory okhttpEventListener();

}
