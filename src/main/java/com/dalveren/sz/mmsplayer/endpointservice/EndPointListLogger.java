/*
 * RxJava success consumer for the endpoint-list refresh chain; EndPointService.refresh subscribes
 * with its shared instance, which logs the Integer that reaches it.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class EndPointListLogger implements io.reactivex.functions.Consumer {

    public static final EndPointListLogger instance = new EndPointListLogger();

    public EndPointListLogger() {
    }

    @Override
    public final void accept(Object o) {
        MmsPlayerUtils.logMmsPlayer("", "getEndPointList " + (Integer) o);
    }
}
