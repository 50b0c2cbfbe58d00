package com.ixtefen.android.appkit.thread;

/** A task posted to a handler that runs its {@link #execute} unless it was cancelled first. */
public abstract class BaseRunnable implements Runnable {
    public boolean cancelled;

    @Override
    public final void run() {
        if (!cancelled) {
            execute();
        }
    }

    public abstract void execute();
}
