/*
 * Delivers a named event and its payload to the media job registered under an id, on the main
 * thread; ids with no registered job are dropped.
 */
package com.dalveren.sz.mediasdk.editor;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;

public class MediaEventDispatcher {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void dispatchEvent(String jobId, String key, Object data) {
        // The job is looked up on the caller's thread and captured, so a job removed after this
        // point still receives a posted event.
        final SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null) {
            return;
        }

        // Deliver on the main thread, directly when already on it
        if (Looper.myLooper() == mainHandler.getLooper()) {
            job.mediaDidReceiveEvent(key, data);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    job.mediaDidReceiveEvent(key, data);
                }
            });
        }
    }
}
