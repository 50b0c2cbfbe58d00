package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.TraceCallback;

/**
 * MTR-style trace: each hop is probed count times; replies add their delay and a success, silent
 * probes add a failure, so every hop container carries its average delay and loss rate.
 */
public class MtrTask extends BaseProcessor {
    public final int count;

    public MtrTask(TraceCallback traceCallback, String host, int packetSize, int count) {
        super(traceCallback);
        this.host = host;
        this.packetSize = packetSize;
        this.count = count <= 0 ? 1 : count;
    }

    @Override
    public BaseTraceContainer trace(String host, BlockMonitorConfig config) {
        BaseTraceContainer container = new BaseTraceContainer("", "");
        container.setIsMtr(true);
        for (int i = 0; i < count; i++) {
            String output = null;
            try {
                output = execute(host, config);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ip = parseIp(output);
            if (ip.isEmpty()) {
                container.addFailCount();
                continue;
            }
            container.setIp(ip);
            container.addSucessCount();
            // A hop that only reports "Time to live exceeded" has no time; the default is used.
            float delay = output.contains("time=") ? Float.parseFloat(parseLatency(output)) : defaultLatency;
            container.addDelay(delay);
            container.setSuccessful(true);
        }
        return container;
    }
}
