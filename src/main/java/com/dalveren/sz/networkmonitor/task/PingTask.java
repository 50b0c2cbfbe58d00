/*
 * Runs a ping for a host through BaseProcessor.execute and turns the command output into a trace
 * container that is always flagged as a trace route.
 */
package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.TraceCallback;

public class PingTask extends BaseProcessor {
    public PingTask(TraceCallback traceCallback, String host, int packetSize) {
        super(traceCallback);
        this.host = host;
        this.packetSize = packetSize;
    }

    @Override // com.dalveren.sz.networkmonitor.task.BaseProcessor
    public BaseTraceContainer trace(String host, BaseProcessor.BlockMonitorConfig config) {
        BaseTraceContainer container;
        String output = null;
        try {
            output = execute(host, config);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while executing yields an unreachable container with the default latency
            // and no output.
            container = new BaseTraceContainer("", "", this.defaultLatency, false, "");
            container.setIsTraceRoute(true);
            return container;
        }
        String ip = parseIp(output);
        // Output containing "100%" without "exceed" counts as unreachable, so "100% packet loss"
        // fails, while any other output, or an "exceeded" message, counts as reachable.
        if (!output.contains("100%") || output.contains("exceed")) {
            // Latency is parsed from the output only when sourceType equals packetSize; otherwise
            // the default latency is kept.
            container = new BaseTraceContainer("", ip, this.sourceType == this.packetSize ? Float.parseFloat(parseLatency(output)) : this.defaultLatency, true, output);
        } else {
            container = new BaseTraceContainer("", ip, this.defaultLatency, false, output);
        }
        container.setIsTraceRoute(true);
        return container;
    }
}
