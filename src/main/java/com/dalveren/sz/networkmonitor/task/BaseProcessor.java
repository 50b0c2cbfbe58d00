package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.TraceCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A route trace made of TTL-limited pings: start() probes hop 1, 2, ... on its own thread until a
 * hop answers from the target address or {@link #MAX_HOPS} is reached, then reports every hop's
 * container to the callback. Subclasses decide how one hop is probed.
 */
public abstract class BaseProcessor {
    public static final int MAX_HOPS = 30;

    private static final Pattern FROM_IP = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]+?)(?::|\\s|$)");
    private static final Pattern TIME_MS = Pattern.compile("time=([0-9.]+)");

    public final TraceCallback callback;
    public String host;
    public int packetSize;
    /** Packet size of the last command run; 0 before the first one. */
    public int sourceType;
    /** Latency stored for a hop whose reply carries no usable time. */
    public float defaultLatency = 0f;
    public final CopyOnWriteArrayList<BaseTraceContainer> results = new CopyOnWriteArrayList<>();

    /** Per-hop command settings: the TTL, how many echo requests and the reply wait in seconds. */
    public static class BlockMonitorConfig {
        public int ttl = 1;
        public int count = 1;
        public int timeoutSec = 1;
    }

    protected BaseProcessor(TraceCallback callback) {
        this.callback = callback;
    }

    /** Probes one hop (config.ttl) of host; may return null to skip the hop. */
    public abstract BaseTraceContainer trace(String host, BlockMonitorConfig config);

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runTrace();
            }
        }, "NetworkTrace").start();
    }

    /** Runs the hops on the calling thread and calls the callback once, also after an error. */
    public void runTrace() {
        boolean reached = false;
        try {
            BlockMonitorConfig config = new BlockMonitorConfig();
            for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                config.ttl = ttl;
                BaseTraceContainer container = trace(host, config);
                if (container == null) {
                    continue;
                }
                results.add(container);
                if (host != null && host.equals(container.getIp())) {
                    reached = true;
                    break;
                }
            }
        } catch (Throwable e) {
            MmsPlayerUtils.logNetworkError(e, "trace " + host);
        }
        if (callback != null) {
            callback.onTraceFinish(reached, results);
        }
    }

    /**
     * Runs one ping command for the hop and returns its whole output (standard output only). The
     * host is passed as its own argument so it cannot add options.
     */
    public String execute(String host, BlockMonitorConfig config) throws Exception {
        String[] command = {"ping", "-c", String.valueOf(config.count), "-W", String.valueOf(config.timeoutSec),
                "-t", String.valueOf(config.ttl), "-s", String.valueOf(packetSize), host};
        sourceType = packetSize;
        Process process = Runtime.getRuntime().exec(command);
        StringBuilder output = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
        } finally {
            process.destroy();
        }
        return output.toString();
    }

    /**
     * The address a reply came from: "From 10.0.0.1 icmp_seq=1 Time to live exceeded" and
     * "64 bytes from 1.2.3.4: icmp_seq=1 ttl=57 time=12.3 ms" give 10.0.0.1 and 1.2.3.4. Empty
     * when no reply line is present.
     */
    public String parseIp(String output) {
        if (output == null) {
            return "";
        }
        Matcher matcher = FROM_IP.matcher(output);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** The first "time=" value in milliseconds as text, "0" when there is none. */
    public String parseLatency(String output) {
        if (output == null) {
            return "0";
        }
        Matcher matcher = TIME_MS.matcher(output);
        return matcher.find() ? matcher.group(1) : "0";
    }
}
