package com.dalveren.sz.networkmonitor.task;

import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.api.ConfigFileStore;
import com.dalveren.sz.networkmonitor.api.ConfigGetter;
import com.dalveren.sz.networkmonitor.api.DetectFetcher;
import com.dalveren.sz.networkmonitor.data.NetBasicModel;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;
import com.dalveren.sz.networkmonitor.mng.FrequencyController;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives the network monitor: start() loads the stored config and downloads a fresh one; detect()
 * asks the speed-test service for domains to probe, at most once per minimum interval and never
 * while a request is in flight. Probe results end in {@link #reportResult}.
 */
public class NetworkDetectTask {
    public final FrequencyController frequencyController;
    public final DetectFetcher fetcher = new DetectFetcher();

    public NetworkDetectTask(FrequencyController frequencyController) {
        this.frequencyController = frequencyController;
    }

    public void start() {
        if (frequencyController.started) {
            return;
        }
        frequencyController.started = true;
        ConfigFileStore store = frequencyController.apiClient;
        try {
            String cached = store.readConfig();
            if (!TextUtils.isEmpty(cached)) {
                NetworkFrequecyModel model = MmsPlayerUtils.toFrequencyModel(new Gson().fromJson(cached, NetworkConfigModel.class));
                if (model != null) {
                    frequencyController.frequencyModel = model;
                }
            }
        } catch (Throwable e) {
            MmsPlayerUtils.logNetworkError(e, "read cached config");
        }
        new ConfigGetter().fetchConfig(store, new ConfigFetchListener(this));
    }

    public void detect() {
        if (frequencyController.requesting) {
            return;
        }
        NetworkFrequecyModel model = frequencyController.frequencyModel;
        long now = System.currentTimeMillis();
        if (model != null && now - model.getLastModifyTime() < model.getMinTimeInterval()) {
            MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "detect skipped, last " + model.getLastModifyTime());
            return;
        }
        frequencyController.requesting = true;
        try {
            fetcher.fetch(new DetectResultListener(this));
        } catch (Throwable e) {
            frequencyController.requesting = false;
            MmsPlayerUtils.logNetworkError(e, "detect");
        }
    }

    /**
     * Stores one probe's outcome in the controller's basic model: the domain, the ping average and,
     * when traces are given, each hop's address and delay.
     */
    public static void reportResult(NetworkDetectTask task, String domain, long ping,
                                    CopyOnWriteArrayList<BaseTraceContainer> traces, String ip, float dnsDelayMs) {
        NetBasicModel basicModel = task.frequencyController.basicModel;
        synchronized (basicModel) {
            basicModel.setBasicDomian(domain);
            basicModel.setPingDelay(ping);
            if (traces != null) {
                ArrayList<String> routes = new ArrayList<>();
                ArrayList<Long> routeTimes = new ArrayList<>();
                for (BaseTraceContainer container : traces) {
                    routes.add(container.getIp());
                    routeTimes.add((long) container.getTraceDelayMs());
                }
                basicModel.setRouteList(routes);
                basicModel.setRouteTimeList(routeTimes);
            }
        }
        MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "reportResult " + domain + "," + ip + ", ping " + ping
                + ", dns " + dnsDelayMs + ", hops " + (traces == null ? 0 : traces.size()));
    }
}
