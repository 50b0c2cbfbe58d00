/*
 * Stateless singleton subscriber that only logs, under the EndPointGetProvider tag, the integer
 * the endpoint-list fetch stream emits.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XLogger;

import io.reactivex.functions.Consumer;

public final class EndPointListConsumer implements Consumer<Integer> {
    public static final EndPointListConsumer INSTANCE = new EndPointListConsumer();

    @Override
    public void accept(final Integer integer) throws Exception {
        XLogger.info("EndPointGetProvider", "getEndPointList " + integer);
    }
}
