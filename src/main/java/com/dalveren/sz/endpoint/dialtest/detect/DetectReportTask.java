/*
 * Turns one probe's raw values into an MMCDetectReportModel and queues it for sending. The DNS
 * cost is kept only when a server IP is present, the mtr hop containers are flattened into three
 * semicolon-joined strings of loss rate, average delay and hop IP, and the finished model is
 * handed to a ReportSendTask on the network executor when the owning detector has a reporter.
 */
package com.dalveren.sz.endpoint.dialtest.detect;

import android.text.TextUtils;

import com.dalveren.sz.endpoint.dialtest.defaultdetect.DefaultDialDetector;
import com.dalveren.sz.endpoint.dialtest.model.MMCDetectReportModel;
import com.dalveren.sz.endpoint.dialtest.reporter.DefaultReporter;
import com.dalveren.sz.endpoint.dialtest.reporter.Reporter;
import com.dalveren.sz.endpoint.dialtest.reporter.ReportSendTask;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DetectReportTask implements java.lang.Runnable {
    public final DetectResultDispatcher l_owner;
    public final java.lang.String s_serverIp;
    public final float f_dnsCost;
    public final java.util.concurrent.CopyOnWriteArrayList w_traces;
    public final java.lang.String s_domain;
    public final long l_pingCost;

    @Override
    public final void run() {
        String serverIp = s_serverIp;
        // An empty or null server IP forces the DNS cost to 0 and the IP to an empty string;
        // otherwise the float cost is truncated, so 12.7 becomes 12.
        int cost = 0;
        if (!TextUtils.isEmpty(serverIp)) {
            cost = (int) f_dnsCost;
        } else {
            serverIp = "";
        }

        StringBuilder mtrLossRates = new StringBuilder();
        StringBuilder mtrCosts = new StringBuilder();
        StringBuilder mtrRouters = new StringBuilder();

        // Null when no mtr ran, and then all three mtr fields of the report stay unset. Each hop
        // adds to a list only if that value is non-empty, so the three lists can differ in length.
        if (w_traces != null) {
            for (Object item : w_traces) {
                BaseTraceContainer m = (BaseTraceContainer) item;
                String t = m.getMtrLossRate();
                if (!TextUtils.isEmpty(t)) {
                    // Percent signs are stripped so a loss rate such as 20% is sent as 20.
                    if (t.contains("%")) {
                        t = t.replace("%", "");
                    }
                    mtrLossRates.append(t).append(";");
                }

                t = m.getMtrAvgDelay();
                if (!TextUtils.isEmpty(t)) {
                    mtrCosts.append(t).append(";");
                }

                t = m.getIp();
                if (!TextUtils.isEmpty(t)) {
                    mtrRouters.append(t).append(";");
                }
            }
        }

        MMCDetectReportModel report = new MMCDetectReportModel();
        report.dnsCost = cost;
        report.domain = s_domain;
        report.serverIp = serverIp;
        report.pingCost = (int) l_pingCost;

        // Each builder ends with a trailing semicolon, so dropping the last character turns 12;30;
        // into 12;30.
        String costStr = mtrCosts.toString();
        if (!TextUtils.isEmpty(costStr)) {
            // remove last ";"
            int index = costStr.length() - 1;
            costStr = costStr.substring(0, index);
            report.mtrCost = costStr;
        }

        String routersStr = mtrRouters.toString();
        if (!TextUtils.isEmpty(routersStr)) {
            int index = routersStr.length() - 1;
            routersStr = routersStr.substring(0, index);
            report.mtrRouters = routersStr;
        }

        String lossRatesStr = mtrLossRates.toString();
        if (!TextUtils.isEmpty(lossRatesStr)) {
            int index = lossRatesStr.length() - 1;
            lossRatesStr = lossRatesStr.substring(0, index);
            report.mtrLostRate = lossRatesStr;
        }

        // The owner is cast to DefaultDialDetector and its reporter to DefaultReporter; with no
        // reporter set nothing is sent.
        Reporter reporter = ((DefaultDialDetector) l_owner).reporter;
        if (reporter != null) {
            DefaultReporter defaultReporter = (DefaultReporter) reporter;
            ChatNetworkUtils.getNetworkExecutor().execute(new ReportSendTask(defaultReporter, report));
        }
    }

    public DetectReportTask(DetectResultDispatcher owner, String serverIp, float dnsCost, CopyOnWriteArrayList traces
        , String domain, long pingCost) {
        this.l_owner    = owner;
        this.s_serverIp = serverIp;
        this.f_dnsCost  = dnsCost;
        this.w_traces   = traces;
        this.s_domain   = domain;
        this.l_pingCost = pingCost;
    }

}
