/*
 * Builds the upload notify event body from the shared ReportFields under the key constants below.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.picuploadsdk.report.ReportFields;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgNotifyEvent;
import com.squareup.wire.Message;

public class NotifyEventCreator extends EventCreator {
    /**
     * Every key except 34 and 35 is also read by another creator, so values stored under the
     * shared keys feed several events.
     */
    public static final int FIELD_SERVICE_ID = 9;
    public static final int FIELD_TOTAL_COST = 34;
    public static final int FIELD_ACTION_ID = 35;
    public static final int FIELD_CODE = 17;
    public static final int FIELD_IMG_ID = 22;
    public static final int FIELD_STRATEGY_VER = 33;
    public static final int FIELD_RETRY_COUNT = 43;

    public static final int EVENT_ID = 80005;
    public static final int SCENE_ID = 109;

    public NotifyEventCreator(ReportFields reportFields) {
        super(reportFields, EVENT_ID, SCENE_ID);
    }

    @Override
    public Message buildBody(int i) {
        // Cost is a long cast to int, and any key that was never written reads as 0 or an empty
        // string.
        return new MMSImgNotifyEvent.Builder().action_id(reportFields.getInt(FIELD_ACTION_ID))
                .service_id(reportFields.getString(FIELD_SERVICE_ID)).cost((int) reportFields.getLong(FIELD_TOTAL_COST))
                .code(reportFields.getInt(FIELD_CODE)).strategy_ver(reportFields.getInt(FIELD_STRATEGY_VER))
                .imgid(reportFields.getString(FIELD_IMG_ID)).retry_count(reportFields.getInt(FIELD_RETRY_COUNT)).build();
    }
}
