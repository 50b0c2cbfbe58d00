/*
 * RxJava error consumer for the endpoint-list refresh chain; EndPointService.refresh subscribes
 * with its shared stateless instance, which logs the Throwable under a fixed message.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class EndPointListErrorHandler implements io.reactivex.functions.Consumer {

    public static final EndPointListErrorHandler instance = new EndPointListErrorHandler();

    public EndPointListErrorHandler() {
    }

    @Override
    public final void accept(Object o) {
        MmsPlayerUtils.logMmsError((Throwable) o, "getEndPointList error");
    }
}
