package com.dalveren.sz.szthreadkit.executor;

/** The lock under which the shared executors are created. */
public final class ThreadKitExecutors {
    private ThreadKitExecutors() {
    }
}
