/*
 * Moves a finished probe result from the main thread onto the network executor: run does no work
 * itself but wraps the same six values in a DetectReportTask and queues it there, so report
 * building runs on that executor rather than on the main looper that postResult posts to.
 */
package com.dalveren.sz.endpoint.dialtest.detect;

import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DetectDispatchTask implements java.lang.Runnable {
    public final DetectResultDispatcher l_owner;

    public final java.lang.String s_serverIp;
    public final float f_dnsCost;
    public final java.util.concurrent.CopyOnWriteArrayList w_traces;
    public final java.lang.String s_domain;
    public final long l_pingCost;

    @Override
    public final void run() {
        // Values pass through unchanged, including a null trace list when no mtr ran.
        ChatNetworkUtils.getNetworkExecutor().execute(
                new DetectReportTask(l_owner, s_serverIp, f_dnsCost, w_traces
                        , s_domain, l_pingCost)
        );
    }

    public DetectDispatchTask(DetectResultDispatcher owner, String serverIp, float dnsCost, CopyOnWriteArrayList traces
        , String domain, long pingCost) {
        this.l_owner    = owner;
        this.s_serverIp = serverIp;
        this.f_dnsCost  = dnsCost;
        this.w_traces   = traces;
        this.s_domain   = domain;
        this.l_pingCost = pingCost;
    }
}
