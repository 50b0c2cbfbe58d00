/*
 * Stateless singleton subscriber that only logs, under the GetEndPointProcess tag, each integer
 * the getEndPointData stream emits.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XLogger;

import io.reactivex.functions.Consumer;

public final class EndPointDataConsumer implements Consumer<Integer> {
    public static final EndPointDataConsumer INSTANCE = new EndPointDataConsumer();

    @Override
    public void accept(final Integer integer) throws Exception {
        XLogger.info("GetEndPointProcess", "getEndPointData back " + integer);
    }
}
