/*
 * Wraps a ResultSupplier as a Runnable whose atomic state moves from queued to running and then to
 * success, error or cancel. run calls the supplier on a pool thread and posts a success, error or
 * cancel notifier through postToMain. The notifiers run the callbacks on the main thread and,
 * except after a retryable success, then call release. release removes the task from the manager's
 * shared pending queue, cancels any timeout future and fires the finish callback.
 */
package com.dalveren.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTask2<T> implements Runnable {

    // task states
    static final int QueuedState = 0;
    static final int RunningState = 1;
    static final int PauseState = 2;
    static final int CancelState = 3;
    static final int ErrorState = 4;
    static final int SuccessState = 5;

    public static final String TAG = AsyncTask2.class.getSimpleName();
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Runs r at once when already on the main thread, otherwise posts it there.
     */
    public static void postToMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN_HANDLER.post(r);
        }
    }

    public ResultSupplier<T> callable;
    public SuccessCallback<T> successCallback;
    public CancelCallback cancelCallback;
    public ErrorCallback errorCallback;
    public FinishCallback finishCallback;

    public AtomicInteger state = new AtomicInteger(0);
    public ScheduledFuture timeoutFuture;
    public boolean retryable = false;

    public void release() {
        try {
            Queue<AsyncTask2> tasks = ThreadPoolManager.ManagerHolder.INSTANCE.pendingTasks;
            if (tasks != null) {
                tasks.remove(this);
            }
            if (timeoutFuture != null) {
                timeoutFuture.cancel(true);
            }
            timeoutFuture = null;
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        } catch(Throwable t) {
            // Failures in queue removal or in the finish callback are swallowed and never reach
            // the notifier.
            t.toString();
        }
    }

    @Override
    public void run() {
        try {
            Thread.currentThread();
            // Only a queued task may start; any other task is released without calling the
            // supplier, unless it is retryable and still running.
            if (!state.compareAndSet(QueuedState, RunningState)) {
                if (!retryable || (retryable && state.get() != RunningState)) {
                    release();
                    return;
                }
            }
            if (callable == null) {
                return;
            }
            T result = callable.call();
            // A non-retryable task claims success by compare-and-set, so if its state changed
            // during call no success is posted and the task is only released.
            if (retryable) {
                if (state.get() != RunningState) {
                    release();
                    return;
                }
            } else if (!state.compareAndSet(RunningState, SuccessState)) {
                release();
                return;
            }
            postToMain(new SuccessNotifier(this, result));
        } catch (InterruptedException e) {
            // An interrupt is reported as cancellation; the state becomes cancel only if it was
            // paused, but the cancel notifier is posted either way.
            state.compareAndSet(PauseState, CancelState);
            postToMain(new CancelNotifier(this));
        } catch (Throwable e) {
            state.compareAndSet(RunningState, ErrorState);
            postToMain(new ErrorNotifier(this, e));
        }
    }


}
