package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Outcome of one strategy fetch: a success goes into memory and resets the retries; a failure is
 * retried after the strategy's fail period, up to its retry count.
 */
public class ProcessNetCallback implements GetEndPointNet.Callback {
    public final GetEndPointProcess process;

    public ProcessNetCallback(GetEndPointProcess process) {
        this.process = process;
    }

    @Override
    public void onSuccess(int flag, MMSImgData data) {
        process.retryCount = 0;
        Flowable.just(0)
                .map(new MemoryDataUpdateFunction(this, 0, data))
                .subscribeOn(Schedulers.from(ChatNetworkUtils.getIoExecutor()))
                .subscribe(EndPointDataConsumer.INSTANCE, EndPointDataErrorConsumer.INSTANCE);
        if (process.callback != null) {
            process.callback.onSuccess(flag, data);
        }
    }

    @Override
    public void onFail(final int flag) {
        EndRetriverCache cache = EndRetriverCache.getInstance();
        if (process.retryCount < cache.getNetworkFailRetryCount()) {
            process.retryCount++;
            XLogger.info("GetEndPointProcess", "retry " + process.retryCount);
            process.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EndPointGetProvider.getInstance().retryGetEndPoint(flag);
                }
            }, cache.getNetworkFailRetryPeriod());
        }
        if (process.callback != null) {
            process.callback.onFail(flag);
        }
    }
}
