/*
 * Holds work that the owning player's onResume runs in list order, each time passing that player.
 */
package com.dalveren.sz.player.business;

import java.util.LinkedList;
import java.util.List;

public class PendingTaskQueue {
    public final BaseBusinessVideoPlayer<?> player;
    public final List<PendingTask> tasks = new LinkedList<>();

    public PendingTaskQueue(BaseBusinessVideoPlayer<?> player) {
        this.player = player;
    }

    // work run on resume, removed once finished
    public interface PendingTask {
        /**
         * Checked right after each execute, even one that threw; true removes the task.
         */
        boolean isFinished();

        void execute(BaseBusinessVideoPlayer<?> player);
    }
}
