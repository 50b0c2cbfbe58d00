/*
 * Data-change callback that asks its DetectManager to re-check the dial-test strategy.
 */
package com.dalveren.sz.endpoint.dialtest;

import java.util.Objects;

import com.dalveren.sz.endpoint.endpointservice.datainterface.DataCallback;
import com.dalveren.shopeexlog.config.XLogger;

public final class DetectUpdateListener implements DataCallback {
    public final DetectManager manager;

    @Override
    public final void onDataChanged() {
        DetectManager detectManager = this.manager;
        Objects.requireNonNull(detectManager);
        // Any Throwable from the refresh is logged and swallowed, so a bad config does not reach
        // the caller of onDataChanged.
        try {
            detectManager.refreshDetectTask();
        } catch (Throwable th) {
            th.printStackTrace();
            XLogger.error("MMCDetectManager", "endpoint update, but updateDetectTaskIfNeed() calling failed");
        }
    }

    public DetectUpdateListener(DetectManager detectManager) {
        this.manager = detectManager;
    }
}
