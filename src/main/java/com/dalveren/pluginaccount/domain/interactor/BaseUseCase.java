package com.dalveren.pluginaccount.domain.interactor;

import com.ixtefen.android.appkit.logging.AppLogger;

import org.androidannotations.api.BackgroundExecutor;

/**
 * The {@link BaseUseCase} that schedules its work on the "use_case" background queue
 */
public abstract class BaseUseCase implements Runnable {

    /**
     * Get the name for the worker, used as the id of the scheduled task.
     *
     * @return Scheduling job name
     */
    public abstract String getJobName();

    /**
     * Performs the work of this use case. Anything thrown here is logged by {@link #run()}.
     */
    public abstract void execute();

    /**
     * Schedules the current use-case for background execution
     */
    public final void schedule() {
        // No delay; every use case shares the "use_case" serial, so they run one at a time.
        BackgroundExecutor.execute(this, getJobName(), 0L, "use_case");
    }

    @Override
    public void run() {
        // Every Throwable is caught and logged, so a failure never propagates out of run().
        try {
            execute();
        } catch (Throwable e) {
            AppLogger.d(e);
            e.printStackTrace();
        }
    }
}
