package com.dalveren.sz.endpoint.dialtest.defaultdetect;

import com.dalveren.sz.networkmonitor.ping.DnsTask;
import com.dalveren.sz.networkmonitor.ping.PingTask;

/**
 * Handles the DNS result for one domain; the detector's enablePing and enableMtr flags choose the
 * next step.
 */
public class DefaultDetectPingCallback implements DnsTask.ResultCallback {
    public final String domain;
    public final DefaultDialDetector detector;

    public DefaultDetectPingCallback(DefaultDialDetector detector, String domain) {
        this.detector = detector;
        this.domain = domain;
    }

    @Override
    public void onResult(boolean success, String ip, float dnsCost) {
        if (success) {
            if (detector.enablePing) {
                // ping task
                long pingCost = new PingTask().ping(ip);
                if (detector.enableMtr) {
                    // ping done, start mtr task
                    new DefaultDialDetector.DetectTask(detector, this.domain, ip, dnsCost, pingCost, detector.loop)
                            .startMtrTask();
                } else {
                    // no mtr detect task needed, post ping result
                    detector.notifyLoopListeners(-1);
                    detector.postResult(this.domain, ip, dnsCost, pingCost, null);
                }
            } else {
                // no ping or mtr detect task needed
                detector.notifyLoopListeners(-1);
                detector.postResult(this.domain, ip, dnsCost, -1L, null);
            }
        } else {
            // dns failed, no ping or mtr task started
            detector.notifyLoopListeners(-1);
        }
    }
}
