package com.dalveren.sz.bizcommon.concurrent;

/**
 * A Kotlin block wrapped as a Runnable for an executor.
 */
public class ExecutorRunnable implements Runnable {
    public interface Block {
        void run();
    }

    private final Block block;

    public ExecutorRunnable(Block block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }
}
