/*
 * Hands each tracking record to a bolts background task, continues on the UI thread, and holds the
 * shared tracker.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

public class TrackEventSender {
    /**
     * Created once, when this class is first used, from the application context that
     * MediaSDKSupportLibrary.get() returns at that moment.
     */
    public static MediaEventTracker tracker = new MediaEventTracker(
            MediaSDKSupportLibrary.get().getApplicationContext());

    public static void send(com.google.gson.JsonObject data, SSZMediaTrackEventEntity entity) {
        bolts.Task.callInBackground(new TrackEventTask(entity, data)).continueWith(new TrackTaskContinuation(), bolts.Task.UI_THREAD_EXECUTOR, null);
    }
}
