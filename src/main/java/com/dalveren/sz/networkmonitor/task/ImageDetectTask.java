package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.ping.DnsTask;

/** The image-domain probe: resolves the domain on the calling thread, then pings and traces it. */
public class ImageDetectTask implements Runnable {
    public final NetworkDetectTask detectTask;
    public final NetworkDetectResModel result;
    public final String domain;

    public ImageDetectTask(NetworkDetectTask detectTask, NetworkDetectResModel result, String domain) {
        this.detectTask = detectTask;
        this.result = result;
        this.domain = domain;
    }

    @Override
    public void run() {
        new DnsTask(new NetworkDetectTask2(detectTask, domain, result)).resolve(domain);
    }
}
