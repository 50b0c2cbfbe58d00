/*
 * Bridges the szhttp response of the speed-test address request to the detect listener: an error
 * reports failure code 1 at once, and a success is handed to DetectResultTask on the chat network
 * executor.
 */
package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.task.DetectResultListener;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.szhttp.HttpCallback;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szhttp.ResponseValidator;

public class DetectCallback implements HttpCallback<NetworkDetectResModel> {

    /**
     * Read back by DetectResultTask; both classes cast it to DetectResultListener.
     */
    public final DetectFetcher.DetectListener listener;

    public DetectCallback(DetectFetcher detectFetcher, DetectFetcher.DetectListener detectListener) {
        this.listener = detectListener;
    }

    @Override
    public void onError(HttpError httpError) {
        MmsPlayerUtils.logNetworkMonitor("NetworkDetectGetter", "getDetectData onFailure");
        ((DetectResultListener) listener).onDetectFailed(1, "");
    }

    /**
     * Moves result handling off the HTTP callback thread; obj may be null, which DetectResultTask
     * reports as a failure.
     */
    @Override
    public void onSuccess(NetworkDetectResModel obj) {
        ChatNetworkUtils.getNetworkExecutor().execute(new DetectResultTask(this, obj));
    }

    @Override
    public boolean validate(NetworkDetectResModel obj) {
        return ResponseValidator.isValid(this, obj);
    }
}
