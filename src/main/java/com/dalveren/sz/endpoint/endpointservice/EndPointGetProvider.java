/*
 * Lazily created singleton that owns one GetEndPointProcess and starts endpoint-config work on the
 * chat network IO executor. retryGetEndPoint sends one item through EndPointListFetcher, which
 * issues the remote request. loadLocalData sends one item through LocalFileLoadFunction, which
 * fills the memory cache from stored or default data. The process callback links the two: a failed
 * fetch loads local data only while the cache holds nothing, and success does nothing here.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public class EndPointGetProvider {
    public GetEndPointProcess handler;
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * provider.
     */
    public static volatile EndPointGetProvider instance;

    public static EndPointGetProvider getInstance() {
        if (instance == null) {
            synchronized (EndPointGetProvider.class) {
                if (instance == null) {
                    instance = new EndPointGetProvider();
                }
            }
        }
        return instance;
    }

    public EndPointGetProvider() {
        handler = new GetEndPointProcess();
        handler.callback = new GetEndPointNet.Callback() {
            @Override
            public void onFail(final int flag) {
                if (EndRetriverCache.getInstance().getCacheData() == null) {
                    loadLocalData();
                }
            }

            @Override
            public void onSuccess(final int flag, final MMSImgData data) {}
        };
    }

    public void retryGetEndPoint(int refreshFlag) {
        // Returns before logging or scheduling while EndPointManager reports the feature disabled,
        // so no request starts.
        if (!EndPointManager.getInstance().enabled) {
            return;
        }
        XLogger.info("EndPointGetProvider", "RETRY GET ENDPOINT: ");
        io.reactivex.Flowable.just(0)
                .map(new EndPointListFetcher(this, refreshFlag))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ChatNetworkUtils.getIoExecutor()))
                .observeOn(io.reactivex.schedulers.Schedulers.from(ChatNetworkUtils.getIoExecutor()))
                .subscribe(EndPointListConsumer.INSTANCE, EndPointListErrorConsumer.INSTANCE);
    }

    /**
     * Zeroes the retry counter that EndPointListFetcher reads and passes to the response callback.
     */
    public void resetRetryCount() {
        handler.retryCount = 0;
    }

    public void loadLocalData() {
        io.reactivex.Flowable.just(0)
                .map(LocalFileLoadFunction.INSTANCE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ChatNetworkUtils.getIoExecutor()))
                .observeOn(io.reactivex.schedulers.Schedulers.from(ChatNetworkUtils.getIoExecutor()))
                .subscribe(LocalFileUpdateConsumer.INSTANCE, LocalFileErrorConsumer.INSTANCE);
    }
}
