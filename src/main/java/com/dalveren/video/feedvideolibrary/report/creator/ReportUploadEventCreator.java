/*
 * Builds the report-upload event body from the report_* keys under event id 0x7535;
 * VideoReporter.reportUpload creates it lazily over its shared data.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.proto.MMSReportUploadEvent;
import com.squareup.wire.Message;

public class ReportUploadEventCreator extends EventCreator {


    public ReportUploadEventCreator(ReportData data) {
        super(data, 0x7535, 0x6d);
    }

    @Override
    public Message createMessage(int body_version) {
        // service_index reads long key 0x0018, while service_id and vid read string keys 0x0010
        // and 0x000F; body_version is ignored.
        return new MMSReportUploadEvent.Builder()
                .action_id(data.getInt(ReportData.report_action_id))
                .cost(data.getLong(ReportData.report_cost))
                .code(data.getInt(ReportData.report_code))
                .service_index(data.getInt(ReportData.report_service_index))
                .service_id(data.getString(ReportData.report_service_id))
                .vid(data.getString(ReportData.report_video_id))
                .build();
    }



}
