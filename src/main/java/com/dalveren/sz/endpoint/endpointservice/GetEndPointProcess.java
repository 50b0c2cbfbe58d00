package com.dalveren.sz.endpoint.endpointservice;

import android.os.Handler;
import android.os.Looper;

/**
 * State of the strategy fetches: the handler retries run on, how many failed in a row, the
 * request sender and who hears the outcome.
 */
public class GetEndPointProcess {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final GetEndPointNet net = new GetEndPointNet();
    public int retryCount;
    public GetEndPointNet.Callback callback;
}
