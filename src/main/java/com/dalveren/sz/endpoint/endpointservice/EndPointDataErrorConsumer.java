/*
 * Stateless singleton error subscriber for getEndPointData that logs a fixed line and discards the
 * throwable, recording neither its type nor message.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XLogger;

import io.reactivex.functions.Consumer;

public final class EndPointDataErrorConsumer implements Consumer<Throwable> {
    public static final EndPointDataErrorConsumer INSTANCE = new EndPointDataErrorConsumer();

    @Override
    public void accept(final Throwable throwable) throws Exception {
        XLogger.info("GetEndPointProcess", "getEndPointData back error");
    }
}
