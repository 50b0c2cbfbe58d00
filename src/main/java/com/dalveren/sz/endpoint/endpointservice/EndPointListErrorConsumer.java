/*
 * Stateless singleton error subscriber for the endpoint-list fetch that logs a fixed line and
 * discards the throwable itself.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XLogger;

import io.reactivex.functions.Consumer;

public final class EndPointListErrorConsumer implements Consumer<Throwable> {
    public static final EndPointListErrorConsumer INSTANCE = new EndPointListErrorConsumer();

    @Override
    public void accept(final Throwable throwable) throws Exception {
        XLogger.info("EndPointGetProvider", "getEndPointList error");
    }
}
