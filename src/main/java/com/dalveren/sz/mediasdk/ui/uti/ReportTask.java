/*
 * Callable that collects device info, the MIME type, the file extension and the given dimensions
 * of a video into JSON, then sends it to SSZTracker as event 30002 in scene 11. It always returns
 * null, so callers use it only for its side effect.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.ssztracking.rn.EventEntity;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask implements Callable<Object> {
    public final String videoPath;
    public final int videoWidth;
    public final int videoHeight;

    public ReportTask(String videoPath, int videoWidth, int videoHeight) {
        this.videoPath = videoPath;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public Object call() throws Exception {
        EventEntity indexEvent = new EventEntity();
        indexEvent.timestamp = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();

        MediaViewUtils.putDeviceInfo(jsonObject);
        MediaViewUtils.putMimeTypes(jsonObject, videoPath);
        // A JSONException is only printed, and the event is still sent with whatever fields were
        // already put.
        try {
            jsonObject.put("videoType", MediaViewUtils.getFileExtension(videoPath));
            jsonObject.put("videoWidth", videoWidth);
            jsonObject.put("videoHeight", videoHeight);
            FeatureToggle2.logDebug("media_sdk", "SSZTracker report jsonObject = " + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        indexEvent.eventId = 30002;
        indexEvent.jsonString = jsonObject.toString();
        indexEvent.sceneId = 11;
        // The EventEntity serves only to hold the values; the tracker receives them as separate
        // arguments.
        SSZTracker.report(indexEvent.sceneId, indexEvent.eventId, indexEvent.timestamp, indexEvent.jsonString);
        return null;
    }
}
