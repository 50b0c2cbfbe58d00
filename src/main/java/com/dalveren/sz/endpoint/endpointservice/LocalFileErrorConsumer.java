/*
 * Singleton error handler for the local-file load that logs the failure, then clears memory data
 * with update type -1.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;

import io.reactivex.functions.Consumer;

public final class LocalFileErrorConsumer implements Consumer<Throwable> {
    public static final LocalFileErrorConsumer INSTANCE = new LocalFileErrorConsumer();

    @Override
    public void accept(final Throwable throwable) throws Exception {
        XLogger.info("EndPointGetProvider", "updateDataWithLocalFile error");
        EndRetriverCache.getInstance().updateMemoryData(-1, null);
    }
}
