/*
 * Finishes an mtr probe: when the trace ends it notifies the detector's loop listeners with the
 * task's loop value and posts the stored DNS and ping results with the hop containers, without
 * consulting the success flag.
 */
package com.dalveren.sz.endpoint.dialtest.defaultdetect;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.TraceCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class TraceResultCallback implements TraceCallback {
    public final DefaultDialDetector.DetectTask task;

    public TraceResultCallback(DefaultDialDetector.DetectTask task) {
        this.task = task;
    }

    @Override
    public void onTraceFinish(boolean success, CopyOnWriteArrayList<BaseTraceContainer> containers) {
        String traces = containers.toString();
        String host = task.domain;

        long now = System.currentTimeMillis();
        long mtrCost = now - task.startTime;

        task.detector.notifyLoopListeners(task.loop);
        // mtr task detect done
        task.detector.postResult(task.domain, task.serverIp, task.dnsCost, task.pingCost, containers);
    }
}
