package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.TraceCallback;

public class PingTask extends BaseProcessor {
    public PingTask(TraceCallback traceCallback, String str, int i) {
        super(traceCallback);
        this.host = str;
        this.packetSize = i;
    }

    @Override // com.dalveren.sz.networkmonitor.task.BaseProcessor
    public BaseTraceContainer trace(String str, BaseProcessor.BlockMonitorConfig config) {
        BaseTraceContainer container;
        String str2 = null;
        try {
            str2 = execute(str, config);
        } catch (Exception e) {
            e.printStackTrace();
            container = new BaseTraceContainer("", "", this.defaultLatency, false, "");
            container.setIsTraceRoute(true);
            return container;
        }
        String parseIp = parseIp(str2);
        // Marked true when the output lacks "100%" or contains "exceed". A parsed latency is used
        // only when sourceType equals packetSize; otherwise defaultLatency is used.
        if (!str2.contains("100%") || str2.contains("exceed")) {
            container = new BaseTraceContainer("", parseIp, this.sourceType == this.packetSize ? Float.parseFloat(parseLatency(str2)) : this.defaultLatency, true, str2);
        } else {
            container = new BaseTraceContainer("", parseIp, this.defaultLatency, false, str2);
        }
        // Set on both branches, so every container from this task is flagged as a trace route.
        container.setIsTraceRoute(true);
        return container;
    }
}
