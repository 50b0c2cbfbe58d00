/*
 * RxJava success consumer for the endpoint-data response chain; it logs the Integer passed
 * through, and one stateless shared instance serves every subscription.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class GetDataLogger implements io.reactivex.functions.Consumer {

    public static final GetDataLogger instance = new GetDataLogger();

    public GetDataLogger() {
    }

    @Override
    public final void accept(Object o) {
        MmsPlayerUtils.logMmsPlayer("GetEndPointProcess", "getEndPointData back " + (Integer) o);
    }
}
