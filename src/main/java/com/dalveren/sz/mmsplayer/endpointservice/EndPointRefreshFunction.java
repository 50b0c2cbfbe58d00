/*
 * RxJava map step used by EndPointService.refresh. It asks the service's EndpointFetcher to fetch
 * endpoints on the thread the chain subscribes on, which refresh sets to the chat I/O executor. It
 * then passes the Integer through to the logger.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

public final class EndPointRefreshFunction implements io.reactivex.functions.Function {

    public final EndPointService endPointService;

    public EndPointRefreshFunction(EndPointService endPointService) {
        this.endPointService = endPointService;
    }

    @Override
    public final Object apply(Object o) {
        EndPointService endPointService = this.endPointService;
        Integer trialIndex = (Integer) o;
        endPointService.state.fetchEndpoints();
        return trialIndex;
    }
}
