/*
 * RxJava error consumer for the endpoint-data response chain; it logs the Throwable under a fixed
 * message, and being stateless it serves every subscription through one shared instance.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class GetDataErrorHandler implements io.reactivex.functions.Consumer {

    public static final GetDataErrorHandler instance = new GetDataErrorHandler();

    public GetDataErrorHandler() {
    }

    @Override
    public final void accept(Object o) {
        MmsPlayerUtils.logMmsError((Throwable) o, "getEndPointData back error");
    }
}
