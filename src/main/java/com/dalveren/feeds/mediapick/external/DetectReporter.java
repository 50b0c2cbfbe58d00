package com.dalveren.feeds.mediapick.external;

import android.content.Context;

import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.google.gson.JsonObject;

/**
 * Reports the human detection outcome of a pick (photo or video) for the human check or the
 * sample hint that the pick turned on.
 */
public class DetectReporter {
    public final RnSelectParam selectParam;
    public final Context context;

    public DetectReporter(RnSelectParam selectParam, Context context) {
        this.selectParam = selectParam;
        this.context = context;
    }

    public void reportDetect(boolean niceShot, boolean isVideo, boolean useDetect, boolean useSample) {
        if (!useDetect && !useSample) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("shopid", selectParam.shopid);
        data.addProperty("itemid", selectParam.itemid);
        data.addProperty("is_video", isVideo);
        data.addProperty("is_nice_shot", niceShot);
        data.addProperty("source", useDetect ? "detect" : "sample");
        MediaEventTracker.trackEventAsync(context, "media_pick_human_detect", data);
    }
}
