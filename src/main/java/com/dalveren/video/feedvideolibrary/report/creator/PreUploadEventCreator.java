/*
 * Builds the pre-upload event body, made up of action, cost and video id, from the shared
 * ReportData under event id 0x7533.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.proto.MMSPreUploadEvent;
import com.squareup.wire.Message;

public class PreUploadEventCreator extends EventCreator {


    public PreUploadEventCreator(ReportData data) {
        super(data, 0x7533, 0x6d);
    }

    @Override
    public Message createMessage(int body_version) {
        // With nothing stored, action id, cost and vid read 0, 0 and "".
        return new MMSPreUploadEvent.Builder()
                .action_id(data.getInt(ReportData.token_preupload_action_id))
                .cost(data.getLong(ReportData.preupload_cost))
                .vid(data.getString(ReportData.preupload_vid))
                .build();
    }



}
