/*
 * Runnable that passes its stored event name and payload to the job's mediaDidReceiveEvent when
 * run; whoever posts it decides the thread.
 */
package com.dalveren.sz.mediasdk.editor;

import com.dalveren.sz.mediasdk.SSZMediaJob;

public class MediaEventTask implements Runnable {
    public final SSZMediaJob job;
    public final String eventName;
    public final Object eventData;

    public MediaEventTask(SSZMediaJob job, String eventName, Object eventData) {
        this.job = job;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        job.mediaDidReceiveEvent(eventName, eventData);
    }
}
