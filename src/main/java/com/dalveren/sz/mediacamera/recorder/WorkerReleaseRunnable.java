package com.dalveren.sz.mediacamera.recorder;

import java.util.concurrent.CountDownLatch;

/**
 * Runs on a recording's write thread: closes the take's file there, after what is already queued,
 * then lets the thread that stops the recording go on.
 */
public final class WorkerReleaseRunnable implements Runnable {
    public final EncodedFileWriter worker;
    public final CountDownLatch latch;

    public WorkerReleaseRunnable(EncodedFileWriter worker, CountDownLatch latch) {
        this.worker = worker;
        this.latch = latch;
    }

    @Override
    public void run() {
        worker.close();
        latch.countDown();
    }
}
