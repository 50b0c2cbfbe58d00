package com.dalveren.videorecorder.report;

import android.content.Context;

/** The recorder's one report of the current export: values filed by key until it is sent. */
public class SSZVideoRecorderReport {
    private static volatile SSZVideoRecorderReport instance;

    public final SSZVideoRecorderReportMap reportMap = new SSZVideoRecorderReportMap();
    public Context context;

    /** The shared report; a non-null context is kept for sending it. */
    public static SSZVideoRecorderReport getInstance(Context context) {
        if (instance == null) {
            synchronized (SSZVideoRecorderReport.class) {
                if (instance == null) {
                    instance = new SSZVideoRecorderReport();
                }
            }
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public SSZVideoRecorderReportMap getReportMap() {
        return reportMap;
    }
}
