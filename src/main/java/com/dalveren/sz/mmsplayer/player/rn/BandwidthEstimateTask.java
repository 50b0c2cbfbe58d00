/*
 * Answers a bandwidth query by reading the shared RateConfig rate and casting it to long. It wraps
 * that value in an RnBandwidthEstimate inside a success DataResponse and resolves the promise with
 * its JSON.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mmsplayer.player.playerview.rate.RateConfig;

public final class BandwidthEstimateTask implements Runnable {
    public final Promise promise;

    public BandwidthEstimateTask(Promise promise) {
        this.promise = promise;
    }

    @Override public final void run() {
        RnMmsPlayerViewModule.RnBandwidthEstimate rnBandwidthEstimate =
                new RnMmsPlayerViewModule.RnBandwidthEstimate((long) RateConfig.INSTANCE.rate);
        DataResponse<RnMmsPlayerViewModule.RnBandwidthEstimate> success = DataResponse.success(rnBandwidthEstimate);
        promise.resolve(success.toJson());
    }
}
