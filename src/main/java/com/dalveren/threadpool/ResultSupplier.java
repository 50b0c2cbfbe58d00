package com.dalveren.threadpool;

/**
 * Like Callable, but it may throw any Throwable. AsyncTask2 reports an InterruptedException as
 * cancel.
 */
public interface ResultSupplier<T> {

    /**
     * Computes a result
     *
     * @return computed result
     *
     * @throws Throwable if unable to compute a result
     */
    T call() throws Throwable;
}
