package com.dalveren.threadpool;

/**
 * enumeration of thread types
 */
public enum ThreadType {
    Single,
    Cache,
    CPU,
    IO,
    /**
     * Served by the default branch of ManagedThreadPool.create and sized by fixSize.
     */
    Fixed;

    ThreadType() {
    }
}
