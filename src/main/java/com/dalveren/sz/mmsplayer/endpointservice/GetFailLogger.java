/*
 * RxJava success consumer for the fetch-failure chain; it logs the Integer passed through, using
 * one stateless shared instance.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class GetFailLogger implements io.reactivex.functions.Consumer {

    public static final GetFailLogger instance = new GetFailLogger();

    public GetFailLogger() {
    }

    @Override
    public final void accept(Object o) {
        MmsPlayerUtils.logMmsPlayer("GetEndPointProcess", "onEndGetGetFail fail " + (Integer) o);
    }
}
