/*
 * Stateless singleton subscriber that only logs, under the EndPointGetProvider tag, the integer
 * the local-file load emits.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XLogger;

import io.reactivex.functions.Consumer;

public final class LocalFileUpdateConsumer implements Consumer<Integer> {
    public static final LocalFileUpdateConsumer INSTANCE = new LocalFileUpdateConsumer();

    @Override
    public void accept(final Integer integer) throws Exception {
        XLogger.info("EndPointGetProvider", "updateDataWithLocalFile " + integer);
    }
}
