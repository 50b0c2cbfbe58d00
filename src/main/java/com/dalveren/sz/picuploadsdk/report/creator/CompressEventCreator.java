/*
 * Builds the image compression event body from the shared ReportFields, reading each value under
 * its own key constant.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.sz.picuploadsdk.report.ReportFields;
import com.dalveren.sz.picuploadsdk.report.proto.MMSImgCompressEvent;
import com.squareup.wire.Message;

public class CompressEventCreator extends EventCreator {
    /**
     * These are the key numbers for compression values in ReportFields. FIELD_PRE_SCALE is read
     * from the float array; the rest come from the long or string arrays.
     */
    public static final int FIELD_ACTION_ID = 42;
    public static final int FIELD_TOTAL_COST = 36;
    public static final int FIELD_PRE_QUALITY = 37;
    public static final int FIELD_PRE_SCALE = 38;
    public static final int FIELD_B_SIZE = 39;
    public static final int FIELD_A_SIZE = 40;
    public static final int FIELD_TYPE = 41;
    public static final int FIELD_IMG_ID = 23;

    public static final int EVENT_ID = 80002;
    public static final int SCENE_ID = 109;

    public CompressEventCreator(ReportFields reportFields) {
        super(reportFields, EVENT_ID, SCENE_ID);
    }

    @Override
    public Message buildBody(int i) {
        // Cost is read as a long and cast to int, so values beyond the int range wrap. A missing
        // scale reads as 0.0, and other unset keys read as 0 or an empty string.
        return new MMSImgCompressEvent.Builder().action_id(reportFields.getInt(FIELD_ACTION_ID))
                .cost((int) reportFields.getLong(FIELD_TOTAL_COST)).b_size(reportFields.getInt(FIELD_B_SIZE))
                .a_size(reportFields.getInt(FIELD_A_SIZE))
                .scale(reportFields.floats.get(FIELD_PRE_SCALE, Float.valueOf(0.0F)).floatValue())
                .quality(reportFields.getInt(FIELD_PRE_QUALITY)).type(reportFields.getInt(FIELD_TYPE))
                .img_id(reportFields.getString(FIELD_IMG_ID)).build();
    }
}
