package com.dalveren.videorecorder.report;

import android.content.Context;

/** The recorder's one report of the current export: values filed by key until it is sent. */
public class SSZVideoRecorderReport {
    private static volatile SSZVideoRecorderReport instance;

    public final SSZVideoRecorderReportMap reportMap = new SSZVideoRecorderReportMap();

    /** The shared report. */
    public static SSZVideoRecorderReport getInstance(Context context) {
        if (instance == null) {
            synchronized (SSZVideoRecorderReport.class) {
                if (instance == null) {
                    instance = new SSZVideoRecorderReport();
                }
            }
        }
        return instance;
    }

    public SSZVideoRecorderReportMap getReportMap() {
        return reportMap;
    }
}
