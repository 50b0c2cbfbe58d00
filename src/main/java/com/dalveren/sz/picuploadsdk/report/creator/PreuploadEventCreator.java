/*
 * Builds the preupload event body from the shared ReportFields under the key constants below.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.picuploadsdk.report.ReportFields;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgPreuploadEvent;
import com.squareup.wire.Message;

public class PreuploadEventCreator extends EventCreator {
    /**
     * Keys 9 and 43 are shared with the file transfer and notify creators, so values written there
     * also appear in those events; the other keys are read only here.
     */
    public static final int FIELD_SERVICE_LEN = 12;
    public static final int FIELD_FIRST_SERVICE_ID = 9;
    public static final int FIELD_IMGS_LEN = 30;
    public static final int FIELD_ACTION_ID = 29;
    public static final int FIELD_TOTAL_COST = 31;
    public static final int FIELD_STRATEGY_VER = 32;
    public static final int FIELD_RETRY_COUNT = 43;

    public static final int EVENT_ID = 80003;
    public static final int SCENE_ID = 109;

    public PreuploadEventCreator(ReportFields reportFields) {
        super(reportFields, EVENT_ID, SCENE_ID);
    }

    @Override
    public Message buildBody(int i) {
        // Cost is a long cast to int, so values beyond the int range wrap, and unset keys read as
        // 0 or an empty string.
        return new MMSImgPreuploadEvent.Builder().action_id(reportFields.getInt(FIELD_ACTION_ID))
                .cost((int) reportFields.getLong(FIELD_TOTAL_COST)).strategy_ver(reportFields.getInt(FIELD_STRATEGY_VER))
                .service_len(reportFields.getInt(FIELD_SERVICE_LEN)).first_service_id(reportFields.getString(FIELD_FIRST_SERVICE_ID))
                .img_ids_len(reportFields.getInt(FIELD_IMGS_LEN)).retry_count(reportFields.getInt(FIELD_RETRY_COUNT)).build();
    }
}
