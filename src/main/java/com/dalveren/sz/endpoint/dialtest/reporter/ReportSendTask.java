/*
 * Completes and sends one report on the network executor: copies the reporter's operator and loop
 * into the model, refreshes the shared encoder from it, builds an event through a lazily created
 * DetectEventCreator, logs it and hands it to SszTracking. Any exception in building or sending is
 * printed and dropped.
 */
package com.dalveren.sz.endpoint.dialtest.reporter;

import android.text.TextUtils;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.endpoint.dialtest.model.MMCDetectReportModel;
import com.dalveren.sz.endpoint.dialtest.reporter.creator.DetectEventCreator;
import com.dalveren.sz.ssztracking.SszTracking;
import com.dalveren.sz.sztrackingkit.entity.Event;

public final class ReportSendTask implements java.lang.Runnable {
    public final DefaultReporter l_reporter;
    public final MMCDetectReportModel m_report;

    @Override
    public final void run() {
        DefaultReporter l_reporter = this.l_reporter;
        MMCDetectReportModel report = this.m_report;

        // start fill back info
        if (!TextUtils.isEmpty(l_reporter.oper)) {
            report.oper = l_reporter.oper;
        }

        if (l_reporter.loop > 0) {
            report.loop = l_reporter.loop;
        }

        MessageBuilder l_sender = l_reporter.sender;
        ProtoWriter p_encoder = l_sender.encoder;
        try {
            l_sender.fillReport(report);

            // The creator is built once per builder around its encoder, so later reports reuse it.
            if (l_sender.creator == null) {
                l_sender.creator = new DetectEventCreator(l_sender.encoder);
            }

            Event event = l_sender.creator.buildEvent(0);
            XLogger.log("MMCEndpointDetectReporter", "reportMMCDetect " + event);
            SszTracking.report(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ReportSendTask(DefaultReporter reporter, MMCDetectReportModel report) {
        this.l_reporter = reporter;
        this.m_report   = report;
    }
}
