/*
 * Probes one configured domain with DNS, then optionally ping and an mtr trace, and hands the
 * results to the dispatch chain it inherits. startDetect copies the config into public fields that
 * the DNS callback later reads to choose the next stage, so they must be set before the lookup
 * starts; mtr runs only after a ping, so enableMtr has no effect without enablePing. The stages
 * end by notifying loop listeners, and those with a resolved address then call postResult.
 */
package com.dalveren.sz.endpoint.dialtest.defaultdetect;

import android.text.TextUtils;

import com.dalveren.sz.endpoint.dialtest.detect.DetectListener;
import com.dalveren.sz.endpoint.dialtest.detect.DetectResultDispatcher;
import com.dalveren.sz.endpoint.dialtest.detect.MMCDetectConfig;
import com.dalveren.sz.endpoint.dialtest.reporter.Reporter;
import com.dalveren.sz.networkmonitor.ping.DnsTask;
import com.dalveren.sz.networkmonitor.task.MtrTask;

import java.util.ArrayList;

public class DefaultDialDetector extends DetectResultDispatcher implements DetectListener {
    /**
     * Carries one probe's DNS and ping results to the mtr callback, which reports them with the
     * trace once it finishes.
     */
    public static class DetectTask {
        public final DefaultDialDetector detector;
        public String domain = "";
        public String serverIp = "";
        public float dnsCost;
        public long pingCost;
        public int loop;

        public long startTime = -1L;

        public DetectTask(DefaultDialDetector detector, String domain, String serverIp, float dnsCost, long pingCost, int loop) {
            this.detector = detector;
            this.domain = domain;
            this.serverIp = serverIp;
            this.dnsCost = dnsCost;
            this.pingCost = pingCost;
            this.loop = loop;
        }

        public void startMtrTask() {
            startTime = System.currentTimeMillis();

            MtrTask task = new MtrTask(
                    new TraceResultCallback(this), this.serverIp, 64, detector.mtrCount
            );
            task.start();
        }
    }

    public interface LoopListener {
        void onLoopChanged(int loop);
    }

    public Reporter reporter;
    public int mtrCount = 10;
    public boolean enableDns = false;
    public boolean enablePing = false;
    public boolean enableMtr = false;
    public String dnsUrl = null;

    public int loop = -1;
    public final ArrayList<LoopListener> listeners = new ArrayList<>();

    public void startDetect(MMCDetectConfig config, int loop) {
        // 是否开启对应的dns、ping、mtr
        enableDns   = config.enableDns;
        enablePing  = config.enablePing;
        enableMtr   = config.enableMtr;

        dnsUrl      = config.dnsUrl;
        mtrCount    = config.mtrCount;
        this.loop   = loop;

        // 未开启dns或dns域名为空则直接返回
        if (!enableDns || TextUtils.isEmpty(dnsUrl)) {
            return;
        }

        // dns解析，解析之后启动ping任务
        DnsTask task = new DnsTask(new DefaultDetectPingCallback(this, dnsUrl));
        task.resolve(dnsUrl);
    }

    /**
     * Receives -1 when a probe ends without a trace, and the probe's loop value after one.
     */
    public final void notifyLoopListeners(int loop) {
        if (!listeners.isEmpty()) {
            for (LoopListener listener : listeners) {
                listener.onLoopChanged(loop);
            }
        }
    }
}
