package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.api.DetectFetcher;

/**
 * The listener of one detect request. The success path is DetectResultTask (which reads
 * detectTask); a failure clears the controller's requesting flag so the next detect can run.
 */
public class DetectResultListener implements DetectFetcher.DetectListener {
    public final NetworkDetectTask detectTask;

    public DetectResultListener(NetworkDetectTask detectTask) {
        this.detectTask = detectTask;
    }

    public void onDetectFailed(int code, String message) {
        MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "onDetectFailed " + code + "," + message);
        detectTask.frequencyController.requesting = false;
    }
}
