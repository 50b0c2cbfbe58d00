/*
 * RxJava map step that starts the endpoint service reached through the owning retry task's
 * handler, then passes the incoming Integer through unchanged.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

public final class CheckJobFunction implements io.reactivex.functions.Function {

    public final EndpointRetryTask owner;

    public CheckJobFunction(EndpointRetryTask owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        EndpointRetryTask owner = this.owner;
        Integer trialIndex = (Integer) o;
        owner.handler.endPointService.start();
        return trialIndex;
    }
}
