/*
 * Handles the outcome of a DNS lookup for one domain and turns it into a network report. On
 * success it pings the resolved address synchronously. Then, depending on the start_mtr and
 * start_detect flags of the result model, it either reports right away or starts an MTR run and/or
 * a ping trace, each of which reports when it finishes. Every report goes through
 * NetworkDetectTask.reportResult with the same domain, ping time, resolved address and lookup
 * value.
 */
package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.mng.FrequencyController;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.networkmonitor.ping.DnsTask;
import com.dalveren.sz.networkmonitor.ping.TraceCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkDetectTask2 implements DnsTask.ResultCallback {

    public final NetworkDetectTask task;

    public final NetworkDetectResModel resModel;

    public final String domain;

    public NetworkDetectTask2(NetworkDetectTask networkDetectTask, String str, NetworkDetectResModel networkDetectResModel) {
        this.task = networkDetectTask;
        this.domain = str;
        this.resModel = networkDetectResModel;
    }

    @Override // com.dalveren.sz.networkmonitor.ping.DnsTask.ResultCallback
    public void onResult(boolean z, String str, float f2) {
        MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "onParseFinish " + z + "," + str + "," + f2 + "," + this.domain);
        // A failed lookup ends here: nothing is pinged and no report is made.
        if (z) {
            // Uses the PingTask from the ping package, not the one in this package. It blocks this
            // callback until the ping returns, and every report below shares the same value.
            long ping = new com.dalveren.sz.networkmonitor.ping.PingTask().ping(str);
            MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "NetworkDetectTask execute " + ping + "," + this.resModel.isStart_detect());
            // With neither flag set, the result is reported at once with no trace list.
            if (!this.resModel.isStart_mtr() && !this.resModel.isStart_detect()) {
                NetworkDetectTask.reportResult(this.task, this.domain, ping, null, str, f2);
            }
            // The two branches are independent: with both flags set, two traces start and
            // reportResult is called once by each.
            if (this.resModel.isStart_mtr()) {
                FrequencyController frequencyController = this.task.frequencyController;
                // The hop count comes from the frequency model when one is set, else 10; the
                // packet size is 64.
                new MtrTask(new TraceCallback() {
                    @Override // com.dalveren.sz.networkmonitor.ping.TraceCallback
                    public void onTraceFinish(boolean z, CopyOnWriteArrayList<BaseTraceContainer> copyOnWriteArrayList) {
                        MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "NetworkDetectTask onTraceFinish " + z + "," + NetworkDetectTask2.this.domain);
                        NetworkDetectTask.reportResult(NetworkDetectTask2.this.task, NetworkDetectTask2.this.domain, ping, copyOnWriteArrayList, str, f2);
                    }
                }, str, 64, frequencyController.frequencyModel != null ? frequencyController.frequencyModel.getMtrCount() : 10).start();
            }
            if (this.resModel.isStart_detect()) {
                new PingTask(new TraceCallback() {
                    @Override // com.dalveren.sz.networkmonitor.ping.TraceCallback
                    public void onTraceFinish(boolean z, CopyOnWriteArrayList<BaseTraceContainer> copyOnWriteArrayList) {
                        MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "NetworkDetectTask onTraceFinish " + z + "," + NetworkDetectTask2.this.domain);
                        NetworkDetectTask.reportResult(NetworkDetectTask2.this.task, NetworkDetectTask2.this.domain, ping, copyOnWriteArrayList, str, f2);
                    }
                }, str, 64).start();
            }
        }
    }
}
