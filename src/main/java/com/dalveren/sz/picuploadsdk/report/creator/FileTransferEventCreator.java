/*
 * Builds the file transfer event body from the shared ReportFields, reading values under the key
 * constants below.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.picuploadsdk.report.ReportFields;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgFileTransferEvent;
import com.squareup.wire.Message;

public class FileTransferEventCreator extends EventCreator {
    /**
     * Keys 9, 17, 22, 33 and 43 match those of the notify creator, and keys 9 and 43 match the
     * preupload creator, so one value written there feeds each of those events. Key 25 here is a
     * string, so it does not meet FIELD_BIZ, which is stored as a long.
     */
    public static final int FIELD_SERVICE_ID = 9;
    public static final int FIELD_ACTION_ID = 15;
    public static final int FIELD_EXTEND_ID = 14;
    public static final int FIELD_SERVICE_IDX = 16;
    public static final int FIELD_TOTAL_COST = 19;
    public static final int FIELD_CODE = 17;
    public static final int FIELD_IMG_ID = 22;
    public static final int FIELD_FSIZE = 20;
    public static final int FIELD_STRATEGY_VER = 33;
    public static final int FIELD_RETRY_COUNT = 43;
    public static final int FIELD_PROTOCOL = 24;
    public static final int FIELD_UPLOAD_DOMAIN = 25;

    public static final int EVENT_ID = 80004;
    public static final int SCENE_ID = 109;

    public FileTransferEventCreator(ReportFields reportFields) {
        super(reportFields, EVENT_ID, SCENE_ID);
    }

    @Override
    public Message buildBody(int i) {
        // Cost and file size are longs cast to int, so values beyond the int range wrap. The other
        // numbers go through getInt, and unset keys read as 0 or an empty string.
        return new MMSImgFileTransferEvent.Builder().action_id(reportFields.getInt(FIELD_ACTION_ID))
                .service_id(reportFields.getString(FIELD_SERVICE_ID)).service_idx(reportFields.getInt(FIELD_SERVICE_IDX))
                .cost((int) reportFields.getLong(FIELD_TOTAL_COST)).code(reportFields.getInt(FIELD_CODE))
                .fsize((int) reportFields.getLong(FIELD_FSIZE)).strategy_ver(reportFields.getInt(FIELD_STRATEGY_VER))
                .extend_id(reportFields.getString(FIELD_EXTEND_ID)).imgid(reportFields.getString(FIELD_IMG_ID))
                .retry_count(reportFields.getInt(FIELD_RETRY_COUNT)).protocol(reportFields.getString(FIELD_PROTOCOL))
                .upload_domain(reportFields.getString(FIELD_UPLOAD_DOMAIN)).build();
    }
}
