/*
 * Runnable that EndpointFetcher posts after a failed request. When it fires it moves off the main
 * thread and runs CheckJobFunction on the chat network executor, and GetFailLogger or
 * GetFailErrorHandler receives the result.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public class EndpointRetryTask implements Runnable {
    /**
     * Refresh task from the failed fetch, kept for the function that receives this object.
     */
    public final EndpointFetcher.EndPointRefreshTask handler;

    public EndpointRetryTask(EndpointFetcher.EndPointRefreshTask myHandler) {
        this.handler = myHandler;
    }

    @Override
    public void run() {
        io.reactivex.Flowable.just(0).map(new CheckJobFunction(this))
            .subscribeOn(io.reactivex.schedulers.Schedulers.from(ChatNetworkUtils.getNetworkExecutor()))
            .observeOn(io.reactivex.schedulers.Schedulers.from(ChatNetworkUtils.getNetworkExecutor()))
            .subscribe(GetFailLogger.instance, GetFailErrorHandler.instance);
    }
}
