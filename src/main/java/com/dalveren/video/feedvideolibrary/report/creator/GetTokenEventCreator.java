/*
 * Builds the get-token event body from the get_token_* keys under event id 0x7532; like the other
 * creators it extends the raw EventCreator type, so createMessage returns a plain Message.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.proto.MMSGetTokenEvent;
import com.squareup.wire.Message;

public class GetTokenEventCreator extends EventCreator {

    public GetTokenEventCreator(ReportData data) {
        super(data, 0x7532, 0x6d);
    }

    @Override
    public Message createMessage(int body_version) {
        // body_version is unused; unlike the file-transfer body this one carries a service count
        // and first service id instead of codes or an index.
        return new MMSGetTokenEvent.Builder()
                .action_id(data.getInt(ReportData.get_token_action_id))
                .cost(data.getLong(ReportData.get_token_cost))
                .vid(data.getString(ReportData.get_token_vid))
                .services_len(data.getInt(ReportData.get_token_services_len))
                .first_serviceid(data.getString(ReportData.get_token_first_service))
                .build();
    }


}
