/*
 * A task that reports whether it is running or finished, and can be cancelled.
 */
package com.dalveren.sz.mediasdk.function.detect.task;

public interface CancellableTask {
    boolean isFinished();

    boolean isRunning();

    void cancel();
}
