package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Base of the app's use cases: each does one piece of work (in execute(), or in execute(data) when
 * it takes data) and posts what came of it on the event bus. The work runs on the calling thread;
 * submit(data) runs it on the background executor instead.
 */
public abstract class BaseInteractor implements Runnable {

    /**
     * The input of a use case that takes one. Submitted work with a queue name runs in that queue,
     * one after another; the id names the task there.
     */
    public static class InteractorData {
        public final String id;
        public final String queueName;
        public final int priority;
        public final boolean isVip;

        public InteractorData() {
            this(null, null, 0, false);
        }

        public InteractorData(String id, String queueName, int priority, boolean isVip) {
            this.id = id;
            this.queueName = queueName;
            this.priority = priority;
            this.isVip = isVip;
        }
    }

    public final EventBus eventBus;

    public BaseInteractor(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /** The use case's name, for logs. */
    public abstract String getName();

    /** Does the work of a use case without input. */
    public void execute() {
        execute(null);
    }

    /** Does the work of a use case on this input. */
    public void execute(InteractorData data) {
        execute2(data);
    }

    /** Does the work of a use case on this input; null when there is none. */
    public void execute2(InteractorData data) {
    }

    /** Runs the work on the background executor. */
    public void submit(final InteractorData data) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                // Use cases without input do their work in execute().
                if (data == null) {
                    execute();
                } else {
                    execute(data);
                }
            }
        };
        if (data != null && data.queueName != null) {
            BackgroundExecutor.execute(work, data.id, 0L, data.queueName);
        } else {
            BackgroundExecutor.execute(work);
        }
    }

    /** Does the work of a use case without input on the calling thread. */
    @Override
    public void run() {
        execute();
    }
}
