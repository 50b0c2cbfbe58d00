/*
 * Builds the file-transfer event body from the file_transfer_* keys of the shared ReportData,
 * under event id 0x7534 and the scene id 0x6d that all four creators use.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.proto.MMSFileTransferEvent;
import com.squareup.wire.Message;

public class FileTransferEventCreator extends EventCreator {


    public FileTransferEventCreator(ReportData data) {
        super(data, 0x7534, 0x6d);
    }

    @Override
    public Message createMessage(int body_version) {
        // body_version is not read. The ReportData getters default to 0 or "", so every field is
        // set and the message has no null field unless a null string was stored.
        return new MMSFileTransferEvent.Builder()
                .action_id(data.getInt(ReportData.file_transfer_action_id))
                .service_index(data.getInt(ReportData.file_transfer_service_index))
                .service_id(data.getString(ReportData.file_transfer_service_id))
                .cost(data.getLong(ReportData.file_transfer_cost))
                .code(data.getInt(ReportData.file_transfer_code))
                .sdk_code(data.getInt(ReportData.file_transfer_sdk_code))
                .fsize(data.getLong(ReportData.file_transfer_fsize))
                .vid(data.getString(ReportData.file_transfer_vid))
                .extend_id(data.getString(ReportData.file_transfer_extend_id))
                .build();
    }

}
